/*
 * Supplies an ISettingsPresenter by resolving four providers and passing their values to
 * SettingsViewModule.provideSettingsPresenter. Unlike the other settings factories, it also needs
 * the user type presenter, and it takes analytics and events use cases instead of config and
 * settings. Construction only stores references. Because the factory keeps no result, each get
 * resolves all four providers again and calls the module method again.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.presenter.ISettingsPresenter;
import com.selrorex.presenter.IUserTypePresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsViewModule_ProvideSettingsPresenterFactory implements Factory<ISettingsPresenter> {
  /**
   * Module instance whose provideSettingsPresenter does the actual construction; the factory only
   * gathers its arguments.
   */
  private final SettingsViewModule module;

  private final Provider<IVpnStatePresenter> vpnStatePresenterProvider;

  private final Provider<IUserTypePresenter> userTypePresenterProvider;

  private final Provider<IAnalyticsUseCase> analyticsUseCaseProvider;

  private final Provider<IEventsUseCase> eventsUseCaseProvider;

  public SettingsViewModule_ProvideSettingsPresenterFactory(
      SettingsViewModule module,
      Provider<IVpnStatePresenter> vpnStatePresenterProvider,
      Provider<IUserTypePresenter> userTypePresenterProvider,
      Provider<IAnalyticsUseCase> analyticsUseCaseProvider,
      Provider<IEventsUseCase> eventsUseCaseProvider) {
    // The asserts are skipped unless assertions are enabled, in which case a null here only shows
    // up as a NullPointerException when get runs.
    assert module != null;
    this.module = module;
    assert vpnStatePresenterProvider != null;
    this.vpnStatePresenterProvider = vpnStatePresenterProvider;
    assert userTypePresenterProvider != null;
    this.userTypePresenterProvider = userTypePresenterProvider;
    assert analyticsUseCaseProvider != null;
    this.analyticsUseCaseProvider = analyticsUseCaseProvider;
    assert eventsUseCaseProvider != null;
    this.eventsUseCaseProvider = eventsUseCaseProvider;
  }

  @Override
  public ISettingsPresenter get() {
    // Providers are read in parameter order: VPN state, user type, analytics, events. A null
    // result from the module is turned into a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSettingsPresenter(
            vpnStatePresenterProvider.get(),
            userTypePresenterProvider.get(),
            analyticsUseCaseProvider.get(),
            eventsUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, taking the providers in the same order.
   */
  public static Factory<ISettingsPresenter> create(
      SettingsViewModule module,
      Provider<IVpnStatePresenter> vpnStatePresenterProvider,
      Provider<IUserTypePresenter> userTypePresenterProvider,
      Provider<IAnalyticsUseCase> analyticsUseCaseProvider,
      Provider<IEventsUseCase> eventsUseCaseProvider) {
    return new SettingsViewModule_ProvideSettingsPresenterFactory(
        module,
        vpnStatePresenterProvider,
        userTypePresenterProvider,
        analyticsUseCaseProvider,
        eventsUseCaseProvider);
  }
}
