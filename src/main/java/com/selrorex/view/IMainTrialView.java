/*
 * Main-screen contract for trial users with a timer, its tick and a banner slot, but no
 * remove-timer control. TimerViewState and TimerTickViewState keep the latest values a Presenter
 * sets through chained setters. They push those values to the view on apply.
 */
package com.selrorex.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.Presenter;
import com.android.support.mvp.ViewState;
import com.selrorex.model.ads.IBannerAdView;

public interface IMainTrialView extends IMainTypeView {
    void showTimer(boolean show);

    void onTimerTick(long leftTimeMillis);

    void showBanner(@Nullable IBannerAdView view);

    final class TimerViewState extends ViewState<IMainTrialView> {
        private boolean connected;
        private boolean show;

        public TimerViewState(@NonNull Presenter<IMainTrialView> presenter, boolean connected, boolean show) {
            super(presenter);
            this.connected = connected;
            this.show = show;
        }

        @NonNull
        public TimerViewState setConnected(boolean connected) {
            this.connected = connected;
            return this;
        }

        @NonNull
        public TimerViewState setShow(boolean show) {
            this.show = show;
            return this;
        }

        @Override
        public void apply(@NonNull IMainTrialView view) {
            // The timer is shown only while connected and show are both true; either one false
            // hides it.
            view.showTimer(connected && show);
        }
    }

    final class TimerTickViewState extends ViewState<IMainTrialView> {
        private long leftTimeMillis;

        public TimerTickViewState(@NonNull Presenter<IMainTrialView> presenter, long leftTimeMillis) {
            super(presenter);
            this.leftTimeMillis = leftTimeMillis;
        }

        @NonNull
        public TimerTickViewState setLeftTimeMillis(long leftTimeMillis) {
            this.leftTimeMillis = leftTimeMillis;
            return this;
        }

        @Override
        public void apply(@NonNull IMainTrialView view) {
            // Delivers the last stored remaining time, so a replay repeats it.
            view.onTimerTick(leftTimeMillis);
        }
    }
}
