/*
 * A view state bound to its presenter at construction; apply() hands itself to that presenter's
 * applyViewState for delivery.
 */
package com.android.support.mvp;

import android.support.annotation.NonNull;

public abstract class ViewState<V extends IView> implements IViewState<V> {

    private final Presenter<V> presenter;

    public ViewState(@NonNull Presenter<V> presenter) {
        this.presenter = presenter;
    }

    public final void apply() {
        presenter.applyViewState(this);
    }
}
