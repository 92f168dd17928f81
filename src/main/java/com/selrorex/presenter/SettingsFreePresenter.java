/*
 * Settings presenter for the free-user settings view; it adds nothing of its own and passes its
 * three dependencies to `SettingsTypePresenter`, where all settings behavior lives.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.view.ISettingsFreeView;

public final class SettingsFreePresenter
        extends SettingsTypePresenter<ISettingsFreeView>
        implements ISettingsFreePresenter {

    public SettingsFreePresenter(@NonNull IVpnStatePresenter vpnStatePresenter,
                                 @NonNull IConfigUseCase configUseCase,
                                 @NonNull ISettingsUseCase settingsUseCase) {

        super(vpnStatePresenter, configUseCase, settingsUseCase);
    }
}
