/*
 * Stand-in for Firebase Remote Config's settings (firebase-config is not served). The stand-in reads its
 * parameters file at every fetch, so the minimum fetch interval that the app sets is not applied.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        /**
         * A negative interval is accepted here; Firebase throws IllegalArgumentException for one.
         */
        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
