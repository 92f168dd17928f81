/*
 * Supplies an ISettingsPremiumPresenter by taking one instance from each of three providers and
 * passing them to SettingsPremiumViewModule.provideSettingsPremiumPresenter. The constructor and
 * create only store the module and providers, and nothing is resolved until get is called. The
 * factory keeps no result, so each get asks every provider again and calls the module method
 * again.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.presenter.ISettingsPremiumPresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsPremiumViewModule_ProvideSettingsPremiumPresenterFactory implements Factory<ISettingsPremiumPresenter> {
  private final SettingsPremiumViewModule module;

  private final Provider<IVpnStatePresenter> vpnStatePresenterProvider;

  private final Provider<IConfigUseCase> configUseCaseProvider;

  private final Provider<ISettingsUseCase> settingsUseCaseProvider;

  public SettingsPremiumViewModule_ProvideSettingsPremiumPresenterFactory(
      SettingsPremiumViewModule module,
      Provider<IVpnStatePresenter> vpnStatePresenterProvider,
      Provider<IConfigUseCase> configUseCaseProvider,
      Provider<ISettingsUseCase> settingsUseCaseProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored as is and fails later with a NullPointerException inside get.
    assert module != null;
    this.module = module;
    assert vpnStatePresenterProvider != null;
    this.vpnStatePresenterProvider = vpnStatePresenterProvider;
    assert configUseCaseProvider != null;
    this.configUseCaseProvider = configUseCaseProvider;
    assert settingsUseCaseProvider != null;
    this.settingsUseCaseProvider = settingsUseCaseProvider;
  }

  @Override
  public ISettingsPremiumPresenter get() {
    // The providers are read in the module method's parameter order: VPN state, then config, then
    // settings. A null return from the module method becomes a NullPointerException carrying this
    // message, so null never reaches the injection site.
    return Preconditions.checkNotNull(
        module.provideSettingsPremiumPresenter(
            vpnStatePresenterProvider.get(),
            configUseCaseProvider.get(),
            settingsUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that does the same as the constructor and adds no checks beyond its
   * asserts.
   */
  public static Factory<ISettingsPremiumPresenter> create(
      SettingsPremiumViewModule module,
      Provider<IVpnStatePresenter> vpnStatePresenterProvider,
      Provider<IConfigUseCase> configUseCaseProvider,
      Provider<ISettingsUseCase> settingsUseCaseProvider) {
    return new SettingsPremiumViewModule_ProvideSettingsPremiumPresenterFactory(
        module, vpnStatePresenterProvider, configUseCaseProvider, settingsUseCaseProvider);
  }
}
