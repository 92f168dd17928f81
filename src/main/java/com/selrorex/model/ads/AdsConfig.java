/*
 * Mutable holder that bundles per-network settings, keyed by network kind, with the banner and
 * interstitial ad definitions. Every field stays null until its setter runs.
 */
package com.selrorex.model.ads;

import java.util.Map;

public final class AdsConfig {

    /**
     * Holds at most one AdNetwork per Type, since map keys are unique.
     */
    private Map<AdNetwork.Type, AdNetwork> networks;
    private BannerAd bannerAd;
    private InterstitialAd interstitialAd;

    public Map<AdNetwork.Type, AdNetwork> getNetworks() {
        return networks;
    }

    public void setNetworks(Map<AdNetwork.Type, AdNetwork> networks) {
        this.networks = networks;
    }

    public BannerAd getBannerAd() {
        return bannerAd;
    }

    public void setBannerAd(BannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public void setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }
}
