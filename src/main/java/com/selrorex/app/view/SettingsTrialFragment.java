/*
 * The settings fragment for trial users. It injects its presenter in onAttach through its own
 * component. It keeps SettingsTypeFragment's protocol and split-tunneling visibility checks.
 */
package com.selrorex.app.view;

import android.content.Context;

import com.selrorex.app.di.component.DaggerSettingsTrialViewComponent;
import com.selrorex.app.di.module.SettingsTrialViewModule;
import com.selrorex.presenter.ISettingsTrialPresenter;
import com.selrorex.view.ISettingsTrialView;

public final class SettingsTrialFragment extends SettingsTypeFragment<ISettingsTrialPresenter> implements ISettingsTrialView {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Because this runs after super.onAttach, the presenter is in place before later lifecycle
        // callbacks.
        DaggerSettingsTrialViewComponent.builder()
            .applicationComponent(getApplicationComponent())
            .settingsTrialViewModule(new SettingsTrialViewModule())
            .build()
            .inject(this);
    }
}
