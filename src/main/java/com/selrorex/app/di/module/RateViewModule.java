/*
 * Builds the presenter for the rate view as a new RatePresenter over the events and application
 * use cases. The module holds no state.
 */
package com.selrorex.app.di.module;

import com.selrorex.app.di.PerView;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.presenter.IRatePresenter;
import com.selrorex.presenter.RatePresenter;

import dagger.Provides;

@dagger.Module
public final class RateViewModule {

    @Provides
    @PerView
    IRatePresenter provideRatePresenter(IEventsUseCase eventsUseCase,
                                          IApplicationUseCase applicationUseCase) {
        return new RatePresenter(eventsUseCase, applicationUseCase);
    }
}
