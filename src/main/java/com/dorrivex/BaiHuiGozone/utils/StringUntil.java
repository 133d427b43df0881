package com.dorrivex.BaiHuiGozone.utils;

import com.teltetra.common.utils.RegexUtils;

/**
 * 描述:字符串工具
 */
public class StringUntil {

    /**
     * 是否为手机号码，规则同 RegexUtils.checkMobile
     */
    public static boolean isMobileNO(String mobile) {
        return new RegexUtils().checkMobile(mobile);
    }
}
