/*
 * Stand-in for the bottom navigation library's tab listener (com.ss.bottomnavigation), which no
 * registry serves; it keeps the name that MainActivity implements.
 */
package com.ss.bottomnavigation.a;

public interface a_2 {
    /** Called with the id of the tab that is now selected. */
    void a(int itemId);
}
