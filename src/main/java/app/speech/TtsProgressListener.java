/*
 * Bridges the speech engine's utterance callbacks to plugin events. Each callback first asks
 * parseProgressKey for the event payload. Start records the active key and starts the listening
 * stats. Done and error clear the key and emit an end or error event, and the session's final
 * utterance also emits one completion event.
 */
package app.speech;

import android.speech.tts.UtteranceProgressListener;

import app.tauri.plugin.JSObject;

import com.obtalio.mobiletts.MobileTtsPlugin;

import L1.d_2;

/**
 * Turns TextToSpeech callbacks into plugin events. Ids that parseProgressKey rejects are ignored
 * everywhere except onStop.
 */
public final class TtsProgressListener extends UtteranceProgressListener {
    public final MobileTtsPlugin plugin;

    public TtsProgressListener(MobileTtsPlugin mobileTtsPlugin) {
        this.plugin = mobileTtsPlugin;
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public final void onDone(String utteranceId) {
        d_2.e("utteranceId", utteranceId);
        MobileTtsPlugin mobileTtsPlugin = this.plugin;
        // For every accepted id the key is cleared before the end event fires, not only for the
        // session key.
        JSObject event = mobileTtsPlugin.parseProgressKey(utteranceId);
        if (event != null) {
            mobileTtsPlugin.clearSessionKey(utteranceId);
            mobileTtsPlugin.trigger("mobile-tts-end", event);
            // Only the utterance equal to currentSessionKey ends the session. It emits the completion
            // for currentRequestId, then nulls both so completion fires once.
            if (utteranceId.equals(mobileTtsPlugin.currentSessionKey)) {
                Integer currentRequestId = mobileTtsPlugin.currentRequestId;
                // With no session id, no completion is sent and currentSessionKey is left set.
                if (currentRequestId != null) {
                    JSObject completeEvent = new JSObject();
                    completeEvent.put("requestId", currentRequestId.intValue());
                    mobileTtsPlugin.trigger("mobile-tts-complete", completeEvent);
                    mobileTtsPlugin.currentRequestId = null;
                    mobileTtsPlugin.currentSessionKey = null;
                }
            }
        }
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public final void onError(String utteranceId, int errorCode) {
        d_2.e("utteranceId", utteranceId);
        // The message is built from the engine's numeric error code and the fixed prefix text.
        String message = F.e_2.g(errorCode, "Text-to-speech failed with code ");
        MobileTtsPlugin mobileTtsPlugin = this.plugin;
        JSObject event = mobileTtsPlugin.parseProgressKey(utteranceId);
        if (event != null) {
            mobileTtsPlugin.clearSessionKey(utteranceId);
            event.put("error", message);
            // Error callbacks emit no completion event and leave currentRequestId and
            // currentSessionKey unchanged, even for the session's own utterance.
            mobileTtsPlugin.trigger("mobile-tts-error", event);
        }
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public final void onError(String utteranceId) {
        d_2.e("utteranceId", utteranceId);
        MobileTtsPlugin mobileTtsPlugin = this.plugin;
        JSObject event = mobileTtsPlugin.parseProgressKey(utteranceId);
        if (event != null) {
            mobileTtsPlugin.clearSessionKey(utteranceId);
            event.put("error", "Text-to-speech failed");
            mobileTtsPlugin.trigger("mobile-tts-error", event);
        }
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public final void onStart(String utteranceId) {
        d_2.e("utteranceId", utteranceId);
        MobileTtsPlugin mobileTtsPlugin = this.plugin;
        JSObject event = mobileTtsPlugin.parseProgressKey(utteranceId);
        if (event != null) {
            // activeSessionKey is kept apart from currentSessionKey, which only onDone reads to
            // end the session.
            mobileTtsPlugin.activeSessionKey = utteranceId;
            mobileTtsPlugin.listeningStats.start(true);
            mobileTtsPlugin.trigger("mobile-tts-start", event);
        }
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public final void onStop(String utteranceId, boolean interrupted) {
        d_2.e("utteranceId", utteranceId);
        // A stop emits no event; only the key is cleared.
        this.plugin.clearSessionKey(utteranceId);
    }
}
