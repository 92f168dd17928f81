/*
 * Presents the premium main screen with only the behaviour shared by all main-screen presenters,
 * plus analytics screen tracking. The screen name is reported when a view attaches and cleared
 * when it detaches. Unlike the free and trial variants, it keeps no timer or banner state and
 * observes nothing.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.android.support.mvp.IViewRouter;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.view.IMainPremiumView;

public final class MainPremiumPresenter<UUC extends IUserUseCase> extends MainTypePresenter<IMainPremiumView, UUC> implements IMainPremiumPresenter {

    private static final String SCREEN_NAME = "VpnPremiumView";

    public MainPremiumPresenter(@NonNull IViewRouter viewRouter,
                                @NonNull IVpnStatePresenter vpnPresenter,
                                @NonNull IAnalyticsUseCase analyticsUseCase,
                                @NonNull IEventsUseCase eventUseCase,
                                @NonNull IApplicationUseCase applicationUseCase,
                                @NonNull IConfigUseCase configUseCase,
                                @NonNull UUC userUseCase,
                                @NonNull IVpnClientUseCase clientUseCase) {
        super(viewRouter, vpnPresenter, analyticsUseCase, eventUseCase, applicationUseCase, configUseCase, userUseCase, clientUseCase);
    }

    @Override
    protected void onViewAttached(@NonNull IMainPremiumView view) {
        super.onViewAttached(view);

        // The superclass attach runs first, then the screen name is reported.
        analyticsUseCase.screen(SCREEN_NAME);
    }

    @Override
    protected void onViewDetached(@NonNull IMainPremiumView view) {
        super.onViewDetached(view);

        // Null clears the reported screen once the view is gone.
        analyticsUseCase.screen(null);
    }
}
