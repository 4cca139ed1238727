// Stand-in for the small holders the frame handler (U.c_2) reaches through its fields c, e and h (shrunk name U.d_2): one object each.
package U;

public final class d_2 {
    public Object e;
}
