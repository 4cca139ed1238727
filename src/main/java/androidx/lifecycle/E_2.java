/*
 * Connects activities to lifecycle reporting: a forwards an event to the activity's own registry,
 * and b installs the reporting hooks.
 */
package androidx.lifecycle;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

public abstract class E_2 {
    public static void a(Activity activity, o_2 event) {
        L1.d_2.e("event", event);
        // Activities that do not implement u_2, or whose lifecycle is null, drop the event.
        if (activity instanceof u_2) {
            w_2 lifecycle = ((u_2) activity).f();
            if (lifecycle != null) {
                lifecycle.d(event);
            }
        }
    }

    public static void b(Activity activity) {
        if (Build.VERSION.SDK_INT >= 29) {
            H_2.a_2.Companion.getClass();
            activity.registerActivityLifecycleCallbacks(new H_2.a_2());
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        // The tag lookup keeps one reporting fragment per activity; executePendingTransactions
        // runs the commit immediately instead of leaving it queued.
        if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fragmentManager.beginTransaction().add(new H_2(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            fragmentManager.executePendingTransactions();
        }
    }
}
