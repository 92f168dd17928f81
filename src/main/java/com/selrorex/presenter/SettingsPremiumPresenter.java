/*
 * Settings presenter for the premium settings view; it adds no behavior and passes its three
 * dependencies to `SettingsTypePresenter`, which does all the settings work.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.view.ISettingsPremiumView;

public final class SettingsPremiumPresenter
        extends SettingsTypePresenter<ISettingsPremiumView>
        implements ISettingsPremiumPresenter {

    public SettingsPremiumPresenter(@NonNull IVpnStatePresenter vpnStatePresenter,
                                    @NonNull IConfigUseCase configUseCase,
                                    @NonNull ISettingsUseCase settingsUseCase) {
        super(vpnStatePresenter, configUseCase, settingsUseCase);
    }
}
