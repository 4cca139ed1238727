// Stand-in for AndroidX core's font-file helper (shrunk name y0.h0_2): maps a font file (plain).
package y0;

import android.content.Context;
import android.net.Uri;

import java.nio.MappedByteBuffer;

public final class h0_2 {
    public static MappedByteBuffer r(Context context, Uri uri) {
        return null;
    }
}
