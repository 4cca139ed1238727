package app.speech;

import android.os.SystemClock;

import K1.a_2;

public final class ClockSource implements a_2 {
    public final int kind;

    public ClockSource(int kind) {
        this.kind = kind;
    }

    @Override // K1.a_2
    public final Object a() {
        // Kind 0 gives milliseconds since boot, kind 1 wall-clock epoch milliseconds, and any
        // other kind an Integer.
        switch (this.kind) {
            case 0:
                return SystemClock.elapsedRealtime();
            case 1:
                return Long.valueOf(System.currentTimeMillis());
            default:
                // random value of at least 65536
                // The bound 2147418112 plus 65536 gives a top value of exactly Integer.MAX_VALUE,
                // so the sum never overflows.
                return Integer.valueOf(N1.e_2.d.a().nextInt(2147418112) + 65536);
        }
    }
}
