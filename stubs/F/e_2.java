// Stand-in for a shrunk library helper class (shrunk name F.e_2): string-and-number joining, and a plain state hook.
package F;

public final class e_2 {
    public static String g(int number, String text) {
        return text + number;
    }

    // Applies an item's final state to its view; plain.
    public static void a(Object view, Object state) {
    }
}
