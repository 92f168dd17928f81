/*
 * Keeps application settings in memory in front of an IApplicationRepository and notifies
 * registered observers of changes. The constructor loads location, rate and both flags once. Later
 * setters update the field and write through to the repository; for the locations list, the
 * location and the rate they then call each observer in registration order. The locations list
 * lives only in memory and starts null. The two timestamps are not cached and go straight to the
 * repository.
 */
package com.selrorex.model.application;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.LinkedHashSet;
import java.util.Set;

public class ApplicationUseCase implements IApplicationUseCase {

    /**
     * LinkedHashSet keeps registration order and ignores a duplicate register; registering or
     * unregistering from inside a callback modifies the set mid-loop and throws
     * ConcurrentModificationException.
     */
    protected final Set<Observer> observers = new LinkedHashSet<>();

    protected IApplicationRepository repository;
    protected ILocation[] locations;
    protected ILocation location;
    protected Rate rate;
    protected boolean addMoreLocations;
    protected boolean ipsecNotInitialized;

    public ApplicationUseCase(@NonNull IApplicationRepository repository) {
        this.repository = repository;
        this.location = repository.getLocation();
        this.rate = repository.getRate();
        this.addMoreLocations = repository.isAddMoreLocations();
        this.ipsecNotInitialized = repository.isIPsecNotInitialized();
    }

    @Override
    public void register(@NonNull Observer observer) {
        observers.add(observer);
    }

    @Override
    public void unregister(@NonNull Observer observer) {
        observers.remove(observer);
    }

    @Override
    @Nullable
    public ILocation[] getLocations() {
        return locations;
    }

    /**
     * Kept only in memory, never persisted; observers receive the same array reference.
     */
    @Override
    public void setLocations(@Nullable ILocation[] locations) {
        this.locations = locations;
        for (Observer observer : observers) {
            observer.onLocationsChanged(locations);
        }
    }

    @Nullable
    @Override
    public ILocation getLocation() {
        return location;
    }

    @Override
    public void setLocation(@Nullable ILocation location) {
        // The field is set before notifying, so an observer that calls getLocation sees the new
        // value.
        this.location = location;
        repository.setLocation(location);
        for (Observer observer : observers) {
            observer.onLocationChanged(location);
        }
    }

    @NonNull
    @Override
    public Rate getRate() {
        return rate;
    }

    @Override
    public void setRate(@NonNull Rate rate) {
        this.rate = rate;
        repository.setRate(rate);
        for (Observer observer : observers) {
            observer.onRateChanged(rate);
        }
    }

    /**
     * Until rate is YES the stored flag is ignored and true is returned; with rate LATER and
     * addMoreLocations false, the result is still true.
     */
    @Override
    public boolean isAddMoreLocations() {
        boolean result = true;
        switch (rate) {
            case YES:
                result = addMoreLocations;
                break;
            case NONE:
            case LATER:
                break;
        }
        return result;
    }

    /**
     * Notifies no observer; the value only takes effect once rate is YES.
     */
    @Override
    public void setAddMoreLocations(boolean addMoreLocations) {
        this.addMoreLocations = addMoreLocations;
        repository.setAddMoreLocations(addMoreLocations);
    }

    @Override
    public boolean isIPsecNotInitialized() {
        return ipsecNotInitialized;
    }

    @Override
    public void setIPsecNotInitialized(boolean ipsecNotInitialized) {
        this.ipsecNotInitialized = ipsecNotInitialized;
        repository.setIPsecNotInitialized(ipsecNotInitialized);
    }

    @Override
    public long getApplicationLastShowSeconds() {
        // Not cached; each call reads the repository.
        return repository.getApplicationLastShowSeconds();
    }

    @Override
    public void setApplicationLastShowSeconds(long applicationLastShowSeconds) {
        repository.setApplicationLastShowSeconds(applicationLastShowSeconds);
    }

    @Override
    public long getWifiAlertLastShowSeconds() {
        return repository.getWifiAlertLastShowSeconds();
    }

    @Override
    public void setWifiAlertLastShowSeconds(long wifiAlertLastShowSeconds) {
        repository.setWifiAlertLastShowSeconds(wifiAlertLastShowSeconds);
    }

}
