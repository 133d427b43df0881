package com.dorrivex.BaiHuiGozone.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 描述:对象型json解析
 */
public abstract class ObjectCallBack<T> extends BaseCallBack {

    public ObjectCallBack(Context context) {
        super(context);
    }

    public ObjectCallBack(Context context, String dialogMessage) {
        super(context, dialogMessage);
    }

    // Left abstract on purpose: for ObjectCallBack<String> this and onSuccess(String) below have
    // the same signature, and a subclass's super.onSuccess(data) must resolve to the concrete one.
    public abstract void onSuccess(T data);

    @Override
    public void onSuccess(String result) {
        //泛型的类型
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // 字符串不需解析：ObjectCallBack<String> 的子类自己重写了 onSuccess(String)，这里什么也不做
        if (type == String.class) {
            return;
        }
        try {
            T t = new Gson().fromJson(result, type);
            onSuccess(t);
        } catch (JsonSyntaxException | NumberFormatException e) {
            e.printStackTrace();
            onError(e.getMessage(), null, -1);
        }
    }
}
