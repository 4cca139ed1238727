// Stand-in for the Kotlin runtime's Charsets (shrunk name X1.a_2): the UTF-8 charset.
package X1;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class a_2 {
    public static final Charset a = StandardCharsets.UTF_8;
}
