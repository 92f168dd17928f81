/*
 * Banner ad definition, typed apart from interstitials but adding no fields.
 */
package com.selrorex.model.ads;

public final class BannerAd extends Ad {
}
