/*
 * Dagger factory for MainFreeViewModule.provideMainFreePresenter. The constructor stores the
 * module and eight providers. get() pulls one value from each in the order of the module method's
 * parameters (VPN state presenter, ads, analytics, events, application, config, user, VPN client),
 * calls the module, and rejects a null result. Nothing is cached, so each get() returns whatever
 * the module builds on that call, and create() is a static alias for the constructor.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.ads.IAdsUseCase;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.presenter.IMainFreePresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainFreeViewModule_ProvideMainFreePresenterFactory
    implements Factory<IMainFreePresenter> {
  private final MainFreeViewModule module;

  /**
   * Supplies the IVpnStatePresenter, the only dependency here that is a presenter rather than a
   * use case.
   */
  private final Provider<IVpnStatePresenter> vpnPresenterProvider;

  private final Provider<IAdsUseCase> adsUseCaseProvider;

  private final Provider<IAnalyticsUseCase> analyticsUseCaseProvider;

  private final Provider<IEventsUseCase> eventsUseCaseProvider;

  private final Provider<IApplicationUseCase> applicationUseCaseProvider;

  private final Provider<IConfigUseCase> configUseCaseProvider;

  private final Provider<IUserUseCase> userUseCaseProvider;

  /**
   * Supplies the VPN client use case, the last argument passed to the module.
   */
  private final Provider<IVpnClientUseCase> clientUseCaseProvider;

  public MainFreeViewModule_ProvideMainFreePresenterFactory(
      MainFreeViewModule module,
      Provider<IVpnStatePresenter> vpnPresenterProvider,
      Provider<IAdsUseCase> adsUseCaseProvider,
      Provider<IAnalyticsUseCase> analyticsUseCaseProvider,
      Provider<IEventsUseCase> eventsUseCaseProvider,
      Provider<IApplicationUseCase> applicationUseCaseProvider,
      Provider<IConfigUseCase> configUseCaseProvider,
      Provider<IUserUseCase> userUseCaseProvider,
      Provider<IVpnClientUseCase> clientUseCaseProvider) {
    // Each assert checks its argument only when assertions are enabled. Without them a null
    // provider is kept and fails with a NullPointerException at the first get().
    assert module != null;
    this.module = module;
    assert vpnPresenterProvider != null;
    this.vpnPresenterProvider = vpnPresenterProvider;
    assert adsUseCaseProvider != null;
    this.adsUseCaseProvider = adsUseCaseProvider;
    assert analyticsUseCaseProvider != null;
    this.analyticsUseCaseProvider = analyticsUseCaseProvider;
    assert eventsUseCaseProvider != null;
    this.eventsUseCaseProvider = eventsUseCaseProvider;
    assert applicationUseCaseProvider != null;
    this.applicationUseCaseProvider = applicationUseCaseProvider;
    assert configUseCaseProvider != null;
    this.configUseCaseProvider = configUseCaseProvider;
    assert userUseCaseProvider != null;
    this.userUseCaseProvider = userUseCaseProvider;
    assert clientUseCaseProvider != null;
    this.clientUseCaseProvider = clientUseCaseProvider;
  }

  @Override
  public IMainFreePresenter get() {
    // The provider calls run left to right in this argument list, so any side effects of building
    // one dependency happen before the next is requested. A null presenter from the module raises
    // a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideMainFreePresenter(
            vpnPresenterProvider.get(),
            adsUseCaseProvider.get(),
            analyticsUseCaseProvider.get(),
            eventsUseCaseProvider.get(),
            applicationUseCaseProvider.get(),
            configUseCaseProvider.get(),
            userUseCaseProvider.get(),
            clientUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same arguments in the same order as the constructor. The eight providers must be
   * given in the order the module method expects them.
   */
  public static Factory<IMainFreePresenter> create(
      MainFreeViewModule module,
      Provider<IVpnStatePresenter> vpnPresenterProvider,
      Provider<IAdsUseCase> adsUseCaseProvider,
      Provider<IAnalyticsUseCase> analyticsUseCaseProvider,
      Provider<IEventsUseCase> eventsUseCaseProvider,
      Provider<IApplicationUseCase> applicationUseCaseProvider,
      Provider<IConfigUseCase> configUseCaseProvider,
      Provider<IUserUseCase> userUseCaseProvider,
      Provider<IVpnClientUseCase> clientUseCaseProvider) {
    return new MainFreeViewModule_ProvideMainFreePresenterFactory(
        module,
        vpnPresenterProvider,
        adsUseCaseProvider,
        analyticsUseCaseProvider,
        eventsUseCaseProvider,
        applicationUseCaseProvider,
        configUseCaseProvider,
        userUseCaseProvider,
        clientUseCaseProvider);
  }
}
