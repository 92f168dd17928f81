/*
 * Presenter lifecycle contract: create, attach and detach views of type V, then destroy.
 */
package com.android.support.mvp;

import android.support.annotation.NonNull;

public interface IPresenter<V extends IView> {
    void create();

    void attachView(@NonNull V view);

    void detachView(@NonNull V view);

    void destroy();
}
