/*
 * Settings contract for the premium view, adding nothing to the shared settings actions.
 */
package com.selrorex.presenter;

import com.selrorex.view.ISettingsPremiumView;

public interface ISettingsPremiumPresenter extends ISettingsTypePresenter<ISettingsPremiumView> {
}
