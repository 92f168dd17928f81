/*
 * Presenter contract bound to the user-type view, declaring no methods of its own.
 */
package com.selrorex.presenter;

import com.android.support.mvp.IPresenter;
import com.selrorex.view.IUserTypeView;

public interface IUserTypePresenter extends IPresenter<IUserTypeView> {
}
