/*
 * Holds user preference defaults: two connection flags plus vibration and disconnect-alert
 * sub-configs. The no-argument constructor sets both flags false and creates fresh sub-configs.
 * The four-argument constructor stores whatever it is given, nulls included.
 */
package com.selrorex.model.config;

@SuppressWarnings("WeakerAccess")
public final class PreferencesConfig {

    private boolean oneClickConnect;

    private boolean connectOnBoot;

    private VibrationConfig vibrationConfig;

    private DisconnectAlertConfig disconnectAlertConfig;

    /**
     * Config's constructor uses the four-argument form with connectOnBoot true, so the two default
     * paths differ on that flag.
     */
    public PreferencesConfig() {
        this(false, false, new VibrationConfig(), new DisconnectAlertConfig());
    }

    /**
     * Stores the sub-config references as given and does not copy them.
     */
    public PreferencesConfig(boolean oneClickConnect, boolean connectOnBoot, VibrationConfig vibrationConfig, DisconnectAlertConfig disconnectAlertConfig) {
        this.oneClickConnect = oneClickConnect;
        this.connectOnBoot = connectOnBoot;
        this.vibrationConfig = vibrationConfig;
        this.disconnectAlertConfig = disconnectAlertConfig;
    }

    public boolean isOneClickConnect() {
        return oneClickConnect;
    }

    public void setOneClickConnect(boolean oneClickConnect) {
        this.oneClickConnect = oneClickConnect;
    }

    public boolean isConnectOnBoot() {
        return connectOnBoot;
    }

    public void setConnectOnBoot(boolean connectOnBoot) {
        this.connectOnBoot = connectOnBoot;
    }

    public VibrationConfig getVibrationConfig() {
        return vibrationConfig;
    }

    public void setVibrationConfig(VibrationConfig vibrationConfig) {
        this.vibrationConfig = vibrationConfig;
    }

    public DisconnectAlertConfig getDisconnectAlertConfig() {
        return disconnectAlertConfig;
    }

    public void setDisconnectAlertConfig(DisconnectAlertConfig disconnectAlertConfig) {
        this.disconnectAlertConfig = disconnectAlertConfig;
    }
}
