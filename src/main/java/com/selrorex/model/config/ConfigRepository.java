/*
 * Base for the local and remote config repositories. It gives both the same ICrypt and a Gson
 * built with custom adapters for Config and its nested types. Sharing one adapter set keeps the
 * JSON format consistent across paths. The local path saves and reads that JSON on the device. The
 * remote path decodes the server response with it.
 */
package com.selrorex.model.config;

import android.support.annotation.NonNull;

import com.selrorex.crypt.ICrypt;
import com.selrorex.model.ads.AdMobNetwork;
import com.selrorex.model.ads.AdProvider;
import com.selrorex.model.ads.AdsConfig;
import com.selrorex.model.ads.BannerAd;
import com.selrorex.model.ads.InterstitialAd;
import com.selrorex.model.application.Location;
import com.selrorex.model.billing.BillingConfig;
import com.selrorex.model.browser_popup.BrowserPopupConfig;
import com.selrorex.model.client.IPsecClientConfig;
import com.selrorex.model.client.OpenVpnClientConfig;
import com.selrorex.model.client.TimerConfig;
import com.selrorex.model.client.VpnClientsConfig;
import com.selrorex.model.config.mapper.AdMobNetworkMapper;
import com.selrorex.model.config.mapper.AdProviderMapper;
import com.selrorex.model.config.mapper.AdsConfigMapper;
import com.selrorex.model.config.mapper.BannerAdMapper;
import com.selrorex.model.config.mapper.BillingConfigMapper;
import com.selrorex.model.config.mapper.BrowserPopupConfigMapper;
import com.selrorex.model.config.mapper.ConfigMapper;
import com.selrorex.model.config.mapper.DisconnectAlertConfigMapper;
import com.selrorex.model.config.mapper.EventActionMapper;
import com.selrorex.model.config.mapper.EventMapper;
import com.selrorex.model.config.mapper.IPsecClientConfigMapper;
import com.selrorex.model.config.mapper.InterstitialAdMapper;
import com.selrorex.model.config.mapper.InterstitialEventActionMapper;
import com.selrorex.model.config.mapper.LocationMapper;
import com.selrorex.model.config.mapper.OpenVpnClientConfigMapper;
import com.selrorex.model.config.mapper.PreferencesConfigMapper;
import com.selrorex.model.config.mapper.TimerConfigMapper;
import com.selrorex.model.config.mapper.TrackingConfigMapper;
import com.selrorex.model.config.mapper.VibrationConfigMapper;
import com.selrorex.model.config.mapper.VpnClientsConfigMapper;
import com.selrorex.model.config.mapper.WifiAlertConfigMapper;
import com.selrorex.model.events.Event;
import com.selrorex.model.events.EventAction;
import com.selrorex.model.events.InterstitialEventAction;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Package-private, so only classes in this package can extend it.
 */
abstract class ConfigRepository {

    protected final ICrypt crypt;
    protected final Gson gson;

    public ConfigRepository(@NonNull ICrypt crypt) {
        this.crypt = crypt;
        // serializeNulls makes Gson write null fields as explicit JSON nulls instead of omitting
        // them.
        GsonBuilder gsonBuilder = new GsonBuilder().serializeNulls();
        // Overridable hook called from the constructor, before gson exists. A subclass override
        // runs before the subclass's own fields are assigned, so it must not rely on them. Calling
        // super keeps the base adapters.
        onGsonBuild(gsonBuilder);
        gson = gsonBuilder.create();
    }

    protected void onGsonBuild(@NonNull GsonBuilder gsonBuilder) {
        // The hierarchy adapter also covers subclasses of Config. The registerTypeAdapter calls
        // below match only the exact class named.
        gsonBuilder.registerTypeHierarchyAdapter(Config.class, new ConfigMapper());
        gsonBuilder.registerTypeAdapter(Location.class, new LocationMapper());
        gsonBuilder.registerTypeAdapter(Event.class, new EventMapper());
        gsonBuilder.registerTypeAdapter(EventAction.class, new EventActionMapper());
        gsonBuilder.registerTypeAdapter(InterstitialEventAction.class, new InterstitialEventActionMapper());
        gsonBuilder.registerTypeAdapter(TrackingConfig.class, new TrackingConfigMapper());
        gsonBuilder.registerTypeAdapter(AdsConfig.class, new AdsConfigMapper());
        gsonBuilder.registerTypeAdapter(AdMobNetwork.class, new AdMobNetworkMapper());
        gsonBuilder.registerTypeAdapter(BannerAd.class, new BannerAdMapper());
        gsonBuilder.registerTypeAdapter(InterstitialAd.class, new InterstitialAdMapper());
        gsonBuilder.registerTypeAdapter(AdProvider.class, new AdProviderMapper());
        gsonBuilder.registerTypeAdapter(BrowserPopupConfig.class, new BrowserPopupConfigMapper());
        gsonBuilder.registerTypeAdapter(VpnClientsConfig.class, new VpnClientsConfigMapper());
        gsonBuilder.registerTypeAdapter(OpenVpnClientConfig.class, new OpenVpnClientConfigMapper());
        gsonBuilder.registerTypeAdapter(IPsecClientConfig.class, new IPsecClientConfigMapper());
        gsonBuilder.registerTypeAdapter(TimerConfig.class, new TimerConfigMapper());
        gsonBuilder.registerTypeAdapter(BillingConfig.class, new BillingConfigMapper());
        gsonBuilder.registerTypeAdapter(PreferencesConfig.class, new PreferencesConfigMapper());
        gsonBuilder.registerTypeAdapter(VibrationConfig.class, new VibrationConfigMapper());
        gsonBuilder.registerTypeAdapter(DisconnectAlertConfig.class, new DisconnectAlertConfigMapper());
        gsonBuilder.registerTypeAdapter(WifiAlertConfig.class, new WifiAlertConfigMapper());
    }
}
