/*
 * Binds the trial screen's banner container on top of the base main-screen views, and clears it
 * again on unbind.
 */
package com.selrorex.app.view;

import android.widget.FrameLayout;

import butterknife.internal.Finder;

import com.selrorex.app.R;

public final class MainTrialFragment_ViewBinding extends MainTypeFragment_ViewBinding<MainTrialFragment> {
  public MainTrialFragment_ViewBinding(MainTrialFragment target, Finder finder, Object source) {
    super(target, finder, source);

    target.bannerContent = finder.findRequiredViewAsType(source, R.id.banner_content, "field 'bannerContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // This is read before super.unbind(), because that call sets this.target to null.
    MainTrialFragment target = this.target;

    super.unbind();

    target.bannerContent = null;
  }
}
