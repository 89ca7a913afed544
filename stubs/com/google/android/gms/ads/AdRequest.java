/*
 * Stand-in for the ad service's SDK (com.google.android.gms.ads), which is not rebuilt here: a
 * request that is never sent.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        /**
         * The device id is dropped here, unlike the SDK.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
