/*
 * Holds one string constant, an app-scoped C2D message permission name, inside a nested holder
 * class.
 */
package com.calsatra.applock;

public final class PermissionConstants {
    public static final class MessagePermission {
        public static final String c2dMessagePermission = "com.calsatra.applock.permission.C2D_MESSAGE";
    }
}
