/*
 * Trial-mode main screen that adds a timer-driven connect button, a premium-account menu entry and
 * an ad banner slot to the shared main-screen behaviour. onAttach builds the injection graph, so
 * the presenter exists before the base class's onCreate calls it. The presenter drives the button
 * through two calls: showTimer records whether timer text is wanted, and onTimerTick turns the
 * remaining time into elapsed time. That elapsed time is printed only while the button is checked
 * and the timer flag is set.
 */
package com.selrorex.app.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.android.support.mvp.IViewRouter;
import com.selrorex.app.R;
import com.selrorex.app.di.component.DaggerMainTrialViewComponent;
import com.selrorex.app.di.module.MainTrialViewModule;
import com.selrorex.model.ads.IBannerAdView;
import com.selrorex.presenter.IMainTrialPresenter;
import com.selrorex.view.IMainTrialView;
import com.selrorex.view.IRemoveTimerPremiumView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class MainTrialFragment extends MainTypeFragment<IMainTrialPresenter> implements IMainTrialView {

    /**
     * Hours, minutes and seconds are each zero-padded to two digits; hours are not wrapped at 24,
     * so 25 hours shows as 25:00:00.
     */
    private static final String FORMAT_TIME = "%02d:%02d:%02d";

    @BindView(R.id.banner_content)
    protected FrameLayout bannerContent;

    private boolean showTimer;

    /**
     * Set to false in the constructor and final, so the premium-account menu item is always
     * hidden.
     */
    private final boolean showPremiumAccount;

    public MainTrialFragment() {
        showPremiumAccount = false;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // This must run in onAttach because the base onCreate calls presenter.create(). The
        // context is cast to IViewRouter, so a host that is not one throws ClassCastException
        // here.
        DaggerMainTrialViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .mainTrialViewModule(new MainTrialViewModule((IViewRouter) context))
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_main_trial, container, false);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Trial items are inflated before super adds the basic menu items.
        inflater.inflate(R.menu.vpn_trial, menu);

        final MenuItem premiumAccount = menu.findItem(R.id.menu_premium_account);
        premiumAccount.setVisible(showPremiumAccount);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean result;
        if (R.id.menu_premium_account == item.getItemId()) {
            // Unlike the base class's settings item, this router cast is guarded, so a non-router
            // host just consumes the click without opening anything.
            if (getActivity() instanceof IViewRouter) {
                IRemoveTimerPremiumView.Router.open((IViewRouter) getActivity(),
                        getApplicationComponent().getConfigUseCase().getConfig().getBillingConfig().getActivePremiumTrialId());
            }
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void showTimer(final boolean show) {
        // The button's look changes only while it is checked. The flag below is stored either way,
        // so later ticks honour it.
        if (btnConnect.isChecked()) {
            btnConnect.setCompoundDrawablesWithIntrinsicBounds(null, show ? null : ContextCompat.getDrawable(getContext(), R.drawable.ic_button_on), null, null);
            btnConnect.setPadding(
                    0,
                    getResources().getDimensionPixelSize(show ? R.dimen.btn_connect_padding_top_timer : R.dimen.btn_connect_padding_top_icon),
                    0, 0);

            if (show) {
                btnConnect.setText(R.string.on);
            } else {
                btnConnect.setText(R.string.off);
            }
        }

        showTimer = show;
    }

    @Override
    public void onTimerTick(final long leftTimeMillis) {
        if (btnConnect.isChecked()) {
            // Elapsed time is the configured duration minus the time left. With a 3,600,000 ms
            // duration and 3,000,000 ms left, 600,000 ms shows as 00:10:00.
            final long connectedTimeMillis = getApplicationComponent().getConfigUseCase().getConfig().getTimerConfig().getDurationMillis() - leftTimeMillis;
            if (showTimer) {
                btnConnect.setText(String.format(Locale.ENGLISH, FORMAT_TIME,
                        TimeUnit.MILLISECONDS.toHours(connectedTimeMillis),
                        TimeUnit.MILLISECONDS.toMinutes(connectedTimeMillis) % TimeUnit.HOURS.toMinutes(1),
                        TimeUnit.MILLISECONDS.toSeconds(connectedTimeMillis) % TimeUnit.MINUTES.toSeconds(1)));
            }
        }
    }

    @Override
    public void showBanner(@Nullable final IBannerAdView bannerAdView) {
        showBanner(bannerContent, bannerAdView);
    }
}
