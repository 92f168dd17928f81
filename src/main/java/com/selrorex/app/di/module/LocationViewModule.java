/*
 * Dagger module that builds the location presenter for one view. It joins the IViewRouter given at
 * construction with four injected use cases: events, application, user and config. The binding
 * carries the @PerView scope annotation.
 */
package com.selrorex.app.di.module;

import android.support.annotation.NonNull;

import com.android.support.mvp.IViewRouter;
import com.selrorex.app.di.PerView;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.presenter.ILocationPresenter;
import com.selrorex.presenter.LocationPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public final class LocationViewModule {
    private final IViewRouter viewRouter;

    public LocationViewModule(@NonNull IViewRouter viewRouter) {
        this.viewRouter = viewRouter;
    }

    @Provides
    @PerView
    ILocationPresenter provideLocationPresenter(
            IEventsUseCase eventsUseCase,
            IApplicationUseCase applicationUseCase,
            IUserUseCase userUseCase,
            IConfigUseCase configUseCase) {
        // The router is fixed for each module instance, so a different view router needs a new
        // LocationViewModule.
        return new LocationPresenter(viewRouter, eventsUseCase, applicationUseCase, userUseCase, configUseCase);
    }
}
