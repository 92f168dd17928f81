/*
 * Settings for the session countdown: whether it is on, a RemoveTimerFlow choice, the session
 * length, the warning threshold, and the limits on resetting. Each shorter constructor adds
 * defaults and chains to the full one.
 */
package com.selrorex.model.client;

public final class TimerConfig {

    /**
     * Read together with the use case's own switch; a countdown starts only when both are true.
     */
    private boolean enabled;

    private RemoveTimerFlow removeTimerFlow;

    /**
     * Session length; VpnClientUseCase starts no countdown when this is zero or negative.
     */
    private long durationMillis;

    /**
     * Sent to observers with every tick as the warning threshold.
     */
    private long warningMillis;

    /**
     * Minimum gap between a start or reset and the next reset; 0 allows a reset at any time.
     */
    private long resetIntervalMillis;

    /**
     * Cap on resets per countdown; zero or less means there is no cap.
     */
    private int resetMaxCount;

    public TimerConfig() {
        // Timer on with the DISABLED flow, and by the next constructor one hour long with a
        // ten-minute warning.
        this(true, RemoveTimerFlow.DISABLED);
    }

    public TimerConfig(boolean enabled, RemoveTimerFlow removeTimerFlow) {
        // 60 * 60 * 1000 = 3,600,000 ms (one hour) and 10 * 60 * 1000 = 600,000 ms (ten minutes).
        this(enabled, removeTimerFlow, 60 * 60 * 1000L, 10 * 60 * 1000L);
    }

    public TimerConfig(boolean enabled,
                       RemoveTimerFlow removeTimerFlow,
                       long durationMillis,
                       long warningMillis) {
        // No reset interval and no reset cap, so resets are unrestricted.
        this(enabled, removeTimerFlow, durationMillis, warningMillis, 0L, 0);
    }

    public TimerConfig(boolean enabled,
                       RemoveTimerFlow removeTimerFlow,
                       long durationMillis,
                       long warningMillis,
                       long resetIntervalMillis,
                       int resetMaxCount) {
        this.enabled = enabled;
        this.removeTimerFlow = removeTimerFlow;
        this.durationMillis = durationMillis;
        this.warningMillis = warningMillis;
        this.resetIntervalMillis = resetIntervalMillis;
        this.resetMaxCount = resetMaxCount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public RemoveTimerFlow getRemoveTimerFlow() {
        return removeTimerFlow;
    }

    public void setRemoveTimerFlow(RemoveTimerFlow removeTimerFlow) {
        this.removeTimerFlow = removeTimerFlow;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public long getWarningMillis() {
        return warningMillis;
    }

    public void setWarningMillis(long warningMillis) {
        this.warningMillis = warningMillis;
    }

    public long getResetIntervalMillis() {
        return resetIntervalMillis;
    }

    public void setResetIntervalMillis(long resetIntervalMillis) {
        this.resetIntervalMillis = resetIntervalMillis;
    }

    public int getResetMaxCount() {
        return resetMaxCount;
    }

    public void setResetMaxCount(int resetMaxCount) {
        this.resetMaxCount = resetMaxCount;
    }
}
