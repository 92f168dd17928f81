/*
 * Builds the browser-popup use case on demand for dependency injection. get() pulls a Context, a
 * local repository and a remote repository from the providers stored at construction, passes them
 * in that order to BrowserPopupModule.provideBrowserPopupUseCase, and rejects a null result. The
 * static create() does the same as calling the constructor.
 */
package com.selrorex.app.di.module;

import android.content.Context;

import com.selrorex.model.browser_popup.IBrowserPopupLocalRepository;
import com.selrorex.model.browser_popup.IBrowserPopupRemoteRepository;
import com.selrorex.model.browser_popup.IBrowserPopupUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BrowserPopupModule_ProvideBrowserPopupUseCaseFactory implements Factory<IBrowserPopupUseCase> {
  private final BrowserPopupModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IBrowserPopupLocalRepository> localRepositoryProvider;

  private final Provider<IBrowserPopupRemoteRepository> remoteRepositoryProvider;

  public BrowserPopupModule_ProvideBrowserPopupUseCaseFactory(
      BrowserPopupModule module,
      Provider<Context> contextProvider,
      Provider<IBrowserPopupLocalRepository> localRepositoryProvider,
      Provider<IBrowserPopupRemoteRepository> remoteRepositoryProvider) {
    // The asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored here and fails at the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert localRepositoryProvider != null;
    this.localRepositoryProvider = localRepositoryProvider;
    assert remoteRepositoryProvider != null;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
  }

  @Override
  public IBrowserPopupUseCase get() {
    // No instance is kept here, so each call asks every provider again and calls the module method
    // anew. A null from the module raises a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideBrowserPopupUseCase(
            contextProvider.get(), localRepositoryProvider.get(), remoteRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IBrowserPopupUseCase> create(
      BrowserPopupModule module,
      Provider<Context> contextProvider,
      Provider<IBrowserPopupLocalRepository> localRepositoryProvider,
      Provider<IBrowserPopupRemoteRepository> remoteRepositoryProvider) {
    return new BrowserPopupModule_ProvideBrowserPopupUseCaseFactory(
        module, contextProvider, localRepositoryProvider, remoteRepositoryProvider);
  }
}
