/*
 * Presenter bound to at most one view, held through a weak reference. A second attach is ignored
 * until the current view is detached or collected, and states are applied only while a live view
 * is present.
 */
package com.android.support.mvp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

@SuppressWarnings("unused")
public abstract class SinglePresenter<V extends IView> extends Presenter<V> {

    private WeakReference<V> view;

    @Override
    public final void attachView(@NonNull V view) {
        V currentView = getView();
        // A collected view counts as absent here, so a new view can attach without an explicit
        // detach.
        if (currentView == null) {
            this.view = new WeakReference<>(view);
            super.attachView(view);
        }
    }

    @Override
    public final void detachView(@NonNull V view) {
        V currentView = getView();
        // A detach for any other view is ignored, so a stale view cannot clear the current
        // binding.
        if (currentView != null && currentView.equals(view)) {
            this.view.clear();
            this.view = null;
            super.detachView(view);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (view != null) {
            view.clear();
            view = null;
        }
    }

    @Override
    protected final void applyViewState(@NonNull IViewState<V> state) {
        V view = getView();
        if (view != null) {
            state.apply(view);
        }
    }

    @Nullable
    protected final V getView() {
        return view != null ? view.get() : null;
    }
}
