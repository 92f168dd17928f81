/*
 * Presenter contract bound to the settings view, declaring no methods of its own.
 */
package com.selrorex.presenter;

import com.android.support.mvp.IPresenter;
import com.selrorex.view.ISettingsView;

public interface ISettingsPresenter extends IPresenter<ISettingsView> {
}
