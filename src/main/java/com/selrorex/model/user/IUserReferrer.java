/*
 * Referrer counts made of a total and a current value.
 */
package com.selrorex.model.user;

public interface IUserReferrer {

    int getTotal();

    int getCurrent();

}
