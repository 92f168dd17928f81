package com.selrorex.model.config;

/**
 * Notification shown on a Wi-Fi connection: its texts, the minimum time between two alerts and
 * the minimum time since the app was last shown (seconds).
 */
@SuppressWarnings("WeakerAccess")
final public class WifiAlertConfig {

    private boolean enable;
    private String title;
    private String message;
    private long intervalSeconds;
    private long unusedIntervalSeconds;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getIntervalSeconds() {
        return intervalSeconds;
    }

    public void setIntervalSeconds(long intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    public long getUnusedIntervalSeconds() {
        return unusedIntervalSeconds;
    }

    public void setUnusedIntervalSeconds(long unusedIntervalSeconds) {
        this.unusedIntervalSeconds = unusedIntervalSeconds;
    }
}
