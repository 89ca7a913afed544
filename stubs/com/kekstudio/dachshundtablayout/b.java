/*
 * Part of the stand-in for the tab layout library (com.kekstudio.dachshundtablayout), which no
 * registry serves; it keeps the name that AddAppFragment calls.
 */
package com.kekstudio.dachshundtablayout;

import android.content.res.Resources;

public class b {
    /** Converts dp to pixels. */
    public static int a(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
