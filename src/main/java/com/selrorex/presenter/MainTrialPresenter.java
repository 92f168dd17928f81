/*
 * Presents the trial main screen on top of the shared main-screen presenter, adding a session
 * timer and an ad banner. create builds two view states, one for timer visibility and one for the
 * remaining time, from config and the VPN client. Each view attach replays them, and config and
 * client callbacks keep them current. Premium opens the premium view, while the analytics screen
 * name and the banner are set on attach and cleared on detach.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.android.lib_vpn.VpnState;
import com.android.support.mvp.IViewRouter;
import com.selrorex.model.ads.IAdsUseCase;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.config.Config;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.view.IMainTrialView;
import com.selrorex.view.IPremiumView;

public final class MainTrialPresenter<UUC extends IUserUseCase> extends MainTypePresenter<IMainTrialView, UUC> implements
        IMainTrialPresenter,
        IConfigUseCase.Observer,
        IVpnClientUseCase.Observer {

    /**
     * Screen name reported to analytics while a view is attached.
     */
    private static final String SCREEN_NAME = "VpnTrialView";

    private final IAdsUseCase adsUseCase;
    /**
     * Both states are non-null only between create and destroy.
     */
    private IMainTrialView.TimerViewState timerViewState;
    private IMainTrialView.TimerTickViewState timerTickViewState;

    public MainTrialPresenter(@NonNull IViewRouter viewRouter,
                              @NonNull IVpnStatePresenter vpnStatePresenter,
                              @NonNull IAdsUseCase adsUseCase,
                              @NonNull IAnalyticsUseCase analyticsUseCase,
                              @NonNull IEventsUseCase eventsUseCase,
                              @NonNull IApplicationUseCase applicationUseCase,
                              @NonNull IConfigUseCase configUseCase,
                              @NonNull UUC userUseCase,
                              @NonNull IVpnClientUseCase clientUseCase) {
        super(viewRouter, vpnStatePresenter, analyticsUseCase, eventsUseCase, applicationUseCase, configUseCase, userUseCase, clientUseCase);

        this.adsUseCase = adsUseCase;
    }

    @Override
    public void create() {
        super.create();

        // The timer shows only when config enables it; the connected flag comes from the current
        // client state.
        timerViewState = new IMainTrialView.TimerViewState(this, clientUseCase.getState() instanceof VpnState.Connected, configUseCase.getConfig().getTimerConfig().isEnabled());
        timerTickViewState = new IMainTrialView.TimerTickViewState(this, clientUseCase.getSessionTimerLeftTimeMillis());

        // Registered after both states exist, because each callback uses them.
        configUseCase.register(this);
        clientUseCase.register(this);
    }

    @Override
    public void destroy() {
        super.destroy();

        // Unregistered before the states are nulled, so no callback reaches a null field.
        configUseCase.unregister(this);
        clientUseCase.unregister(this);

        timerViewState = null;
        timerTickViewState = null;
    }

    @Override
    public void premiumAccount() {
        // Opens the premium view with no arguments and sends no analytics event.
        viewRouter.openView(IPremiumView.class, null);
    }

    @Override
    public void onConfigLoaded(@NonNull Config config) {
        // A newly loaded config can switch the timer on or off. The banner is refreshed only if a
        // view is attached, since getView gives null otherwise.
        timerViewState.setShow(config.getTimerConfig().isEnabled()).apply();

        IMainTrialView v = getView();
        if (v != null) {
            v.showBanner(adsUseCase.getBannerAdView());
        }
    }

    @Override
    public void onVpnClientStateChanged(@NonNull VpnState state) {
        // Any state other than Connected clears the connected flag.
        timerViewState.setConnected(state instanceof VpnState.Connected).apply();
    }

    @Override
    public void onVpnClientTimerTick(long durationMillis, long leftTimeMillis, long warningMillis) {
        // Only the remaining time reaches the view; the duration and the warning value are unused.
        timerTickViewState.setLeftTimeMillis(leftTimeMillis).apply();
    }

    @Override
    protected void onViewAttached(@NonNull IMainTrialView view) {
        super.onViewAttached(view);

        analyticsUseCase.screen(SCREEN_NAME);

        // Replays the current timer states onto the newly attached view before it gets the banner.
        timerViewState.apply(view);
        timerTickViewState.apply(view);

        view.showBanner(adsUseCase.getBannerAdView());
    }

    @Override
    protected void onViewDetached(@NonNull IMainTrialView view) {
        super.onViewDetached(view);

        // Null clears the analytics screen, and the banner is cleared the same way, while no view
        // is attached.
        analyticsUseCase.screen(null);

        view.showBanner(null);
    }
}
