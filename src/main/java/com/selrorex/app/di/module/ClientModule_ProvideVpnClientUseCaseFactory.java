/*
 * Dagger factory that exposes ClientModule.provideVpnClientUseCase as a Factory. Each get() calls
 * the module again and throws a NullPointerException if the module returns null.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.client.IVpnClientUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientModule_ProvideVpnClientUseCaseFactory
    implements Factory<IVpnClientUseCase> {
  private final ClientModule module;

  /**
   * The assert checks module only when assertions are enabled.
   */
  public ClientModule_ProvideVpnClientUseCaseFactory(ClientModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IVpnClientUseCase get() {
    return Preconditions.checkNotNull(
        module.provideVpnClientUseCase(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IVpnClientUseCase> create(ClientModule module) {
    return new ClientModule_ProvideVpnClientUseCaseFactory(module);
  }
}
