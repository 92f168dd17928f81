/*
 * Error state raised when the session countdown reaches zero; it carries the full session duration
 * in milliseconds.
 */
package com.selrorex.model.client;

import com.android.lib_vpn.VpnState;

public final class SessionEndedError extends VpnState.Error {

    private final long duration;

    public SessionEndedError(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
