package com.calsatra.applock.pinimage.views;

/**
 * Listener for pin entry actions.
 */
public interface PinEntryActions {

    /**
     * Called when the entered PIN is complete.
     */
    void onPinComplete();

    /**
     * Called when the entered PIN is cleared.
     */
    void onPinCleared();
}
