/*
 * Supplies an IUserNoBillingRemoteRepository by passing the ICrypt from its provider to
 * UserModule.provideUserRemoteRepository, which adds the user and device strings stored in the
 * module. A null result is rejected.
 */
package com.selrorex.app.di.module;

import com.selrorex.crypt.ICrypt;
import com.selrorex.model.user.IUserNoBillingRemoteRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideUserRemoteRepositoryFactory implements Factory<IUserNoBillingRemoteRepository> {
  private final UserModule module;

  private final Provider<ICrypt> cryptProvider;

  public UserModule_ProvideUserRemoteRepositoryFactory(
      UserModule module, Provider<ICrypt> cryptProvider) {
    assert module != null;
    this.module = module;
    assert cryptProvider != null;
    this.cryptProvider = cryptProvider;
  }

  @Override
  public IUserNoBillingRemoteRepository get() {
    // The ICrypt provider is read on each get, and the module builds a new repository on each
    // call.
    return Preconditions.checkNotNull(
        module.provideUserRemoteRepository(cryptProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IUserNoBillingRemoteRepository> create(
      UserModule module, Provider<ICrypt> cryptProvider) {
    return new UserModule_ProvideUserRemoteRepositoryFactory(module, cryptProvider);
  }
}
