/*
 * Sets a RateDialog's presenter field from a provider in one of two ways. injectMembers first
 * rejects a null dialog; the static injectPresenter writes the field directly.
 */
package com.selrorex.app.view;

import com.selrorex.presenter.IRatePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RateDialog_MembersInjector implements MembersInjector<RateDialog> {
  private final Provider<IRatePresenter> presenterProvider;

  public RateDialog_MembersInjector(Provider<IRatePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RateDialog> create(Provider<IRatePresenter> presenterProvider) {
    return new RateDialog_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RateDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so injecting the same dialog twice replaces its presenter
    // with whatever the provider returns then.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(RateDialog instance, Provider<IRatePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
