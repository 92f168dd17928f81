/*
 * Hands binding of a RemoveTimerReferrerDialog to a new RemoveTimerReferrerDialog_ViewBinding and
 * returns it as the object that later clears the binding.
 */
package com.selrorex.app.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RemoveTimerReferrerDialog_ViewBinder implements ViewBinder<RemoveTimerReferrerDialog> {
    @Override
    public Unbinder bind(Finder finder, RemoveTimerReferrerDialog target, Object source) {
        return new RemoveTimerReferrerDialog_ViewBinding(target, finder, source);
    }
}
