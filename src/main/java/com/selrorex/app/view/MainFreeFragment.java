/*
 * Free-tier main screen that updates its views on VPN state changes, a session countdown and a
 * banner ad. onAttach injects the presenter, which requires the host context to be an IViewRouter.
 * Each VPN state callback first runs the base class handling and then toggles the premium,
 * options, reset-timer, IP-address and error views. showTimer records whether the countdown should
 * appear. onTimerTick writes the remaining time onto the connect button only while that flag is
 * set and the button is checked.
 */
package com.selrorex.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.lib_vpn.VpnState;
import com.android.support.mvp.IViewRouter;
import com.selrorex.app.R;
import com.selrorex.app.di.component.DaggerMainFreeViewComponent;
import com.selrorex.app.di.module.MainFreeViewModule;
import com.selrorex.model.ads.IBannerAdView;
import com.selrorex.model.client.SessionEndedError;
import com.selrorex.presenter.IMainFreePresenter;
import com.selrorex.view.IMainFreeView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class MainFreeFragment extends MainTypeFragment<IMainFreePresenter> implements IMainFreeView {

    @BindView(R.id.btn_renew_timer)
    protected Button btnRenewTimer;

    @BindView(R.id.btn_what_is_my_ip)
    protected Button btnShowIPAddress;

    @BindView(R.id.layout_options)
    protected LinearLayout layoutOptions;

    @BindView(R.id.btn_remove_timer)
    protected Button btnRemoveTimer;

    @BindView(R.id.btn_premium_account)
    protected Button btnPremiumAccount;

    @BindView(R.id.tv_premium_account)
    protected TextView tvPremiumAccount;

    @BindView(R.id.banner_content)
    protected FrameLayout bannerContent;

    /**
     * Hours, minutes and seconds, each padded to two digits. Hours are not wrapped, so 100 hours
     * or more shows three digits.
     */
    private static final String FORMAT_TIME = "%02d:%02d:%02d";

    /**
     * Set by showTimer and read by onTimerTick; it is false until the first showTimer call, so
     * earlier ticks change nothing.
     */
    private boolean showTimer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context does not implement IViewRouter.
        DaggerMainFreeViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .mainFreeViewModule(new MainFreeViewModule((IViewRouter) context))
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_main_free, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The upper-cased reset label is wrapped in an HTML <u> tag so it shows underlined.
        btnRenewTimer.setText(Html.fromHtml("<u>" + getString(R.string.reset).toUpperCase() + "</u>"));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.vpn_free, menu);
        MenuItem menuItemPremiumAccount = menu.findItem(R.id.menu_premium_account);
        // The premium item is inflated but hidden; onOptionsItemSelected still handles it if it is
        // ever made visible.
        menuItemPremiumAccount.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (R.id.menu_premium_account == item.getItemId()) {
            result = true;
            // "menu" tells the presenter where the request came from; the premium button passes
            // "session_ended_button" instead.
            presenter.premiumAccount("menu");
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onVpnConnected(@NonNull VpnState.Connected connected) {
        super.onVpnConnected(connected);
        btnPremiumAccount.setVisibility(View.GONE);
        tvPremiumAccount.setVisibility(View.GONE);
        layoutOptions.setVisibility(View.VISIBLE);
        btnRenewTimer.setVisibility(View.VISIBLE);
        btnShowIPAddress.setVisibility(View.VISIBLE);
        // When connected, the options row, reset-timer and IP-address buttons show, while the
        // premium views and the error text hide.
        tvError.setVisibility(View.GONE);
    }

    @Override
    public void onVpnDisconnected(@NonNull VpnState.Disconnected disconnected) {
        super.onVpnDisconnected(disconnected);
        btnPremiumAccount.setVisibility(View.GONE);
        tvPremiumAccount.setVisibility(View.GONE);
        layoutOptions.setVisibility(View.GONE);
        // INVISIBLE hides the reset button but keeps its space, unlike GONE, so the layout does
        // not shift.
        btnRenewTimer.setVisibility(View.INVISIBLE);
        tvError.setVisibility(View.GONE);
    }

    @Override
    public void onVpnConnecting(@NonNull VpnState.Connecting connecting) {
        super.onVpnConnecting(connecting);
        btnPremiumAccount.setVisibility(View.GONE);
        tvPremiumAccount.setVisibility(View.GONE);
    }

    @Override
    public void onVpnError(@NonNull VpnState.Error error) {
        super.onVpnError(error);
        btnPremiumAccount.setVisibility(View.GONE);
        tvPremiumAccount.setVisibility(View.GONE);
        // For a session-ended error the IP-address button is also shown; the premium views stay
        // hidden in every error case.
        if (error instanceof SessionEndedError) {
            btnPremiumAccount.setVisibility(View.GONE);
            tvPremiumAccount.setVisibility(View.GONE);
            btnShowIPAddress.setVisibility(View.VISIBLE);
        }
        // For every error the reset button is removed and the error text is shown.
        btnRenewTimer.setVisibility(View.GONE);
        tvError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRemoveTimer(boolean show) {
        btnRemoveTimer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTimer(boolean show) {
        // The icon, padding and text change only while the connect button is checked. The options
        // row and the flag below are updated either way.
        if (btnConnect.isChecked()) {
            // With the timer on, the top icon is removed and the timer padding is used, leaving
            // room for the countdown text.
            Drawable drawableTop = show ? null : ContextCompat.getDrawable(getContext(), R.drawable.ic_button_on);
            btnConnect.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
            btnConnect.setPadding(
                    0,
                    getResources().getDimensionPixelSize(show ?
                            R.dimen.btn_connect_padding_top_timer : R.dimen.btn_connect_padding_top_icon),
                    0,
                    0
            );
            if (show) {
                // The "on" label shows until the first tick replaces it with the countdown.
                btnConnect.setText(R.string.on);
            } else {
                btnConnect.setText(R.string.off);
            }
        }
        layoutOptions.setVisibility(show ? View.VISIBLE : View.GONE);
        showTimer = show;
    }

    @Override
    public void onTimerTick(long leftTimeMillis) {
        if (btnConnect.isChecked() && showTimer) {
            // Example: 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds,
            // so "01:02:05". Locale.ENGLISH keeps the digits ASCII.
            btnConnect.setText(String.format(
                    Locale.ENGLISH, FORMAT_TIME,
                    TimeUnit.MILLISECONDS.toHours(leftTimeMillis),
                    TimeUnit.MILLISECONDS.toMinutes(leftTimeMillis) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(leftTimeMillis) % TimeUnit.MINUTES.toSeconds(1)
            ));
        }
    }

    @Override
    public void showBanner(@Nullable IBannerAdView bannerAdView) {
        // Passes the frame set aside for the banner to the base class's two-argument showBanner.
        showBanner(bannerContent, bannerAdView);
    }

    @OnClick(R.id.btn_renew_timer)
    protected void onRenewTimerClick() {
        presenter.resetTimer();
    }

    @OnClick(R.id.btn_remove_timer)
    protected void onRemoveTimerClick() {
        // removeTimer is called with a null argument.
        presenter.removeTimer(null);
    }

    @OnClick(R.id.btn_premium_account)
    protected void onPremiumAccountClick() {
        presenter.premiumAccount("session_ended_button");
    }

    @Override
    protected CharSequence getErrorMessage(@NonNull VpnState.Error error) {
        if (error instanceof SessionEndedError) {
            SessionEndedError endedError = (SessionEndedError) error;
            // The duration is cut to whole minutes: 5,400,000 ms gives 90, and 119,999 ms gives 1.
            // The number is put into the string resource, which is then parsed as HTML.
            long minutes = TimeUnit.MILLISECONDS.toMinutes(endedError.getDuration());
            return Html.fromHtml(getString(R.string.error_free_session_ended, minutes));
        } else {
            return super.getErrorMessage(error);
        }
    }

}
