/*
 * Settings contract for the free view, adding nothing to the shared settings actions.
 */
package com.selrorex.presenter;

import com.selrorex.view.ISettingsFreeView;

public interface ISettingsFreePresenter extends ISettingsTypePresenter<ISettingsFreeView> {
}
