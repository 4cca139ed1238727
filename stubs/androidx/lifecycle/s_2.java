// Stand-in for AndroidX's LifecycleEventObserver (shrunk name androidx.lifecycle.s_2): receives lifecycle events.
package androidx.lifecycle;

public interface s_2 {
    void c(u_2 owner, o_2 event);
}
