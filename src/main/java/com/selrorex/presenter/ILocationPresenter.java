/*
 * Contract for a location screen presenter: picking one location from the list, and asking for
 * more locations to be offered.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.android.support.mvp.IPresenter;
import com.selrorex.model.application.ILocation;
import com.selrorex.view.ILocationView;

public interface ILocationPresenter extends IPresenter<ILocationView> {

    void selectLocation(@NonNull ILocation location);

    void addMoreLocations();

}
