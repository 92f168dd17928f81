/*
 * Local store for the user, where getUser is given a User to fall back on for anything not stored.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

public interface IUserLocalRepository {

    User getUser(@NonNull User noUser);

    void setUser(@NonNull User user);

}
