package com.dorrivex.BaiHuiGozone.utils;

import android.content.Context;

import com.teltetra.common.utils.ToastUtils;

/**
 * 描述:提示信息
 */
public class ToastHelper {

    public static void ShowToast(String text, Context context) {
        ToastUtils.showTextToast(context, text);
    }
}
