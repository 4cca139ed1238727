package app.speech;

import android.media.AudioTrack;

import K1.a_2;

import app.tts.PcmPipeline;
import app.tts.WavChunk;

/**
 * Reports whether this playback is still the live one for the player.
 */
public final class PlaybackCheck implements a_2 {
    public final PcmPipeline player;
    public final WavChunk chunk;
    public final AudioTrack track;

    public PlaybackCheck(PcmPipeline audioStreamState, AudioTrack audioTrack, WavChunk wavChunk) {
        this.player = audioStreamState;
        this.track = audioTrack;
        this.chunk = wavChunk;
    }

    @Override // K1.a_2
    public final Object a() {
        PcmPipeline audioStreamState = this.player;
        AudioTrack audioTrack = this.track;
        WavChunk wavChunk = this.chunk;
        // All three must match the player's current thread, track and chunk by identity, so an
        // equal but distinct chunk counts as a mismatch.
        return Boolean.valueOf(audioStreamState.playerThread == Thread.currentThread() && audioStreamState.track == audioTrack && audioStreamState.currentChunk == wavChunk);
    }
}
