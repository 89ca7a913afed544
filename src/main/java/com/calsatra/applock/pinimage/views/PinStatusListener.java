package com.calsatra.applock.pinimage.views;

/**
 * Callbacks for pin status updates.
 */
public interface PinStatusListener {
    /**
     * Receives the PIN string after a digit is added.
     */
    void addDigit(String pin);

    void clearPin();

    void showMessage(String message);

    /**
     * Receives an error text to display.
     */
    void showError(String error);
}
