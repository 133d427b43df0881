/*
 * A bottom popup that offers the payment choices. The four payment buttons all share the one
 * listener the caller passes, while cancel only dismisses the window. The window spans the full
 * width with wrap-content height, slides in with the AnimBottom style over a translucent dark
 * background, and is focusable. It also closes when a touch is released above the pop_layout
 * panel.
 */
package com.dorrivex.BaiHuiGozone.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dorrivex.BaiHuiGozone.R;

/**
 * 支付方式选择弹窗
 */

public class SelectPopupWindow extends PopupWindow {

    private Button mCancel;
    private Button mBalance;
    private Button mBankCard;
    private Button mAlipay;
    private Button mWeixin;
    private View mMenuView;

    /**
     * The context is used only to get a LayoutInflater; the caller shows the window itself, for
     * example with showAtLocation.
     */
    public SelectPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's own layout params are dropped and the window's
        // width and height set below decide its size.
        mMenuView = inflater.inflate(R.layout.alert_dialog, null);
        mBalance = (Button) mMenuView.findViewById(R.id.btnBalance);
        mAlipay = (Button) mMenuView.findViewById(R.id.btnAlipay);
        mBankCard = (Button) mMenuView.findViewById(R.id.btnBankCard);
        mWeixin = (Button) mMenuView.findViewById(R.id.btnWeixin);
        mCancel = (Button) mMenuView.findViewById(R.id.btnCancel);
        // 取消按钮
        mCancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // 销毁弹出框
                dismiss();
            }
        });
        //余额支付
        mBalance.setOnClickListener(itemsOnClick);
        //设置按钮监听
        mAlipay.setOnClickListener(itemsOnClick);
        // Because these buttons share one listener with mBalance and mAlipay, the listener must
        // tell them apart, for instance by view id.
        mBankCard.setOnClickListener(itemsOnClick);
        mWeixin.setOnClickListener(itemsOnClick);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            // The content view fills the area above the panel as well, so a touch there lands on
            // mMenuView rather than on a child.
            public boolean onTouch(View v, MotionEvent event) {

                // Compares the touch y, in mMenuView's coordinates, with the top of pop_layout: if
                // the panel starts at 800 px, releasing at y = 300 dismisses the window, while
                // releasing at y = 900 leaves it open.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returns true for every event, so the content view consumes all touches that no
                // child handled, inside the panel too.
                return true;
            }
        });

    }

}
