/*
 * A change that a presenter applies to one given view instance.
 */
package com.android.support.mvp;

import android.support.annotation.NonNull;

public interface IViewState<V extends IView> {
    void apply(@NonNull V view);
}
