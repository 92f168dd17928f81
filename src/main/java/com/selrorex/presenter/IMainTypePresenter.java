/*
 * Main-screen actions shared by all variants, generic over the view type: connect, disconnect,
 * encourageUs, share and whatIsMyIp.
 */
package com.selrorex.presenter;

import com.android.support.mvp.IPresenter;
import com.selrorex.view.IMainTypeView;

public interface IMainTypePresenter<V extends IMainTypeView> extends IPresenter<V> {

    void connect();

    void disconnect();

    void encourageUs();

    void share();

    void whatIsMyIp();

}
