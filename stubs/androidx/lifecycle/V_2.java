// Stand-in for AndroidX's process-lifecycle activity listener (shrunk name androidx.lifecycle.V_2): plain.
package androidx.lifecycle;

public final class V_2 {
    public V_2(ProcessLifecycleOwner owner) {
    }
}
