/*
 * Dagger module that binds ISettingsPresenter to a SettingsPresenter built from the VPN state
 * presenter, the user type presenter, and the analytics and events use cases.
 */
package com.selrorex.app.di.module;

import com.selrorex.app.di.PerView;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.presenter.ISettingsPresenter;
import com.selrorex.presenter.IUserTypePresenter;
import com.selrorex.presenter.IVpnStatePresenter;
import com.selrorex.presenter.SettingsPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public final class SettingsViewModule {

    /**
     * The method keeps no instance, so each call builds a new presenter wired to whatever four
     * dependencies it is given.
     */
    @PerView
    @Provides
    ISettingsPresenter provideSettingsPresenter(IVpnStatePresenter vpnStatePresenter, IUserTypePresenter userTypePresenter, IAnalyticsUseCase analyticsUseCase, IEventsUseCase eventsUseCase) {
        return new SettingsPresenter(vpnStatePresenter, userTypePresenter, analyticsUseCase, eventsUseCase);
    }

}
