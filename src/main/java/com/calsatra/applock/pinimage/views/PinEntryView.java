package com.calsatra.applock.pinimage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calsatra.applock.R;
import com.calsatra.applock.data.PrefsHelper;
import com.calsatra.applock.pinimage.animation.PinImageAnimations;

/**
 * Holds the digits typed so far, shown on its four dots. At four digits the PIN is stored for the
 * status listener (setting a PIN) or checked against the stored one for the action listener
 * (unlocking).
 */
public class PinEntryView extends LinearLayout implements KeyPressListener {

    private static final int PIN_LENGTH = 4;
    /** Alpha of a dot with no digit; fadeIn starts from it. */
    private static final float DOT_EMPTY_ALPHA = 0.2f;

    /**
     * Holds at most PIN_LENGTH digits; dots[i] is lit while more than i digits have been typed.
     */
    private final StringBuilder digits = new StringBuilder();
    private final PinImageView[] dots = new PinImageView[PIN_LENGTH];
    private final PrefsHelper prefs;
    private PinStatusListener statusListener;
    private PinEntryActions actionListener;

    public PinEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        prefs = new PrefsHelper(context);
    }

    /**
     * clearEntry and onKeyPressed index dots, so they need this to have run first.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dots[0] = (PinImageView) findViewById(R.id.pe0);
        dots[1] = (PinImageView) findViewById(R.id.pe1);
        dots[2] = (PinImageView) findViewById(R.id.pe2);
        dots[3] = (PinImageView) findViewById(R.id.pe3);
    }

    public void setStatusListener(PinStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setActionListener(PinEntryActions actionListener) {
        this.actionListener = actionListener;
    }

    public void resetStatus() {
        statusListener = null;
        clearEntry();
    }

    public void resetActions() {
        actionListener = null;
        clearEntry();
    }

    private void clearEntry() {
        digits.setLength(0);
        for (PinImageView dot : dots) {
            dot.setAlpha(DOT_EMPTY_ALPHA);
        }
    }

    @Override
    public void onKeyPressed(KeyButton key) {
        if (key == KeyButton.BUTTON_DELETE) {
            if (digits.length() > 0) {
                digits.setLength(digits.length() - 1);
                // After the shortening, the new length is the index of the dot just emptied, e.g.
                // "12" becomes "1" and dots[1] goes dim.
                dots[digits.length()].setAlpha(DOT_EMPTY_ALPHA);
            }
            return;
        }
        // With neither listener set, four digits stay here and further digits are ignored until a
        // delete.
        if (digits.length() == PIN_LENGTH) {
            return;
        }
        // BUTTON_0 to BUTTON_9 come first in KeyButton, so the ordinal is the digit.
        digits.append(key.ordinal());
        if (digits.length() < PIN_LENGTH) {
            // Only the first three dots fade in; the fourth digit goes straight to storing or
            // checking.
            PinImageAnimations.fadeIn(dots[digits.length() - 1]);
            return;
        }
        String pin = digits.toString();
        // When both listeners are set, the status listener wins and the PIN is stored without any
        // check.
        if (statusListener != null) {
            prefs.savePin(pin);
            clearEntry();
            statusListener.showMessage(pin);
        } else if (actionListener != null) {
            if (pin.equals(prefs.getPin())) {
                clearEntry();
                actionListener.onPinComplete();
            } else {
                // The shakes are started before clearEntry dims the dots.
                for (PinImageView dot : dots) {
                    PinImageAnimations.shake(dot);
                }
                clearEntry();
                actionListener.onPinCleared();
            }
        }
    }
}
