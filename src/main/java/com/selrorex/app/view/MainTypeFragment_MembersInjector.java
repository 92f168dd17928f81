/*
 * Generic presenter injector for any MainTypeFragment. injectMembers rejects a null fragment, then
 * sets the presenter field from the provider. The static injectPresenter does the same write for a
 * single instance without that null check.
 */
package com.selrorex.app.view;

import com.selrorex.presenter.IMainTypePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainTypeFragment_MembersInjector<P extends IMainTypePresenter>
    implements MembersInjector<MainTypeFragment<P>> {
  private final Provider<P> presenterProvider;

  public MainTypeFragment_MembersInjector(Provider<P> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static <P extends IMainTypePresenter> MembersInjector<MainTypeFragment<P>> create(
      Provider<P> presenterProvider) {
    return new MainTypeFragment_MembersInjector<P>(presenterProvider);
  }

  @Override
  public void injectMembers(MainTypeFragment<P> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static <P extends IMainTypePresenter> void injectPresenter(
      MainTypeFragment<P> instance, Provider<P> presenterProvider) {
    // A null instance here fails with a plain NullPointerException on the field write.
    instance.presenter = presenterProvider.get();
  }
}
