/*
 * Holds the whole application configuration as a mutable bean: server domains, the IP lookup URL,
 * the reload interval, location and event lists, and one nested object for each feature area. The
 * constructor fills defaults for the URL, the interval and every nested section. It leaves
 * domains, userServiceDomain, both location arrays and events null. ConfigUseCase later fills gaps
 * in a decoded config from a default instance. The repositories turn it to and from JSON through
 * Gson.
 */
package com.selrorex.model.config;

import com.selrorex.model.ads.AdsConfig;
import com.selrorex.model.application.ILocation;
import com.selrorex.model.billing.BillingConfig;
import com.selrorex.model.browser_popup.BrowserPopupConfig;
import com.selrorex.model.browser_popup.IBrowserPopupConfig;
import com.selrorex.model.client.TimerConfig;
import com.selrorex.model.client.VpnClientsConfig;
import com.selrorex.model.events.IEvent;

@SuppressWarnings("WeakerAccess")
public class Config {

    /**
     * Stored by ConfigLocalRepository; when the stored number differs, the saved last load time is
     * reset to 0, so the next loadConfig call fetches from a server.
     */
    public static final int VERSION = 3;

    /**
     * ConfigUseCase.loadConfig picks one entry at random for each request; a null or empty array
     * means no request is made.
     */
    private String[] domains;
    private String userServiceDomain;
    private String whatIsMyIpUrl;
    /**
     * Minimum gap between non-forced loads in ConfigUseCase.loadConfig.
     */
    private long loadIntervalMillis;

    private ILocation[] freeLocations;
    private ILocation[] fullLocations;
    private IEvent[] events;
    private TrackingConfig trackingConfig;
    private AdsConfig adsConfig;
    private IBrowserPopupConfig browserPopupConfig;
    private VpnClientsConfig vpnClientsConfig;
    private TimerConfig timerConfig;
    private BillingConfig billingConfig;
    private PreferencesConfig preferencesConfig;
    private WifiAlertConfig wifiAlertConfig;

    /**
     * Getters hand back the stored arrays and objects themselves, so a caller's changes to them
     * show up in this config.
     */
    public Config() {
        // Default values
        setWhatIsMyIpUrl("http://whatismyip.li");
        // 60 * 60 * 1000 = 3,600,000 ms, one hour between automatic reloads.
        setLoadIntervalMillis(60 * 60 * 1000);
        setTrackingConfig(new TrackingConfig());
        setAdsConfig(new AdsConfig());
        setBrowserPopupConfig(new BrowserPopupConfig());
        setVpnClientsConfig(new VpnClientsConfig());
        setTimerConfig(new TimerConfig());
        setBillingConfig(new BillingConfig());
        // Arguments in order: oneClickConnect false, connectOnBoot true. The no-argument
        // PreferencesConfig constructor would leave connectOnBoot false.
        setPreferencesConfig(new PreferencesConfig(
                false,
                true,
                new VibrationConfig(),
                new DisconnectAlertConfig()));
        setWifiAlertConfig(new WifiAlertConfig());
    }

    public String[] getDomains() {
        return domains;
    }

    public void setDomains(String[] domains) {
        this.domains = domains;
    }

    public String getUserServiceDomain() {
        return userServiceDomain;
    }

    public void setUserServiceDomain(String userServiceDomain) {
        this.userServiceDomain = userServiceDomain;
    }

    public String getWhatIsMyIpUrl() {
        return whatIsMyIpUrl;
    }

    public void setWhatIsMyIpUrl(String whatIsMyIpUrl) {
        this.whatIsMyIpUrl = whatIsMyIpUrl;
    }

    public long getLoadIntervalMillis() {
        return loadIntervalMillis;
    }

    public void setLoadIntervalMillis(long loadIntervalMillis) {
        this.loadIntervalMillis = loadIntervalMillis;
    }

    public ILocation[] getFreeLocations() {
        return freeLocations;
    }

    public void setFreeLocations(ILocation[] freeLocations) {
        this.freeLocations = freeLocations;
    }

    public ILocation[] getFullLocations() {
        return fullLocations;
    }

    public void setFullLocations(ILocation[] fullLocations) {
        this.fullLocations = fullLocations;
    }

    public IEvent[] getEvents() {
        return events;
    }

    public void setEvents(IEvent[] events) {
        this.events = events;
    }

    public TrackingConfig getTrackingConfig() {
        return trackingConfig;
    }

    public void setTrackingConfig(TrackingConfig trackingConfig) {
        this.trackingConfig = trackingConfig;
    }

    public AdsConfig getAdsConfig() {
        return adsConfig;
    }

    public void setAdsConfig(AdsConfig adsConfig) {
        this.adsConfig = adsConfig;
    }

    public IBrowserPopupConfig getBrowserPopupConfig() {
        return browserPopupConfig;
    }

    public void setBrowserPopupConfig(IBrowserPopupConfig browserPopupConfig) {
        this.browserPopupConfig = browserPopupConfig;
    }

    public VpnClientsConfig getVpnClientsConfig() {
        return vpnClientsConfig;
    }

    public void setVpnClientsConfig(VpnClientsConfig vpnClientsConfig) {
        this.vpnClientsConfig = vpnClientsConfig;
    }

    public TimerConfig getTimerConfig() {
        return timerConfig;
    }

    public void setTimerConfig(TimerConfig timerConfig) {
        this.timerConfig = timerConfig;
    }

    public BillingConfig getBillingConfig() {
        return billingConfig;
    }

    public void setBillingConfig(BillingConfig billingConfig) {
        this.billingConfig = billingConfig;
    }

    public PreferencesConfig getPreferencesConfig() {
        return preferencesConfig;
    }

    public void setPreferencesConfig(PreferencesConfig preferencesConfig) {
        this.preferencesConfig = preferencesConfig;
    }

    public WifiAlertConfig getWifiAlertConfig() {
        return wifiAlertConfig;
    }

    public void setWifiAlertConfig(WifiAlertConfig wifiAlertConfig) {
        this.wifiAlertConfig = wifiAlertConfig;
    }
}
