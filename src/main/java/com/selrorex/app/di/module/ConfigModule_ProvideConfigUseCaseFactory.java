/*
 * Dagger factory for ConfigModule.provideConfigUseCase. get() pulls the local repository first and
 * then the remote one, passes both to the module, and rejects a null result with a
 * NullPointerException. The Config comes from the module instance, not from a provider, and
 * create() only wraps the constructor.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.config.IConfigLocalRepository;
import com.selrorex.model.config.IConfigRemoteRepository;
import com.selrorex.model.config.IConfigUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigModule_ProvideConfigUseCaseFactory implements Factory<IConfigUseCase> {
  private final ConfigModule module;

  private final Provider<IConfigLocalRepository> localRepositoryProvider;

  private final Provider<IConfigRemoteRepository> remoteRepositoryProvider;

  public ConfigModule_ProvideConfigUseCaseFactory(
      ConfigModule module,
      Provider<IConfigLocalRepository> localRepositoryProvider,
      Provider<IConfigRemoteRepository> remoteRepositoryProvider) {
    // Each assert takes effect only with assertions enabled; with them off, nulls pass through
    // here and fail at get().
    assert module != null;
    this.module = module;
    assert localRepositoryProvider != null;
    this.localRepositoryProvider = localRepositoryProvider;
    assert remoteRepositoryProvider != null;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
  }

  @Override
  public IConfigUseCase get() {
    // The providers are queried on every call. Whether the same repository comes back depends on
    // how the providers were built, not on this class.
    return Preconditions.checkNotNull(
        module.provideConfigUseCase(localRepositoryProvider.get(), remoteRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IConfigUseCase> create(
      ConfigModule module,
      Provider<IConfigLocalRepository> localRepositoryProvider,
      Provider<IConfigRemoteRepository> remoteRepositoryProvider) {
    return new ConfigModule_ProvideConfigUseCaseFactory(
        module, localRepositoryProvider, remoteRepositoryProvider);
  }
}
