/*
 * Dagger module that builds a MainPremiumPresenter for one view. It combines the IViewRouter given
 * at construction with a VPN state presenter and six injected use cases: analytics, events,
 * application, config, user and VPN client. Unlike MainFreeViewModule it takes no ads use case,
 * and the binding carries the @PerView scope annotation.
 */
package com.selrorex.app.di.module;

import android.support.annotation.NonNull;

import com.android.support.mvp.IViewRouter;
import com.selrorex.app.di.PerView;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.presenter.IMainPremiumPresenter;
import com.selrorex.presenter.IVpnStatePresenter;
import com.selrorex.presenter.MainPremiumPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public final class MainPremiumViewModule {
    private final IViewRouter viewRouter;

    public MainPremiumViewModule(@NonNull IViewRouter viewRouter) {
        this.viewRouter = viewRouter;
    }

    @Provides
    @PerView
    IMainPremiumPresenter provideMainPremiumPresenter(
            IVpnStatePresenter vpnStatePresenter,
            IAnalyticsUseCase analyticsUseCase,
            IEventsUseCase eventsUseCase,
            IApplicationUseCase applicationUseCase,
            IConfigUseCase configUseCase,
            IUserUseCase userUseCase,
            IVpnClientUseCase clientUseCase
    ) {
        // The arguments follow the method's parameter order, with the router first. The diamond
        // leaves the presenter's type argument to compiler inference.
        return new MainPremiumPresenter<>(
                viewRouter,
                vpnStatePresenter,
                analyticsUseCase,
                eventsUseCase,
                applicationUseCase,
                configUseCase,
                userUseCase,
                clientUseCase
        );
    }
}
