/*
 * Plain holder for an enabled flag and two analytics IDs. It has no defaults: the flag starts
 * false and the IDs start null.
 */
package com.selrorex.model.config;

@SuppressWarnings("WeakerAccess")
final public class GoogleConfig {

    private boolean enabled;
    private String analyticsId;
    private String referrerAnalyticsId;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getAnalyticsId() {
        return analyticsId;
    }

    public void setAnalyticsId(String analyticsId) {
        this.analyticsId = analyticsId;
    }

    public String getReferrerAnalyticsId() {
        return referrerAnalyticsId;
    }

    public void setReferrerAnalyticsId(String referrerAnalyticsId) {
        this.referrerAnalyticsId = referrerAnalyticsId;
    }
}
