package com.selrorex.model.application;

import android.text.TextUtils;

import java.util.Arrays;

/**
 * Compared by value: the stored selection is read back as a new instance.
 */
public final class Location implements ILocation {

    private String code;
    private String name;
    private String address;

    @Override
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Location)) {
            return false;
        }
        Location l = (Location) o;
        return TextUtils.equals(code, l.code) && TextUtils.equals(name, l.name)
                && TextUtils.equals(address, l.address);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{code, name, address});
    }
}
