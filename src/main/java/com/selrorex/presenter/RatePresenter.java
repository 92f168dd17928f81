/*
 * Records the user's answer to the rate prompt through the application use case and logs an event
 * for it. Once the stored rate is YES, neither `rate` nor `later` changes it or sends another
 * event. The lifecycle methods are empty, and no view is kept.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.application.Rate;
import com.selrorex.model.events.IEvent;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.view.IRateView;

public final class RatePresenter implements IRatePresenter {

    private final IEventsUseCase eventsUseCase;
    private final IApplicationUseCase applicationUseCase;

    public RatePresenter(@NonNull IEventsUseCase eventsUseCase,
                         @NonNull IApplicationUseCase applicationUseCase) {
        this.eventsUseCase = eventsUseCase;
        this.applicationUseCase = applicationUseCase;
    }

    @Override
    public void create() {

    }

    @Override
    public void attachView(@NonNull IRateView view) {

    }

    @Override
    public void detachView(@NonNull IRateView view) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void rate() {
        // Repeated taps after a YES answer do nothing, so the YES event is logged at most once per
        // stored answer.
        if (Rate.YES != applicationUseCase.getRate()) {
            eventsUseCase.event(IEvent.Name.RATE_YES_SELECTED);

            applicationUseCase.setRate(Rate.YES);
        }
    }

    @Override
    public void later() {
        // Prevents "later" from downgrading an existing YES to LATER; from any other value it
        // stores LATER and logs the event.
        if (Rate.YES != applicationUseCase.getRate()) {
            eventsUseCase.event(IEvent.Name.RATE_LATER_SELECTED);

            applicationUseCase.setRate(Rate.LATER);
        }
    }
}
