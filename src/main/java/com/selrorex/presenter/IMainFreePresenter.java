/*
 * Actions of the free main screen on top of the shared main-screen ones: open premium, renew the
 * timer, remove the timer.
 */
package com.selrorex.presenter;

import android.support.annotation.Nullable;

import com.selrorex.view.IMainFreeView;

public interface IMainFreePresenter extends IMainTypePresenter<IMainFreeView> {

    void premiumAccount(@Nullable String controlName);

    void resetTimer();

    void removeTimer(@Nullable String controlName);

}
