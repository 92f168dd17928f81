/*
 * Dagger module that binds ISettingsTrialPresenter to a SettingsTrialPresenter built from the VPN
 * state presenter, the config use case and the settings use case.
 */
package com.selrorex.app.di.module;

import com.selrorex.app.di.PerView;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.presenter.ISettingsTrialPresenter;
import com.selrorex.presenter.IVpnStatePresenter;
import com.selrorex.presenter.SettingsTrialPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public final class SettingsTrialViewModule {

    /**
     * Each call constructs a new SettingsTrialPresenter; unlike UserModule's use case, the module
     * itself caches nothing.
     */
    @PerView
    @Provides
    ISettingsTrialPresenter provideSettingsTrialPresenter(IVpnStatePresenter vpnStatePresenter, IConfigUseCase configUseCase, ISettingsUseCase settingsUseCase) {
        return new SettingsTrialPresenter(vpnStatePresenter, configUseCase, settingsUseCase);
    }
}
