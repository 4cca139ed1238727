// Stand-in for the Kotlin runtime's Intrinsics (shrunk name L1.d_2): null checks and equality.
package L1;

import java.util.Objects;

public final class d_2 {
    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static void b(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void d(String expression, Object value) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void e(String parameter, Object value) {
        if (value == null) {
            // Kotlin's own check also names the calling method in this message.
            throw new NullPointerException("Parameter " + parameter + " must not be null");
        }
    }
}
