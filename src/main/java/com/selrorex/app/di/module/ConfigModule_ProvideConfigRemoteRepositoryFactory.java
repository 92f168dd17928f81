/*
 * Dagger factory for ConfigModule.provideConfigRemoteRepository. get() takes an ICrypt from the
 * provider, hands it to the module, and throws a NullPointerException with the given message if
 * the module returns null. This factory caches nothing.
 */
package com.selrorex.app.di.module;

import com.selrorex.crypt.ICrypt;
import com.selrorex.model.config.IConfigRemoteRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigModule_ProvideConfigRemoteRepositoryFactory
    implements Factory<IConfigRemoteRepository> {
  private final ConfigModule module;

  private final Provider<ICrypt> cryptProvider;

  public ConfigModule_ProvideConfigRemoteRepositoryFactory(
      ConfigModule module, Provider<ICrypt> cryptProvider) {
    assert module != null;
    this.module = module;
    assert cryptProvider != null;
    this.cryptProvider = cryptProvider;
  }

  @Override
  public IConfigRemoteRepository get() {
    // The module fills in the device and application strings it was built with; only the crypt
    // comes from the provider.
    return Preconditions.checkNotNull(
        module.provideConfigRemoteRepository(cryptProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IConfigRemoteRepository> create(
      ConfigModule module, Provider<ICrypt> cryptProvider) {
    return new ConfigModule_ProvideConfigRemoteRepositoryFactory(module, cryptProvider);
  }
}
