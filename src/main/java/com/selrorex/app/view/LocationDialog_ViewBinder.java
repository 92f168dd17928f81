/*
 * ButterKnife ViewBinder for LocationDialog: bind creates a LocationDialog_ViewBinding, which
 * looks up the views in source and is returned as the Unbinder that later clears them.
 */
package com.selrorex.app.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LocationDialog_ViewBinder implements ViewBinder<LocationDialog> {

    public LocationDialog_ViewBinder() {
    }

    @Override
    public Unbinder bind(final Finder finder, final LocationDialog target, Object source) {
        return new LocationDialog_ViewBinding(target, finder, source);
    }
}
