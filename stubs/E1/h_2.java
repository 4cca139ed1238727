// Stand-in for the Kotlin runtime's Unit (shrunk name E1.h_2): the single unit value.
package E1;

public final class h_2 {
    public static final h_2 a = new h_2();

    private h_2() {
    }
}
