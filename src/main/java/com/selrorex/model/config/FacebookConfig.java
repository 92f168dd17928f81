package com.selrorex.model.config;

/**
 * Facebook settings inside TrackingConfig; enabled defaults to false.
 */
@SuppressWarnings("WeakerAccess")
final public class FacebookConfig {

    private boolean enabled;
    private String applicationId;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }
}
