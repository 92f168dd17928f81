/*
 * Connects a MainTypeFragment to its layout. It looks up the location button, connect toggle,
 * error text and what-is-my-IP button, stores the first three in the fragment's fields, and routes
 * their clicks and check changes to the fragment's handler methods. Each view that gets a listener
 * is also kept here, so unbind can remove its listener after clearing the fragment fields.
 */
package com.selrorex.app.view;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrorex.app.R;

public class MainTypeFragment_ViewBinding<T extends MainTypeFragment> implements Unbinder {
  protected T target;

  private View locationClickView;

  private View connectChangedView;

  private View whatIsMyIpView;

  public MainTypeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required-view lookup fails if the layout lacks the id, so any layout used with this
    // fragment must contain all four ids.
    view = finder.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onLocationClick'");
    target.btnLocation = finder.castView(view, R.id.btn_location, "field 'btnLocation'", Button.class);
    locationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_connect, "field 'btnConnect' and method 'onConnectChanged'");
    target.btnConnect = finder.castView(view, R.id.btn_connect, "field 'btnConnect'", ToggleButton.class);
    connectChangedView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onConnectChanged(p1);
      }
    });
    target.tvError = finder.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    // This button has only a click handler and no field on the fragment.
    view = finder.findRequiredView(source, R.id.btn_what_is_my_ip, "method 'onWhatIsMyIpClick'");
    whatIsMyIpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWhatIsMyIpClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnLocation = null;
    target.btnConnect = null;
    target.tvError = null;

    locationClickView.setOnClickListener(null);
    this.locationClickView = null;

    ((CompoundButton) connectChangedView).setOnCheckedChangeListener(null);
    this.connectChangedView = null;

    whatIsMyIpView.setOnClickListener(null);
    this.whatIsMyIpView = null;

    // Cleared last; subclasses read target before calling this method.
    this.target = null;
  }
}
