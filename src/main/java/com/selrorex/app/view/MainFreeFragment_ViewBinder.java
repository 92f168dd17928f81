/*
 * ButterKnife ViewBinder for MainFreeFragment: bind creates a MainFreeFragment_ViewBinding for the
 * target and source and returns it as the Unbinder.
 */
package com.selrorex.app.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainFreeFragment_ViewBinder implements ViewBinder<MainFreeFragment> {

    public MainFreeFragment_ViewBinder() {
    }

    @Override
    public Unbinder bind(final Finder finder, final MainFreeFragment target, Object source) {
        return new MainFreeFragment_ViewBinding(target, finder, source);
    }
}
