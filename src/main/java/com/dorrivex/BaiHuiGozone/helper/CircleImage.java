package com.dorrivex.BaiHuiGozone.helper;

import android.content.Context;
import android.util.AttributeSet;

import com.dorrivex.BaiHuiGozone.view.base.RoundImageView;

/**
 * 描述:圆形头像，与主程序的 RoundImageView 是同一个控件
 */
public class CircleImage extends RoundImageView {

    /**
     * Only forwards to RoundImageView, so layouts that use CircleImage behave the same.
     */
    public CircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
