/*
 * Supplies an IUserNoBillingUseCase through UserModule.provideUserNoBillingUseCase. Each get
 * resolves the local and remote repository providers before the call. The module caches the use
 * case after the first build, so repositories resolved on later calls are fetched but not used.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.user.IUserLocalRepository;
import com.selrorex.model.user.IUserNoBillingRemoteRepository;
import com.selrorex.model.user.IUserNoBillingUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideUserNoBillingUseCaseFactory implements Factory<IUserNoBillingUseCase> {
  private final UserModule module;

  private final Provider<IUserLocalRepository> localRepositoryProvider;

  private final Provider<IUserNoBillingRemoteRepository> remoteRepositoryProvider;

  public UserModule_ProvideUserNoBillingUseCaseFactory(
      UserModule module,
      Provider<IUserLocalRepository> localRepositoryProvider,
      Provider<IUserNoBillingRemoteRepository> remoteRepositoryProvider) {
    // These asserts apply only with assertions enabled; otherwise a null provider surfaces as a
    // NullPointerException in get.
    assert module != null;
    this.module = module;
    assert localRepositoryProvider != null;
    this.localRepositoryProvider = localRepositoryProvider;
    assert remoteRepositoryProvider != null;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
  }

  @Override
  public IUserNoBillingUseCase get() {
    // Both providers are read on every call, even though the module returns its cached use case
    // after the first one. A null return becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideUserNoBillingUseCase(
            localRepositoryProvider.get(), remoteRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IUserNoBillingUseCase> create(
      UserModule module,
      Provider<IUserLocalRepository> localRepositoryProvider,
      Provider<IUserNoBillingRemoteRepository> remoteRepositoryProvider) {
    return new UserModule_ProvideUserNoBillingUseCaseFactory(
        module, localRepositoryProvider, remoteRepositoryProvider);
  }
}
