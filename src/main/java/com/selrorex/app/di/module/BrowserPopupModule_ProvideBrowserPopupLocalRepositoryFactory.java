/*
 * Adapts BrowserPopupModule.provideBrowserPopupLocalRepository to Dagger's Factory interface,
 * pairing the module with a Provider of the Context that method needs.
 */
package com.selrorex.app.di.module;

import android.content.Context;

import com.selrorex.model.browser_popup.IBrowserPopupLocalRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BrowserPopupModule_ProvideBrowserPopupLocalRepositoryFactory
    implements Factory<IBrowserPopupLocalRepository> {
  private final BrowserPopupModule module;

  private final Provider<Context> contextProvider;

  public BrowserPopupModule_ProvideBrowserPopupLocalRepositoryFactory(
      BrowserPopupModule module, Provider<Context> contextProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null is stored and
    // surfaces as a NullPointerException in get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public IBrowserPopupLocalRepository get() {
    // Context is fetched anew on each get; a null repository from the module throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideBrowserPopupLocalRepository(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IBrowserPopupLocalRepository> create(
      BrowserPopupModule module, Provider<Context> contextProvider) {
    return new BrowserPopupModule_ProvideBrowserPopupLocalRepositoryFactory(module, contextProvider);
  }
}
