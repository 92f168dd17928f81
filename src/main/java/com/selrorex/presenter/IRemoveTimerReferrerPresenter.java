/*
 * Referrer variant of the remove-timer contract, adding a single share action.
 */
package com.selrorex.presenter;

import com.selrorex.view.IRemoveTimerReferrerView;

public interface IRemoveTimerReferrerPresenter extends IRemoveTimerPresenter<IRemoveTimerReferrerView> {

    void share();

}
