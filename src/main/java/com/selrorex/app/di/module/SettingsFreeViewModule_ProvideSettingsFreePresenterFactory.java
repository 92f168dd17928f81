/*
 * Builds an ISettingsFreePresenter by taking one value from each of three providers and passing
 * them to SettingsFreeViewModule.provideSettingsFreePresenter. The module and providers are fixed
 * at construction. Every get() asks the providers and the module again, with nothing kept here,
 * and a null result raises an exception.
 */
package com.selrorex.app.di.module;

import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.presenter.ISettingsFreePresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsFreeViewModule_ProvideSettingsFreePresenterFactory implements Factory<ISettingsFreePresenter> {
    /**
     * Source of the VPN state presenter, which is the first argument to the module method.
     */
    private final SettingsFreeViewModule module;
    private final Provider<IVpnStatePresenter> vpnStatePresenterProvider;
    private final Provider<IConfigUseCase> configUseCaseProvider;
    private final Provider<ISettingsUseCase> settingsUseCaseProvider;

    public SettingsFreeViewModule_ProvideSettingsFreePresenterFactory(
            SettingsFreeViewModule module,
            Provider<IVpnStatePresenter> vpnStatePresenterProvider,
            Provider<IConfigUseCase> configUseCaseProvider,
            Provider<ISettingsUseCase> settingsUseCaseProvider) {
        // The asserts apply only with assertions enabled. With them off, a null is stored and
        // fails with a NullPointerException in get().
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
    public ISettingsFreePresenter get() {
        // Provider calls run left to right, in the order vpn state, config, then settings.
        // checkNotNull turns a null module result into a NullPointerException with the message.
        return Preconditions.checkNotNull(
                module.provideSettingsFreePresenter(vpnStatePresenterProvider.get(), configUseCaseProvider.get(), settingsUseCaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static construction path with the same effect as the constructor.
     */
    public static Factory<ISettingsFreePresenter> create(
            SettingsFreeViewModule module,
            Provider<IVpnStatePresenter> vpnStatePresenterProvider,
            Provider<IConfigUseCase> configUseCaseProvider,
            Provider<ISettingsUseCase> settingsUseCaseProvider) {
        return new SettingsFreeViewModule_ProvideSettingsFreePresenterFactory(module, vpnStatePresenterProvider, configUseCaseProvider, settingsUseCaseProvider);
    }
}
