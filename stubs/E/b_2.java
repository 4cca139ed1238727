// Stand-in for a support library's font-loaded callback (shrunk name E.b_2): plain.
package E;

import android.graphics.Typeface;

public class b_2 {
    public void h(Typeface typeface) {
    }
}
