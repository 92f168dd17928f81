/*
 * Drives the location list screen. create builds two view states from the application and user use
 * cases, each attached view gets them replayed, and observer callbacks keep them current as the
 * locations, the selection or the user type change. Selecting a location is passed on to the
 * application use case. Asking for more locations either stores the full list from config, once
 * the rate is YES, or counts clicks and opens the rate view, showing the full list locally from
 * the third click on. create must run before a view attaches or a callback arrives, since both use
 * the view states.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.IViewRouter;
import com.android.support.mvp.SinglePresenter;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.application.ILocation;
import com.selrorex.model.application.Rate;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEvent;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.user.IUser;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.view.ILocationView;
import com.selrorex.view.IRateView;

public final class LocationPresenter extends SinglePresenter<ILocationView> implements
        ILocationPresenter,
        IApplicationUseCase.Observer,
        IUserUseCase.Observer {

    private final IEventsUseCase eventsUseCase;
    private final IApplicationUseCase applicationUseCase;
    private final IUserUseCase userUseCase;
    private final IConfigUseCase configUseCase;
    private final IViewRouter viewRouter;
    /**
     * Both view states are non-null only between create and destroy.
     */
    private ILocationView.LocationsViewState locationsViewState;
    private ILocationView.AddMoreLocationsViewState addMoreLocationsViewState;
    /**
     * Add-more clicks since the current view attached. It is reset on every attach, so the count
     * of three runs per attachment.
     */
    private int addMoreLocationClicked;

    public LocationPresenter(@NonNull IViewRouter viewRouter,
                             @NonNull IEventsUseCase eventsUseCase,
                             @NonNull IApplicationUseCase applicationUseCase,
                             @NonNull IUserUseCase userUseCase,
                             @NonNull IConfigUseCase configUseCase) {
        this.viewRouter = viewRouter;
        this.eventsUseCase = eventsUseCase;
        this.applicationUseCase = applicationUseCase;
        this.userUseCase = userUseCase;
        this.configUseCase = configUseCase;
    }

    @Override
    public void create() {
        super.create();

        // May be null when no locations are known yet. That case hides the add-more button below
        // and triggers a config load.
        ILocation[] locations = applicationUseCase.getLocations();

        locationsViewState = new ILocationView.LocationsViewState(this, locations, applicationUseCase.getLocation());

        // The add-more button shows only when a list exists and the use case flag allows it. With
        // a null list it stays hidden whatever the flag says.
        addMoreLocationsViewState = new ILocationView.AddMoreLocationsViewState(this,
                userUseCase.getUser().getType(),
                locations != null && applicationUseCase.isAddMoreLocations());

        // Registered only after both states exist, so callbacks never meet null fields.
        applicationUseCase.register(this);
        userUseCase.register(this);

        // No list yet, so a config load is requested with the flag set to true.
        if (locations == null) {
            configUseCase.loadConfig(true);
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // Unregistered before the states are nulled, so callbacks stop before their fields go
        // away.
        applicationUseCase.unregister(this);
        userUseCase.unregister(this);

        locationsViewState = null;
        addMoreLocationsViewState = null;
    }

    @Override
    protected void onViewAttached(@NonNull ILocationView view) {
        super.onViewAttached(view);

        eventsUseCase.event(IEvent.Name.SHOW_LOCATION_VIEW);

        locationsViewState.apply(view);
        addMoreLocationsViewState.apply(view);

        // Resetting here means three clicks are needed again after the view is attached anew.
        addMoreLocationClicked = 0;
    }

    @Override
    public void selectLocation(@NonNull ILocation location) {
        eventsUseCase.event(IEvent.Name.LOCATION_SELECTED);
        applicationUseCase.setLocation(location);
    }

    @Override
    public void addMoreLocations() {
        eventsUseCase.event(IEvent.Name.ADD_MORE_LOCATIONS_CLICKED);

        // With rate YES the change is stored in the application use case: the add-more flag is
        // cleared, the selection is cleared and the full list from config is set.
        if (Rate.YES == applicationUseCase.getRate()) {
            applicationUseCase.setAddMoreLocations(false);
            applicationUseCase.setLocation(null);
            applicationUseCase.setLocations(configUseCase.getConfig().getFullLocations());
        } else {
            // Otherwise only the view changes. Example: clicks one and two just open the rate
            // view. Click three, and each click after it, also shows the full list and hides the
            // button, while the use case keeps its old list.
            ++addMoreLocationClicked;
            if (addMoreLocationClicked >= 3) {
                locationsViewState.setLocations(configUseCase.getConfig().getFullLocations()).apply();

                addMoreLocationsViewState.setAddMoreLocations(false).apply();
            }

            // Runs on every non-YES click, including the third and later ones.
            viewRouter.openView(IRateView.class, null);
        }
    }

    @Override
    public void onLocationsChanged(@Nullable ILocation[] locations) {
        // The add-more rule from create is worked out again for the new list, so a null list hides
        // the button.
        locationsViewState.setLocations(locations).apply();

        addMoreLocationsViewState.setAddMoreLocations(locations != null && applicationUseCase.isAddMoreLocations())
                .apply();
    }

    @Override
    public void onLocationChanged(@Nullable ILocation location) {
        locationsViewState.setSelected(location).apply();
    }

    @Override
    public void onRateChanged(@NonNull Rate rate) {
    }

    @Override
    public void onUserChanged(@NonNull IUser user, boolean isTypeChanged) {
        // Only a change of user type touches the view; other user updates are ignored.
        if (isTypeChanged) {
            addMoreLocationsViewState.setUserType(user.getType()).apply();
        }
    }
}
