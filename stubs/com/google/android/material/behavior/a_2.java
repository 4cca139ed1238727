// Stand-in for the drag helper a SwipeDismissBehavior reaches through its field a (shrunk name a_2): plain.
package com.google.android.material.behavior;

public final class a_2 {
    // Whether settling goes on; plain.
    public boolean f() {
        return false;
    }
}
