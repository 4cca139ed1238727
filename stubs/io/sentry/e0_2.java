// Stand-in for a Sentry SDK class (shrunk name io.sentry.e0_2): plain entry with the step DeferredTask calls.
package io.sentry;

public class e0_2 {
    public void b() {
    }
}
