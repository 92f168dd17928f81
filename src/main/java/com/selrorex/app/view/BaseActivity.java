/*
 * Common base for activities that links them to the application's view routing. While resumed, the
 * activity registers itself with the application as the active router, and it clears that on
 * pause. openView hands requests back to the application. Helpers give access to the dependency
 * component, put a tagged fragment into a container and tint the status bar.
 */
package com.selrorex.app.view;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.android.support.mvp.IView;
import com.android.support.mvp.IViewRouter;
import com.selrorex.ApplicationDelegate;
import com.selrorex.app.VpnApplication;
import com.selrorex.app.di.component.ApplicationComponent;

public class BaseActivity extends AppCompatActivity implements IViewRouter {

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens only when the application implements ApplicationDelegate, and
        // onPause clears it the same way by passing null.
        if (getApplication() instanceof ApplicationDelegate) {
            ((ApplicationDelegate) getApplication()).onActiveViewRouter(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getApplication() instanceof ApplicationDelegate) {
            ((ApplicationDelegate) getApplication()).onActiveViewRouter(null);
        }
    }

    @Override
    public void openView(@NonNull Class<? extends IView> view, @Nullable Bundle params) {
        // Requests are dropped silently when the application is not an IViewRouter.
        if (getApplication() instanceof IViewRouter) {
            ((IViewRouter) getApplication()).openView(view, params);
        }
    }

    @NonNull
    public final ApplicationComponent getApplicationComponent() {
        // Assumes the application is a VpnApplication, otherwise the cast throws.
        return ((VpnApplication) getApplication()).getApplicationComponent();
    }

    protected void replaceFragment(@IdRes int resId, @NonNull String fragmentTag, @NonNull Class<? extends Fragment> fragmentClass) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        // Reuses the fragment under the tag only if it is exactly the requested class. A subclass
        // or a different class is replaced by a fresh instance from the no-argument constructor,
        // and a failure there is rethrown unchecked.
        if (fragment == null || fragment.getClass() != fragmentClass) {
            try {
                fragment = fragmentClass.newInstance();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }
        // Skips the transaction when the fragment is already added, so repeated calls with the
        // same class do nothing.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(resId, fragment, fragmentTag)
                    .commit();
        }
    }

    protected void setStatusBarColor(@ColorRes int colorResource) {
        // The status bar colour can be set only from Lollipop (API 21) on, so older versions keep
        // theirs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorResource));
        }
    }
}
