/*
 * Value holder pairing a WAV file and a sentence index with that sentence's PCM bytes and sample
 * rate. equals and hashCode take all four fields into account.
 */
package app.tts;

import java.io.File;
import java.util.Arrays;

/**
 * One sentence's PCM audio together with its WAV file and sample rate.
 */
public final class WavChunk {
	public final File file;
	public final int sentenceIndex;
	public final byte[] pcm;
	public final int sampleRate;

	public WavChunk(File file, int sentenceIndex, byte[] pcm, int sampleRate) {
		this.file = file;
		this.sentenceIndex = sentenceIndex;
		this.pcm = pcm;
		this.sampleRate = sampleRate;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof WavChunk)) {
			return false;
		}
		WavChunk wavChunk = (WavChunk) o;
		if (!P1.g_2.a(this.file, wavChunk.file)) {
			return false;
		}
		if (this.sentenceIndex != wavChunk.sentenceIndex) {
			return false;
		}
		if (!P1.g_2.a(this.pcm, wavChunk.pcm)) {
			return false;
		}
		return this.sampleRate == wavChunk.sampleRate;
	}

	@Override
	public final int hashCode() {
		// Folds file, sentenceIndex, the PCM content and sampleRate with multiplier 31; a null
		// file throws NullPointerException here.
		return Integer.hashCode(this.sampleRate) + ((Arrays.hashCode(this.pcm) + ((Integer.hashCode(this.sentenceIndex) + (this.file.hashCode() * 31)) * 31)) * 31);
	}

	@Override
	public final String toString() {
		// Prints every PCM byte, so the text grows with the length of the audio.
		return "WavChunk(file=" + this.file + ", sentenceIndex=" + this.sentenceIndex + ", pcm=" + Arrays.toString(this.pcm) + ", sampleRate=" + this.sampleRate + ")";
	}
}
