/*
 * Stand-in for the bottom navigation library (com.ss.bottomnavigation), which no registry serves:
 * a row of tab views declared in the layout; it keeps the names that MainActivity calls.
 */
package com.ss.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ss.bottomnavigation.a.a_2;

public class BottomNavigation extends LinearLayout {

    private a_2 listener;
    private int selectedIndex;

    public BottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    b(index);
                    reportSelected();
                }
            });
        }
        b(selectedIndex);
    }

    /** Selects the tab at this index. */
    public void b(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    /** Sets the listener and reports the selected tab to it at once. */
    public void a(a_2 listener) {
        this.listener = listener;
        reportSelected();
    }

    private void reportSelected() {
        if (listener != null) {
            listener.a(getChildAt(selectedIndex).getId());
        }
    }
}
