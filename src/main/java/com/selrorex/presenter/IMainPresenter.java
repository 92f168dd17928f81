/*
 * Presenter contract bound to the main view, declaring no methods of its own.
 */
package com.selrorex.presenter;

import com.android.support.mvp.IPresenter;
import com.selrorex.view.IMainView;

public interface IMainPresenter extends IPresenter<IMainView> {
}
