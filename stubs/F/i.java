// Stand-in for a support library's typeface-building helper (shrunk name F.i): plain, one shared instance.
package F;

import android.content.Context;
import android.graphics.Typeface;

public final class i {
    public static final i a = new i();

    private i() {
    }

    public Typeface f(Context context, K.k_2[] fonts, int style) {
        return null;
    }
}
