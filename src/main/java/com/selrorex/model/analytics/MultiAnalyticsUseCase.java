/*
 * Fans each analytics call out to every wrapped use case, in constructor order, passing the
 * arguments through unchanged.
 */
package com.selrorex.model.analytics;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class MultiAnalyticsUseCase implements IAnalyticsUseCase {

    private final IAnalyticsUseCase[] analyticsUseCases;

    public MultiAnalyticsUseCase(IAnalyticsUseCase... analyticsUseCases) {
        // Stores the varargs array itself; with no arguments the array is empty and every call
        // does nothing.
        this.analyticsUseCases = analyticsUseCases;
    }

    @Override
    public void event(@NonNull String event, Object... params) {
        // An exception thrown by one use case stops delivery to the ones after it.
        for (IAnalyticsUseCase analyticsUseCase : analyticsUseCases) {
            analyticsUseCase.event(event, params);
        }
    }

    @Override
    public void event(@NonNull Event.Category eventCategory, @NonNull String event, Object... params) {
        for (IAnalyticsUseCase analyticsUseCase : analyticsUseCases) {
            analyticsUseCase.event(eventCategory, event, params);
        }
    }

    @Override
    public void screen(@Nullable String screen) {
        for (IAnalyticsUseCase analyticsUseCase : analyticsUseCases) {
            analyticsUseCase.screen(screen);
        }
    }
}
