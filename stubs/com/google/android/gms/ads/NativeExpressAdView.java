/*
 * Stand-in for the ad service's SDK (com.google.android.gms.ads), which is not rebuilt here: the
 * code only declares a field of this type.
 */
package com.google.android.gms.ads;

public class NativeExpressAdView {
}
