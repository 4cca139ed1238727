// Stand-in for an animation support library's spring animation (shrunk name U.f_2): plain holder of what the frame loop reads.
package U;

import java.util.ArrayList;

public final class f_2 {
    public float a;
    public float b;
    public boolean e;
    public long f;
    public final ArrayList<Object> h = new ArrayList<>();
    public g_2 j;
    public float k;
    public boolean l;

    // The shared frame handler; plain.
    public static c_2 b() {
        return null;
    }

    // Publishes the current value; plain.
    public void c(float value) {
    }
}
