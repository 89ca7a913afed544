/*
 * Names the twelve keypad keys (ten digits, dot, delete), looks one up by its exact constant name,
 * and hands out a copy of all of them.
 */
package com.calsatra.applock.pinimage.views;

public enum KeyButton {
    BUTTON_0,
    BUTTON_1,
    BUTTON_2,
    BUTTON_3,
    BUTTON_4,
    BUTTON_5,
    BUTTON_6,
    BUTTON_7,
    BUTTON_8,
    BUTTON_9,
    BUTTON_DOT,
    BUTTON_DELETE;

    public static KeyButton parseKey(String key) {
        return Enum.valueOf(KeyButton.class, key);
    }

    public static KeyButton[] allKeys() {
        return values().clone();
    }
}
