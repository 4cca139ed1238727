// Stand-in for the Kotlin runtime's Reflection factory holder (shrunk name P1.l_2): one shared instance.
package P1;

public final class l_2 {
    public static final l_2 a = new l_2();

    private l_2() {
    }
}
