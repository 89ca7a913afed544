/*
 * Stand-in for the page indicator library (com.rd.PageIndicatorView), which no registry serves:
 * one dot per page, the pager's current page highlighted.
 */
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads only the current page and later selections from the pager; unlike the library, it
     * never takes the page count from the adapter, so setCount must supply it.
     */
    public void setViewPager(ViewPager pager) {
        selection = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selection = position;
                invalidate();
            }
        });
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        float step = radius * 3;
        float x = (getWidth() - step * count) / 2 + step / 2;
        for (int i = 0; i < count; i++, x += step) {
            paint.setColor(i == selection ? Color.rgb(0x39, 0x49, 0xAB) : Color.rgb(0xBD, 0xBD, 0xBD));
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
    }
}
