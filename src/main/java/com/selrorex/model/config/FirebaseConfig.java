package com.selrorex.model.config;

/**
 * Firebase analytics settings inside TrackingConfig; enabled defaults to false.
 */
@SuppressWarnings("WeakerAccess")
final public class FirebaseConfig {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
