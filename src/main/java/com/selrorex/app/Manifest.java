/*
 * Builds the app's C2D_MESSAGE permission name from its application id.
 */
package com.selrorex.app;

@SuppressWarnings("unused")
public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = BuildConfig.APPLICATION_ID + ".permission.C2D_MESSAGE";

    }

}
