/*
 * Adapts AnalyticsModule.provideAnalyticsUseCase to Dagger's Factory interface. It holds the
 * module plus one Provider per analytics service, and on each get it pulls one instance from every
 * Provider and hands the three to the module, which combines them into a MultiAnalyticsUseCase.
 */
package com.selrorex.app.di.module;

import com.selrorex.app.model.analytics.FacebookAnalyticsUseCase;
import com.selrorex.app.model.analytics.FirebaseAnalyticsUseCase;
import com.selrorex.app.model.analytics.GoogleAnalyticsUseCase;
import com.selrorex.model.analytics.IAnalyticsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideAnalyticsUseCaseFactory implements Factory<IAnalyticsUseCase> {
  private final AnalyticsModule module;

  private final Provider<FirebaseAnalyticsUseCase> firebaseAnalyticsUseCaseProvider;

  private final Provider<GoogleAnalyticsUseCase> googleAnalyticsUseCaseProvider;

  private final Provider<FacebookAnalyticsUseCase> facebookAnalyticsUseCaseProvider;

  public AnalyticsModule_ProvideAnalyticsUseCaseFactory(
      AnalyticsModule module,
      Provider<FirebaseAnalyticsUseCase> firebaseAnalyticsUseCaseProvider,
      Provider<GoogleAnalyticsUseCase> googleAnalyticsUseCaseProvider,
      Provider<FacebookAnalyticsUseCase> facebookAnalyticsUseCaseProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // and surfaces later as a NullPointerException inside get.
    assert module != null;
    this.module = module;
    assert firebaseAnalyticsUseCaseProvider != null;
    this.firebaseAnalyticsUseCaseProvider = firebaseAnalyticsUseCaseProvider;
    assert googleAnalyticsUseCaseProvider != null;
    this.googleAnalyticsUseCaseProvider = googleAnalyticsUseCaseProvider;
    assert facebookAnalyticsUseCaseProvider != null;
    this.facebookAnalyticsUseCaseProvider = facebookAnalyticsUseCaseProvider;
  }

  @Override
  public IAnalyticsUseCase get() {
    // Arguments are fetched in Firebase, Google, Facebook order on every call, and whether each
    // Provider returns a fresh or a shared instance is up to that Provider; a null from the module
    // throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideAnalyticsUseCase(
            firebaseAnalyticsUseCaseProvider.get(),
            googleAnalyticsUseCaseProvider.get(),
            facebookAnalyticsUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, returning the instance typed as Factory.
   */
  public static Factory<IAnalyticsUseCase> create(
      AnalyticsModule module,
      Provider<FirebaseAnalyticsUseCase> firebaseAnalyticsUseCaseProvider,
      Provider<GoogleAnalyticsUseCase> googleAnalyticsUseCaseProvider,
      Provider<FacebookAnalyticsUseCase> facebookAnalyticsUseCaseProvider) {
    return new AnalyticsModule_ProvideAnalyticsUseCaseFactory(
        module,
        firebaseAnalyticsUseCaseProvider,
        googleAnalyticsUseCaseProvider,
        facebookAnalyticsUseCaseProvider);
  }
}
