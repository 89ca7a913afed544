/*
 * Touch events collect the indexes 0 to 8 of the dots the finger passes. On release they become a
 * digit string for the listener. onDraw paints lines along the joined dots and then the nine dots,
 * with joined ones larger.
 */
package com.calsatra.applock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calsatra.applock.data.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots. A drag joins the dots it passes, each once; on release the joined dots are
 * reported as their numbers 1 to 9 in order. Lines between them show while setting
 * "switch_pattern" is "1".
 */
public class Lock9View extends View {

    public interface PatternListener {
        void onPatternComplete(String password);
    }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> joined = new ArrayList<>();
    private PatternListener patternListener;
    private boolean showLines;
    private float touchX;
    private float touchY;

    public Lock9View(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(8);
    }

    public void setPatternListener(PatternListener patternListener) {
        this.patternListener = patternListener;
    }

    /**
     * The cell side is a third of the shorter view side, and the grid is a centred square. For
     * example, a 900x1200 view gives cells of 300 and a vertical offset of (1200-900)/2 = 150.
     */
    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float dotX(int dot) {
        // Dots are numbered row by row: the column is dot%3 and the row is dot/3. With the numbers
        // above, dot 4 sits at x = 1.5*300 = 450 and y = 150 + 450 = 600.
        return (getWidth() - 3 * cellSize()) / 2 + (dot % 3 + 0.5f) * cellSize();
    }

    private float dotY(int dot) {
        return (getHeight() - 3 * cellSize()) / 2 + (dot / 3 + 0.5f) * cellSize();
    }

    /** The dot under this point, or -1. */
    private int dotAt(float x, float y) {
        // The hit radius is 35% of a cell (105 at a cell of 300), so hit areas never overlap.
        // Touches between dots return -1.
        float reach = cellSize() * 0.35f;
        for (int dot = 0; dot < 9; dot++) {
            if (Math.hypot(x - dotX(dot), y - dotY(dot)) < reach) {
                return dot;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                joined.clear();
                // The preference is reread on every touch down, so a settings change shows on the
                // next drag. An unset value counts as "1".
                showLines = new PrefsHelper(getContext()).getPreference("switch_pattern", "1").equals("1");
                // falls through: the first dot can be touched directly
            case MotionEvent.ACTION_MOVE:
                int dot = dotAt(touchX, touchY);
                // The contains check keeps each dot once, so passing back over a dot is ignored.
                if (dot >= 0 && !joined.contains(dot)) {
                    joined.add(dot);
                }
                break;
            case MotionEvent.ACTION_UP:
                StringBuilder password = new StringBuilder();
                for (int joinedDot : joined) {
                    // Adding one turns indexes into the digits 1 to 9. For example, the top row
                    // and then the centre give joined [0,1,2,4], which becomes "1235".
                    password.append(joinedDot + 1);
                }
                joined.clear();
                // A release with no dot joined reports nothing.
                if (password.length() > 0 && patternListener != null) {
                    patternListener.onPatternComplete(password.toString());
                }
                break;
            default:
                // Any other action, such as a cancel, drops the pattern without reporting it.
                joined.clear();
        }
        invalidate();
        // Returning true claims the whole gesture, so the move and up events reach this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showLines) {
            for (int i = 0; i < joined.size(); i++) {
                // The last segment runs from the last joined dot to the finger. After release,
                // joined is empty, so no lines are drawn.
                float endX = i + 1 < joined.size() ? dotX(joined.get(i + 1)) : touchX;
                float endY = i + 1 < joined.size() ? dotY(joined.get(i + 1)) : touchY;
                canvas.drawLine(dotX(joined.get(i)), dotY(joined.get(i)), endX, endY, linePaint);
            }
        }
        for (int dot = 0; dot < 9; dot++) {
            boolean isJoined = joined.contains(dot);
            // Joined dots are amber with a radius of 14% of a cell; the others are white at 10%.
            dotPaint.setColor(isJoined ? Color.rgb(0xFF, 0xC1, 0x07) : Color.WHITE);
            canvas.drawCircle(dotX(dot), dotY(dot), cellSize() * (isJoined ? 0.14f : 0.1f), dotPaint);
        }
    }
}
