/*
 * Base presenter for a main screen, generic over the view type and the user use case. `create`
 * stores the current location in a view state and then registers for application changes. After
 * that, each `onLocationChanged` updates that state, and `onViewAttached` replays it to a newly
 * attached view. VPN state display is delegated by passing the same view to `vpnStatePresenter` on
 * attach and detach. `disconnect` either opens a disconnect view or disconnects straight away.
 * `create` must run before any callback or attach, because both dereference `locationViewState`,
 * and `destroy` sets it back to null.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.lib_vpn.VpnState;
import com.android.support.mvp.IViewRouter;
import com.android.support.mvp.SinglePresenter;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.application.ILocation;
import com.selrorex.model.application.Rate;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEvent;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.model.user.UserType;
import com.selrorex.view.IDisconnectView;
import com.selrorex.view.IMainTypeView;
import com.selrorex.view.IRateView;
import com.selrorex.view.IShareView;
import com.selrorex.view.IWhatIsMyIpView;

public abstract class MainTypePresenter<V extends IMainTypeView, UUC extends IUserUseCase>
        extends SinglePresenter<V>
        implements IMainTypePresenter<V>, IApplicationUseCase.Observer {

    protected final IViewRouter viewRouter;
    protected final IVpnStatePresenter vpnStatePresenter;
    protected final IAnalyticsUseCase analyticsUseCase;
    protected final IEventsUseCase eventUseCase;
    protected final IApplicationUseCase applicationUseCase;
    protected final IConfigUseCase configUseCase;
    protected final UUC userUseCase;
    protected final IVpnClientUseCase clientUseCase;
    private IMainTypeView.LocationViewState<V> locationViewState;

    public MainTypePresenter(@NonNull IViewRouter viewRouter,
                             @NonNull IVpnStatePresenter vpnStatePresenter,
                             @NonNull IAnalyticsUseCase analyticsUseCase,
                             @NonNull IEventsUseCase eventUseCase,
                             @NonNull IApplicationUseCase applicationUseCase,
                             @NonNull IConfigUseCase configUseCase,
                             @NonNull UUC userUseCase,
                             @NonNull IVpnClientUseCase clientUseCase) {
        this.viewRouter = viewRouter;
        this.vpnStatePresenter = vpnStatePresenter;
        this.analyticsUseCase = analyticsUseCase;
        this.eventUseCase = eventUseCase;
        this.applicationUseCase = applicationUseCase;
        this.configUseCase = configUseCase;
        this.userUseCase = userUseCase;
        this.clientUseCase = clientUseCase;
    }

    @Override
    public void create() {
        super.create();

        // Built before `register` so that `onLocationChanged`, which dereferences this state, can
        // never run before it exists. Seeding it with the current location lets a view attached
        // later see a value without waiting for a change.
        locationViewState = new IMainTypeView.LocationViewState<>(this, applicationUseCase.getLocation());
        applicationUseCase.register(this);
    }

    @Override
    public void destroy() {
        super.destroy();

        // Unregistering before nulling the state stops location callbacks from reaching a null
        // `locationViewState`.
        applicationUseCase.unregister(this);
        locationViewState = null;
    }

    @Override
    public void connect() {
        clientUseCase.connect(true);
    }

    @Override
    public void disconnect() {
        // The disconnect view opens only when all three conditions hold: the client is Connected,
        // the user type is free and the config enables the disconnect alert. If any one fails, for
        // example a non-free user or a client that is not yet connected, the presenter disconnects
        // immediately.
        if (clientUseCase.getState() instanceof VpnState.Connected
                && UserType.isFree(userUseCase.getUser().getType())
                && configUseCase.getConfig().getPreferencesConfig().getDisconnectAlertConfig().isEnable()) {
            viewRouter.openView(IDisconnectView.class, null);
        } else {
            clientUseCase.disconnect(true);
        }
    }

    @Override
    public void share() {
        eventUseCase.event(IEvent.Name.SHARE_CLICKED);

        viewRouter.openView(IShareView.class, null);
    }

    @Override
    public void whatIsMyIp() {
        eventUseCase.event(IEvent.Name.WHAT_IS_MY_IP_CLICKED);

        viewRouter.openView(IWhatIsMyIpView.class, null);
    }

    @Override
    public void encourageUs() {
        eventUseCase.event(IEvent.Name.ENCOURAGE_US_CLICKED);

        viewRouter.openView(IRateView.class, null);
    }

    /**
     * Changes to the location list are ignored; only the selected location, through
     * `onLocationChanged`, reaches the view.
     */
    @Override
    public void onLocationsChanged(@Nullable ILocation[] locations) {

    }

    @Override
    public void onLocationChanged(@Nullable ILocation location) {
        // The new location is stored in the state as well as applied, so `onViewAttached` can
        // replay it to views that attach later.
        locationViewState.setLocation(location).apply();
    }

    @Override
    public void onRateChanged(@NonNull Rate rate) {

    }

    @Override
    protected void onViewAttached(@NonNull V view) {
        super.onViewAttached(view);

        // The view is handed to `vpnStatePresenter` here and taken back in `onViewDetached`,
        // keeping both presenters attached to the same view.
        vpnStatePresenter.attachView(view);
        locationViewState.apply(view);
    }

    @Override
    protected void onViewDetached(@NonNull V view) {
        super.onViewDetached(view);

        vpnStatePresenter.detachView(view);
    }
}
