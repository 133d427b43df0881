/*
 * Holds the app's custom JPush message permission name, namespaced by package.
 */
package com.dorrivex.BaiHuiGozone;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.dorrivex.BaiHuiGozone.permission.JPUSH_MESSAGE";
    }
}
