/*
 * Holds two app-wide constants: a secret string and a release-server switch.
 */
package com.dorrivex.BaiHuiGozone;

public class Config {

    public static final String SECRET = "YOUR_SECRET";

    public static final Boolean IS_SERVER_RELEASE = false;// 是否自动切换到正式服务器
}
