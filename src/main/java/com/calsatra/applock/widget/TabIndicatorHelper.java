/*
 * Supplies the tab layout's indicator drawing. On each draw it finds the selected tab view inside
 * the tab strip and fills a rounded rectangle under it in the accent colour. The setters change
 * the shape and invalidate the layout so it redraws.
 */
package com.calsatra.applock.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.calsatra.applock.R;
import com.kekstudio.dachshundtablayout.DachshundTabLayout;
import com.kekstudio.dachshundtablayout.TabIndicator;

/**
 * The line under the selected tab of the theme screen, with a set height and corner radius.
 */
public class TabIndicatorHelper implements TabIndicator {

    private final DachshundTabLayout tabLayout;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Both values stay 0 until set, so an indicator with no height set draws nothing visible.
     */
    private int indicatorHeight;
    private int edgeRadius;

    public TabIndicatorHelper(DachshundTabLayout tabLayout) {
        this.tabLayout = tabLayout;
        paint.setColor(ContextCompat.getColor(tabLayout.getContext(), R.color.colorAccent));
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        tabLayout.invalidate();
    }

    public void setEdgeRadius(int edgeRadius) {
        this.edgeRadius = edgeRadius;
        tabLayout.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // The first child of the layout is taken as the strip that holds the tab views. Tab edges
        // are relative to the strip, so the strip's left is added to them.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        View tab = tabStrip.getChildAt(tabLayout.getSelectedTabPosition());
        // The tab is null when no tab is selected or the position is outside the strip.
        if (tab == null) {
            return;
        }
        // The rectangle sits on the layout's bottom edge. For example, a height of 120 and
        // indicatorHeight 6 give a rectangle from 114 to 120.
        int bottom = tabLayout.getHeight();
        bounds.set(tabStrip.getLeft() + tab.getLeft(), bottom - indicatorHeight,
                tabStrip.getLeft() + tab.getRight(), bottom);
        canvas.drawRoundRect(bounds, edgeRadius, edgeRadius, paint);
    }
}
