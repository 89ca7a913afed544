/*
 * Callback declares no methods, so any class can implement it with no extra code.
 */
package com.calsatra.applock.util;

public interface Callback {
}
