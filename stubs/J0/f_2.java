// Stand-in for a support library's tracing helper (shrunk name J0.f_2): begins a trace section.
package J0;

import android.os.Trace;

public final class f_2 {
    public static void e(String sectionName) {
        Trace.beginSection(sectionName);
    }
}
