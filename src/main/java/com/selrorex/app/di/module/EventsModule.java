/*
 * Dagger module that binds IEventsUseCase to a new EventsUseCase built with no arguments, under
 * the @PerApp scope annotation.
 */
package com.selrorex.app.di.module;

import com.selrorex.app.di.PerApp;
import com.selrorex.model.events.EventsUseCase;
import com.selrorex.model.events.IEventsUseCase;

import dagger.Module;
import dagger.Provides;

@Module
public final class EventsModule {

    @Provides
    @PerApp
    IEventsUseCase provideEventsUseCase() {
        return new EventsUseCase();
    }

}
