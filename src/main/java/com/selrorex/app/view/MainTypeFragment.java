/*
 * Shared base for the main VPN screens: it ties a presenter's lifecycle to the fragment, turns
 * menu and button input into presenter calls, and shows VPN state and the selected location on the
 * bound views. The presenter is created in onCreate, attached in onResume, detached in onPause and
 * destroyed in onDestroy, so it sees the view only while the fragment is resumed. Subclasses must
 * inject the presenter before onCreate. They may add menu items, or a banner slot through the
 * protected showBanner helper.
 */
package com.selrorex.app.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.android.lib_vpn.VpnState;
import com.android.lib_vpn.error.AuthenticationError;
import com.android.lib_vpn.error.EmptyAddressError;
import com.android.lib_vpn.error.NoConnectionError;
import com.android.lib_vpn.error.NoNetworkError;
import com.android.lib_vpn.error.NotInitializedError;
import com.android.support.mvp.IViewRouter;
import com.selrorex.app.Countries;
import com.selrorex.app.R;
import com.selrorex.model.ads.IBannerAdView;
import com.selrorex.model.application.ILocation;
import com.selrorex.presenter.IMainTypePresenter;
import com.selrorex.utils.LoggerUtils;
import com.selrorex.view.ILocationView;
import com.selrorex.view.IMainTypeView;
import com.selrorex.view.ISettingsView;

import javax.inject.Inject;

public abstract class MainTypeFragment<P extends IMainTypePresenter> extends BaseFragment implements IMainTypeView {
    @BindView(R.id.btn_location)
    protected Button btnLocation;

    @BindView(R.id.btn_connect)
    protected ToggleButton btnConnect;

    @BindView(R.id.tv_error)
    protected TextView tvError;

    @Inject
    protected P presenter;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call, the menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true);

        // The presenter must already be injected, as a subclass's onAttach does, or this throws
        // NullPointerException.
        presenter.create();
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view fields stay null until this binding runs, so view updates must not arrive
        // before the view is created.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Attaching on resume and detaching on pause keeps presenter callbacks away from a
        // fragment that is not in the foreground.
        presenter.attachView(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        presenter.detachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenter.destroy();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.vpn_basic, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean result;
        // Both share ids lead to the same action.
        if (R.id.menu_share == item.getItemId() || R.id.menu_share_2 == item.getItemId()) {
            presenter.share();
            result = true;
        } else if (R.id.menu_what_is_my_ip == item.getItemId()) {
            presenter.whatIsMyIp();
            result = true;
        } else if (R.id.menu_encourage_us == item.getItemId()) {
            presenter.encourageUs();
            result = true;
        } else if (R.id.menu_settings == item.getItemId()) {
            ((IViewRouter) getContext()).openView(ISettingsView.class, null);
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @OnClick(R.id.btn_what_is_my_ip)
    protected final void onWhatIsMyIpClick() {
        presenter.whatIsMyIp();
    }

    @OnClick(R.id.btn_location)
    protected final void onLocationClick() {
        ((IViewRouter) getContext()).openView(ILocationView.class, null);
    }

    /**
     * Runs for user toggles, and also for the setChecked calls in the VPN state callbacks whenever
     * those calls change the state.
     */
    @OnCheckedChanged(R.id.btn_connect)
    protected final void onConnectChanged(final boolean isChecked) {
        if (isChecked) {
            presenter.connect();
        } else {
            presenter.disconnect();
        }
    }

    @Override
    public void onVpnConnected(@NonNull final VpnState.Connected connected) {
        // The location can't be changed while connected; it is enabled again on disconnect and on
        // errors.
        btnLocation.setEnabled(false);

        btnConnect.setChecked(true);
        btnConnect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_button_on, 0, 0);
        btnConnect.setPadding(0, getResources().getDimensionPixelSize(R.dimen.btn_connect_padding_top_icon), 0, 0);
        btnConnect.setText(R.string.off);

        tvError.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onVpnDisconnected(@NonNull final VpnState.Disconnected disconnected) {
        btnLocation.setEnabled(true);
        btnConnect.setChecked(false);

        btnConnect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_button_off, 0, 0);
        btnConnect.setPadding(0, getResources().getDimensionPixelSize(R.dimen.btn_connect_padding_top_icon), 0, 0);
        btnConnect.setText(R.string.on);

        tvError.setVisibility(View.INVISIBLE);
    }

    /**
     * Leaves the UI unchanged while a connection is being set up.
     */
    @Override
    public void onVpnConnecting(@NonNull final VpnState.Connecting connecting) {
    }

    @Override
    public void onVpnError(@NonNull final VpnState.Error error) {
        // A NotInitializedError leaves the whole screen untouched. Every other error resets the
        // button to its disconnected look and shows a message.
        if (!(error instanceof NotInitializedError)) {
            btnLocation.setEnabled(true);
            btnConnect.setChecked(false);

            btnConnect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_button_off, 0, 0);
            btnConnect.setPadding(0, getResources().getDimensionPixelSize(R.dimen.btn_connect_padding_top_icon), 0, 0);
            btnConnect.setText(R.string.on);

            tvError.setText(getErrorMessage(error));
            tvError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLocationChanged(@Nullable final ILocation location) {
        // A null location shows the prompt to select one instead of a country name.
        btnLocation.setText(location != null ? Countries.getName(getResources(), location.getCode()) : getString(R.string.select_location));
    }

    protected CharSequence getErrorMessage(@NonNull final VpnState.Error error) {
        // Authentication and connection failures share one message. Any other error type yields
        // null, which leaves the error text empty.
        return error instanceof EmptyAddressError ? getString(R.string.error_location_not_selected) :
                error instanceof NoNetworkError ? getString(R.string.error_no_network) :
                        error instanceof AuthenticationError ? getString(R.string.error_server_not_available) :
                                error instanceof NoConnectionError ? getString(R.string.error_server_not_available) :
                                        null;
    }

    /**
     * Puts the banner in parent, replacing whatever was there, and a null bannerAdView just clears
     * parent. If the banner already has a parent, even this same one, nothing changes and only a
     * debug line is logged.
     */
    protected final void showBanner(@NonNull final ViewGroup parent, @Nullable final IBannerAdView bannerAdView) {
        final View banner = bannerAdView != null ? bannerAdView.banner() : null;

        // a banner that already has a parent can't be added again
        if (banner != null && banner.getParent() != null) {
            LoggerUtils.debug("MainTypeFragment<showBanner>: Banner is already used");
        } else {
            if (parent.getChildCount() > 0) {
                parent.removeAllViews();
            }

            if (banner != null) {
                parent.addView(banner);
            }
        }
    }
}
