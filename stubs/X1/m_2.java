// Stand-in for the Kotlin runtime's string helpers (shrunk name X1.m_2): starts-with.
package X1;

public final class m_2 {
    public static boolean P(String text, String prefix) {
        return text.startsWith(prefix);
    }
}
