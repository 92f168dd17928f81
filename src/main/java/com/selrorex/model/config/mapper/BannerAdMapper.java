/*
 * Binds AdMapper's provider-list mapping to BannerAd, which deserialize instantiates reflectively.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.ads.BannerAd;

public final class BannerAdMapper extends AdMapper<BannerAd> {

}
