// Stand-in for an animation support library's duration-scale listener (shrunk name U.a_2): plain.
package U;

import android.animation.ValueAnimator;

public final class a_2 implements ValueAnimator.DurationScaleChangeListener {
    @Override
    public void onChanged(float scale) {
    }
}
