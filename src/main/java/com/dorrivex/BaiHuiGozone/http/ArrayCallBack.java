/*
 * Handles replies whose data is a JSON array. BaseCallBack passes in the data string; it is parsed
 * with Gson into an ArrayList of the subclass's type argument and handed to the typed onSuccess.
 * Any parse failure goes to onError instead. The element type comes from getGenericSuperclass, so
 * callers must subclass with a concrete argument, such as new ArrayCallBack<UserTrading>(context)
 * { ... }.
 */
package com.dorrivex.BaiHuiGozone.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 描述:数组型json解析
 */
public abstract class ArrayCallBack<T> extends BaseCallBack {

    private int pageIndex;

    public ArrayCallBack(Context context) {
        super(context);
    }

    public ArrayCallBack(Context context, String dialogMessage) {
        super(context, dialogMessage);
    }

    public abstract void onSuccess(ArrayList<T> json);

    @Override
    public void onSuccess(String result) {
        try {
            //如果为数组格式
            final JSONArray array = new JSONArray(result);
            // An empty array yields an empty list at once, without any reflection or Gson work.
            if (array.length() == 0) {
                onSuccess(new ArrayList<T>());
            } else {
                //把没有泛型的子类type强转为有泛型的子类，这个子类的参数类型就是父类的泛型类型
                //泛型的类型
                Type type = getClass().getGenericSuperclass();
                System.out.println("type = " + type);
                //获得泛型所表示的对象的实际类型
                Type[] types = ((ParameterizedType) type).getActualTypeArguments();
                System.out.println("types = " + Arrays.toString(types));
                //需要的结果type
                Type goalType = $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, (Class<?>) types[0]);
                ArrayList<T> t = new Gson().fromJson(array.toString(), goalType);
                onSuccess(t);
            }
        } catch (JSONException | JsonSyntaxException | NumberFormatException e) {
            // Gson lets a number field's NumberFormatException through unwrapped.
            e.printStackTrace();
            // A null url and an actionId of -1 mark a local parse failure rather than a request
            // error.
            onError(e.getMessage(), null, -1);
        }
    }

    @Override
    public void onError(String error, String url, int actionId) {
        super.onError(error, url, actionId);
    }
}
