package com.selrorex.model.ads;

public final class AdMobNetwork implements AdNetwork {

    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
