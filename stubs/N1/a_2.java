// Stand-in for the Kotlin runtime's Random (shrunk name N1.a_2): gives the java.util.Random behind it.
package N1;

import java.util.Random;

public abstract class a_2 {
    public abstract Random a();
}
