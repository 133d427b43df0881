/*
 * Base for JSON beans: the constructor records the runtime subclass name, and each parse method
 * hands that name to ConverUtil, so a blank subclass instance parses text into that subclass.
 */
package com.dorrivex.BaiHuiGozone.bean;

import com.dorrivex.BaiHuiGozone.utils.ConverUtil;

/**
 * json转化成类
 */
public class BaseBean {
    private String classType;

    public BaseBean() {
        classType = this.getClass().getName();
    }

    /**
     * T is chosen by the caller through an unchecked cast, so a wrong target type only fails where
     * the result is used.
     */
    public <T> T fromBean(String jsonStr) {
        T t = (T) ConverUtil.jsonToBean(jsonStr, classType);
        return t;
    }

    public <T> T fromArray(String jsonStr) {
        return (T) ConverUtil.jsonToBeanList(jsonStr, classType);
    }

    public <T> T from(String jsonStr) {
        return (T) ConverUtil.json2b(jsonStr, classType);
    }

    public String toJosn() {
        return ConverUtil.objectToJson(this);
    }

}
