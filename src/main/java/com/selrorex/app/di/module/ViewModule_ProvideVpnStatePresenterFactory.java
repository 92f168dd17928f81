/*
 * Supplies an IVpnStatePresenter by passing the IVpnClientUseCase from its provider to
 * ViewModule.provideVpnStatePresenter on every get. The factory stores only the module and
 * provider, and a null return is rejected.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModule_ProvideVpnStatePresenterFactory implements Factory<IVpnStatePresenter> {
  private final ViewModule module;

  private final Provider<IVpnClientUseCase> clientUseCaseProvider;

  public ViewModule_ProvideVpnStatePresenterFactory(
      ViewModule module, Provider<IVpnClientUseCase> clientUseCaseProvider) {
    assert module != null;
    this.module = module;
    assert clientUseCaseProvider != null;
    this.clientUseCaseProvider = clientUseCaseProvider;
  }

  @Override
  public IVpnStatePresenter get() {
    // Each call fetches the client use case and gets a new presenter from the module; a null
    // result becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideVpnStatePresenter(clientUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IVpnStatePresenter> create(
      ViewModule module, Provider<IVpnClientUseCase> clientUseCaseProvider) {
    return new ViewModule_ProvideVpnStatePresenterFactory(module, clientUseCaseProvider);
  }
}
