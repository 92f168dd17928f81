/*
 * Adapts BrowserPopupModule.provideBrowserPopupRemoteRepository to Dagger's Factory interface,
 * pairing the module with a Provider of ICrypt; the module contributes its stored application name
 * and device id.
 */
package com.selrorex.app.di.module;

import com.selrorex.crypt.ICrypt;
import com.selrorex.model.browser_popup.IBrowserPopupRemoteRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BrowserPopupModule_ProvideBrowserPopupRemoteRepositoryFactory
    implements Factory<IBrowserPopupRemoteRepository> {
  private final BrowserPopupModule module;

  private final Provider<ICrypt> cryptProvider;

  public BrowserPopupModule_ProvideBrowserPopupRemoteRepositoryFactory(
      BrowserPopupModule module, Provider<ICrypt> cryptProvider) {
    assert module != null;
    this.module = module;
    assert cryptProvider != null;
    this.cryptProvider = cryptProvider;
  }

  @Override
  public IBrowserPopupRemoteRepository get() {
    // Each get pulls an ICrypt and builds a new remote repository through the module; a null from
    // the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideBrowserPopupRemoteRepository(cryptProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor, returning the instance typed as Factory.
   */
  public static Factory<IBrowserPopupRemoteRepository> create(
      BrowserPopupModule module, Provider<ICrypt> cryptProvider) {
    return new BrowserPopupModule_ProvideBrowserPopupRemoteRepositoryFactory(
        module, cryptProvider);
  }
}
