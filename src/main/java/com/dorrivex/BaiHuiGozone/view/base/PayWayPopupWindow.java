/*
 * Shows a full-screen payment-method chooser over a translucent backdrop. Four payment buttons
 * forward their clicks to one listener supplied by the caller. The cancel button and any touch
 * that reaches the root view dismiss the popup without notifying the caller.
 */
package com.dorrivex.BaiHuiGozone.view.base;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dorrivex.BaiHuiGozone.R;

/**
 * 支付方式
 */

public class PayWayPopupWindow extends PopupWindow {

	private View mMenuView;
	/**
	 * The four payment buttons share itemsOnClick; cancel_btns gets its own dismiss listener.
	 */
	private Button deal_pay_btn ,zhifubao_pay_btns,bank_pay_btns,weixin_pay_btns,cancel_btns;
	public PayWayPopupWindow(Activity context, OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the window size is set through setWidth and setHeight
		// below.
		mMenuView = inflater.inflate(R.layout.pop_pay_way, null);


		deal_pay_btn = (Button) mMenuView.findViewById(R.id.deal_pay_btn);
		zhifubao_pay_btns = (Button) mMenuView.findViewById(R.id.zhifubao_pay_btns);
		bank_pay_btns = (Button) mMenuView.findViewById(R.id.bank_pay_btns);
		weixin_pay_btns = (Button) mMenuView
				.findViewById(R.id.weixin_pay_btns);
		cancel_btns = (Button) mMenuView.findViewById(R.id.cancel_btns);
		
		// One listener serves all four payment buttons, so it must tell them apart from the
		// clicked View, for example by its id.
		deal_pay_btn.setOnClickListener(itemsOnClick);
		
		zhifubao_pay_btns.setOnClickListener(itemsOnClick);
		bank_pay_btns.setOnClickListener(itemsOnClick);
		weixin_pay_btns.setOnClickListener(itemsOnClick);
		// 取消按钮
		cancel_btns.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel only closes the popup; the caller is not told.
				dismiss();
			}
		});

		// 设置弹出窗体的View
		this.setContentView(mMenuView);

		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.PopupAnimation);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 触摸弹出框任意位置即销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// A touch reaching the root view closes the popup, and returning true consumes the
				// event.
				dismiss();
				return true;
			}
		});

	
	}

	public void setViewGone(int position) {

		switch (position) {
		default:
			break;
		}

	}
}
