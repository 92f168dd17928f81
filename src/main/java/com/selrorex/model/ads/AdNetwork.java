/*
 * Marker interface for ad networks, with a nested enum of kinds used as keys in AdsConfig.
 */
package com.selrorex.model.ads;

public interface AdNetwork {

    enum Type {
        AD_MOB,
        FACEBOOK,
        TWITTER,
    }

}
