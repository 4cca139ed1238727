// Stand-in for the spring force a spring animation (U.f_2) reaches through its field j (shrunk name U.g_2): plain.
package U;

public final class g_2 {
    public double d;
    public double e;
    public double i;

    // Advances the spring by the elapsed time; plain.
    public e_2 a(double position, double velocity, long elapsed) {
        return null;
    }
}
