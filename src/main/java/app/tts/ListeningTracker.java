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

	public final a_2 wallClock;
	public final a_2 mediaClock;

	public Long checkpoint;
	public long processedUpTo;

	public final LinkedHashMap dailySeconds;
	public final SimpleDateFormat dateFormat;

	public AppendReference listener;

	public ListeningTracker() {
		this.wallClock = new ClockSource(0);
		this.mediaClock = new ClockSource(1);
		this.dailySeconds = new LinkedHashMap();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		this.dateFormat = format;
	}

	/**
	 * Folds the running span into the totals before the checkpoint is replaced. With z false the
	 * checkpoint becomes null, so accumulate credits nothing until start(true).
	 */
	public final synchronized void start(boolean z) {
		accumulate();
		this.checkpoint = z ? (Long) this.wallClock.a() : null;
		this.processedUpTo = ((Number) this.mediaClock.a()).longValue();
	}

	public final void accumulate() {
		Long cp = this.checkpoint;
		if (cp == null) {
			return;
		}
		long longValue = cp;
		long l = ((Number) this.wallClock.a()).longValue();
		long e = this.processedUpTo;
		// Wall time since the checkpoint, clamped at zero so a clock going backwards never shrinks
		// the total, extends the span that starts at processedUpTo.
		long l1 = Math.max(0L, l - longValue) + e;
		// The listener sees only non-empty spans.
		if (l1 > e) {
			Function2 function2 = this.listener;
			if (function2 != null) {
				function2.d(e, l1);
			}
		}
		// Split the elapsed span at UTC midnights and credit each day separately.
		long e1 = this.processedUpTo;
		while (e1 < l1) {
			// Next UTC midnight or the span end, whichever is earlier. For example, a span of
			// 86,399,000 to 86,401,000 credits 1.0 s to each of two days.
			long min = Math.min(l1, ((e1 / 86400000) + 1) * 86400000);
			String format = this.dateFormat.format(new Date(e1));
			LinkedHashMap f = this.dailySeconds;
			Double d3 = (Double) f.get(format);
			f.put(format, Double.valueOf(((min - e1) / 1000.0) + (d3 != null ? d3.doubleValue() : 0.0d)));
			e1 = min;
		}
		this.checkpoint = Long.valueOf(l);
		this.processedUpTo = l1;
	}

	public final synchronized Map getDailySeconds() {
		accumulate();
		return u_2.H(this.dailySeconds);
	}
}
