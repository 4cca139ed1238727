// Stand-in for a Sentry SDK class (shrunk name io.sentry.s_2): plain holder of its list of entries.
package io.sentry;

import java.util.ArrayList;
import java.util.List;

public final class s_2 {
    public final List<e0_2> d = new ArrayList<>();
}
