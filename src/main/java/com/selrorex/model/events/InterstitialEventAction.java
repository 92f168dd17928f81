/*
 * Event action carrying the settings for showing an interstitial ad: two flags, a show behavior
 * and the ad providers to use. It is a plain mutable holder whose setters store values as given;
 * the flags start false and showBehavior and providers start null until set.
 */
package com.selrorex.model.events;

import com.selrorex.model.ads.AdProvider;

public final class InterstitialEventAction extends EventAction {

    public enum ShowBehavior {
        NONE,
        FOREGROUND,
        POPUP
    }

    private boolean showForce;
    private boolean showOnlyLoaded;
    private ShowBehavior showBehavior;
    /**
     * Returned as the same array that was stored, so changes made through the getter's result are
     * visible to every holder of this action.
     */
    private AdProvider[] providers;

    public boolean isShowForce() {
        return showForce;
    }

    public void setShowForce(boolean showForce) {
        this.showForce = showForce;
    }

    public boolean isShowOnlyLoaded() {
        return showOnlyLoaded;
    }

    public void setShowOnlyLoaded(boolean showOnlyLoaded) {
        this.showOnlyLoaded = showOnlyLoaded;
    }

    public ShowBehavior getShowBehavior() {
        return showBehavior;
    }

    public void setShowBehavior(ShowBehavior showBehavior) {
        this.showBehavior = showBehavior;
    }

    public AdProvider[] getProviders() {
        return providers;
    }

    public void setProviders(AdProvider[] providers) {
        this.providers = providers;
    }

}
