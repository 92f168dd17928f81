/*
 * Single-method contract for opening a view by its IView class with an optional Bundle of data.
 */
package com.android.support.mvp;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface IViewRouter {
    void openView(@NonNull Class<? extends IView> pageClass, @Nullable Bundle data);
}
