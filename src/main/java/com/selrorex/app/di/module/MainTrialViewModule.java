/*
 * Describes how the presenter for the trial main view is built. The module is created once with an
 * IViewRouter, and on each request it combines that router with eight injected dependencies into a
 * new MainTrialPresenter.
 */
package com.selrorex.app.di.module;

import android.support.annotation.NonNull;

import com.android.support.mvp.IViewRouter;
import com.selrorex.app.di.PerView;
import com.selrorex.model.ads.IAdsUseCase;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.presenter.IMainTrialPresenter;
import com.selrorex.presenter.IVpnStatePresenter;
import com.selrorex.presenter.MainTrialPresenter;

import dagger.Provides;

@dagger.Module
public final class MainTrialViewModule {
    /**
     * Router supplied once at construction and shared by every presenter this module builds.
     */
    private final IViewRouter viewRouter;

    public MainTrialViewModule(@NonNull IViewRouter viewRouter) {
        this.viewRouter = viewRouter;
    }

    @Provides
    @PerView
    IMainTrialPresenter provideMainTrialPresenter(IVpnStatePresenter vpnPresenter,
                                                  IAdsUseCase adsUseCase,
                                                  IAnalyticsUseCase analyticsUseCase,
                                                  IEventsUseCase eventsUseCase,
                                                  IApplicationUseCase applicationUseCase,
                                                  IConfigUseCase configUseCase,
                                                  IUserUseCase userUseCase,
                                                  IVpnClientUseCase clientUseCase) {
        return new MainTrialPresenter<>(
                viewRouter,
                vpnPresenter,
                adsUseCase,
                analyticsUseCase,
                eventsUseCase,
                applicationUseCase,
                configUseCase,
                userUseCase,
                clientUseCase);
    }
}
