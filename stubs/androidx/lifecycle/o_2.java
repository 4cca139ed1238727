// Stand-in for AndroidX's Lifecycle.Event (shrunk name androidx.lifecycle.o_2): the lifecycle events.
package androidx.lifecycle;

public enum o_2 {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY,
    ON_ANY
}
