/*
 * Timer job whose run picks its work by kind, and target must be of the matching type. Kind 0 asks
 * the plugin's two listening trackers for their daily totals and ignores the results. Any other
 * kind calls b() on each entry in the target's d list.
 */
package app.tts;

import com.obtalio.mobiletts.MobileTtsPlugin;

import io.sentry.e0_2;
import io.sentry.s_2;

import java.util.TimerTask;

public final class DeferredTask extends TimerTask {
	public final int kind;
	public final Object target;

	   public DeferredTask(int kind, Object target) {
	           super();
	           this.kind = kind;
	           this.target = target;
	   }

	   @Override
	   public final void run() {
	           switch (kind) {
	           case 0:
	                   MobileTtsPlugin plugin = (MobileTtsPlugin) target;
	                   // Called only for side effects; both returned maps are discarded.
	                   plugin.listeningStats.getDailySeconds();
	                   plugin.playback.listeningTracker.getDailySeconds();
	                   return;
	           default:
	                   for (e0_2 entry : ((s_2) target).d) {
	                           entry.b();
	                   }
	                   return;
	           }
	   }
}
