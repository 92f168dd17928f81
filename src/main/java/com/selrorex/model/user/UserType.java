/*
 * Three account tiers, each with a static check that compares by identity, which works because
 * enum constants are singletons.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

public enum UserType {
	FREE, TRIAL, PREMIUM;

	public static boolean isFree(@NonNull UserType userType) {
		return userType == FREE;
	}

	public static boolean isTrial(@NonNull UserType userType) {
		return userType == TRIAL;
	}

	public static boolean isPremium(@NonNull UserType userType) {
		return userType == PREMIUM;
	}
}
