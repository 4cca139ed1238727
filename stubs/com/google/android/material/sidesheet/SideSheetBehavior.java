// Stand-in for Material Components' SideSheetBehavior: plain holder of what MultiTask reads.
package com.google.android.material.sidesheet;

public class SideSheetBehavior<V> {
    public int h;
    public a_2 i;

    public void r(int state) {
    }
}
