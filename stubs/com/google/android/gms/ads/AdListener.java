/*
 * Stand-in for the ad service's SDK (com.google.android.gms.ads), which is not rebuilt here: since
 * no ad ever loads, nothing calls these.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
