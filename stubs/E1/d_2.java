// Stand-in for the Kotlin runtime's Pair (shrunk name E1.d_2): two values.
package E1;

public final class d_2 {
    public final Object d;
    public final Object e;

    public d_2(Object first, Object second) {
        this.d = first;
        this.e = second;
    }
}
