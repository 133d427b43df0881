package com.dorrivex.BaiHuiGozone.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 描述:json与对象互转
 */
public class ConverUtil {

    public static Object jsonToBean(String json, Class<?> cls) {
        return new Gson().fromJson(json, cls);
    }

    public static Object jsonToBean(String json, String className) {
        return jsonToBean(json, toClass(className));
    }

    /**
     * json数组转化成 className 的 ArrayList
     */
    public static Object jsonToBeanList(String json, String className) {
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, toClass(className)).getType());
    }

    /**
     * 按json的样子转化：数组转成列表，对象转成单个对象
     */
    public static Object json2b(String json, String className) {
        if (json.trim().startsWith("[")) {
            return jsonToBeanList(json, className);
        }
        return jsonToBean(json, className);
    }

    public static String objectToJson(Object object) {
        return new Gson().toJson(object);
    }

    private static Class<?> toClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // className 来自 BaseBean 记下的 getClass().getName()，不会找不到
            throw new RuntimeException(e);
        }
    }
}
