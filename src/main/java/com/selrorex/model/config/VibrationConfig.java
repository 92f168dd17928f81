package com.selrorex.model.config;

/**
 * Vibration on connect: whether and how long (milliseconds).
 */
@SuppressWarnings("WeakerAccess")
final public class VibrationConfig {

    private boolean enabled;
    private long duration;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
