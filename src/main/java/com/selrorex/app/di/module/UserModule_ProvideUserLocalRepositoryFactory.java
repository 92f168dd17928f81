/*
 * Supplies an IUserLocalRepository by passing the Context from its provider to
 * UserModule.provideUserLocalRepository on each get. It keeps no result of its own, and a null
 * return is rejected.
 */
package com.selrorex.app.di.module;

import android.content.Context;

import com.selrorex.model.user.IUserLocalRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideUserLocalRepositoryFactory implements Factory<IUserLocalRepository> {
  private final UserModule module;

  private final Provider<Context> contextProvider;

  public UserModule_ProvideUserLocalRepositoryFactory(
      UserModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public IUserLocalRepository get() {
    // A null result becomes a NullPointerException with this message; the Context is fetched anew
    // on each call.
    return Preconditions.checkNotNull(
        module.provideUserLocalRepository(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IUserLocalRepository> create(
      UserModule module, Provider<Context> contextProvider) {
    return new UserModule_ProvideUserLocalRepositoryFactory(module, contextProvider);
  }
}
