/*
 * Forwards media-session pause, play and stop callbacks to the shared MobileTtsPlugin.instance as
 * the action strings "pause", "play" and "stop".
 */
package app.tts;

import android.media.session.MediaSession;

import com.obtalio.mobiletts.MobileTtsPlugin;

public final class MediaSessionCallback extends MediaSession.Callback {
	@Override
	public final void onPause() {
		MobileTtsPlugin mobileTtsPlugin = MobileTtsPlugin.instance;
		// With no plugin instance set, the callback does nothing.
		if (mobileTtsPlugin != null) {
			mobileTtsPlugin.handleMediaAction("pause");
		}
	}

	@Override
	public final void onPlay() {
		MobileTtsPlugin mobileTtsPlugin = MobileTtsPlugin.instance;
		if (mobileTtsPlugin != null) {
			mobileTtsPlugin.handleMediaAction("play");
		}
	}

	@Override
	public final void onStop() {
		MobileTtsPlugin mobileTtsPlugin = MobileTtsPlugin.instance;
		if (mobileTtsPlugin != null) {
			mobileTtsPlugin.handleMediaAction("stop");
		}
	}
}
