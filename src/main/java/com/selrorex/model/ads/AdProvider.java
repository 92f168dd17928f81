package com.selrorex.model.ads;

import android.text.TextUtils;

import java.util.Arrays;

/**
 * Compared by value, so a config load that keeps the provider keeps the ad views.
 */
public final class AdProvider {

    private AdNetwork.Type type;
    private String unitId;
    private int weight;

    public AdNetwork.Type getType() {
        return type;
    }

    public void setType(AdNetwork.Type type) {
        this.type = type;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AdProvider)) {
            return false;
        }
        AdProvider p = (AdProvider) o;
        return type == p.type && TextUtils.equals(unitId, p.unitId) && weight == p.weight;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{type, unitId, weight});
    }
}
