// Stand-in for the position-and-velocity result of the spring force (shrunk name U.e_2): plain.
package U;

public final class e_2 {
    public double a;
    public double b;
}
