/*
 * Main screen that reflects the VPN state and the user type and routes requests for dialogs and
 * settings. onCreate injects and creates the presenter, inflates and binds the layout, and tells
 * the application about a launcher start. The presenter is attached on resume and detached on
 * pause. Connected, disconnected and error states switch the theme, bar colours, title and
 * overflow icon between an on and an off look, and they dismiss dialogs that no longer apply. The
 * user type picks which main fragment fills the content area.
 */
package com.selrorex.app.view;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.lib_vpn.VpnState;
import com.android.lib_vpn.error.NotInitializedError;
import com.android.support.mvp.IView;
import com.android.support.mvp.IViewRouter;
import com.selrorex.ApplicationDelegate;
import com.selrorex.app.R;
import com.selrorex.app.di.component.DaggerMainViewComponent;
import com.selrorex.app.di.module.MainViewModule;
import com.selrorex.model.user.UserType;
import com.selrorex.presenter.IMainPresenter;
import com.selrorex.view.IDisconnectView;
import com.selrorex.view.ILocationView;
import com.selrorex.view.IMainView;
import com.selrorex.view.IRateView;
import com.selrorex.view.ISettingsView;

import javax.inject.Inject;

public abstract class BaseMainActivity extends BaseActivity implements IMainView, IViewRouter {

    /**
     * These tags let show, dismiss and replace find the same dialog or fragment instance again in
     * the fragment manager.
     */
    private static final String TAG_DIALOG_CONNECTING = "dialog_connecting";
    private static final String TAG_DIALOG_DISCONNECT = "dialog_disconnect";
    private static final String TAG_DIALOG_LOCATION = "dialog_location";
    private static final String TAG_DIALOG_RATE = "dialog_rate";
    private static final String TAG_FRAGMENT_MAIN = "fragment_main";

    @Inject
    protected IMainPresenter presenter;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    protected TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because presenter is null until inject(this) runs and is used
        // right after.
        DaggerMainViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .mainViewModule(new MainViewModule())
                .build()
                .inject(this);

        presenter.create();

        // The layout must be set before ButterKnife binds toolbar and toolbarTitle, and the
        // toolbar must be bound before it becomes the action bar.
        setContentView(R.layout.view_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The title is shown through toolbarTitle, not through the action bar's own title.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        String action = getIntent().getAction();
        // Only an intent with ACTION_MAIN counts as an app launch; other intents skip this
        // notification.
        if (Intent.ACTION_MAIN.equals(action) && getApplication() instanceof ApplicationDelegate) {
            ((ApplicationDelegate) getApplication()).onAppLaunched();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaching after super.onResume and detaching in onPause limit the presenter's hold on
        // this view to the resumed period.
        presenter.attachView(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.detachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onVpnConnected(@NonNull VpnState.Connected state) {
        // Switches to the on look. Only the connecting dialog is closed, so an open disconnect
        // dialog stays.
        setTheme(R.style.Theme_FreeVpn_Main_On);
        setStatusBarColor(R.color.main_status_bar_on);
        setToolbarColor(R.color.main_toolbar_on);
        onUpdateTitle(true);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(BaseMainActivity.this, R.drawable.ic_overflow_on));
        getWindow().setBackgroundDrawableResource(R.color.main_window_on);
        ConnectingDialog.dismiss(getSupportFragmentManager(), TAG_DIALOG_CONNECTING);
    }

    @Override
    public void onVpnDisconnected(@NonNull VpnState.Disconnected state) {
        // Switches to the off look and closes both the connecting and the disconnect dialog.
        setTheme(R.style.Theme_FreeVpn_Main_Off);
        setStatusBarColor(R.color.main_status_bar_off);
        setToolbarColor(R.color.main_toolbar_off);
        onUpdateTitle(false);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(BaseMainActivity.this, R.drawable.ic_overflow_off));
        getWindow().setBackgroundDrawableResource(R.color.main_window_off);
        ConnectingDialog.dismiss(getSupportFragmentManager(), TAG_DIALOG_CONNECTING);
        DisconnectDialog.dismiss(getSupportFragmentManager(), TAG_DIALOG_DISCONNECT);
    }

    @Override
    public void onVpnConnecting(@NonNull VpnState.Connecting state) {
        // Because the dialog is shown by tag, repeated Connecting states keep a single dialog, and
        // that dialog updates its own status text.
        ConnectingDialog.show(getSupportFragmentManager(), TAG_DIALOG_CONNECTING, ConnectingDialog.class);
    }

    @Override
    public void onVpnError(@NonNull VpnState.Error state) {
        // A NotInitializedError leaves the screen as it is, while any other error resets it to the
        // off look the same way a disconnect does.
        if (!(state instanceof NotInitializedError)) {
            setTheme(R.style.Theme_FreeVpn_Main_Off);
            setStatusBarColor(R.color.main_status_bar_off);
            setToolbarColor(R.color.main_toolbar_off);
            onUpdateTitle(false);
            toolbar.setOverflowIcon(ContextCompat.getDrawable(BaseMainActivity.this, R.drawable.ic_overflow_off));
            getWindow().setBackgroundDrawableResource(R.color.main_window_off);
            ConnectingDialog.dismiss(getSupportFragmentManager(), TAG_DIALOG_CONNECTING);
            DisconnectDialog.dismiss(getSupportFragmentManager(), TAG_DIALOG_DISCONNECT);
        }
    }

    @Override
    public void onUserTypeChanged(@NonNull UserType userType) {
        // Premium is checked before trial, and any other type gets the free fragment. All three
        // share one tag, so replaceFragment swaps the fragment only when the class changes.
        if (UserType.isPremium(userType)) {
            replaceFragment(R.id.content, TAG_FRAGMENT_MAIN, MainPremiumFragment.class);
        } else if (UserType.isTrial(userType)) {
            replaceFragment(R.id.content, TAG_FRAGMENT_MAIN, MainTrialFragment.class);
        } else {
            replaceFragment(R.id.content, TAG_FRAGMENT_MAIN, MainFreeFragment.class);
        }
    }

    @Override
    public void openView(@NonNull Class<? extends IView> viewInterface, @Nullable Bundle params) {
        // Interfaces are compared by exact class, and unknown ones fall through to BaseActivity,
        // which passes them to the application.
        if (IRateView.class == viewInterface) {
            RateDialog.show(getSupportFragmentManager(), TAG_DIALOG_RATE, RateDialog.class);
        } else if (ILocationView.class == viewInterface) {
            LocationDialog.show(getSupportFragmentManager(), TAG_DIALOG_LOCATION, LocationDialog.class);
        } else if (IDisconnectView.class == viewInterface) {
            DisconnectDialog.show(getSupportFragmentManager(), TAG_DIALOG_DISCONNECT, DisconnectDialog.class);
        } else if (ISettingsView.class == viewInterface) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else {
            super.openView(viewInterface, params);
        }
    }

    private void setToolbarColor(@ColorRes int colorResource) {
        // Colours the toolbar and the recents task entry, not the navigation bar.
        toolbar.setBackgroundResource(colorResource);
        // The recents entry (name, icon, colour) can be set only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(
                    getString(R.string.app_name),
                    BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher),
                    ContextCompat.getColor(this, colorResource));
            setTaskDescription(taskDescription);
        }
    }

    private void onUpdateTitle(boolean on) {
        // Upper-cases the app name, then gives the first eight characters bold type and the state
        // colour and the rest a fixed colour. The spans expect at least eight characters, e.g. a
        // ten-character name gets indices 0 to 7 and 8 to 9.
        String title = getString(R.string.app_name).toUpperCase();
        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 8, 0);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, on ? R.color.main_toolbar_title_on : R.color.main_toolbar_title_off)), 0, 8, 0);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.main_window_view_background)), 8, spannableString.length(), 0);
        toolbarTitle.setText(spannableString);
    }
}
