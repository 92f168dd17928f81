/*
 * Builds the presenter for the premium settings view. It combines the VPN state presenter with the
 * config and settings use cases in a new SettingsPremiumPresenter, and the module holds no state.
 */
package com.selrorex.app.di.module;

import com.selrorex.app.di.PerView;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.presenter.ISettingsPremiumPresenter;
import com.selrorex.presenter.IVpnStatePresenter;
import com.selrorex.presenter.SettingsPremiumPresenter;

import dagger.Provides;

@dagger.Module
public final class SettingsPremiumViewModule {

    @Provides
    @PerView
    ISettingsPremiumPresenter provideSettingsPremiumPresenter(IVpnStatePresenter vpnStatePresenter,
                                                              IConfigUseCase configUseCase,
                                                              ISettingsUseCase settingsUseCase) {
        return new SettingsPremiumPresenter(
                vpnStatePresenter,
                configUseCase,
                settingsUseCase);
    }
}
