/*
 * Wraps AdsModule.provideAdsUseCase as a Dagger Factory so the graph can reach it through the
 * Provider interface.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.ads.IAdsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdsModule_ProvideAdsUseCaseFactory implements Factory<IAdsUseCase> {
  private final AdsModule module;

  public AdsModule_ProvideAdsUseCaseFactory(AdsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IAdsUseCase get() {
    // get keeps nothing: each call runs provideAdsUseCase again, and a null result makes
    // checkNotNull throw NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideAdsUseCase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IAdsUseCase> create(AdsModule module) {
    return new AdsModule_ProvideAdsUseCaseFactory(module);
  }
}
