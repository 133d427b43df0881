package com.dorrivex.BaiHuiGozone.utils;

/**
 * 描述:字符串工具
 */
public class StringUntil {

    /**
     * 是否为手机号码：1 开头的 11 位数字，第二位为 3-9
     */
    public static boolean isMobileNO(String mobile) {
        return mobile.matches("^1[3-9]\\d{9}$");
    }
}
