/*
 * The settings fragment for free users. It injects its presenter in onAttach through its own
 * component. It also overrides both visibility checks so the protocol and split-tunneling options
 * stay hidden.
 */
package com.selrorex.app.view;

import android.content.Context;

import com.selrorex.app.di.component.DaggerSettingsFreeViewComponent;
import com.selrorex.app.di.module.SettingsFreeViewModule;
import com.selrorex.presenter.ISettingsFreePresenter;
import com.selrorex.view.ISettingsFreeView;

public final class SettingsFreeFragment extends SettingsTypeFragment<ISettingsFreePresenter> implements ISettingsFreeView {

    @Override
    public void onAttach(Context context) {
        // Injection follows super.onAttach, so the presenter is set before any later lifecycle
        // callback runs.
        super.onAttach(context);
        DaggerSettingsFreeViewComponent.builder()
            .applicationComponent(getApplicationComponent())
            .settingsFreeViewModule(new SettingsFreeViewModule())
            .build()
            .inject(this);
    }

    /**
     * The result is false for either switchState, so the switch never reveals this option.
     */
    @Override
    protected boolean isProtocolVisible(boolean switchState) {
        return false;
    }

    @Override
    protected boolean isSplitTunnelingVisible(boolean switchState) {
        return false;
    }
}
