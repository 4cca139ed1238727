package app.tts;

import E1.d_2;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import app.speech.PlaybackCheck;
import app.tauri.plugin.JSObject;

import com.obtalio.mobiletts.MobileTtsPlugin;

import java.io.File;

/**
 * State of the PCM playback path. The player thread (MultiTask kind 3) plays the WAV chunks found
 * in cacheDir one by one through playChunk; the plugin's commands pause, resume and stop it.
 */
public final class PcmPipeline {
	public final Object lock = new Object();
	public final MobileTtsPlugin plugin;
	public final File cacheDir;
	public final ListeningTracker listeningTracker = new ListeningTracker();

	public volatile Thread playerThread;
	public volatile WavChunk currentChunk;
	public volatile AudioTrack track;
	public volatile boolean paused;
	public volatile float volume = 1f;
	public volatile int requestId;

	public PcmPipeline(MobileTtsPlugin plugin, File cacheDir) {
		this.plugin = plugin;
		this.cacheDir = cacheDir;
	}

	/** Deletes the cache folder with its chunks. */
	public void resetCache() {
		final File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
		cacheDir.delete();
	}

	public void pause() {
		paused = true;
		synchronized (lock) {
			final AudioTrack audioTrack = track;
			if (audioTrack != null) {
				audioTrack.pause();
			}
			listeningTracker.start(false);
		}
	}

	/** Ends the player thread and its track, and clears the cache. */
	public void stop() {
		synchronized (lock) {
			playerThread = null;
			currentChunk = null;
			paused = false;
			listeningTracker.start(false);
			final AudioTrack audioTrack = track;
			track = null;
			if (audioTrack != null) {
				// Teardown errors on the old track are swallowed so they cannot block a new session
				// from starting.
				try {
					audioTrack.pause();
					audioTrack.stop();
					audioTrack.release();
				} catch (Exception ignored) {
				}
			}
			resetCache();
		}
	}

	/** The current sentence index (null when none) and the seconds played of it. */
	public d_2 currentPosition() {
		synchronized (lock) {
			final WavChunk chunk = currentChunk;
			if (chunk == null) {
				return new d_2(null, 0.0);
			}
			final AudioTrack audioTrack = track;
			final double seconds = audioTrack == null ? 0.0
					: (double) audioTrack.getPlaybackHeadPosition() / chunk.sampleRate;
			return new d_2(chunk.sentenceIndex, seconds);
		}
	}

	/**
	 * Plays one chunk on its own track, waiting while paused, and returns once the track has played
	 * it or this playback is no longer the live one. The track stays current until the next chunk or
	 * stop, so the position and resume still refer to it.
	 */
	public void playChunk(WavChunk chunk) {
		AudioTrack audioTrack;
		while (true) {
			synchronized (lock) {
				if (playerThread != Thread.currentThread() || currentChunk != chunk) {
					return;
				}
				if (!paused) {
					final AudioTrack previous = track;
					if (previous != null) {
						previous.release();
					}
					audioTrack = new AudioTrack.Builder()
							.setAudioAttributes(new AudioAttributes.Builder()
									.setUsage(AudioAttributes.USAGE_MEDIA)
									.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
									.build())
							.setAudioFormat(new AudioFormat.Builder()
									.setEncoding(AudioFormat.ENCODING_PCM_16BIT)
									.setSampleRate(chunk.sampleRate)
									.setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
									.build())
							.setBufferSizeInBytes(Math.max(chunk.pcm.length, AudioTrack.getMinBufferSize(
									chunk.sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)))
							.setTransferMode(AudioTrack.MODE_STREAM)
							.build();
					audioTrack.setVolume(volume);
					track = audioTrack;
					audioTrack.play();
					listeningTracker.start(true);
					break;
				}
			}
			if (!sleep()) {
				return;
			}
		}
		final JSObject event = new JSObject();
		event.put("requestId", requestId);
		event.put("sentenceIndex", chunk.sentenceIndex);
		event.put("positionSeconds", 0.0);
		plugin.trigger("mobile-tts-audio-start", event);

		final PlaybackCheck live = new PlaybackCheck(this, audioTrack, chunk);
		final int frames = chunk.pcm.length / 2;
		final int size = frames * 2;
		int written = 0;
		// While paused, nothing is written; audioResume plays the track again.
		while ((Boolean) live.a()) {
			if (!paused && written < size) {
				final int count = audioTrack.write(chunk.pcm, written, size - written,
						AudioTrack.WRITE_NON_BLOCKING);
				if (count < 0) {
					break;
				}
				written += count;
				if (count > 0) {
					continue;
				}
			} else if (!paused && audioTrack.getPlaybackHeadPosition() >= frames) {
				break;
			}
			if (!sleep()) {
				break;
			}
		}
		synchronized (lock) {
			if (track == audioTrack) {
				listeningTracker.start(false);
			}
		}
	}

	private static boolean sleep() {
		try {
			Thread.sleep(10L);
			return true;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
	}
}
