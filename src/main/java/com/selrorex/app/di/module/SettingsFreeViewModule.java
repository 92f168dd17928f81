/*
 * Builds the presenter for the free settings view. It combines the VPN state presenter with the
 * config and settings use cases in a new SettingsFreePresenter, and the module keeps no state.
 */
package com.selrorex.app.di.module;

import com.selrorex.app.di.PerView;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.presenter.ISettingsFreePresenter;
import com.selrorex.presenter.IVpnStatePresenter;
import com.selrorex.presenter.SettingsFreePresenter;

import dagger.Provides;

@dagger.Module
public final class SettingsFreeViewModule {

    @Provides
    @PerView
    ISettingsFreePresenter provideSettingsFreePresenter(IVpnStatePresenter vpnStatePresenter,
                                                        IConfigUseCase configUseCase,
                                                        ISettingsUseCase settingsUseCase) {
        return new SettingsFreePresenter(
                vpnStatePresenter,
                configUseCase,
                settingsUseCase);
    }
}
