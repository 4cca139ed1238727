/*
 * Runnable that carries one deferred action, chosen by kind, and runs it on whatever thread or
 * handler it is posted to. Each branch casts target and arg to the types it needs, so a caller
 * must pair the kind with matching objects, or a ClassCastException surfaces only inside run().
 * The two fixed-kind constructors build kind 5, a one-time list removal, and kind 6, a loop that
 * repeats once per animation frame.
 */
package app.tasks;

import B.c_2;
import B.d_2;

import android.app.Application;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.ArrayList;

public final class ActionTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public ActionTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    /**
     * The boolean is ignored and only keeps this overload apart from the first one, which takes
     * the same arguments in kind, target, arg order.
     */
    public ActionTask(Object arg, Object target, int kind, boolean __ambiguous) {
        this.kind = kind;
        this.arg = arg;
        this.target = target;
    }

    /**
     * source is not stored; when run, the task removes next from target.
     */
    public ActionTask(Z.i source, ArrayList target, Z.W_2 next) {
        kind = 5;
        this.target = target;
        this.arg = next;
    }

    public ActionTask(SwipeDismissBehavior behavior, View view, boolean __ambiguous) {
        kind = 6;
        this.arg = behavior;
        this.target = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((c_2)target).a = arg;
                return;
            case 1:
                ((Application)arg).unregisterActivityLifecycleCallbacks((c_2)target);
                return;
            case 2: {
                try {
                    var method = d_2.d;
                    if (method != null) {
                        method.invoke(arg, target, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        d_2.e.invoke(arg, target, Boolean.FALSE);
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message begins with "Unable to stop" is
                    // rethrown. Any other RuntimeException is dropped without logging, and any
                    // other throwable is logged and dropped.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable t) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                }
                return;
            }
            case 3: {
                var holder = (F.h_2) target;
                var typeface = (Typeface) arg;
                var callback = (E.b_2) holder.e;
                if (callback != null) {
                    callback.h(typeface);
                }
                return;
            }
            case 4: {
                ((K.g_2) target).accept(arg);
                return;
            }
            case 5: {
                var activeList = (ArrayList) target;
                var item = (Z.W_2) arg;
                // Because of the contains check, a second run finds nothing to remove, so F.e_2.a
                // is called at most once per item.
                if (activeList.contains(item)) {
                    activeList.remove(item);
                    F.e_2.a(item.c.H, item.a);
                }
                return;
            }
            default: {
                var s = ((SwipeDismissBehavior)arg).a;
                if (s != null) {
                    // While s.f() returns true, the task posts itself again for the next animation
                    // frame, and the loop ends on the first false.
                    if (s.f()) {
                        ((View)target).postOnAnimation(this);
                    }
                    return;
                }
                return;
            }
        }
    }
}
