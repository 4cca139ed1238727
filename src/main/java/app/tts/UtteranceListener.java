/*
 * Turns TextToSpeech progress callbacks into plugin events. Every callback except onStop first
 * parses the utterance id with parseProgressKey and ignores ids that yield null. onStart records
 * the active session key and starts listening stats. Word ranges send charStart and charLength.
 * Done and error callbacks clear the session key and send an end or error event. A done callback
 * for currentSessionKey also sends a completion event with the request id.
 */
package app.tts;

import android.speech.tts.UtteranceProgressListener;

import app.tauri.plugin.JSObject;

import com.obtalio.mobiletts.MobileTtsPlugin;

public final class UtteranceListener extends UtteranceProgressListener {
	public final MobileTtsPlugin plugin;

	public UtteranceListener(MobileTtsPlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public final void onDone(String utteranceId) {
		JSObject event = plugin.parseProgressKey(utteranceId);
		if (event == null) {
			return;
		}
		plugin.clearSessionKey(utteranceId);
		plugin.trigger("mobile-tts-end", event);
		// Only the utterance stored as currentSessionKey completes the request; other utterances
		// send just the end event.
		if (utteranceId.equals(plugin.currentSessionKey)) {
			Integer currentRequestId = plugin.currentRequestId;
			if (currentRequestId == null) {
				return;
			}
			JSObject completeEvent = new JSObject();
			completeEvent.put("requestId", currentRequestId.intValue());
			plugin.trigger("mobile-tts-complete", completeEvent);
			// Clearing both fields means a repeated onDone for the same id no longer matches and
			// sends no second completion.
			plugin.currentRequestId = null;
			plugin.currentSessionKey = null;
		}
	}

	@Override
	public final void onError(String utteranceId) {
		JSObject event = plugin.parseProgressKey(utteranceId);
		if (event == null) {
			return;
		}
		plugin.clearSessionKey(utteranceId);
		event.put("error", "Text-to-speech failed");
		plugin.trigger("mobile-tts-error", event);
	}

	@Override
	public final void onError(String utteranceId, int errorCode) {
		JSObject event = plugin.parseProgressKey(utteranceId);
		if (event == null) {
			return;
		}
		plugin.clearSessionKey(utteranceId);
		event.put("error", "Text-to-speech failed with code " + errorCode);
		plugin.trigger("mobile-tts-error", event);
	}

	@Override
	public final void onRangeStart(String utteranceId, int start, int end, int frame) {
		JSObject event = plugin.parseProgressKey(utteranceId);
		if (event == null) {
			return;
		}
		event.put("charStart", start);
		int charLength = end - start;
		// For example, start 10 and end 7 give length 0, not -3.
		if (charLength < 0) {
			charLength = 0;
		}
		event.put("charLength", charLength);
		plugin.trigger("mobile-tts-word", event);
	}

	@Override
	public final void onStart(String utteranceId) {
		JSObject event = plugin.parseProgressKey(utteranceId);
		if (event == null) {
			return;
		}
		// The active key is set before stats start and before the start event fires.
		plugin.activeSessionKey = utteranceId;
		plugin.listeningStats.start(true);
		plugin.trigger("mobile-tts-start", event);
	}

	@Override
	public final void onStop(String utteranceId, boolean interrupted) {
		// No parse check here, so any id is passed to clearSessionKey.
		this.plugin.clearSessionKey(utteranceId);
	}
}
