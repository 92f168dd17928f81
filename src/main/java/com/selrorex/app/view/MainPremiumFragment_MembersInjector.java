/*
 * Supplies a MainPremiumFragment with its presenter. The injector holds one provider and, on each
 * injectMembers call, writes the provider's current value into the fragment's presenter field.
 */
package com.selrorex.app.view;

import com.selrorex.presenter.IMainPremiumPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPremiumFragment_MembersInjector implements MembersInjector<MainPremiumFragment> {
  private final Provider<IMainPremiumPresenter> presenterProvider;

  public MainPremiumFragment_MembersInjector(Provider<IMainPremiumPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainPremiumFragment> create(
      Provider<IMainPremiumPresenter> presenterProvider) {
    return new MainPremiumFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainPremiumFragment instance) {
    // A null fragment is rejected here with an explicit message, before the field write is
    // reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
