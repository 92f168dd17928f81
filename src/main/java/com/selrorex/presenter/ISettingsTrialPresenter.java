/*
 * Settings contract for the trial view, adding nothing to the shared settings actions.
 */
package com.selrorex.presenter;

import com.selrorex.view.ISettingsTrialView;

public interface ISettingsTrialPresenter extends ISettingsTypePresenter<ISettingsTrialView> {
}
