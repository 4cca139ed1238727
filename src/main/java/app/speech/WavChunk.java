/*
 * Value type for one synthesized sentence: its file, its index, the raw PCM bytes and the sample
 * rate, with field-wise equals and hashCode.
 */
package app.speech;

import java.io.File;
import java.util.Arrays;

import L1.d_2;

public final class WavChunk {
    public final File file;
    public final int sampleRate;
    public final int sentenceIndex;
    public final byte[] pcm;

    public WavChunk(File file, int sentenceIndex, byte[] pcm, int sampleRate) {
        this.file = file;
        this.sentenceIndex = sentenceIndex;
        this.pcm = pcm;
        this.sampleRate = sampleRate;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WavChunk)) {
            return false;
        }
        WavChunk wavChunk = (WavChunk) other;
        // sentenceIndex and sampleRate are compared as ints, while file and pcm go through d_2.a.
        if (!d_2.a(this.file, wavChunk.file) || this.sentenceIndex != wavChunk.sentenceIndex || !d_2.a(this.pcm, wavChunk.pcm) || this.sampleRate != wavChunk.sampleRate) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines file, sentenceIndex, pcm and sampleRate in that order with multiplier 31, and
        // pcm is hashed by content through Arrays.hashCode.
        return Integer.hashCode(this.sampleRate) + ((Arrays.hashCode(this.pcm) + ((Integer.hashCode(this.sentenceIndex) + (this.file.hashCode() * 31)) * 31)) * 31);
    }

    public final String toString() {
        // Prints every PCM byte, so the string grows with the length of the audio.
        return "WavChunk(file=" + this.file + ", sentenceIndex=" + this.sentenceIndex + ", pcm=" + Arrays.toString(this.pcm) + ", sampleRate=" + this.sampleRate + ")";
    }
}
