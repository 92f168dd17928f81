/*
 * Adapts AnalyticsModule.provideFacebookAnalyticsUseCase to Dagger's Factory interface; it needs
 * no other bindings, only the module.
 */
package com.selrorex.app.di.module;

import com.selrorex.app.model.analytics.FacebookAnalyticsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvideFacebookAnalyticsUseCaseFactory
    implements Factory<FacebookAnalyticsUseCase> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvideFacebookAnalyticsUseCaseFactory(AnalyticsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FacebookAnalyticsUseCase get() {
    // Nothing is cached here: every get calls the module, which constructs a new
    // FacebookAnalyticsUseCase, and a null result would throw NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.provideFacebookAnalyticsUseCase(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FacebookAnalyticsUseCase> create(AnalyticsModule module) {
    return new AnalyticsModule_ProvideFacebookAnalyticsUseCaseFactory(module);
  }
}
