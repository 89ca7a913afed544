/*
 * Part of the stand-in for the tab layout library (com.kekstudio.dachshundtablayout), which no
 * registry serves: what DachshundTabLayout draws under its selected tab.
 */
package com.kekstudio.dachshundtablayout;

import android.graphics.Canvas;

public interface TabIndicator {
    void draw(Canvas canvas);
}
