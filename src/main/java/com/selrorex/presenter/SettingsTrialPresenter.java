/*
 * Settings presenter for the trial settings view; it adds no behavior and passes its three
 * dependencies to `SettingsTypePresenter`, which holds all the settings logic.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.view.ISettingsTrialView;

public final class SettingsTrialPresenter
        extends SettingsTypePresenter<ISettingsTrialView>
        implements ISettingsTrialPresenter {

    public SettingsTrialPresenter(@NonNull IVpnStatePresenter vpnStatePresenter,
                                  @NonNull IConfigUseCase configUseCase,
                                  @NonNull ISettingsUseCase settingsUseCase) {
        super(vpnStatePresenter, configUseCase, settingsUseCase);
    }
}
