/*
 * Argument object that Tauri's invoke layer fills for a set-volume call.
 */
package com.obtalio.mobiletts;

import app.tauri.annotation.InvokeArg;

@InvokeArg
public final class AudioSetVolumeArgs {
    /**
     * Starts at 1.0 until a value is set.
     */
    private float volume = 1.0f;

    public final float getVolume() {
        return this.volume;
    }

    public final void setVolume(final float volume) {
        this.volume = volume;
    }
}
