/*
 * Runnable that calls syncWebViewVisibility on the plugin it was built with.
 */
package app.tts;

import com.obtalio.mobiletts.MobileTtsPlugin;

public final class PluginTask implements Runnable {
	public final int kind;
	public final MobileTtsPlugin plugin;

	   public PluginTask(MobileTtsPlugin plugin, int kind) {
	           super();
	           this.kind = kind;
	           this.plugin = plugin;
	   }

	   @Override
	   public final void run() {
	           // Kind 0, kind 1 and every other value run the same call, so kind never changes
	           // behavior.
	           switch (kind) {
	           case 0:
	                   plugin.syncWebViewVisibility();
	                   return;
	           case 1:
	                   plugin.syncWebViewVisibility();
	                   return;
	           default:
	                   plugin.syncWebViewVisibility();
	                   return;
	           }
	   }
}
