/*
 * Looks up the dialog's progress bar, list and add-more button in source, stores them in the
 * target's fields and sends the button's clicks to onAddMoreLocations. unbind undoes all of this,
 * and works only once.
 */
package com.selrorex.app.view;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrorex.app.R;

public final class LocationDialog_ViewBinding implements Unbinder {

    private LocationDialog target;

    /**
     * Keeps the button view so unbind can remove the click listener from the same view.
     */
    private View view2131558555;

    public LocationDialog_ViewBinding(final LocationDialog target, Finder finder,
                                      Object source) {
        this.target = target;

        View view;
        // The required lookups throw if a view is missing; the description string names the field
        // in that error.
        target.progress = finder.findRequiredViewAsType(source, R.id.pb_location, "field 'progress'", ProgressBar.class);
        target.lvLocations = finder.findRequiredViewAsType(source, R.id.lv_locations, "field 'lvLocations'", ListView.class);
        view = finder.findRequiredView(source, R.id.btn_add_more_locations, "field 'btnAddMoreLocations' and method 'onAddMoreLocations'");
        target.btnAddMoreLocations = finder.castView(view, R.id.btn_add_more_locations, "field 'btnAddMoreLocations'", Button.class);
        view2131558555 = view;
        // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so one tap
        // triggers onAddMoreLocations once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddMoreLocations();
            }
        });
    }

    @Override
    public void unbind() {
        LocationDialog target = this.target;
        // target is set to null at the end of unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.progress = null;
        target.lvLocations = null;
        target.btnAddMoreLocations = null;

        view2131558555.setOnClickListener(null);
        view2131558555 = null;

        this.target = null;
    }
}
