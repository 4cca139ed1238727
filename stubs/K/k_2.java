// Stand-in for a support library's fetched-font result (shrunk name K.k_2): plain holder of its file and result code.
package K;

import android.net.Uri;

public final class k_2 {
    public Uri a;
    public int f;
}
