/*
 * Timer state for a user without billing, holding an on/off flag and its referrer counts.
 */
package com.selrorex.model.user;

public interface IUserTimer {

    boolean isEnabled();

    IUserReferrer getReferrer();

}
