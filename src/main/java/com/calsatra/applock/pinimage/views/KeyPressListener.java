package com.calsatra.applock.pinimage.views;

/**
 * A listener on the keyboard button presses.
 */
public interface KeyPressListener {
    /**
     * Called once per keypad press, including delete.
     */
    void onKeyPressed(KeyButton key);
}
