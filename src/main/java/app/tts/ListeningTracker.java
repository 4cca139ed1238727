package app.tts;

import F1.u_2;
import K1.a_2;

import app.speech.ClockSource;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import kotlin.jvm.functions.Function2;

public final class ListeningTracker {

	public final a_2 monotonicClock;
	public final a_2 wallClock;

	public Long checkpoint;
	public long processedUpTo;

	public final LinkedHashMap dailySeconds;
	public final SimpleDateFormat dateFormat;

	public AppendReference listener;

	public ListeningTracker() {
		this.monotonicClock = new ClockSource(0);
		this.wallClock = new ClockSource(1);
		this.dailySeconds = new LinkedHashMap();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		this.dateFormat = format;
	}

	/**
	 * Folds the running span into the totals before the checkpoint is replaced. With running false the
	 * checkpoint becomes null, so accumulate credits nothing until start(true).
	 */
	public final synchronized void start(boolean running) {
		accumulate();
		this.checkpoint = running ? (Long) this.monotonicClock.a() : null;
		this.processedUpTo = ((Number) this.wallClock.a()).longValue();
	}

	public final void accumulate() {
		Long cp = this.checkpoint;
		if (cp == null) {
			return;
		}
		long now = ((Number) this.monotonicClock.a()).longValue();
		long spanStart = this.processedUpTo;
		// Monotonic time since the checkpoint, clamped at zero so a clock going backwards never
		// shrinks the total, extends the wall-clock span that starts at processedUpTo.
		long spanEnd = Math.max(0L, now - cp) + spanStart;
		// The listener sees only non-empty spans.
		if (spanEnd > spanStart) {
			Function2 listener = this.listener;
			if (listener != null) {
				listener.d(spanStart, spanEnd);
			}
		}
		// Split the elapsed span at UTC midnights and credit each day separately.
		long dayStart = spanStart;
		while (dayStart < spanEnd) {
			// Next UTC midnight or the span end, whichever is earlier. For example, a span of
			// 86,399,000 to 86,401,000 credits 1.0 s to each of two days.
			long dayEnd = Math.min(spanEnd, ((dayStart / 86400000) + 1) * 86400000);
			String day = this.dateFormat.format(new Date(dayStart));
			Double previous = (Double) this.dailySeconds.get(day);
			this.dailySeconds.put(day, Double.valueOf(((dayEnd - dayStart) / 1000.0) + (previous != null ? previous.doubleValue() : 0.0d)));
			dayStart = dayEnd;
		}
		this.checkpoint = Long.valueOf(now);
		this.processedUpTo = spanEnd;
	}

	public final synchronized Map getDailySeconds() {
		accumulate();
		return u_2.H(this.dailySeconds);
	}
}
