/*
 * Dagger module that builds a MainFreePresenter for one view. It combines the IViewRouter given at
 * construction with an injected VPN state presenter and seven use cases: ads, analytics, events,
 * application, config, user and VPN client. The binding carries the @PerView scope annotation.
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
import com.selrorex.presenter.IMainFreePresenter;
import com.selrorex.presenter.IVpnStatePresenter;
import com.selrorex.presenter.MainFreePresenter;

import dagger.Module;
import dagger.Provides;

@Module
public final class MainFreeViewModule {
    private final IViewRouter viewRouter;

    public MainFreeViewModule(@NonNull IViewRouter viewRouter) {
        this.viewRouter = viewRouter;
    }

    @Provides
    @PerView
    IMainFreePresenter provideMainFreePresenter(
            IVpnStatePresenter vpnStatePresenter,
            IAdsUseCase adsUseCase,
            IAnalyticsUseCase analyticsUseCase,
            IEventsUseCase eventsUseCase,
            IApplicationUseCase applicationUseCase,
            IConfigUseCase configUseCase,
            IUserUseCase userUseCase,
            IVpnClientUseCase clientUseCase
    ) {
        // The arguments go to MainFreePresenter in the same order as the method parameters, with
        // the router first. The diamond leaves the presenter's type argument to compiler
        // inference.
        return new MainFreePresenter<>(
                viewRouter,
                vpnStatePresenter,
                adsUseCase,
                analyticsUseCase,
                eventsUseCase,
                applicationUseCase,
                configUseCase,
                userUseCase,
                clientUseCase
        );
    }
}
