/*
 * A settings screen whose fragment and colors follow what its presenter reports. The presenter is
 * injected and created in onCreate, attached from onStart to onStop, and destroyed in onDestroy. A
 * user type change puts a premium, trial or free fragment under one tag. A VPN state change
 * switches the theme, status bar, toolbar, task color and window background between on and off
 * resources, then detaches and reattaches that fragment so its views are built again. The
 * connecting state leaves the current look unchanged.
 */
package com.selrorex.app.view;

import android.app.ActivityManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.lib_vpn.VpnState;
import com.selrorex.app.R;
import com.selrorex.app.di.component.DaggerSettingsViewComponent;
import com.selrorex.app.di.module.SettingsViewModule;
import com.selrorex.model.user.UserType;
import com.selrorex.presenter.ISettingsPresenter;
import com.selrorex.view.ISettingsView;

import javax.inject.Inject;

public final class SettingsActivity extends BaseActivity implements ISettingsView {
    private static final String TAG_FRAGMENT_SETTINGS = "fragment-settings";

    @Inject
    protected ISettingsPresenter presenter;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first: presenter is used by presenter.create at the end of this
        // method.
        DaggerSettingsViewComponent.builder()
            .applicationComponent(getApplicationComponent())
            .settingsViewModule(new SettingsViewModule())
            .build()
            .inject(this);
        setContentView(R.layout.view_settings);
        // Binding must follow setContentView, because the toolbar only exists once the layout is
        // inflated.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        presenter.create();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairing attachView with onStart and detachView with onStop ties the view callbacks to
        // the span when the activity is started.
        presenter.attachView(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.detachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        // The toolbar's up arrow acts exactly like the back button.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onVpnConnected(@NonNull VpnState.Connected state) {
        // setTheme after onCreate affects only views inflated later. The reattach at the end
        // rebuilds the fragment's views so they use the new style.
        setTheme(R.style.Theme_FreeVpn_Settings_On);
        setStatusBarColor(R.color.settings_status_bar_on);
        setToolbarColor(R.color.settings_toolbar_on);
        getWindow().setBackgroundDrawableResource(R.color.settings_window_on);
        reattachFragment(TAG_FRAGMENT_SETTINGS);
    }

    @Override
    public void onVpnConnecting(@NonNull VpnState.Connecting state) {

    }

    @Override
    public void onVpnDisconnected(@NonNull VpnState.Disconnected state) {
        setTheme(R.style.Theme_FreeVpn_Settings_Off);
        setStatusBarColor(R.color.settings_status_bar_off);
        setToolbarColor(R.color.settings_toolbar_off);
        getWindow().setBackgroundDrawableResource(R.color.settings_window_off);
        reattachFragment(TAG_FRAGMENT_SETTINGS);
    }

    @Override
    public void onVpnError(@NonNull VpnState.Error state) {
        // An error uses the same off resources as disconnected.
        setTheme(R.style.Theme_FreeVpn_Settings_Off);
        setStatusBarColor(R.color.settings_status_bar_off);
        setToolbarColor(R.color.settings_toolbar_off);
        getWindow().setBackgroundDrawableResource(R.color.settings_window_off);
        reattachFragment(TAG_FRAGMENT_SETTINGS);
    }

    private void setToolbarColor(@ColorRes int color) {
        toolbar.setBackgroundResource(color);
        // Task descriptions exist from API 21. The resource color is resolved to an int so the
        // recents entry matches the toolbar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTaskDescription(new ActivityManager.TaskDescription(getString(R.string.app_name),
                BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher),
                ContextCompat.getColor(this, color)));
        }
    }

    @Override
    public void onUserTypeChanged(@NonNull UserType type) {
        // Premium is checked before trial, and any other type falls through to free. All three
        // share one tag, so reattachFragment finds whichever fragment is current.
        if (UserType.isPremium(type)) {
            replaceFragment(R.id.content, TAG_FRAGMENT_SETTINGS, SettingsPremiumFragment.class);
        } else if (UserType.isTrial(type)) {
            replaceFragment(R.id.content, TAG_FRAGMENT_SETTINGS, SettingsTrialFragment.class);
        } else {
            replaceFragment(R.id.content, TAG_FRAGMENT_SETTINGS, SettingsFreeFragment.class);
        }
    }

    private void reattachFragment(@NonNull String tag) {
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        // If no fragment is added under the tag, there is nothing to rebuild and the call does
        // nothing.
        if (fragment != null && fragment.isAdded()) {
            // Posting defers the transaction out of the current callback. The fragment is checked
            // again when the runnable runs, since it may have been replaced by then; a state saved
            // meanwhile loses nothing, as the next start reattaches it anyway.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (fragment.isAdded()) {
                        getSupportFragmentManager()
                            .beginTransaction()
                            .detach(fragment)
                            .attach(fragment)
                            .commitAllowingStateLoss();
                    }
                }
            });
        }
    }
}
