/*
 * Holds two fixed base URLs, a primary and a secondary server, each ending in a slash so paths can
 * be appended.
 */
package com.calsatra.applock.util;

public class UrlConstants {

    public static final String PRIMARY_BASE_URL = "http://www.primary-server.example/";

    public static final String SECONDARY_BASE_URL = "http://www.secondary-server.example/";

}
