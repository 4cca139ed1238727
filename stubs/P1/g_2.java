// Stand-in for the Kotlin runtime's Intrinsics equality check (shrunk name P1.g_2): null-safe equals.
package P1;

import java.util.Objects;

public final class g_2 {
    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
