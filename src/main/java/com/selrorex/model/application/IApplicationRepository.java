/*
 * Storage contract for application settings: the selected location, the rate state, two boolean
 * flags and two last-shown times in seconds, each as a getter and setter pair. getRate must not
 * return null, while the location may be null.
 */
package com.selrorex.model.application;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface IApplicationRepository {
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
}
