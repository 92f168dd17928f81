/*
 * Drives the settings screen without keeping any state of its own. On attach it shares the view
 * with the VPN-state and user-type presenters, tells analytics the current screen and logs a show
 * event. On detach it releases the view from both presenters and clears the analytics screen.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.android.support.mvp.SinglePresenter;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.events.IEvent;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.view.ISettingsView;

public final class SettingsPresenter extends SinglePresenter<ISettingsView>
        implements ISettingsPresenter {

    private static final String SCREEN_NAME = "SettingsView";

    private final IVpnStatePresenter vpnStatePresenter;
    private final IUserTypePresenter userTypePresenter;
    private final IAnalyticsUseCase analyticsUseCase;
    private final IEventsUseCase eventsUseCase;

    public SettingsPresenter(@NonNull IVpnStatePresenter vpnStatePresenter,
                             @NonNull IUserTypePresenter userTypePresenter,
                             @NonNull IAnalyticsUseCase analyticsUseCase,
                             @NonNull IEventsUseCase eventsUseCase) {
        this.vpnStatePresenter = vpnStatePresenter;
        this.userTypePresenter = userTypePresenter;
        this.analyticsUseCase = analyticsUseCase;
        this.eventsUseCase = eventsUseCase;
    }

    @Override
    protected void onViewAttached(@NonNull ISettingsView view) {
        super.onViewAttached(view);

        // The same view is passed to both shared presenters so each can apply its own state to it,
        // and `onViewDetached` releases it from both.
        vpnStatePresenter.attachView(view);
        userTypePresenter.attachView(view);
        analyticsUseCase.screen(SCREEN_NAME);
        // Sent on every attach, so each time the settings view reattaches another show event is
        // logged.
        eventsUseCase.event(IEvent.Name.SHOW_SETTINGS_VIEW);
    }

    @Override
    protected void onViewDetached(@NonNull ISettingsView view) {
        super.onViewDetached(view);

        vpnStatePresenter.detachView(view);
        userTypePresenter.detachView(view);
        // Passing null pairs with the screen name set on attach, so analytics stops reporting this
        // screen once the view is gone.
        analyticsUseCase.screen(null);
    }
}
