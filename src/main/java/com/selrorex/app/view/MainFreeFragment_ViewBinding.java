/*
 * Extends the base fragment binding. The superclass constructor binds the shared fields first,
 * then this constructor looks up the free-screen buttons, options layout, premium text and banner
 * frame in source. It also sends clicks on three buttons to the fragment's handlers. unbind calls
 * the superclass first, then nulls these fields and removes the three click listeners.
 */
package com.selrorex.app.view;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrorex.app.R;

public final class MainFreeFragment_ViewBinding extends MainTypeFragment_ViewBinding<MainFreeFragment> {

    /**
     * The reset-timer button, kept so unbind can remove its listener.
     */
    private View view2131558561;

    /**
     * The remove-timer button, kept so unbind can remove its listener.
     */
    private View view2131558566;

    /**
     * The premium-account button, kept so unbind can remove its listener.
     */
    private View view2131558567;

    public MainFreeFragment_ViewBinding(final MainFreeFragment target, Finder finder, Object source) {
        // The base fields are bound first; any required view missing from source throws there or
        // in the lookups below.
        super(target, finder, source);

        View view;
        view = finder.findRequiredView(source, R.id.btn_renew_timer, "field 'btnRenewTimer' and method 'onRenewTimerClick'");
        target.btnRenewTimer = finder.castView(view, R.id.btn_renew_timer, "field 'btnRenewTimer'", Button.class);
        view2131558561 = view;
        // Each debounced listener captures the fragment and calls one click handler, suppressing
        // repeat clicks that come in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRenewTimerClick();
            }
        });
        // Views without click handlers need only findRequiredViewAsType, which finds the view and
        // casts it in one step.
        target.btnShowIPAddress = finder.findRequiredViewAsType(source, R.id.btn_what_is_my_ip, "field 'btnShowIPAddress'", Button.class);
        target.layoutOptions = finder.findRequiredViewAsType(source, R.id.layout_options, "field 'layoutOptions'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.btn_remove_timer, "field 'btnRemoveTimer' and method 'onRemoveTimerClick'");
        target.btnRemoveTimer = finder.castView(view, R.id.btn_remove_timer, "field 'btnRemoveTimer'", Button.class);
        view2131558566 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemoveTimerClick();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_premium_account, "field 'btnPremiumAccount' and method 'onPremiumAccountClick'");
        target.btnPremiumAccount = finder.castView(view, R.id.btn_premium_account, "field 'btnPremiumAccount'", Button.class);
        view2131558567 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPremiumAccountClick();
            }
        });
        target.tvPremiumAccount = finder.findRequiredViewAsType(source, R.id.tv_premium_account, "field 'tvPremiumAccount'", TextView.class);
        target.bannerContent = finder.findRequiredViewAsType(source, R.id.banner_content, "field 'bannerContent'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy is taken before super.unbind(), so the clearing below does not depend on
        // this.target afterwards.
        MainFreeFragment target = this.target;

        super.unbind();
        target.btnRenewTimer = null;
        target.btnShowIPAddress = null;
        target.layoutOptions = null;
        target.btnRemoveTimer = null;
        target.btnPremiumAccount = null;
        target.tvPremiumAccount = null;
        target.bannerContent = null;

        // The anonymous listeners hold the fragment, so removing them stops the views from keeping
        // it reachable.
        view2131558561.setOnClickListener(null);
        view2131558561 = null;
        view2131558566.setOnClickListener(null);
        view2131558566 = null;
        view2131558567.setOnClickListener(null);
        view2131558567 = null;
    }
}
