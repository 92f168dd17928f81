/*
 * Trial main-screen contract with one extra action that leads to premium.
 */
package com.selrorex.presenter;

import com.selrorex.view.IMainTrialView;

public interface IMainTrialPresenter extends IMainTypePresenter<IMainTrialView> {

    void premiumAccount();

}
