// Stand-in for AndroidX's LifecycleOwner (shrunk name androidx.lifecycle.u_2): gives its registry.
package androidx.lifecycle;

public interface u_2 {
    w_2 f();
}
