/*
 * Delegates binding of a SettingsActivity to a new SettingsActivity_ViewBinding, which it returns
 * as the Unbinder.
 */
package com.selrorex.app.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingsActivity_ViewBinder implements ViewBinder<SettingsActivity> {
    @Override
    public Unbinder bind(Finder finder, SettingsActivity target, Object source) {
        return new SettingsActivity_ViewBinding(target, finder, source);
    }
}
