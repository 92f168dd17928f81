package com.selrorex.model.application;

/**
 * A selectable location with a code, a name and an address.
 */
public interface ILocation {

    String getCode();

    String getName();

    String getAddress();

}
