/*
 * Wires up and runs the app process. In onCreate it reads the device's Android ID, derives a share
 * link from it, builds the dependency component with modules that all get the same app tag and
 * device id, injects itself (which runs onInternetCreate), and only then starts VpnService.
 * onInternetCreate stores the three analytics use cases and applies any tracking config before
 * handing the rest to the base class's onCreate overload. onConfigLoaded reapplies tracking
 * settings whenever a config arrives. The class also routes the share and IP-check views to
 * external intents, picks OpenVPN profiles and ports, reorders server addresses for some locations
 * and starts AdMob from the ads config.
 */
package com.selrorex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.lib_vpn.Protocol;
import com.android.support.mvp.IView;
import com.android.support.mvp.IViewRouter;
import com.selrorex.BaseVpnApplication;
import com.selrorex.app.di.component.ApplicationComponent;
import com.selrorex.app.di.component.DaggerApplicationComponent;
import com.selrorex.app.di.module.AdsModule;
import com.selrorex.app.di.module.AnalyticsModule;
import com.selrorex.app.di.module.ApplicationModule;
import com.selrorex.app.di.module.BrowserPopupModule;
import com.selrorex.app.di.module.ClientModule;
import com.selrorex.app.di.module.ConfigModule;
import com.selrorex.app.di.module.EventsModule;
import com.selrorex.app.di.module.SettingsModule;
import com.selrorex.app.di.module.UserModule;
import com.selrorex.app.di.module.ViewModule;
import com.selrorex.app.model.analytics.FacebookAnalyticsUseCase;
import com.selrorex.app.model.analytics.FirebaseAnalyticsUseCase;
import com.selrorex.app.model.analytics.GoogleAnalyticsUseCase;
import com.selrorex.app.view.MainActivity;
import com.selrorex.crypt.Crypt;
import com.selrorex.crypt.ICrypt;
import com.selrorex.model.ads.AdMobNetwork;
import com.selrorex.model.ads.AdNetwork;
import com.selrorex.model.ads.AdsConfig;
import com.selrorex.model.ads.IAdsUseCase;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.application.ILocation;
import com.selrorex.model.browser_popup.IBrowserPopupUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.client.RemoveTimerFlow;
import com.selrorex.model.client.VpnClientType;
import com.selrorex.model.config.Config;
import com.selrorex.model.config.FacebookConfig;
import com.selrorex.model.config.FirebaseConfig;
import com.selrorex.model.config.GoogleConfig;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.config.TrackingConfig;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.model.user.IUserNoBillingUseCase;
import com.selrorex.model.user.User;
import com.selrorex.model.user.UserType;
import com.selrorex.presenter.IUserTypePresenter;
import com.selrorex.presenter.IVpnStatePresenter;
import com.selrorex.service.VpnService;
import com.selrorex.utils.AppUtils;
import com.selrorex.utils.NavigationUtils;
import com.selrorex.utils.ReferrerUtils;
import com.selrorex.view.IShareView;
import com.selrorex.view.IWhatIsMyIpView;
import com.google.android.gms.ads.MobileAds;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public final class VpnApplication extends BaseVpnApplication<IUserNoBillingUseCase> implements IViewRouter {

    /**
     * Set once in onCreate from the referrer helper; read by the share branch of openView and by
     * getShareLink.
     */
    private String shareLink;
    /**
     * Android ID of the device, fed into most modules and into getAppInfo so every component
     * reports the same id.
     */
    private String deviceId;
    private ApplicationComponent applicationComponent;
    /**
     * These three stay null until onInternetCreate runs during injection, and onTrackingConfig
     * dereferences them, so tracking config must not be applied before applicationComponent.inject
     * has run.
     */
    private FirebaseAnalyticsUseCase firebaseAnalyticsUseCase;
    private GoogleAnalyticsUseCase googleAnalyticsUseCase;
    private FacebookAnalyticsUseCase facebookAnalyticsUseCase;

    @Override
    public void onCreate() {
        super.onCreate();
        // One Crypt instance is shared by the share-link builder and ApplicationModule, so both
        // use the same crypt object.
        ICrypt crypt = new Crypt();
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        shareLink = ReferrerUtils.getGooglePlayAppUrl(this, crypt, deviceId);
        // The tag string and deviceId are repeated across the browser popup, analytics, config and
        // user modules; changing one occurrence without the others would make those modules report
        // different values.
        applicationComponent = DaggerApplicationComponent.builder()
                .browserPopupModule(new BrowserPopupModule("internet_vpn_nb", deviceId))
                .adsModule(new AdsModule(new AppAdsFactory(this)))
                .analyticsModule(new AnalyticsModule("internet_vpn_nb", deviceId))
                .eventsModule(new EventsModule())
                .applicationModule(new ApplicationModule(this, crypt))
                .configModule(new ConfigModule(new AppConfig(RemoveTimerFlow.REFERRER), "internet_vpn_nb", deviceId, AppConfig.OS, AppConfig.DEVICE, AppConfig.VERSION))
                .userModule(new UserModule(new User(), "internet_vpn_nb", deviceId, AppConfig.OS, AppConfig.DEVICE, AppConfig.VERSION))
                .settingsModule(new SettingsModule(new com.selrorex.model.settings.Settings(AppConfig.VERSION)))
                .clientModule(new ClientModule())
                .viewModule(new ViewModule())
                .build();
        // Injection calls onInternetCreate through the members injector, so the analytics fields
        // and the base-class use cases are in place before the service below is started.
        applicationComponent.inject(this);
        startService(new Intent(this, VpnService.class));
    }

    @Override
    public void onConfigLoaded(@NonNull Config config) {
        // The base class handles the config first; a config without a tracking section leaves the
        // current analytics settings untouched.
        super.onConfigLoaded(config);
        if (config.getTrackingConfig() != null) {
            onTrackingConfig(config.getTrackingConfig());
        }
    }

    @Override
    public void openView(@NonNull Class<? extends IView> view, @Nullable Bundle data) {
        // Views are matched by exact class identity, so subclasses or any other view class fall
        // through and nothing is opened.
        if (IShareView.class == view) {
            // The message is the share_text resource, a blank line, then the link built in
            // onCreate.
            NavigationUtils.share(this, getString(R.string.share_text) + "\n\n" + shareLink);
        } else if (IWhatIsMyIpView.class == view) {
            // The URL combines the configured base URL with the current client state and the
            // selected location, and is encrypted or signed through getCrypt as NavigationUtils
            // requires.
            String url = NavigationUtils.getWhatIsMyIpUrl(getCrypt(),
                    getConfigUseCase().getConfig().getWhatIsMyIpUrl(),
                    getClientUseCase().getState(),
                    getApplicationUseCase().getLocation()
            );
            NavigationUtils.openBrowser(this, url);
        }
    }

    @NonNull
    @Override
    public Class<? extends Activity> getMainActivity() {
        return MainActivity.class;
    }

    @NonNull
    public String getShareLink() {
        return shareLink;
    }

    @NonNull
    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    @NonNull
    @Override
    public String getAppInfo() {
        return AppUtils.getAppInfo(AppConfig.OS, AppConfig.DEVICE, "internet_vpn_nb", AppConfig.VERSION, deviceId);
    }

    @Nullable
    @Override
    protected String getLoggerTag() {
        return "internet_vpn_nb_logger";
    }

    @Nullable
    @Override
    protected InputStream getVpnClientProfile(@NonNull UserType userType, @NonNull VpnClientType clientType) {
        // For OpenVPN the bundled raw profile named free is used whatever the user type; other
        // client types defer to the base class.
        return VpnClientType.OPEN_VPN == clientType
                ? getResources().openRawResource(R.raw.free)
                : super.getVpnClientProfile(userType, clientType);
    }

    @Nullable
    @Override
    protected String getVpnClientPort(@NonNull UserType userType, @NonNull VpnClientType clientType, @NonNull Protocol protocol) {
        // OpenVPN gets the UDP or TCP port constant depending on the protocol; other client types
        // get null here without consulting the base class.
        return VpnClientType.OPEN_VPN == clientType
                ? Protocol.UDP == protocol ? AppConfig.PORT_OPEN_VPN_UDP : AppConfig.PORT_OPEN_VPN_TCP
                : null;
    }

    @Override
    protected int getVpnStatusIcon() {
        return R.drawable.ic_stat_status_icon;
    }

    @Override
    protected void setClientLocation(@Nullable ILocation location) {
        // Only a non-null location whose address starts with "cvn." takes the custom path;
        // anything else, or a null locations list, falls through to the base implementation.
        if (location != null && location.getAddress().startsWith("cvn.")) {
            ILocation[] locations = getApplicationUseCase().getLocations();
            if (locations != null) {
                List<String> addresses = new ArrayList<>();
                for (ILocation item : locations) {
                    // The selected location is left out by equals so it can be put in front after
                    // shuffling.
                    if (!item.equals(location)) {
                        addresses.add(item.getAddress());
                    }
                }
                // Worked example: locations A (selected), B, C give [B, C], shuffled to say [C,
                // B], then A is inserted at index 0 for [A, C, B]; the selected address always
                // comes first and the rest are in random order.
                Collections.shuffle(addresses);
                addresses.add(0, location.getAddress());
                getClientUseCase().setAddresses(addresses.toArray(new String[addresses.size()]));
                // Returning here skips super.setClientLocation, so the base handling does not run
                // for this path.
                return;
            }
        }
        super.setClientLocation(location);
    }


    @Override
    protected void onAdsConfig(@NonNull UserType userType, @Nullable AdsConfig adsConfig) {
        // MobileAds is initialised only when the config holds an AD_MOB entry that is an
        // AdMobNetwork; super.onAdsConfig runs in every case afterwards.
        if (adsConfig != null) {
            AdNetwork network = adsConfig.getNetworks() != null
                    ? adsConfig.getNetworks().get(AdNetwork.Type.AD_MOB)
                    : null;
            if (network != null && network instanceof AdMobNetwork) {
                MobileAds.initialize(this, ((AdMobNetwork) network).getAppId());
            }
        }
        super.onAdsConfig(userType, adsConfig);
    }

    /**
     * Called by the members injector with every dependency; the analytics fields are stored first
     * because onTrackingConfig uses them, then tracking is applied from the already loaded config,
     * and finally the base onCreate overload receives the remaining dependencies.
     */
    @Inject
    protected void onInternetCreate(ICrypt crypt,
                                    IBrowserPopupUseCase browserPopupUseCase,
                                    IAdsUseCase adsUseCase,
                                    IAnalyticsUseCase analyticsUseCase,
                                    FirebaseAnalyticsUseCase firebaseAnalyticsUseCase,
                                    GoogleAnalyticsUseCase googleAnalyticsUseCase,
                                    FacebookAnalyticsUseCase facebookAnalyticsUseCase,
                                    IEventsUseCase eventsUseCase,
                                    IApplicationUseCase applicationUseCase,
                                    IConfigUseCase configUseCase,
                                    IUserNoBillingUseCase userUseCase,
                                    ISettingsUseCase settingsUseCase,
                                    IVpnClientUseCase clientUseCase,
                                    IVpnStatePresenter vpnStatePresenter,
                                    IUserTypePresenter userTypePresenter) {
        this.firebaseAnalyticsUseCase = firebaseAnalyticsUseCase;
        this.googleAnalyticsUseCase = googleAnalyticsUseCase;
        this.facebookAnalyticsUseCase = facebookAnalyticsUseCase;
        if (configUseCase.getConfig().getTrackingConfig() != null) {
            onTrackingConfig(configUseCase.getConfig().getTrackingConfig());
        }
        onCreate(crypt, browserPopupUseCase, adsUseCase, analyticsUseCase, eventsUseCase, applicationUseCase, configUseCase, userUseCase, settingsUseCase, clientUseCase, vpnStatePresenter, userTypePresenter);
    }

    /**
     * Each analytics provider is configured on its own: Firebase is toggled on or off, while
     * Google and Facebook get their ids, or null when their section is missing or disabled.
     */
    private void onTrackingConfig(@NonNull TrackingConfig trackingConfig) {
        FirebaseConfig firebaseConfig = trackingConfig.getFirebaseConfig();
        firebaseAnalyticsUseCase.setEnabled(firebaseConfig != null && firebaseConfig.isEnabled());

        GoogleConfig googleConfig = trackingConfig.getGoogleConfig();
        boolean enabled = googleConfig != null && googleConfig.isEnabled();
        // enabled is true only when googleConfig is non-null, so the ternaries dereference it only
        // in that case.
        googleAnalyticsUseCase.setAnalyticsId(this, enabled ? googleConfig.getAnalyticsId() : null);
        googleAnalyticsUseCase.setReferrerAnalyticsId(this, enabled ? googleConfig.getReferrerAnalyticsId() : null);

        FacebookConfig facebookConfig = trackingConfig.getFacebookConfig();
        // The same null-or-disabled rule as above decides between the application id and null.
        facebookAnalyticsUseCase.setApplicationId(this, facebookConfig != null && facebookConfig.isEnabled() ? facebookConfig.getApplicationId() : null);
    }
}
