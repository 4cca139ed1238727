// Stand-in for an animation support library's frame callback (shrunk name U.b_2) that wraps the frame task: plain.
package U;

import android.view.Choreographer;

public final class b_2 implements Choreographer.FrameCallback {
    public b_2(Runnable task) {
    }

    @Override
    public void doFrame(long frameTimeNanos) {
    }
}
