/*
 * Holds an array of ad providers; AdsUseCase treats its first entry as the one to use.
 */
package com.selrorex.model.ads;

public class Ad {

    private AdProvider[] providers;

    public AdProvider[] getProviders() {
        return providers;
    }

    public void setProviders(AdProvider[] providers) {
        this.providers = providers;
    }

    public enum Type {
        BANNER,
        INTERSTITIAL,
    }

}
