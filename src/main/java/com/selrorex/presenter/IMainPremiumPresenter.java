/*
 * Main-screen presenter contract for the premium view, with no actions of its own.
 */
package com.selrorex.presenter;

import com.selrorex.view.IMainPremiumView;

public interface IMainPremiumPresenter extends IMainTypePresenter<IMainPremiumView> {
}
