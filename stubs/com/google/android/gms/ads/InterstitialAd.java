/*
 * Stand-in for the ad service's SDK (com.google.android.gms.ads), which is not rebuilt here: a
 * full-screen ad that never loads, so it never shows.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        // Always false here, unlike the SDK.
        return false;
    }

    public void show() {
    }
}
