/*
 * The settings fragment for premium users. It injects its presenter in onAttach through its own
 * component. It overrides neither visibility check, so it keeps SettingsTypeFragment's behavior
 * for them.
 */
package com.selrorex.app.view;

import android.content.Context;

import com.selrorex.app.di.component.DaggerSettingsPremiumViewComponent;
import com.selrorex.app.di.module.SettingsPremiumViewModule;
import com.selrorex.presenter.ISettingsPremiumPresenter;
import com.selrorex.view.ISettingsPremiumView;

public final class SettingsPremiumFragment extends SettingsTypeFragment<ISettingsPremiumPresenter> implements ISettingsPremiumView {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The component is built after super.onAttach and supplies presenter through the matching
        // members injector.
        DaggerSettingsPremiumViewComponent.builder()
            .applicationComponent(getApplicationComponent())
            .settingsPremiumViewModule(new SettingsPremiumViewModule())
            .build()
            .inject(this);
    }
}
