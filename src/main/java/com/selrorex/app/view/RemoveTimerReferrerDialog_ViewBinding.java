/*
 * Binds the dialog's five view fields and the copy button's click handler from a source via the
 * Finder, and reverses both in unbind. The constructor assigns everything at once. unbind nulls
 * the fields, removes the listener and drops the target, so a second unbind throws.
 */
package com.selrorex.app.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrorex.app.R;

public final class RemoveTimerReferrerDialog_ViewBinding implements Unbinder {
    private RemoveTimerReferrerDialog target;

    private View btnCopy;

    public RemoveTimerReferrerDialog_ViewBinding(final RemoveTimerReferrerDialog target, Finder finder, Object sources) {
        this.target = target;

        // Required lookups fail at bind time if an id is missing or has the wrong type. The
        // description string names the field in that error.
        target.layoutContent = finder.findRequiredViewAsType(sources, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
        target.tvMessage = finder.findRequiredViewAsType(sources, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.tvStatus = finder.findRequiredViewAsType(sources, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvLink = finder.findRequiredViewAsType(sources, R.id.tv_link, "field 'tvLink'", TextView.class);
        target.pbLoading = finder.findRequiredViewAsType(sources, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);

        View view = finder.findRequiredView(sources, R.id.btn_copy, "method 'onCopyClick'");
        this.btnCopy = view;
        // ButterKnife's debouncing listener filters rapid repeated clicks before calling
        // onCopyClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCopyClick();
            }
        });
    }

    @Override
    public void unbind() {
        RemoveTimerReferrerDialog target = this.target;
        // A null target means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.layoutContent = null;
        target.tvMessage = null;
        target.tvStatus = null;
        target.tvLink = null;
        target.pbLoading = null;

        // Clearing the listener stops the button from keeping a reference to the dialog.
        btnCopy.setOnClickListener(null);
        btnCopy = null;
        this.target = null;
    }
}
