/*
 * Supplier that reports whether a playback step is still current.
 */
package app.speech;

import android.media.AudioTrack;

import K1.a_2;

import app.tts.PcmPipeline;
import app.tts.WavChunk;

public final class PlaybackCheck implements a_2 {
    public final PcmPipeline player;
    public final WavChunk chunk;
    public final AudioTrack track;

    public PlaybackCheck(PcmPipeline player, AudioTrack audioTrack, WavChunk wavChunk) {
        this.player = player;
        this.track = audioTrack;
        this.chunk = wavChunk;
    }

    @Override // K1.a_2
    public final Object a() {
        // True only on the player's own thread while the player still holds this exact track and
        // chunk; both are compared by reference, not with WavChunk.equals.
        return Boolean.valueOf(player.playerThread == Thread.currentThread() && player.track == track && player.currentChunk == chunk);
    }
}
