// Stand-in for Google's ads SDK, an ad service that can't be had here: the members that MainActivity calls.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {

        /**
         * The device ID is dropped here, while the real builder records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
