// Stand-in for the drag helper a SideSheetBehavior reaches through its field i (shrunk name a_2): plain.
package com.google.android.material.sidesheet;

public final class a_2 {
    // Whether settling goes on; plain.
    public boolean f() {
        return false;
    }
}
