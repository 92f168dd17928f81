/*
 * Main-screen contract for free users: a session timer, its tick, a remove-timer entry point and a
 * banner slot. Three ViewState holders keep the latest values a Presenter sets and push them to
 * the view on apply. The timer needs both a connection and the show flag; the remove-timer control
 * follows the RemoveTimerFlow.
 */
package com.selrorex.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.Presenter;
import com.android.support.mvp.ViewState;
import com.selrorex.model.ads.IBannerAdView;
import com.selrorex.model.client.RemoveTimerFlow;

public interface IMainFreeView extends IMainTypeView {
    void showTimer(boolean show);

    void onTimerTick(long leftTimeMillis);

    void showRemoveTimer(boolean show);

    void showBanner(@Nullable IBannerAdView view);

    final class TimerViewState extends ViewState<IMainFreeView> {
        private boolean connected;
        private boolean show;

        public TimerViewState(@NonNull Presenter<IMainFreeView> presenter, boolean connected, boolean show) {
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
        public void apply(@NonNull IMainFreeView view) {
            // Hidden unless connected and show are both true; for example, connected=true with
            // show=false hides it.
            view.showTimer(connected && show);
        }
    }

    final class TimerTickViewState extends ViewState<IMainFreeView> {
        private long leftTimeMillis;

        public TimerTickViewState(@NonNull Presenter<IMainFreeView> presenter, long leftTimeMillis) {
            super(presenter);
            this.leftTimeMillis = leftTimeMillis;
        }

        @NonNull
        public TimerTickViewState setLeftTimeMillis(long leftTimeMillis) {
            this.leftTimeMillis = leftTimeMillis;
            return this;
        }

        @Override
        public void apply(@NonNull IMainFreeView view) {
            // Passes the stored remaining milliseconds as they are, so replaying the state repeats
            // the last value set.
            view.onTimerTick(leftTimeMillis);
        }
    }

    final class RemoveTimerViewState extends ViewState<IMainFreeView> {
        private RemoveTimerFlow flow;

        public RemoveTimerViewState(@NonNull Presenter<IMainFreeView> presenter, @NonNull RemoveTimerFlow flow) {
            super(presenter);
            this.flow = flow;
        }

        public RemoveTimerViewState setFlow(@NonNull RemoveTimerFlow flow) {
            this.flow = flow;
            return this;
        }

        @Override
        public void apply(@NonNull IMainFreeView view) {
            // Shown for every flow except DISABLED, including a null flow.
            view.showRemoveTimer(RemoveTimerFlow.DISABLED != this.flow);
        }
    }
}
