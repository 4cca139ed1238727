/*
 * Tracks listening time per UTC calendar day. setRunning closes the current span and then opens
 * the next one or ends tracking. accumulate lays monotonic elapsed time onto wall time starting
 * from lastWallTime and splits it at midnight.
 */
package app.speech;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimeZone;

import K1.a_2;

public final class UsageTracker {
    public final SimpleDateFormat dateFormat;
    /**
     * Keys are yyyy-MM-dd strings kept in insertion order, and values are Double seconds.
     */
    public final LinkedHashMap dailySeconds = new LinkedHashMap();
    public final a_2 monotonicClock = new ClockSource(0);
    public final a_2 wallClock = new ClockSource(1);
    public Long startTime = null;
    public long lastWallTime = 0;

    public UsageTracker() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.dateFormat = simpleDateFormat;
    }

    public final synchronized void setRunning(boolean running) {
        accumulate();
        this.startTime = running ? (Long) this.monotonicClock.a() : null;
        this.lastWallTime = ((Number) this.wallClock.a()).longValue();
    }

    // Adds the time since startTime to the per-day (UTC) totals, in seconds.
    public final void accumulate() {
        if (this.startTime != null) {
            long now = ((Number) this.monotonicClock.a()).longValue();
            // Elapsed time comes from the monotonic clock and is clamped at zero, so changes to
            // the wall clock do not alter the measured length.
            long spanEnd = this.lastWallTime + (Math.max(0L, now - this.startTime.longValue()));
            long dayEnd;
            for (long dayStart = this.lastWallTime; dayStart < spanEnd; dayStart = dayEnd) {
                // Example: lastWallTime 86,399,000 with 3,000 ms elapsed gives spanEnd 86,402,000;
                // the first slice ends at midnight, 86,400,000, and adds 1.0 s to the first day,
                // and the second slice adds 2.0 s to the next day.
                dayEnd = Math.min(spanEnd, (86400000 * (dayStart / 86400000)) + 86400000);
                String day = this.dateFormat.format(new Date(dayStart));
                Double previous = (Double) this.dailySeconds.get(day);
                this.dailySeconds.put(day, Double.valueOf(((dayEnd - dayStart) / 1000.0d) + (previous != null ? previous.doubleValue() : 0.0d)));
            }
            // Moving both markers forward keeps later calls from counting the same time twice.
            this.startTime = Long.valueOf(now);
            this.lastWallTime = spanEnd;
        }
    }
}
