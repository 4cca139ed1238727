// Stand-in for the Kotlin runtime's string helpers (shrunk name S1.k_2): starts-with and int-or-null parsing.
package S1;

public final class k_2 {
    public static boolean G(String text, String prefix) {
        return text.startsWith(prefix);
    }

    public static Integer H(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
