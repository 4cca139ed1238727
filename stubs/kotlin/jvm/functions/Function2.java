// Stand-in for the Kotlin runtime's kotlin.jvm.functions.Function2: a two-argument function.
package kotlin.jvm.functions;

import java.io.Serializable;

public interface Function2 extends kotlin.Function {
    Object d(Object first, Serializable second);
}
