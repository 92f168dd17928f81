/*
 * Presents the free main screen on top of the shared main-screen presenter, adding a session
 * timer, a way to remove the timer and an ad banner. create builds three view states from config
 * and the VPN client; each view attach replays them, and config and client callbacks keep them
 * current. When the timer cannot be reset, or the user asks to remove it, the remove-timer flow in
 * the timer config picks which view the router opens. The analytics screen name and the banner are
 * set on attach and cleared on detach.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.lib_vpn.VpnState;
import com.android.support.mvp.IViewRouter;
import com.selrorex.model.ads.IAdsUseCase;
import com.selrorex.model.analytics.Event;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.client.RemoveTimerFlow;
import com.selrorex.model.config.Config;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEvent;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.view.IMainFreeView;
import com.selrorex.view.IPremiumView;
import com.selrorex.view.IRemoveTimerPremiumView;
import com.selrorex.view.IRemoveTimerPurchaseView;
import com.selrorex.view.IRemoveTimerReferrerView;

public final class MainFreePresenter<UUC extends IUserUseCase> extends MainTypePresenter<IMainFreeView, UUC> implements
        IMainFreePresenter,
        IConfigUseCase.Observer,
        IVpnClientUseCase.Observer {

    /**
     * Screen name reported to analytics while a view is attached.
     */
    private static final String SCREEN_NAME = "VpnFreeView";

    private final IAdsUseCase adsUseCase;
    /**
     * These three states are non-null only between create and destroy.
     */
    private IMainFreeView.RemoveTimerViewState removeTimerViewState;
    private IMainFreeView.TimerViewState timerViewState;
    private IMainFreeView.TimerTickViewState timerTickViewState;

    public MainFreePresenter(@NonNull IViewRouter viewRouter,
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

        // The flow, the connected flag, timer visibility and the remaining time are read once
        // here; later changes come through the observer callbacks.
        removeTimerViewState = new IMainFreeView.RemoveTimerViewState(this, configUseCase.getConfig()
                .getTimerConfig()
                .getRemoveTimerFlow());
        timerViewState = new IMainFreeView.TimerViewState(this, clientUseCase.getState() instanceof VpnState.Connected, configUseCase.getConfig().getTimerConfig().isEnabled());
        timerTickViewState = new IMainFreeView.TimerTickViewState(this, clientUseCase.getSessionTimerLeftTimeMillis());

        // Registered after the states exist, since each callback uses them.
        configUseCase.register(this);
        clientUseCase.register(this);
    }

    @Override
    public void destroy() {
        super.destroy();

        // Unregistered before the states are nulled, so no callback reaches a null field.
        configUseCase.unregister(this);
        clientUseCase.unregister(this);

        removeTimerViewState = null;
        timerViewState = null;
        timerTickViewState = null;
    }

    @Override
    public void premiumAccount(@Nullable String controlName) {
        // controlName is placed into the event name pattern to tell apart the control that was
        // tapped.
        analyticsUseCase.event(Event.CATEGORY_PREMIUM, Event.format("premium%s_click", controlName));

        viewRouter.openView(IPremiumView.class, null);
    }

    @Override
    public void resetTimer() {
        eventUseCase.event(IEvent.Name.RENEW_FREE_SESSION_CLICKED);

        // A false result means the client did not reset the timer, so the user is sent to the
        // remove-timer flow instead.
        if (!clientUseCase.resetSessionTimer()) {
            openRemoveTimerView();
        }
    }

    @Override
    public void removeTimer(@Nullable String controlName) {
        analyticsUseCase.event(Event.CATEGORY_REMOVE_TIMER, Event.format("remove_timer%s_click", controlName));

        openRemoveTimerView();
    }

    @Override
    public void onConfigLoaded(@NonNull Config config) {
        // A newly loaded config may change the flow and whether the timer shows, so both states
        // are applied again.
        removeTimerViewState.setFlow(config.getTimerConfig().getRemoveTimerFlow()).apply();
        timerViewState.setShow(config.getTimerConfig().isEnabled()).apply();

        // getView gives null when no view is attached, so the banner is refreshed only for an
        // attached view.
        IMainFreeView v = getView();
        if (v != null) {
            v.showBanner(adsUseCase.getBannerAdView());
        }
    }

    @Override
    public void onVpnClientStateChanged(@NonNull VpnState state) {
        // Only a Connected state counts as connected; every other state clears the flag.
        timerViewState.setConnected(state instanceof VpnState.Connected).apply();
    }

    @Override
    public void onVpnClientTimerTick(long durationMillis, long leftTimeMillis, long warningMillis) {
        // Only the remaining time reaches the view; the total duration and the warning threshold
        // are not used here.
        timerTickViewState.setLeftTimeMillis(leftTimeMillis).apply();
    }

    @Override
    protected void onViewAttached(@NonNull IMainFreeView view) {
        super.onViewAttached(view);

        analyticsUseCase.screen(SCREEN_NAME);

        // Each attach replays all three states onto the new view, then hands it the current
        // banner.
        removeTimerViewState.apply(view);
        timerViewState.apply(view);
        timerTickViewState.apply(view);

        view.showBanner(adsUseCase.getBannerAdView());
    }

    @Override
    protected void onViewDetached(@NonNull IMainFreeView view) {
        super.onViewDetached(view);

        // Passing null clears the analytics screen, and the banner is cleared the same way, while
        // no view is attached.
        analyticsUseCase.screen(null);

        view.showBanner(null);
    }

    private void openRemoveTimerView() {
        // Config is read when called, so the most recently loaded flow decides. REFERRER opens the
        // referrer view; PURCHASE and PREMIUM open their views with the matching active billing
        // id; any other value opens nothing.
        RemoveTimerFlow flow = configUseCase.getConfig().getTimerConfig().getRemoveTimerFlow();

        if (RemoveTimerFlow.REFERRER == flow) {
            viewRouter.openView(IRemoveTimerReferrerView.class, null);
        } else if (RemoveTimerFlow.PURCHASE == flow) {
            IRemoveTimerPurchaseView.Router.open(viewRouter, configUseCase.getConfig().getBillingConfig().getActiveRemoveTimerId());
        } else if (RemoveTimerFlow.PREMIUM == flow) {
            IRemoveTimerPremiumView.Router.open(viewRouter, configUseCase.getConfig().getBillingConfig().getActivePremiumRemoveTimerId());
        }
    }
}
