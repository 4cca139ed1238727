/*
 * Argument object that Tauri's invoke layer fills for an audio-session start call, carrying one
 * integer request id.
 */
package com.obtalio.mobiletts;

import app.tauri.annotation.InvokeArg;

@InvokeArg
public final class AudioSessionStartArgs {
    private int requestId;

    public final int getRequestId() {
        return requestId;
    }

    public final void setRequestId(final int requestId) {
        this.requestId = requestId;
    }
}
