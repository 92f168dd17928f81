/*
 * Read-only view of a user's credentials and UserType.
 */
package com.selrorex.model.user;

public interface IUser {

    String getUsername();

    String getPassword();

    UserType getType();

}
