/*
 * Wires injected use cases and presenters into one Android Application that drives a VPN client. A
 * subclass passes every collaborator to the protected onCreate overload. That overload stores
 * them, pushes the cached config, user and settings into them, builds the client, registers as
 * observer on seven use cases, then loads config and the user. Later config, user, settings and
 * VPN-state callbacks rebuild or reconfigure the OpenVPN or strongSwan client with its profile,
 * credentials, port and address, and toggle ads, location lists and a Wi-Fi receiver. Shared state
 * is the active screen router, the last VPN state and flags deferring the trial premium view.
 */
package com.selrorex;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.android.lib_vpn.IVpnClient;
import com.android.lib_vpn.Protocol;
import com.android.lib_vpn.VpnClientDelegate;
import com.android.lib_vpn.VpnState;
import com.android.lib_vpn.error.CertificateError;
import com.android.lib_vpn.error.EmptyCredentialsError;
import com.android.lib_vpn.error.NotInitializedError;
import com.android.support.mvp.IViewRouter;
import com.selrorex.app.R;
import com.selrorex.crypt.ICrypt;
import com.selrorex.model.ResponseCallback;
import com.selrorex.model.ads.Ad;
import com.selrorex.model.ads.AdsConfig;
import com.selrorex.model.ads.IAdInfo;
import com.selrorex.model.ads.IAdsUseCase;
import com.selrorex.model.ads.IInterstitialAdView;
import com.selrorex.model.analytics.Event;
import com.selrorex.model.analytics.IAnalytics;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.application.ILocation;
import com.selrorex.model.application.Rate;
import com.selrorex.model.browser_popup.IBrowserPopupUseCase;
import com.selrorex.model.client.IIPsecClientConfig;
import com.selrorex.model.client.IOpenVpnClientConfig;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.client.SessionEndedError;
import com.selrorex.model.client.VpnClientType;
import com.selrorex.model.client.VpnClientsConfig;
import com.selrorex.model.config.Config;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.config.PreferencesConfig;
import com.selrorex.model.config.WifiAlertConfig;
import com.selrorex.model.events.IEvent;
import com.selrorex.model.events.IEventAction;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.events.InterstitialEventAction;
import com.selrorex.model.settings.ISettings;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.model.user.IUser;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.model.user.UserType;
import com.selrorex.presenter.IUserTypePresenter;
import com.selrorex.presenter.IVpnStatePresenter;
import com.selrorex.receiver.WifiConnectedReceiver;
import com.selrorex.utils.LoggerUtils;
import com.selrorex.utils.ReferrerUtils;
import com.selrorex.view.IRemoveTimerPremiumView;

import de.blinkt.openvpn.OpenVpnClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.strongswan.android.StrongswanVpnClient;

/**
 * UUC lets a subclass expose its own user use-case type through getUserUseCase, while this class
 * relies only on the IUserUseCase contract. The class acts as observer for the ads, events,
 * application, config, user, settings and client use cases, and implements the delegate interfaces
 * whose overridden callbacks follow.
 */
public abstract class BaseVpnApplication<UUC extends IUserUseCase> extends Application implements ApplicationDelegate, VpnClientDelegate,
        IAdsUseCase.Observer, IEventsUseCase.Observer, IApplicationUseCase.Observer, IConfigUseCase.Observer, IUserUseCase.Observer, ISettingsUseCase.Observer, IVpnClientUseCase.Observer {

    /**
     * Intent extra keys carried into the main activity. One holds an IEvent.Name constant name
     * that is replayed as an in-app event; the other holds an analytics event string.
     * onActiveViewRouter reads each and removes it, so each is handled once.
     */
    private static final String EXTRA_EVENT_NAME = "event_name";
    private static final String EXTRA_ANALYTICS_EVENT = "analytics_event";

    /**
     * Notification ids for the session-time warning and the Wi-Fi alert. The Wi-Fi id is also its
     * PendingIntent request code. That keeps it a separate PendingIntent from the request-code-0
     * open-app intents, so FLAG_UPDATE_CURRENT on those does not replace its analytics extra.
     */
    private static final int WARNING_NOTIFICATION_ID = 121;
    private static final int WIFI_ALERT_NOTIFICATION_ID = 122;

    /**
     * True while the session warning notification is posted. It is set when the remaining time
     * first drops to the warning threshold. It is cleared, cancelling the notification, when the
     * time rises above the threshold again or on any VPN state change.
     */
    private boolean sessionWarning;

    /**
     * Router of the screen now in front, or null when none is active. popupMainViewEvent and the
     * trial and interstitial logic use it to decide between acting on the screen directly and
     * launching the main activity first.
     */
    @Nullable
    private IViewRouter activeViewRouter;
    /**
     * Set when the trial premium view should appear but no screen is active. The next non-null
     * router consumes it in onActiveViewRouter.
     */
    private boolean showTrialRemoveTimerPremiumView;
    /**
     * Set when a trial session ends, so the premium view is shown again once the next interstitial
     * ad closes. onAdClosed clears it after acting once.
     */
    private boolean showTrialRemoveTimerPremiumViewAfterInterstitialClosed;

    private ICrypt crypt;
    private IAdsUseCase adsUseCase;
    private IAnalyticsUseCase analyticsUseCase;
    private IBrowserPopupUseCase browserPopupUseCase;
    private IEventsUseCase eventsUseCase;
    private IApplicationUseCase applicationUseCase;
    private IConfigUseCase configUseCase;
    private UUC userUseCase;
    private ISettingsUseCase settingsUseCase;
    private IVpnClientUseCase clientUseCase;

    private IVpnStatePresenter vpnStatePresenter;
    private IUserTypePresenter userTypePresenter;

    /**
     * Non-null only while a receiver is registered; setWifiAlert keeps this field and the
     * registration in step.
     */
    private BroadcastReceiver wifiConnectedReceiver;
    /**
     * Previous state passed to onVpnClientStateChanged, used to detect transitions into and out of
     * Connected. It is null before the first callback.
     */
    private VpnState lastState;

    public abstract @NonNull String getAppInfo();

    protected abstract @Nullable String getLoggerTag();

    /**
     * Subclass hook that supplies the port for a user type, client type and protocol. The value
     * goes straight to clientUseCase.setPort and may be null.
     */
    protected abstract @Nullable String getVpnClientPort(@NonNull UserType userType,
                                                   @NonNull VpnClientType vpnClientType,
                                                   @NonNull Protocol protocol);

    /**
     * Small icon used by getVpnStatusNotification.
     */
    protected @DrawableRes abstract int getVpnStatusIcon();

    /**
     * Returns an open stream for the client profile, or null. For IPsec it opens the cached
     * certificate file if present. If the file is missing or cannot be opened, it starts an
     * asynchronous download from the configured URL and returns null; the download later sets the
     * profile itself. Every other client type gets null unless a subclass overrides this.
     * setVpnClientProfile closes a returned stream after use.
     */
    @Nullable
    protected InputStream getVpnClientProfile(@NonNull UserType userType, @NonNull VpnClientType vpnClientType) {
        if (VpnClientType.IPSEC.equals(vpnClientType)) {
            File f = getIPsecCertificateFile();
            if (f.exists()) {
                try {
                    return new FileInputStream(f);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Reached when the file is absent or opening it failed. The config's certificate URL
            // may be empty, in which case loadIPsecCertificate does nothing.
            loadIPsecCertificate(configUseCase.getConfig().getVpnClientsConfig().getIPsecClientConfig().getCertificateUrl());
        }
        return null;
    }

    /**
     * Only the platform hook. The wiring happens in the protected onCreate overload, which a
     * subclass must call before any callback arrives, since every callback dereferences the fields
     * it sets.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Logging is initialised only for debuggable builds, detected by the FLAG_DEBUGGABLE bit
        // in the application flags.
        boolean isDebug = 0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
        if (isDebug) {
            LoggerUtils.init(getLoggerTag());
        }
    }

    @Override
    public void onBoot() {
        // Connects with false as argument, where onAppLaunched passes true.
        if (settingsUseCase.getSettings().isConnectOnBoot()) {
            clientUseCase.connect(false);
        }
    }

    @Override
    public void onAppLaunched() {
        // Connects on launch only when the one-click setting is on.
        if (settingsUseCase.getSettings().isOneClickConnect()) {
            clientUseCase.connect(true);
        }
    }

    @Override
    public void onReferrer(@NonNull String referrer) {
        // If the referrer decrypts to a non-empty user id, that id is reported as the referring
        // user. Otherwise the raw referrer string goes to installReferrer.
        String referrerUserId = ReferrerUtils.decryptReferrer(crypt, referrer);
        if (!TextUtils.isEmpty(referrerUserId)) {
            userUseCase.referrer(referrerUserId);
        } else {
            userUseCase.installReferrer(referrer, new ResponseCallback<Integer>() {
                @Override
                public void onSuccess(@NonNull Integer code) {
                    // Only an HTTP 200 result triggers a forced config reload and a user refetch.
                    // Other codes and errors are ignored apart from logging.
                    if (HttpURLConnection.HTTP_OK == code) {
                        configUseCase.loadConfig(true);
                        userUseCase.user();
                    }
                }

                @Override
                public void onError(@NonNull Throwable error) {
                    error.printStackTrace();
                }
            });
        }

        // Fires immediately on both paths, without waiting for the installReferrer callback.
        eventsUseCase.event(IEvent.Name.INSTALLED_FROM_REFERRER);
    }

    @Override
    public void onActiveViewRouter(@Nullable IViewRouter activeViewRouter) {
        // Stored for null too, so later code sees that no screen is active.
        this.activeViewRouter = activeViewRouter;

        if (null != activeViewRouter) {

            // Records the current time in epoch seconds as the last app show. onWifiConnected
            // compares against this value for its unused interval.
            applicationUseCase.setApplicationLastShowSeconds(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
            configUseCase.loadConfig(false);

            // A pending trial premium view takes priority. The intent extras are then left on the
            // intent and handled on a later activation.
            if (showTrialRemoveTimerPremiumView) {
                onShowTrialRemoveTimerPremiumView(activeViewRouter);
            } else if (activeViewRouter instanceof Activity) {
                Intent intent = ((Activity) activeViewRouter).getIntent();

                if (intent.hasExtra(EXTRA_EVENT_NAME)) {
                    String name = intent.getStringExtra(EXTRA_EVENT_NAME);
                    // Removing the extra before dispatch keeps the event from firing again when
                    // the same activity is reactivated with the same intent.
                    intent.removeExtra(EXTRA_EVENT_NAME);
                    try {
                        // valueOf throws IllegalArgumentException for a name that is not an
                        // IEvent.Name constant. That case is caught and only logged.
                        final IEvent.Name eventName = IEvent.Name.valueOf(name);
                        // The event is posted 2000 milliseconds later on a Handler bound to the
                        // calling thread's looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                eventsUseCase.event(eventName);
                            }
                        }, 2000);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                } else if (intent.hasExtra(EXTRA_ANALYTICS_EVENT)) {
                    String event = intent.getStringExtra(EXTRA_ANALYTICS_EVENT);
                    intent.removeExtra(EXTRA_ANALYTICS_EVENT);
                    analyticsUseCase.event(event);
                }
            }
        }
    }

    @Override
    public void onWifiConnected() {
        WifiAlertConfig wifiAlertConfig = configUseCase.getConfig().getWifiAlertConfig();

        long now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

        // The alert needs all of these to hold: the config exists, it is enabled, the app has gone
        // unshown for at least the unused interval, and the last alert is at least the alert
        // interval old. Example: with an unused interval of 3600 s and an interval of 86400 s, an
        // app last shown 7200 s ago and an alert last shown 90000 s ago pass; an alert shown 1000
        // s ago fails.
        if (wifiAlertConfig != null
                && wifiAlertConfig.isEnable()
                && now - applicationUseCase.getApplicationLastShowSeconds() >= wifiAlertConfig.getUnusedIntervalSeconds()
                && now - applicationUseCase.getWifiAlertLastShowSeconds() >= wifiAlertConfig.getIntervalSeconds()) {

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(BaseVpnApplication.this);

            mBuilder.setSmallIcon(android.R.drawable.stat_sys_warning);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon));
            mBuilder.setContentTitle(wifiAlertConfig.getTitle());
            mBuilder.setContentText(wifiAlertConfig.getMessage());
            mBuilder.setTicker(wifiAlertConfig.getMessage());
            mBuilder.setAutoCancel(true);

            // Tapping opens the main activity with an analytics extra, so onActiveViewRouter
            // reports the click.
            Intent intent = new Intent(BaseVpnApplication.this, getMainActivity())
                    .putExtra(EXTRA_ANALYTICS_EVENT, IAnalytics.EVENT_WIFI_ALERT_CLICKED)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent contentIntent = PendingIntent.getActivity(BaseVpnApplication.this, WIFI_ALERT_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(contentIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(WIFI_ALERT_NOTIFICATION_ID, mBuilder.build());

            // Saved only after posting, so the interval counts from the last alert actually shown.
            applicationUseCase.setWifiAlertLastShowSeconds(now);

            analyticsUseCase.event(IAnalytics.EVENT_WIFI_ALERT_SHOW);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public @NonNull Notification getVpnStatusNotification(@NonNull String contentText, @Nullable String tickerText, long when) {
        // Builds the ongoing status notification, titled with the label of the currently selected
        // client type.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);

        mBuilder.setContentTitle(VpnClientType.getLabel(getSettingsUseCase().getSettings().getVpnClientType()));
        mBuilder.setContentText(contentText);

        // Alert-once plus ongoing means text updates do not re-alert and the user cannot swipe the
        // notification away.
        mBuilder.setOnlyAlertOnce(true);
        mBuilder.setOngoing(true);

        mBuilder.setSmallIcon(getVpnStatusIcon());
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon));

        // A when of 0 keeps the builder's default timestamp. A null or empty ticker sets none.
        if (0 != when) {
            mBuilder.setWhen(when);
        }

        if (!TextUtils.isEmpty(tickerText)) {
            mBuilder.setTicker(tickerText);
        }

        Intent intent = new Intent(this, getMainActivity());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);

        return mBuilder.build();
    }

    @Override
    public void onAdOpened(@NonNull IAdInfo adInfo) {
        // Ad open and click events are sent to analytics as strings formatted from the ad info.
        analyticsUseCase.event(Event.format(Event.FORMAT_ACTION_AD_OPENED, adInfo));
    }

    @Override
    public void onAdClicked(@NonNull IAdInfo adInfo) {
        analyticsUseCase.event(Event.format(Event.FORMAT_ACTION_AD_CLICKED, adInfo));
    }

    @Override
    public void onAdClosed(@NonNull IAdInfo adInfo) {
        // Acts only on an interstitial close while the after-interstitial flag is set. The view
        // opens on the active screen, or is deferred to the next active screen if none exists. The
        // flag is then cleared, so this fires once per ended trial session.
        if (Ad.Type.INTERSTITIAL == adInfo.getType() && showTrialRemoveTimerPremiumViewAfterInterstitialClosed) {
            if (null != activeViewRouter) {
                onShowTrialRemoveTimerPremiumView(activeViewRouter);
            } else {
                showTrialRemoveTimerPremiumView = true;
            }

            showTrialRemoveTimerPremiumViewAfterInterstitialClosed = false;
        }
    }

    @Override
    public void onEvent(@NonNull IEvent.Name eventName) {
        LoggerUtils.debug("BaseVpnApplication<onEvent>: " + eventName);
        // Each in-app event is also sent to analytics under its enum constant name.
        analyticsUseCase.event(eventName.name());
    }

    @Override
    public void onEventActions(@NonNull IEventAction[] eventActions) {

        // Only interstitial actions are handled, and only for non-premium users; every other
        // action is ignored. The user type is read again for each action.
        for (IEventAction eventAction : eventActions) {
            if (!UserType.isPremium(userUseCase.getUser().getType()) && eventAction instanceof InterstitialEventAction) {
                final InterstitialEventAction iea = (InterstitialEventAction) eventAction;
                adsUseCase.showInterstitialAdView(iea.isShowForce(), iea.isShowOnlyLoaded(), iea.getProviders(), new IAdsUseCase.Callback<IInterstitialAdView>() {
                    @Override
                    public void onAdReady(@NonNull IInterstitialAdView interstitialAdView) {
                        // NONE and POPUP show the ready ad unconditionally. FOREGROUND shows it
                        // only if a screen is active when the ad becomes ready, which can be later
                        // than when the action arrived; otherwise the ad is not shown.
                        switch (iea.getShowBehavior()) {
                            case NONE:
                                interstitialAdView.show();
                                break;
                            case FOREGROUND:
                                if (null != activeViewRouter) {
                                    interstitialAdView.show();
                                }
                                break;
                            case POPUP:
                                interstitialAdView.show();
                                break;
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onLocationsChanged(@Nullable ILocation[] locations) {
        // Selects the first location as default only when none is selected yet and the new list is
        // non-empty. An existing selection is left as is.
        if (null == applicationUseCase.getLocation()
                && null != locations
                && locations.length > 0) {
            applicationUseCase.setLocation(locations[0]);
        }
    }

    @Override
    public void onLocationChanged(@Nullable ILocation location) {
        // Mirrors the selected location into the client's address list; null clears it.
        setClientLocation(location);
    }

    /**
     * No reaction here. The rate is read whenever onUpdateLocations recomputes the lists.
     */
    @Override
    public void onRateChanged(@NonNull Rate rate) {

    }

    @Override
    public void onConfigLoaded(@NonNull Config config) {
        // When fixVpnClientTypes strips IPsec, it stores the corrected config and this call
        // applies nothing. Otherwise the config is pushed into the browser popup, events, user
        // domain, client DNS, username prefix, timer and ads. Settings defaults follow when
        // allowed, then the location list and the Wi-Fi receiver.
        if (!fixVpnClientTypes(config)) {
            browserPopupUseCase.setDomain(config.getUserServiceDomain());
            browserPopupUseCase.setConfig(config.getBrowserPopupConfig());
            eventsUseCase.setEvents(config.getEvents());
            userUseCase.setDomain(config.getUserServiceDomain());
            clientUseCase.setDnsUrl(config.getVpnClientsConfig().getDnsUrl());
            // The user may have arrived before this config; its user prefix goes on the username.
            setVpnClientUsername(settingsUseCase.getSettings().getVpnClientType(), userUseCase.getUser().getUsername());
            clientUseCase.setTimerConfig(config.getTimerConfig());
            onAdsConfig(userUseCase.getUser().getType(), config.getAdsConfig());

            // Each updater keeps values the user set explicitly; the updaters below explain the
            // rule for each setting.
            if (isVpnSettingsUpdateByConfig()) {
                onUpdateOneClickConnect(config.getPreferencesConfig());
                onUpdateConnectOnBoot(config.getPreferencesConfig());
                onUpdateVpnClientType(config.getVpnClientsConfig());
                onUpdateProtocol(config.getVpnClientsConfig().getOpenVpnClientConfig());
                onUpdateSplitTunneling(config.getVpnClientsConfig().getIPsecClientConfig());
            }

            onUpdateLocations(userUseCase.getUser().getType(), applicationUseCase.getRate(), applicationUseCase.isAddMoreLocations(), config);

            // The receiver is registered only when the alert config exists and is enabled;
            // otherwise it is unregistered.
            setWifiAlert(null != config.getWifiAlertConfig() && config.getWifiAlertConfig().isEnable());
        }
    }

    @Override
    public void onUserChanged(@NonNull IUser user, boolean typeChanged) {
        ISettings settings = settingsUseCase.getSettings();

        // A type change resets to config defaults: it clears the chosen location and writes the
        // client type, protocol and split tunneling with false as the second argument. It then
        // refreshes ads and location lists, rebuilds the client for the new type and forces a
        // config reload.
        if (typeChanged) {
            // With the location cleared, onLocationsChanged will select the first entry of the
            // next non-empty list it receives.
            applicationUseCase.setLocation(null);
            settingsUseCase.setVpnClientType(configUseCase.getConfig().getVpnClientsConfig().getVpnClientType(), false);
            settingsUseCase.setProtocol(configUseCase.getConfig().getVpnClientsConfig().getOpenVpnClientConfig().getProtocol(), false);
            settingsUseCase.setSplitTunneling(configUseCase.getConfig().getVpnClientsConfig().getIPsecClientConfig().isSplitTunneling(), false);
            onAdsConfig(user.getType(), configUseCase.getConfig().getAdsConfig());
            onUpdateLocations(user.getType(), applicationUseCase.getRate(), applicationUseCase.isAddMoreLocations(), configUseCase.getConfig());
            setVpnClient(user.getType(), settings.getVpnClientType(), settings.isSplitTunneling(), settings.getProtocol());
            configUseCase.loadConfig(true);
        } else {
            // Without a type change only the prefixed username and the password are refreshed on
            // the existing client.
            setVpnClientUsername(settings.getVpnClientType(), user.getUsername());
            clientUseCase.setPassword(user.getPassword());
        }

        // Runs in both branches: premium users have the session timer off, every other type has it
        // on.
        clientUseCase.setTimerEnabled(!UserType.isPremium(user.getType()));
    }

    /**
     * These two settings take effect only when read in onBoot and onAppLaunched, so the change
     * callbacks do nothing.
     */
    @Override
    public void onOneClickConnectChanged(@NonNull ISettings settings, boolean oneClickConnect) {

    }

    @Override
    public void onConnectOnBootChanged(@NonNull ISettings settings, boolean connectOnBoot) {

    }

    @Override
    public void onVpnClientTypeChanged(@NonNull ISettings settings, @NonNull VpnClientType vpnClientType) {
        // Switching the client type builds a new client object and reapplies the whole profile for
        // the current user.
        setVpnClient(userUseCase.getUser().getType(), vpnClientType, settings.isSplitTunneling(), settings.getProtocol());
    }

    @Override
    public void onProtocolChanged(@NonNull ISettings settings, @NonNull Protocol protocol) {
        // A protocol change updates only the protocol and the subclass-provided port on the
        // existing client.
        setVpnClientProtocol(userUseCase.getUser().getType(), settings.getVpnClientType(), protocol);
    }

    @Override
    public void onSplitTunnelingChanged(@NonNull ISettings settings, boolean splitTunneling) {
        // Split tunneling is passed straight to the client without rebuilding it.
        clientUseCase.setSplitTunneling(splitTunneling);
    }

    @Override
    public void onVpnClientStateChanged(@NonNull VpnState state) {

        // Compares the new state with lastState. Entering Connected from any other state vibrates
        // if configured and pops VPN_CONNECTED, but only when initiated by the user. Repeated
        // Connected callbacks do nothing.
        if (state instanceof VpnState.Connected) {
            if (!(lastState instanceof VpnState.Connected)) {

                if (state.byUser()) {

                    // The vibration duration from config is passed to Vibrator.vibrate, which
                    // takes milliseconds.
                    if (configUseCase.getConfig().getPreferencesConfig().getVibrationConfig().isEnabled()) {
                        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(configUseCase.getConfig().getPreferencesConfig().getVibrationConfig().getDuration());
                    }

                    popupMainViewEvent(IEvent.Name.VPN_CONNECTED);
                }
            }
        } else if (state instanceof VpnState.Disconnected) {
            // Disconnected counts only right after Connected. A Disconnected that follows an Error
            // or another Disconnected raises no event.
            if (lastState instanceof VpnState.Connected) {
                if (state.byUser()) {
                    popupMainViewEvent(IEvent.Name.VPN_DISCONNECTED);
                }
            }
        } else if (state instanceof VpnState.Error) {
            // Empty credentials trigger a user refetch. A certificate error re-downloads the
            // certificate, but only while IPsec is the selected client.
            if (state instanceof EmptyCredentialsError) {
                userUseCase.user();
            } else if (state instanceof CertificateError) {
                ISettings settings = getSettingsUseCase().getSettings();
                if (VpnClientType.IPSEC.equals(settings.getVpnClientType())) {
                    loadIPsecCertificate(configUseCase.getConfig().getVpnClientsConfig().getIPsecClientConfig().getCertificateUrl());
                }
            } else if (state instanceof SessionEndedError) {
                // Trial: the premium view opens now, or, without a screen, is remembered and the
                // main activity is launched so the view shows when that activity becomes active.
                // In both cases the view is queued again for the next interstitial close.
                if (UserType.isTrial(userUseCase.getUser().getType())) {
                    if (null != activeViewRouter) {
                        onShowTrialRemoveTimerPremiumView(activeViewRouter);
                    } else {
                        showTrialRemoveTimerPremiumView = true;

                        Intent intent = new Intent(BaseVpnApplication.this, getMainActivity());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                    showTrialRemoveTimerPremiumViewAfterInterstitialClosed = true;
                } else if (UserType.isFree(userUseCase.getUser().getType())) {
                    // Free: both pending flags are cleared and the disconnect event is surfaced
                    // instead of the premium view.
                    showTrialRemoveTimerPremiumView = false;
                    showTrialRemoveTimerPremiumViewAfterInterstitialClosed = false;

                    popupMainViewEvent(IEvent.Name.VPN_DISCONNECTED);
                }
            } else if (state instanceof NotInitializedError &&
                    VpnClientType.IPSEC == settingsUseCase.getSettings().getVpnClientType()) {

                // The flag is persisted first, so fixVpnClientTypes removes IPsec from the offered
                // types. The client type then switches to OPEN_VPN with true as second argument,
                // and connect is called again with the same byUser flag.
                applicationUseCase.setIPsecNotInitialized(true);
                fixVpnClientTypes(configUseCase.getConfig());
                settingsUseCase.setVpnClientType(VpnClientType.OPEN_VPN, true);
                clientUseCase.connect(state.byUser());
            }
        }

        // Updated for every state, errors included, so transition checks on the next callback
        // compare against this one.
        lastState = state;

        // Any state change dismisses a posted session-time warning.
        if (sessionWarning) {
            sessionWarning = false;
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(WARNING_NOTIFICATION_ID);
        }
    }

    @Override
    public void onVpnClientTimerTick(long totalDuration, long leftDuration, long warningDuration) {
        // Only free users get the warning. sessionWarning makes each crossing of the threshold act
        // once: the notification is posted when the remaining time first drops to or below the
        // warning duration, and cancelled when it rises above it again. Other ticks do nothing.
        if (UserType.isFree(userUseCase.getUser().getType())) {
            if (sessionWarning && leftDuration > warningDuration) {
                sessionWarning = false;
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.cancel(WARNING_NOTIFICATION_ID);
            } else if (!sessionWarning && leftDuration <= warningDuration) {
                sessionWarning = true;
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(BaseVpnApplication.this);
                // Minutes are truncated after adding one second. Example: 299500 ms left becomes
                // 300500 ms and shows 5 minutes, where truncating alone would show 4.
                String message = getResources().getString(R.string.session_ended_warning, TimeUnit.MILLISECONDS.toMinutes(leftDuration + 1000));

                mBuilder.setSmallIcon(android.R.drawable.stat_sys_warning);
                mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon));
                mBuilder.setContentTitle(getString(R.string.warning));
                mBuilder.setContentText(message);
                mBuilder.setTicker(message);
                mBuilder.setAutoCancel(true);

                Intent intent = new Intent(BaseVpnApplication.this, getMainActivity());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent contentIntent = PendingIntent.getActivity(BaseVpnApplication.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(contentIntent);

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(WARNING_NOTIFICATION_ID, mBuilder.build());
            }
        }
    }

    /**
     * These getters expose the collaborators given to the protected onCreate; they return null
     * before it runs.
     */
    public final ICrypt getCrypt() {
        return crypt;
    }

    public final IAdsUseCase getAdsUseCase() {
        return adsUseCase;
    }

    public final IAnalyticsUseCase getAnalyticsUseCase() {
        return analyticsUseCase;
    }

    public final IEventsUseCase getEventsUseCase() {
        return eventsUseCase;
    }

    public final IApplicationUseCase getApplicationUseCase() {
        return applicationUseCase;
    }

    public final IConfigUseCase getConfigUseCase() {
        return configUseCase;
    }

    public final UUC getUserUseCase() {
        return userUseCase;
    }

    public final ISettingsUseCase getSettingsUseCase() {
        return settingsUseCase;
    }

    public final IVpnClientUseCase getClientUseCase() {
        return clientUseCase;
    }

    public final IVpnStatePresenter getVpnStatePresenter() {
        return vpnStatePresenter;
    }

    public final IUserTypePresenter getUserTypePresenter() {
        return userTypePresenter;
    }

    /**
     * Order matters. Fields are stored first. State derived from the cached config, user and
     * settings is then pushed into the use cases and the client is built. Only then does this
     * object register as observer, so the initial setter calls cannot re-enter the observer
     * methods. Presenters are created next, and last come a config load and a user fetch.
     */
    protected final void onCreate(@NonNull ICrypt crypt,
                                  @NonNull IBrowserPopupUseCase browserPopupUseCase,
                                  @NonNull IAdsUseCase adsUseCase,
                                  @NonNull IAnalyticsUseCase analyticsUseCase,
                                  @NonNull IEventsUseCase eventsUseCase,
                                  @NonNull IApplicationUseCase applicationUseCase,
                                  @NonNull IConfigUseCase configUseCase,
                                  @NonNull UUC userUseCase,
                                  @NonNull ISettingsUseCase settingsUseCase,
                                  @NonNull IVpnClientUseCase clientUseCase,
                                  @NonNull IVpnStatePresenter vpnStatePresenter,
                                  @NonNull IUserTypePresenter userTypePresenter) {
        this.crypt = crypt;
        this.browserPopupUseCase = browserPopupUseCase;
        this.adsUseCase = adsUseCase;
        this.analyticsUseCase = analyticsUseCase;
        this.eventsUseCase = eventsUseCase;
        this.applicationUseCase = applicationUseCase;
        this.configUseCase = configUseCase;
        this.userUseCase = userUseCase;
        this.settingsUseCase = settingsUseCase;
        this.clientUseCase = clientUseCase;
        this.vpnStatePresenter = vpnStatePresenter;
        this.userTypePresenter = userTypePresenter;

        Config config = configUseCase.getConfig();
        IUser user = userUseCase.getUser();
        ISettings settings = settingsUseCase.getSettings();

        browserPopupUseCase.setDomain(config.getUserServiceDomain());
        browserPopupUseCase.setConfig(config.getBrowserPopupConfig());
        eventsUseCase.setEvents(config.getEvents());
        userUseCase.setDomain(config.getUserServiceDomain());
        clientUseCase.setTimerConfig(config.getTimerConfig());
        // The session timer runs only for non-premium users, as in onUserChanged.
        clientUseCase.setTimerEnabled(!UserType.isPremium(user.getType()));
        onAdsConfig(user.getType(), config.getAdsConfig());
        // Unlike onConfigLoaded, these settings updaters run here regardless of
        // isVpnSettingsUpdateByConfig.
        onUpdateOneClickConnect(config.getPreferencesConfig());
        onUpdateConnectOnBoot(config.getPreferencesConfig());
        onUpdateVpnClientType(config.getVpnClientsConfig());
        onUpdateProtocol(config.getVpnClientsConfig().getOpenVpnClientConfig());
        onUpdateSplitTunneling(config.getVpnClientsConfig().getIPsecClientConfig());
        onUpdateLocations(user.getType(), applicationUseCase.getRate(), applicationUseCase.isAddMoreLocations(), config);
        setVpnClient(user.getType(), settings.getVpnClientType(), settings.isSplitTunneling(), settings.getProtocol());
        setWifiAlert(null != config.getWifiAlertConfig() && config.getWifiAlertConfig().isEnable());

        // Registration comes after all initial setup and before the loads, so results of those
        // loads reach the observer methods.
        adsUseCase.register(this);
        eventsUseCase.register(this);
        applicationUseCase.register(this);
        configUseCase.register(this);
        userUseCase.register(this);
        settingsUseCase.register(this);
        clientUseCase.register(this);

        vpnStatePresenter.create();
        userTypePresenter.create();

        configUseCase.loadConfig(false);
        userUseCase.user();
    }

    @Nullable
    protected final IViewRouter getActiveViewRouter() {
        return activeViewRouter;
    }

    protected void onShowTrialRemoveTimerPremiumView(@NonNull IViewRouter viewRouter) {
        // The pending flag is cleared even when no view opens. The premium view opens only if the
        // billing config names a non-empty active trial id. Subclasses may override this to change
        // how the view is shown.
        showTrialRemoveTimerPremiumView = false;

        String activeTrialId = getConfigUseCase().getConfig().getBillingConfig().getActivePremiumTrialId();
        if (!TextUtils.isEmpty(activeTrialId)) {
            IRemoveTimerPremiumView.Router.open(viewRouter, activeTrialId);
        }
    }

    @NonNull
    private File getIPsecCertificateFile() {
        // Fixed path in app-private storage for the IPsec certificate. getVpnClientProfile reads
        // it and loadIPsecCertificate overwrites it.
        return new File(getFilesDir(), "ipsec.crt");
    }

    private void loadIPsecCertificate(String url) {
        // A null or empty URL does nothing. Otherwise a new OkHttp client fetches the URL
        // asynchronously, and its callbacks run on an OkHttp thread, not the caller's.
        if (!TextUtils.isEmpty(url)) {
            new OkHttpClient()
                    .newCall(new Request.Builder()
                            .url(url)
                            .build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                File crtFile = getIPsecCertificateFile();

                                // The body is copied in 1024-byte chunks over the cached file
                                // until read returns -1 at end of stream.
                                InputStream inputStream = response.body().byteStream();
                                FileOutputStream fileOutputStream = new FileOutputStream(crtFile);

                                int read;
                                byte[] bytes = new byte[1024];
                                while ((read = inputStream.read(bytes)) != -1) {
                                    fileOutputStream.write(bytes, 0, read);
                                }

                                fileOutputStream.flush();
                                fileOutputStream.close();
                                inputStream.close();

                                // A fresh stream on the written file becomes the client profile.
                                // Request failures and copy exceptions are only logged, leaving
                                // the previous profile in place.
                                getClientUseCase().setProfile(new FileInputStream(crtFile));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    protected void setClientLocation(@Nullable ILocation location) {
        // A null location clears the addresses with null. Otherwise a one-element array holds the
        // location's address.
        String[] addresses = null;
        if (null != location) {
            addresses = new String[]{location.getAddress()};
        }
        clientUseCase.setAddresses(addresses);
    }

    /**
     * Subclass hook. Returning false stops onConfigLoaded from overwriting the client type,
     * protocol, split tunneling, one-click and boot settings from a new config.
     */
    protected boolean isVpnSettingsUpdateByConfig() {
        return true;
    }

    protected void onAdsConfig(@NonNull UserType userType, @Nullable AdsConfig adsConfig) {
        // Premium users, or a missing ads config, get both ad slots cleared with null. Everyone
        // else gets the banner and interstitial from the config.
        if (!UserType.isPremium(userType) && null != adsConfig) {
            adsUseCase.setBannerAd(adsConfig.getBannerAd());
            adsUseCase.setInterstitialAd(adsConfig.getInterstitialAd());
        } else {
            adsUseCase.setBannerAd(null);
            adsUseCase.setInterstitialAd(null);
        }
    }

    private void onUpdateOneClickConnect(@NonNull PreferencesConfig preferencesConfig) {
        // The config value applies only if the user never set one-click connect. The write is
        // skipped when the values already match, and passes false as second argument.
        if (!settingsUseCase.hasUserOneClickConnect()) {
            ISettings settings = settingsUseCase.getSettings();
            if (settings.isOneClickConnect() != preferencesConfig.isOneClickConnect()) {
                settingsUseCase.setOneClickConnect(preferencesConfig.isOneClickConnect(), false);
            }
        }
    }

    private void onUpdateConnectOnBoot(@NonNull PreferencesConfig preferencesConfig) {
        // Same rule as one-click connect: the config value applies only if the user never chose
        // connect-on-boot, and only when it differs.
        if (!settingsUseCase.hasUserConnectOnBoot()) {
            ISettings settings = settingsUseCase.getSettings();
            if (settings.isConnectOnBoot() != preferencesConfig.isConnectOnBoot()) {
                settingsUseCase.setConnectOnBoot(preferencesConfig.isConnectOnBoot(), false);
            }
        }
    }

    private void onUpdateVpnClientType(@NonNull VpnClientsConfig vpnClientsConfig) {
        ISettings settings = settingsUseCase.getSettings();

        VpnClientType oldVpnClientType = settings.getVpnClientType();
        // A client type the user chose is kept only while the config still offers it. Otherwise,
        // or if the user never chose, the config default replaces it. Example: the user chose
        // IPSEC and the config offers only OPEN_VPN with default OPEN_VPN, so the setting becomes
        // OPEN_VPN.
        if (settingsUseCase.hasUserVpnClientType()) {
            for (VpnClientType it : vpnClientsConfig.getVpnClientTypes()) {
                if (oldVpnClientType == it) {
                    return;
                }
            }
        }

        // No write happens when the current value already equals the config default.
        if (oldVpnClientType != vpnClientsConfig.getVpnClientType()) {
            settingsUseCase.setVpnClientType(vpnClientsConfig.getVpnClientType(), false);
        }
    }

    private void onUpdateProtocol(@NonNull IOpenVpnClientConfig openVpnClientConfig) {
        ISettings settings = settingsUseCase.getSettings();

        Protocol oldProtocol = settings.getProtocol();
        // Same rule as the client type, applied to the OpenVPN protocol against the config's
        // protocol list and default.
        if (settingsUseCase.hasUserProtocol()) {
            for (Protocol it : openVpnClientConfig.getProtocols()) {
                if (oldProtocol == it) {
                    return;
                }
            }
        }

        if (oldProtocol != openVpnClientConfig.getProtocol()) {
            settingsUseCase.setProtocol(openVpnClientConfig.getProtocol(), false);
        }
    }

    private void onUpdateSplitTunneling(@NonNull IIPsecClientConfig iPsecClientConfig) {
        // The config value applies only if the user never set split tunneling, and only when it
        // differs.
        if (!settingsUseCase.hasUserSplitTunneling()) {
            ISettings settings = settingsUseCase.getSettings();
            if (settings.isSplitTunneling() != iPsecClientConfig.isSplitTunneling()) {
                settingsUseCase.setSplitTunneling(iPsecClientConfig.isSplitTunneling(), false);
            }
        }
    }

    private void onUpdateLocations(@NonNull UserType userType, @NonNull Rate rate, boolean addMoreLocations, @NonNull Config config) {
        // Free users get the full list only when they rated YES and addMoreLocations is false;
        // otherwise they get the free list. Example: free, YES, false gives full; free, YES, true
        // gives free. Every other user type gets the full list.
        if (UserType.isFree(userType)) {
            if (Rate.YES == rate && !addMoreLocations) {
                applicationUseCase.setLocations(config.getFullLocations());
            } else {
                applicationUseCase.setLocations(config.getFreeLocations());
            }
        } else {
            applicationUseCase.setLocations(config.getFullLocations());
        }
    }

    private void setVpnClient(@NonNull UserType userType, @NonNull VpnClientType vpnClientType, boolean splitTunneling, @NonNull Protocol protocol) {
        // Any type other than OPEN_VPN or IPSEC leaves null, which is still passed to
        // setVpnClient. The strongSwan client gets the IPsec profile id from config as its remote
        // id.
        IVpnClient vpnClient = null;
        if (VpnClientType.OPEN_VPN.equals(vpnClientType)) {
            vpnClient = new OpenVpnClient(this);
        } else if (VpnClientType.IPSEC.equals(vpnClientType)) {
            StrongswanVpnClient strongswanVpnClient = new StrongswanVpnClient(this);
            strongswanVpnClient.setRemoteId(configUseCase.getConfig().getVpnClientsConfig().getIPsecClientConfig().getProfileId());
            vpnClient = strongswanVpnClient;
        }

        this.clientUseCase.setVpnClient(vpnClient);
        // The DNS URL is reapplied after every client swap, then the full profile is set on the
        // new client.
        this.clientUseCase.setDnsUrl(configUseCase.getConfig().getVpnClientsConfig().getDnsUrl());

        setVpnClientProfile(userType, vpnClientType, splitTunneling, protocol);
    }

    private void setVpnClientProfile(@NonNull UserType userType, @NonNull VpnClientType vpnClientType, boolean splitTunneling, @NonNull Protocol protocol) {
        // For IPsec without a cached certificate no profile is set here; the asynchronous download
        // sets it later. The stream is closed right after setProfile returns, so setProfile has to
        // read it before returning.
        InputStream profile = getVpnClientProfile(userType, vpnClientType);
        if (profile != null) {
            clientUseCase.setProfile(profile);
            try {
                profile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Applies the remaining values in order: split tunneling, protocol and port, location
        // addresses, prefixed username, then password.
        this.clientUseCase.setSplitTunneling(splitTunneling);
        setVpnClientProtocol(userType, vpnClientType, protocol);
        setClientLocation(applicationUseCase.getLocation());
        setVpnClientUsername(vpnClientType, userUseCase.getUser().getUsername());
        clientUseCase.setPassword(userUseCase.getUser().getPassword());
    }

    private void setVpnClientProtocol(@NonNull UserType userType, @NonNull VpnClientType vpnClientType, @NonNull Protocol protocol) {
        // The port is recomputed from the subclass hook every time the protocol is set, for the
        // given user and client type.
        this.clientUseCase.setProtocol(protocol);
        this.clientUseCase.setPort(getVpnClientPort(userType, vpnClientType, protocol));
    }

    private void setVpnClientUsername(@NonNull VpnClientType vpnClientType, @Nullable String username) {
        // A non-empty username gets the user prefix from the matching client config, when that
        // prefix is non-empty. Null or empty usernames pass through unchanged. Example: prefix
        // "p_" and username "abc" give "p_abc".
        if (!TextUtils.isEmpty(username)) {
            String profilePrefixUsername = null;

            if (VpnClientType.OPEN_VPN.equals(vpnClientType)) {
                profilePrefixUsername = configUseCase.getConfig().getVpnClientsConfig().getOpenVpnClientConfig().getUserPrefix();
            } else if (VpnClientType.IPSEC.equals(vpnClientType)) {
                profilePrefixUsername = configUseCase.getConfig().getVpnClientsConfig().getIPsecClientConfig().getUserPrefix();
            }

            if (!TextUtils.isEmpty(profilePrefixUsername)) {
                username = profilePrefixUsername.concat(username);
            }
        }

        clientUseCase.setUsername(username);
    }

    private boolean fixVpnClientTypes(@NonNull Config config) {
        // Once IPsec is marked not initialised, this removes IPsec from the offered client types
        // and writes the shorter array back into the same config object. It stores that config via
        // setConfig and returns true.
        boolean fixed = false;

        VpnClientsConfig vpnClientsConfig = config.getVpnClientsConfig();
        List<VpnClientType> vpnClientsConfigTypes = new ArrayList<>();
        Collections.addAll(vpnClientsConfigTypes, vpnClientsConfig.getVpnClientTypes());

        if (applicationUseCase.isIPsecNotInitialized()) {
            // List.remove(Object) drops only the first IPSEC entry. The method returns false and
            // leaves the config untouched when the flag is unset or IPsec is not listed.
            if (vpnClientsConfigTypes.remove(VpnClientType.IPSEC)) {
                fixed = true;
            }
        }

        if (fixed) {
            vpnClientsConfig.setVpnClientTypes(vpnClientsConfigTypes.toArray(new VpnClientType[vpnClientsConfigTypes.size()]));

            configUseCase.setConfig(config);
        }

        return fixed;
    }

    private void popupMainViewEvent(@NonNull IEvent.Name eventName) {
        // With no active screen, launches the main activity with the event name as an extra;
        // onActiveViewRouter replays it after a delay. With a screen present, the event fires
        // directly.
        if (null == activeViewRouter) {

            Intent intent = new Intent(BaseVpnApplication.this, getMainActivity());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(EXTRA_EVENT_NAME, eventName.name());
            startActivity(intent);
        } else {
            eventsUseCase.event(eventName);
        }
    }

    private void setWifiAlert(boolean wifiAlert) {
        // Repeated calls with the same value do nothing. Enabling registers one
        // WifiConnectedReceiver for connectivity broadcasts. Disabling unregisters it and resets
        // the field to null, so it can be registered again later.
        if (wifiAlert) {
            if (null == wifiConnectedReceiver) {
                wifiConnectedReceiver = new WifiConnectedReceiver();
                registerReceiver(wifiConnectedReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        } else {
            if (null != wifiConnectedReceiver) {
                unregisterReceiver(wifiConnectedReceiver);
                wifiConnectedReceiver = null;
            }
        }
    }
}
