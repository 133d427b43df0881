/*
 * Shows a full-screen popup listing up to three phone numbers over a translucent backdrop. Taps on
 * a number go to the caller's listener. setPhones fills the rows and hides the second and third
 * rows whenever Utils.isNull reports their value as null. There is no cancel button; a touch that
 * reaches the root view dismisses the popup.
 */
package com.dorrivex.BaiHuiGozone.view.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.utils.Utils;

/**
 * 拨打电话
 */

public class PhonePopupWindow extends PopupWindow {

	private View mMenuView;
	/**
	 * Three number rows that share the caller's click listener, which can read the tapped number
	 * back from the clicked TextView.
	 */
	private TextView phone1_text , phone2_text,phone3_text;
	public PhonePopupWindow(Activity context, OnClickListener mOnClickListener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_phone_layout, null);


		phone1_text = (TextView) mMenuView.findViewById(R.id.phone1_text);
		phone2_text = (TextView) mMenuView.findViewById(R.id.phone2_text);
		phone3_text = (TextView) mMenuView
				.findViewById(R.id.phone3_text);

		// All three rows get the same listener, so the receiver must tell them apart from the
		// clicked View.
		phone1_text.setOnClickListener(mOnClickListener);
		phone2_text.setOnClickListener(mOnClickListener);
		phone3_text.setOnClickListener(mOnClickListener);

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
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {


				// Touching the root view closes the popup, and returning true consumes the event.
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
	
	/**
	 * The first row is always filled. Rows two and three have their visibility set both ways on
	 * every call, so reusing the popup with fewer numbers hides rows shown before. Example:
	 * setPhones(a, b, c) where Utils.isNull(c) is true leaves two rows showing.
	 */
	public void setPhones(String phone1,String phone2,String phone3){
		
		// The "" + concatenation turns the argument into a String for setText.
		phone1_text.setText(""+phone1);
		if (!Utils.isNull(phone2)) {
			phone2_text.setVisibility(View.VISIBLE);
			phone2_text.setText(""+phone2);
		}else{
			phone2_text.setVisibility(View.GONE);
		}
		
		if (!Utils.isNull(phone3)) {
			phone3_text.setVisibility(View.VISIBLE);
			phone3_text.setText(""+phone3);
		}else{
			phone3_text.setVisibility(View.GONE);
		}
		
		
	}
	
}
