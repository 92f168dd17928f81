/*
 * Creates the base main-screen view binding for a MainTypeFragment; the returned Unbinder later
 * releases those views and listeners.
 */
package com.selrorex.app.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainTypeFragment_ViewBinder implements ViewBinder<MainTypeFragment> {
  @Override
  public Unbinder bind(Finder finder, MainTypeFragment target, Object source) {
    return new MainTypeFragment_ViewBinding<>(target, finder, source);
  }
}
