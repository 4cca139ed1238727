/*
 * Thin wrappers around window and view calls that exist from API level 29, so callers have to
 * check the SDK version first.
 */
package androidx.lifecycle;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Window;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class F_2 {
    public static void k(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void l(CoordinatorLayout coordinatorLayout, Context context, int[] attrs, AttributeSet attributeSet, TypedArray typedArray) {
        // The fixed resource id is passed as the default style attribute and 0 as the default
        // style resource.
        coordinatorLayout.saveAttributeDataForStyleable(context, attrs, attributeSet, typedArray, 2130903399, 0);
    }

    public static void p(Window window) {
        window.setNavigationBarContrastEnforced(true);
    }
}
