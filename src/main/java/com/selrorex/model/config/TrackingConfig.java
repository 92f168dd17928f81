/*
 * Groups the Firebase, Google and Facebook tracking settings. With no constructor, all three start
 * null, including in the instance Config's constructor creates. Users must check for null before
 * reading any section.
 */
package com.selrorex.model.config;

@SuppressWarnings("WeakerAccess")
final public class TrackingConfig {

    private FirebaseConfig firebaseConfig;

    private GoogleConfig googleConfig;

    private FacebookConfig facebookConfig;

    public FirebaseConfig getFirebaseConfig() {
        return firebaseConfig;
    }

    public void setFirebaseConfig(FirebaseConfig firebaseConfig) {
        this.firebaseConfig = firebaseConfig;
    }

    public GoogleConfig getGoogleConfig() {
        return googleConfig;
    }

    public void setGoogleConfig(GoogleConfig googleConfig) {
        this.googleConfig = googleConfig;
    }

    public FacebookConfig getFacebookConfig() {
        return facebookConfig;
    }

    public void setFacebookConfig(FacebookConfig facebookConfig) {
        this.facebookConfig = facebookConfig;
    }
}
