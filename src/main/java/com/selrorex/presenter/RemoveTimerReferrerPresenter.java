/*
 * Requests the user's timer asynchronously at create, with this presenter as the callback, then
 * shows the result now or when a view attaches. `timer` and `timerFailed` together encode three
 * outcomes: still pending, succeeded or failed. `onViewAttached` maps these to rendering, closing
 * or showing loading. On success, the timer's enabled flag is copied into the stored config.
 * Rendering shows the referrer when the timer is enabled and closes the view otherwise, logging a
 * separate analytics event for each case.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.android.support.mvp.IViewRouter;
import com.android.support.mvp.SinglePresenter;
import com.selrorex.model.ResponseCallback;
import com.selrorex.model.analytics.Event;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.config.Config;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.user.IUserNoBillingUseCase;
import com.selrorex.model.user.IUserTimer;
import com.selrorex.view.IRemoveTimerReferrerView;
import com.selrorex.view.IShareView;

public final class RemoveTimerReferrerPresenter extends SinglePresenter<IRemoveTimerReferrerView>
        implements IRemoveTimerReferrerPresenter, ResponseCallback<IUserTimer> {

    private final IViewRouter viewRouter;

    private final IAnalyticsUseCase analyticsUseCase;
    private final IConfigUseCase configUseCase;
    private final IUserNoBillingUseCase userUseCase;
    /**
     * Null until `onSuccess` stores the fetched timer.
     */
    private IUserTimer timer;
    /**
     * Set only by `onError`; together with a null `timer`, it tells `onViewAttached` to close
     * instead of waiting.
     */
    private boolean timerFailed;

    public RemoveTimerReferrerPresenter(@NonNull IViewRouter viewRouter,
                                        @NonNull IAnalyticsUseCase analyticsUseCase,
                                        @NonNull IConfigUseCase configUseCase,
                                        @NonNull IUserNoBillingUseCase userUseCase) {
        this.viewRouter = viewRouter;
        this.analyticsUseCase = analyticsUseCase;
        this.configUseCase = configUseCase;
        this.userUseCase = userUseCase;
    }

    @Override
    public void create() {
        super.create();

        // The result comes back through `onSuccess` or `onError` on this presenter.
        userUseCase.timer(this);
    }

    @Override
    public void destroy() {
        super.destroy();

        timer = null;
    }

    @Override
    protected void onViewAttached(@NonNull IRemoveTimerReferrerView view) {
        super.onViewAttached(view);

        // If the fetch has not finished yet, show loading. onSuccess renders the result when it
        // arrives; a fetch that already failed closes the view.
        if (timer != null) {
            onTimer(view, timer);
        } else if (timerFailed) {
            view.close();
        } else {
            view.onShowLoading();
        }
    }

    @Override
    public void share() {
        analyticsUseCase.event(Event.CATEGORY_REMOVE_TIMER, "remove_timer_referrer_share");
        viewRouter.openView(IShareView.class, null);
    }

    @Override
    public void onSuccess(@NonNull IUserTimer timer) {
        this.timer = timer;

        // The config is read, its timer flag is changed and the config is written back through
        // `setConfig`, so the use case holds the server's enabled value.
        Config config = configUseCase.getConfig();
        config.getTimerConfig().setEnabled(timer.isEnabled());
        configUseCase.setConfig(config);

        // With no view attached, the timer waits in the field and `onViewAttached` renders it
        // later.
        if (getView() != null) {
            onTimer(getView(), timer);
        }
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        throwable.printStackTrace();
        timerFailed = true;

        // A failed fetch leaves nothing to show, so the view closes, now or once it is attached.
        if (getView() != null) {
            getView().close();
        }
    }

    private void onTimer(@NonNull IRemoveTimerReferrerView view, @NonNull IUserTimer timer) {
        // An enabled timer shows the referrer. A disabled one means the timer is already removed,
        // so the view closes.
        if (timer.isEnabled()) {
            analyticsUseCase.event(Event.CATEGORY_REMOVE_TIMER, "remove_timer_referrer_show");
            view.onShowReferrer(timer.getReferrer());
        } else {
            analyticsUseCase.event(Event.CATEGORY_REMOVE_TIMER, "remove_timer_referrer_timer_removed");
            view.close();
        }
    }
}
