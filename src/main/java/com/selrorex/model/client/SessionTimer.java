/*
 * A countdown that ticks once a second and passes each tick's remaining time to one optional
 * listener. It reports zero when it finishes. It also keeps the full duration and the last
 * reported remaining time for later reads.
 */
package com.selrorex.model.client;

import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class SessionTimer extends CountDownTimer {

    interface Listener {
        void onSessionTimerTick(@NonNull SessionTimer timer, long leftTimeMillis);
    }

    private final long durationMillis;

    private Listener listener;
    private long leftTimeMillis;

    public SessionTimer(long millisInFuture) {
        // Ticks come every 1000 ms, and durationMillis keeps the full length for listeners that
        // need it.
        super(millisInFuture, 1000L);
        durationMillis = millisInFuture;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        leftTimeMillis = millisUntilFinished;
        if (listener != null) {
            listener.onSessionTimerTick(this, millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            // The finish is reported as a tick with zero left, and listeners treat that as the
            // end. leftTimeMillis is not updated here, so it keeps the last tick's value.
            listener.onSessionTimerTick(this, 0L);
        }
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public long getLeftTimeMillis() {
        return leftTimeMillis;
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

}
