/*
 * Adapts AnalyticsModule.provideGoogleAnalyticsUseCase to Dagger's Factory interface; the module
 * already holds the application name and device id it needs, so no Provider is taken.
 */
package com.selrorex.app.di.module;

import com.selrorex.app.model.analytics.GoogleAnalyticsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvideGoogleAnalyticsUseCaseFactory
    implements Factory<GoogleAnalyticsUseCase> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvideGoogleAnalyticsUseCaseFactory(AnalyticsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public GoogleAnalyticsUseCase get() {
    // Each get builds a new GoogleAnalyticsUseCase through the module; null would throw
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideGoogleAnalyticsUseCase(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoogleAnalyticsUseCase> create(AnalyticsModule module) {
    return new AnalyticsModule_ProvideGoogleAnalyticsUseCaseFactory(module);
  }
}
