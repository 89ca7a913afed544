/*
 * Combines a PIN entry view and the image keypad from one inflated layout, links the keypad to the
 * entry view, and routes listener setup to the entry view.
 */
package com.calsatra.applock.pinimage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.calsatra.applock.R;

public class PinViewImage extends LinearLayout {

    private PinKeyboardImage keyboard;

    private PinEntryView entryView;

    public PinViewImage(Context context) {
        super(context);
        initViews();
    }

    public PinViewImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PinViewImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = inflate(getContext(), R.layout.pin_view_image, null);
        this.entryView = (PinEntryView) view.findViewById(R.id.pinEntryView);
        this.keyboard = (PinKeyboardImage) view.findViewById(R.id.pinKeyboardView);
        // Without this link the keypad drops every press; both ids must exist in pin_view_image,
        // or findViewById returns null and this call throws.
        this.keyboard.setEntryView(this.entryView);
        this.addView(view, params);
    }

    /**
     * The entry view's status is reset before the new listener is attached; setActionListener
     * follows the same order.
     */
    public void setStatusListener(PinStatusListener statusListener) {
        this.entryView.resetStatus();
        this.entryView.setStatusListener(statusListener);
    }

    public void setActionListener(PinEntryActions actionListener) {
        this.entryView.resetActions();
        this.entryView.setActionListener(actionListener);
    }
}
