// Stand-in for an animation support library's frame handler (shrunk name U.c_2): plain holder of what the frame loop reads.
package U;

import java.util.ArrayList;
import java.util.HashMap;

public final class c_2 {
    // Delayed start times of animations
    public final HashMap<f_2, Long> a = new HashMap<>();
    // Running animations; finished ones leave a null slot
    public final ArrayList<f_2> b = new ArrayList<>();
    public d_2 c;
    public Runnable d;
    public d_2 e;
    public boolean f;
    public float g;
    public d_2 h;
}
