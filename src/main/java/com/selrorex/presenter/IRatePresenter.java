/*
 * Rate-view contract with two choices: rate now, or put it off until later.
 */
package com.selrorex.presenter;

import com.android.support.mvp.IPresenter;
import com.selrorex.view.IRateView;

public interface IRatePresenter extends IPresenter<IRateView> {

    void rate();

    void later();
}
