// Stand-in for AndroidX core's ContextCompat (shrunk name D.a_2): starts a foreground service.
package D;

import android.content.Context;
import android.content.Intent;

public final class a_2 {
    public static void j(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
