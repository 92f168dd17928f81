/*
 * Base main-screen contract for the user-type variants, adding a location-change callback to the
 * VPN-state view. LocationViewState is generic over the concrete view, so each variant's presenter
 * can reuse it.
 */
package com.selrorex.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.Presenter;
import com.android.support.mvp.ViewState;
import com.selrorex.model.application.ILocation;

public interface IMainTypeView extends IVpnStateView {
    void onLocationChanged(@Nullable ILocation location);

    final class LocationViewState<V extends IMainTypeView> extends ViewState<V> {
        private ILocation location;

        public LocationViewState(@NonNull Presenter<V> presenter, @Nullable ILocation location) {
            super(presenter);
            this.location = location;
        }

        @NonNull
        final public LocationViewState setLocation(@Nullable ILocation location) {
            this.location = location;
            return this;
        }

        @Override
        public void apply(@NonNull V view) {
            // A null location is passed to the view unchanged.
            view.onLocationChanged(location);
        }
    }
}
