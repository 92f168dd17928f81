/*
 * Contract for application settings held in memory: the repository's settings plus an in-memory
 * locations list and an observer registry. Observers hear about changes to the locations list, the
 * selected location and the rate.
 */
package com.selrorex.model.application;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface IApplicationUseCase {

    void register(@NonNull Observer observer);

    void unregister(@NonNull Observer observer);

    @Nullable
    ILocation[] getLocations();

    void setLocations(@Nullable ILocation[] locations);

    @Nullable
    ILocation getLocation();

    void setLocation(@Nullable ILocation location);

    @NonNull
    Rate getRate();

    void setRate(@NonNull Rate rate);

    boolean isAddMoreLocations();

    void setAddMoreLocations(boolean addMoreLocations);

    boolean isIPsecNotInitialized();

    void setIPsecNotInitialized(boolean ipsecNotInitialized);

    long getApplicationLastShowSeconds();

    void setApplicationLastShowSeconds(long applicationLastShowSeconds);

    long getWifiAlertLastShowSeconds();

    void setWifiAlertLastShowSeconds(long wifiAlertLastShowSeconds);

    /**
     * In ApplicationUseCase, these callbacks run synchronously inside the setters with the new
     * value; the flags and timestamps have no callback.
     */
    interface Observer {
        void onLocationsChanged(@Nullable ILocation[] locations);

        void onLocationChanged(@Nullable ILocation location);

        void onRateChanged(@NonNull Rate rate);
    }

}
