/*
 * Base presenter whose create and destroy do nothing, while attach and detach forward to the
 * onViewAttached and onViewDetached hooks for subclasses.
 */
package com.android.support.mvp;

import android.support.annotation.NonNull;

@SuppressWarnings("unused")
public abstract class Presenter<V extends IView> implements IPresenter<V> {

    @Override
    public void create() {
        //do nothing
    }

    @Override
    public void attachView(@NonNull V view) {
        onViewAttached(view);
    }

    @Override
    public void detachView(@NonNull V view) {
        onViewDetached(view);
    }

    @Override
    public void destroy() {
        //do nothing
    }

    /**
     * Called by ViewState.apply; each implementation decides which attached view or views receive
     * the state.
     */
    protected abstract void applyViewState(@NonNull IViewState<V> state);

    protected void onViewAttached(@NonNull V view) {
        //do nothing
    }

    protected void onViewDetached(@NonNull V view) {
        //do nothing
    }
}
