/*
 * Process-wide lifecycle owner, shared as the singleton l, whose registry i receives events driven
 * by resume counting.
 */
package androidx.lifecycle;

import android.os.Handler;

public final class ProcessLifecycleOwner implements u_2 {
    public static final ProcessLifecycleOwner l = new ProcessLifecycleOwner();
    public Handler h;
    public int d;
    public boolean f = true;
    public boolean g = true;
    public final w_2 i = new w_2(this);
    public final app.tasks.MultiTask j = new app.tasks.MultiTask(4, this);
    public final V_2 k = new V_2(this);

    @Override // androidx.lifecycle.u_2
    public final w_2 f() {
        return this.i;
    }

    // The first resume dispatches ON_RESUME; later ones cancel the pending pause.
    public final void b() {
        // e counts resumes, and only the step from zero to one acts; f, true at start, decides
        // whether ON_RESUME still has to be dispatched or only the queued task j must be removed
        // from h.
        int count = this.e + 1;
        this.e = count;
        if (count == 1) {
            if (this.f) {
                this.i.d(o_2.ON_RESUME);
                this.f = false;
            } else {
                Handler handler = this.h;
                L1.d_2.b(handler);
                handler.removeCallbacks(this.j);
            }
        }
    }
    public int e;
}
