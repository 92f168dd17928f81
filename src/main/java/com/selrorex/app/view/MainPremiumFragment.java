package com.selrorex.app.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.support.mvp.IViewRouter;
import com.selrorex.app.R;
import com.selrorex.app.di.component.DaggerMainPremiumViewComponent;
import com.selrorex.app.di.module.MainPremiumViewModule;
import com.selrorex.presenter.IMainPremiumPresenter;
import com.selrorex.view.IMainPremiumView;

/**
 * Main screen variant for premium accounts: no timer and no banner.
 */
public final class MainPremiumFragment extends MainTypeFragment<IMainPremiumPresenter> implements IMainPremiumView {

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // Injection runs in onAttach so the presenter exists before the base class's onCreate
        // calls presenter.create().
        DaggerMainPremiumViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .mainPremiumViewModule(new MainPremiumViewModule((IViewRouter) context))
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_main_premium, container, false);
    }
}
