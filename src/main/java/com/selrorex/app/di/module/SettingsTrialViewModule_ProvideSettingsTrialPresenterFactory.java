/*
 * Supplies an ISettingsTrialPresenter by taking an instance from each of three providers and
 * handing them to SettingsTrialViewModule.provideSettingsTrialPresenter. Construction only stores
 * references. The factory keeps no result, so every get call resolves all three providers and
 * calls the module method again.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.presenter.ISettingsTrialPresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsTrialViewModule_ProvideSettingsTrialPresenterFactory implements Factory<ISettingsTrialPresenter> {
  private final SettingsTrialViewModule module;

  private final Provider<IVpnStatePresenter> vpnStatePresenterProvider;

  private final Provider<IConfigUseCase> configUseCaseProvider;

  private final Provider<ISettingsUseCase> settingsUseCaseProvider;

  public SettingsTrialViewModule_ProvideSettingsTrialPresenterFactory(
      SettingsTrialViewModule module,
      Provider<IVpnStatePresenter> vpnStatePresenterProvider,
      Provider<IConfigUseCase> configUseCaseProvider,
      Provider<ISettingsUseCase> settingsUseCaseProvider) {
    // The asserts only take effect with assertions enabled; without them a null module or provider
    // is accepted here and causes a NullPointerException on the first get.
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
  public ISettingsTrialPresenter get() {
    // Arguments are pulled in parameter order: VPN state, config, settings. If the module returns
    // null, checkNotNull throws a NullPointerException with this message instead of passing null
    // on.
    return Preconditions.checkNotNull(
        module.provideSettingsTrialPresenter(
            vpnStatePresenterProvider.get(), configUseCaseProvider.get(), settingsUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor with identical behaviour.
   */
  public static Factory<ISettingsTrialPresenter> create(
      SettingsTrialViewModule module,
      Provider<IVpnStatePresenter> vpnStatePresenterProvider,
      Provider<IConfigUseCase> configUseCaseProvider,
      Provider<ISettingsUseCase> settingsUseCaseProvider) {
    return new SettingsTrialViewModule_ProvideSettingsTrialPresenterFactory(
        module, vpnStatePresenterProvider, configUseCaseProvider, settingsUseCaseProvider);
  }
}
