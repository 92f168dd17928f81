/*
 * Presenter contract bound to the VPN-state view, declaring no methods of its own.
 */
package com.selrorex.presenter;

import com.android.support.mvp.IPresenter;
import com.selrorex.view.IVpnStateView;

public interface IVpnStatePresenter extends IPresenter<IVpnStateView> {
}
