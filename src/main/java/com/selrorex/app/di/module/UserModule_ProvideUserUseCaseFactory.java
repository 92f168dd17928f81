/*
 * Supplies an IUserUseCase through UserModule.provideUserUseCase. That method returns the same
 * cached object as the no-billing use case binding. Each get still resolves both repository
 * providers before the call.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.user.IUserLocalRepository;
import com.selrorex.model.user.IUserNoBillingRemoteRepository;
import com.selrorex.model.user.IUserUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideUserUseCaseFactory implements Factory<IUserUseCase> {
  private final UserModule module;

  private final Provider<IUserLocalRepository> localRepositoryProvider;

  private final Provider<IUserNoBillingRemoteRepository> remoteRepositoryProvider;

  public UserModule_ProvideUserUseCaseFactory(
      UserModule module,
      Provider<IUserLocalRepository> localRepositoryProvider,
      Provider<IUserNoBillingRemoteRepository> remoteRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert localRepositoryProvider != null;
    this.localRepositoryProvider = localRepositoryProvider;
    assert remoteRepositoryProvider != null;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
  }

  @Override
  public IUserUseCase get() {
    // After the module's first build, the repositories fetched here are ignored and the shared
    // instance is returned; a null return becomes a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideUserUseCase(localRepositoryProvider.get(), remoteRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IUserUseCase> create(
      UserModule module,
      Provider<IUserLocalRepository> localRepositoryProvider,
      Provider<IUserNoBillingRemoteRepository> remoteRepositoryProvider) {
    return new UserModule_ProvideUserUseCaseFactory(
        module, localRepositoryProvider, remoteRepositoryProvider);
  }
}
