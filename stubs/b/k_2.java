// Stand-in for a support library's task class with a static step (shrunk name b.k_2): plain.
package b;

public final class k_2 {
    public static void b(k_2 task) {
    }
}
