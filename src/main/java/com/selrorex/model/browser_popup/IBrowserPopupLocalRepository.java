package com.selrorex.model.browser_popup;

/**
 * Storage for the time of the last successful URL load.
 */
public interface IBrowserPopupLocalRepository {

    long getLastLoadTimeMillis();

    void setLastLoadTimeMillis(long lastLoadTimeMillis);
}
