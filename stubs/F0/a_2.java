// Stand-in for a support library's emoji metadata repository (shrunk name F0.a_2): plain.
package F0;

import android.graphics.Typeface;

public final class a_2 {
    public a_2(Typeface typeface, Object metadataList) {
    }
}
