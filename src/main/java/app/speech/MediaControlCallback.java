/*
 * Forwards the media session's pause, play and stop buttons to the plugin's handleMediaAction as
 * the strings pause, play and stop.
 */
package app.speech;

import android.media.session.MediaSession;

import com.obtalio.mobiletts.MobileTtsPlugin;

public final class MediaControlCallback extends MediaSession.Callback {
    @Override // android.media.session.MediaSession.Callback
    public final void onPause() {
        // The static instance is read once into a local; with no plugin instance the button press
        // is dropped without error.
        MobileTtsPlugin mobileTtsPlugin = MobileTtsPlugin.instance;
        if (mobileTtsPlugin != null) {
            mobileTtsPlugin.handleMediaAction("pause");
        }
    }

    @Override // android.media.session.MediaSession.Callback
    public final void onPlay() {
        MobileTtsPlugin mobileTtsPlugin = MobileTtsPlugin.instance;
        if (mobileTtsPlugin != null) {
            mobileTtsPlugin.handleMediaAction("play");
        }
    }

    @Override // android.media.session.MediaSession.Callback
    public final void onStop() {
        MobileTtsPlugin mobileTtsPlugin = MobileTtsPlugin.instance;
        if (mobileTtsPlugin != null) {
            mobileTtsPlugin.handleMediaAction("stop");
        }
    }
}
