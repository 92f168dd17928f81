/*
 * Base presenter contract for remove-timer views, generic over the exact view type.
 */
package com.selrorex.presenter;

import com.android.support.mvp.IPresenter;
import com.selrorex.view.IRemoveTimerView;

public interface IRemoveTimerPresenter<V extends IRemoveTimerView> extends IPresenter<V> {
}
