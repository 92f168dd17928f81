/*
 * Dagger factory for ConfigModule.provideLocalConfigRepository. get() pulls an ICrypt and then a
 * Context and passes them to the module, which opens the private preferences file named from the
 * context's package. A null result raises a NullPointerException with the message shown.
 */
package com.selrorex.app.di.module;

import android.content.Context;

import com.selrorex.crypt.ICrypt;
import com.selrorex.model.config.IConfigLocalRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigModule_ProvideLocalConfigRepositoryFactory
    implements Factory<IConfigLocalRepository> {
  private final ConfigModule module;

  private final Provider<ICrypt> cryptProvider;

  private final Provider<Context> contextProvider;

  public ConfigModule_ProvideLocalConfigRepositoryFactory(
      ConfigModule module, Provider<ICrypt> cryptProvider, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert cryptProvider != null;
    this.cryptProvider = cryptProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public IConfigLocalRepository get() {
    // Each call reaches the providers and the module again; this factory holds no repository.
    return Preconditions.checkNotNull(
        module.provideLocalConfigRepository(cryptProvider.get(), contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IConfigLocalRepository> create(
      ConfigModule module, Provider<ICrypt> cryptProvider, Provider<Context> contextProvider) {
    return new ConfigModule_ProvideLocalConfigRepositoryFactory(
        module, cryptProvider, contextProvider);
  }
}
