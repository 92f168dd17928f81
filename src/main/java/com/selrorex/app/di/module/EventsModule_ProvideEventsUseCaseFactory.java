/*
 * Dagger factory that wraps EventsModule.provideEventsUseCase. Each get() calls the module again
 * and turns a null result into a NullPointerException with the message shown.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.events.IEventsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventsModule_ProvideEventsUseCaseFactory implements Factory<IEventsUseCase> {
  private final EventsModule module;

  /**
   * The assert on module runs only when assertions are enabled.
   */
  public EventsModule_ProvideEventsUseCaseFactory(EventsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IEventsUseCase get() {
    return Preconditions.checkNotNull(
        module.provideEventsUseCase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IEventsUseCase> create(EventsModule module) {
    return new EventsModule_ProvideEventsUseCaseFactory(module);
  }
}
