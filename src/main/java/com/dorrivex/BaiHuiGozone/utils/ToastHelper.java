package com.dorrivex.BaiHuiGozone.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 描述:提示信息
 */
public class ToastHelper {

    public static void ShowToast(String text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
