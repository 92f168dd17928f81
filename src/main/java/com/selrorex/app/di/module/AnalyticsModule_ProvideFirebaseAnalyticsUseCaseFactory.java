/*
 * Adapts AnalyticsModule.provideFirebaseAnalyticsUseCase to Dagger's Factory interface, pairing
 * the module with a Provider of Context because that method takes the Context as its argument.
 */
package com.selrorex.app.di.module;

import android.content.Context;

import com.selrorex.app.model.analytics.FirebaseAnalyticsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideFirebaseAnalyticsUseCaseFactory
    implements Factory<FirebaseAnalyticsUseCase> {
  private final AnalyticsModule module;

  private final Provider<Context> contextProvider;

  public AnalyticsModule_ProvideFirebaseAnalyticsUseCaseFactory(
      AnalyticsModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalyticsUseCase get() {
    // The Context is fetched from its Provider on every get before the module runs; the module
    // adds its stored device id and builds a new use case, and a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideFirebaseAnalyticsUseCase(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FirebaseAnalyticsUseCase> create(
      AnalyticsModule module, Provider<Context> contextProvider) {
    return new AnalyticsModule_ProvideFirebaseAnalyticsUseCaseFactory(module, contextProvider);
  }
}
