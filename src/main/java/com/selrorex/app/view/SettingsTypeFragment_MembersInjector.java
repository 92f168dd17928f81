/*
 * Sets the presenter field of a SettingsTypeFragment from a Provider, as a Dagger MembersInjector.
 * Both injectMembers and the static injectPresenter call get() on the provider for each injection,
 * so whether fragments share one presenter depends on the provider's scope.
 */
package com.selrorex.app.view;

import com.selrorex.presenter.ISettingsTypePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsTypeFragment_MembersInjector<P extends ISettingsTypePresenter>
        implements MembersInjector<SettingsTypeFragment<P>> {
  private final Provider<P> presenterProvider;

  public SettingsTypeFragment_MembersInjector(Provider<P> presenterProvider) {
    // Checked only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static <P extends ISettingsTypePresenter> MembersInjector<SettingsTypeFragment<P>>
      create(Provider<P> presenterProvider) {
    return new SettingsTypeFragment_MembersInjector<P>(presenterProvider);
  }

  @Override
  public void injectMembers(SettingsTypeFragment<P> instance) {
    // Fails fast with a clear message instead of on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static <P extends ISettingsTypePresenter> void injectPresenter(
      SettingsTypeFragment<P> instance, Provider<P> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
