package com.selrorex.model.ads;

import android.support.annotation.NonNull;

public interface IAdInfo {

    @NonNull
    AdNetwork.Type getNetworkType();

    @NonNull
    Ad.Type getType();

}
