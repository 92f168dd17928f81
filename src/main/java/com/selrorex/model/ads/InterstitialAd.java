/*
 * Interstitial definition adding whether its view loads ahead and reloads after closing, plus the
 * minimum gap between shows.
 */
package com.selrorex.model.ads;

public final class InterstitialAd extends Ad {

    private boolean preload;
    /**
     * Measured from the last open; 0 lets every request through.
     */
    private long minIntervalMillis;

    public boolean isPreload() {
        return preload;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public long getMinIntervalMillis() {
        return minIntervalMillis;
    }

    public void setMinIntervalMillis(long minIntervalMillis) {
        this.minIntervalMillis = minIntervalMillis;
    }

}
