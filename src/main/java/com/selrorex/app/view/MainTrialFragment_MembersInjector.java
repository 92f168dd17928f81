/*
 * Fills a MainTrialFragment's presenter field from the given provider whenever injectMembers runs,
 * failing fast on a null fragment.
 */
package com.selrorex.app.view;

import com.selrorex.presenter.IMainTrialPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainTrialFragment_MembersInjector
    implements MembersInjector<MainTrialFragment> {
  private final Provider<IMainTrialPresenter> presenterProvider;

  public MainTrialFragment_MembersInjector(Provider<IMainTrialPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainTrialFragment> create(
      Provider<IMainTrialPresenter> presenterProvider) {
    return new MainTrialFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainTrialFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each call; whether it returns a new or shared presenter
    // depends on how it is bound.
    instance.presenter = presenterProvider.get();
  }
}
