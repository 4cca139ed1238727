// Stand-in for a support library's emoji font-load task (shrunk name V.t_2): plain holder of what the font load reads.
package V;

import android.content.Context;

public final class t_2 {
    public Context a;
    public final Object d = new Object();
    public a_2 h;

    // Fetches the font; plain.
    public K.k_2 c() {
        return null;
    }

    // Cleans up after the load; plain.
    public void b() {
    }
}
