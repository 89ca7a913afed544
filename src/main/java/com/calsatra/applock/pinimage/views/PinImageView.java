package com.calsatra.applock.pinimage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * One PIN dot; PinEntryView lights it for each digit typed.
 */
public class PinImageView extends ImageView {

    /**
     * The attribute constructor lets layouts inflate this view.
     */
    public PinImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
