/*
 * View contract for the location list, plus two ViewState holders that a Presenter updates and
 * replays onto a view through apply. LocationsViewState shows loading until a location array is
 * set, then the list with the current selection. AddMoreLocationsViewState shows the add-more
 * option only for free users with the flag set.
 */
package com.selrorex.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.IView;
import com.android.support.mvp.Presenter;
import com.android.support.mvp.ViewState;
import com.selrorex.model.application.ILocation;
import com.selrorex.model.user.UserType;

public interface ILocationView extends IView {
    void showLocationList(@NonNull ILocation[] locations, @Nullable ILocation current);

    void showLoading();

    void showAddMoreLocations(boolean addMoreLocations);

    final class LocationsViewState extends ViewState<ILocationView> {
        private ILocation[] locations;
        private ILocation selected;

        public LocationsViewState(@NonNull Presenter<ILocationView> presenter, @Nullable ILocation[] locations, @Nullable ILocation selected) {
            super(presenter);
            this.locations = locations;
            this.selected = selected;
        }

        /**
         * Setters return this, so a presenter can chain updates before the state is applied.
         */
        @NonNull
        public LocationsViewState setLocations(@Nullable ILocation[] locations) {
            this.locations = locations;
            return this;
        }

        @NonNull
        public LocationsViewState setSelected(@Nullable ILocation selected) {
            this.selected = selected;
            return this;
        }

        @Override
        public void apply(@NonNull ILocationView view) {
            // A null array means the locations are not loaded yet; an empty array still shows the
            // list, just with no entries.
            if (null == this.locations) {
                view.showLoading();
            } else {
                view.showLocationList(this.locations, selected);
            }
        }
    }

    final class AddMoreLocationsViewState extends ViewState<ILocationView> {
        private UserType userType;
        private boolean addMoreLocations;

        public AddMoreLocationsViewState(@NonNull Presenter<ILocationView> presenter, @NonNull UserType userType, boolean addMoreLocations) {
            super(presenter);
            this.userType = userType;
            this.addMoreLocations = addMoreLocations;
        }

        public AddMoreLocationsViewState setUserType(@NonNull UserType userType) {
            this.userType = userType;
            return this;
        }

        @NonNull
        public AddMoreLocationsViewState setAddMoreLocations(boolean addMoreLocations) {
            this.addMoreLocations = addMoreLocations;
            return this;
        }

        @Override
        public void apply(@NonNull ILocationView view) {
            // Both conditions must hold, and UserType.isFree decides what counts as free. A free
            // user with the flag false hides the option, and so does a non-free user with it true.
            view.showAddMoreLocations(UserType.isFree(userType) && addMoreLocations);
        }
    }

}
