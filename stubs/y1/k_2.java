// Stand-in for Material Components' dropdown end-icon delegate (shrunk name y1.k_2): plain holder of what MultiTask reads.
package y1;

import android.widget.AutoCompleteTextView;

public final class k_2 {
    public AutoCompleteTextView h;
    public boolean m;

    public void t(boolean z) {
    }
}
