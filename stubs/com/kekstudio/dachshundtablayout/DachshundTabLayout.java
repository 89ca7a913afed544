/*
 * Stand-in for the tab layout library (com.kekstudio.dachshundtablayout), which no registry serves:
 * the design TabLayout, drawing a given indicator under the selected tab in place of its own line.
 */
package com.kekstudio.dachshundtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class DachshundTabLayout extends TabLayout {

    private TabIndicator indicator;

    public DachshundTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the indicator drawn under the selected tab. */
    public void a(TabIndicator indicator) {
        this.indicator = indicator;
        setSelectedTabIndicatorHeight(0);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                invalidate();
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (indicator != null) {
            indicator.draw(canvas);
        }
    }
}
