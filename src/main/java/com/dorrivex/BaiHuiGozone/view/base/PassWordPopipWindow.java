/*
 * Shows a full-screen, focusable payment password popup over a translucent backdrop. The caller
 * supplies a click listener for the confirm button, sets the amount with setMoney, and reads the
 * typed password with getpwContent. A TextWatcher on the password field copies its length onto six
 * indicator views, so N typed characters show the first N indicators. Tapping cancel or touching
 * the root view dismisses the popup. setDissmiss clears the field, and the watcher then hides
 * every indicator.
 */
package com.dorrivex.BaiHuiGozone.view.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.R;

/**
 * 支付输入密码
 */

public class PassWordPopipWindow extends PopupWindow {

	/**
	 * Root view inflated from pop_pw_layout. It serves both as the window's content and as the
	 * touch target that closes the popup.
	 */
	private View mMenuView;
	private EditText pw_edit;
	private TextView cancel_text, sure_pay_text,money_num_text;

	/**
	 * Six indicator views, one per password position. For a field length N from 1 to 6, the first
	 * N are VISIBLE and the rest GONE.
	 */
	private TextView pw_one_corner_text;
	private TextView pw_two_corner_text;
	private TextView pw_three_corner_text;
	private TextView pw_four_corner_text;
	private TextView pw_five_corner_text;
	private TextView pw_six_corner_text;

	public PassWordPopipWindow(Activity context, OnClickListener mOnClickListener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the layout root's own layout_ parameters are not
		// applied. The window size comes from setWidth and setHeight further down instead.
		mMenuView = inflater.inflate(R.layout.pop_pw_layout, null);
		
		money_num_text = (TextView) mMenuView.findViewById(R.id.money_num_text);
		
		pw_one_corner_text = (TextView) mMenuView
				.findViewById(R.id.pw_one_corner_text);
		pw_two_corner_text = (TextView) mMenuView
				.findViewById(R.id.pw_two_corner_text);
		pw_three_corner_text = (TextView) mMenuView
				.findViewById(R.id.pw_three_corner_text);
		pw_four_corner_text = (TextView) mMenuView
				.findViewById(R.id.pw_four_corner_text);
		pw_five_corner_text = (TextView) mMenuView
				.findViewById(R.id.pw_five_corner_text);
		pw_six_corner_text = (TextView) mMenuView
				.findViewById(R.id.pw_six_corner_text);
		pw_edit = (EditText) mMenuView.findViewById(R.id.pw_edit);
		cancel_text = (TextView) mMenuView.findViewById(R.id.cancel_text);
		sure_pay_text = (TextView) mMenuView.findViewById(R.id.sure_pay_text);
		// 取消按钮
		
		cancel_text.setOnClickListener(mOnClickListener);
		
		// Confirm taps go to the caller's listener, which can then read the password through
		// getpwContent.
		sure_pay_text.setOnClickListener(mOnClickListener);

		// onTextChanged and afterTextChanged run the same length-to-visibility mapping. They
		// differ only for an empty field and for lengths above 6.
		pw_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// An empty field hides all six indicators. Lengths above 6 match no case here, so
				// the indicators stay as they were until afterTextChanged runs.
				if (pw_edit.length() > 0) {

					switch (pw_edit.length()) {
					// Example: typing the third character gives length 3, which falls to case 3
					// and leaves indicators one to three VISIBLE and four to six GONE.
					case 1:
						pw_one_corner_text.setVisibility(View.VISIBLE);
						pw_two_corner_text.setVisibility(View.GONE);
						pw_three_corner_text.setVisibility(View.GONE);
						pw_four_corner_text.setVisibility(View.GONE);
						pw_five_corner_text.setVisibility(View.GONE);
						pw_six_corner_text.setVisibility(View.GONE);
						break;
					case 2:
						pw_one_corner_text.setVisibility(View.VISIBLE);
						pw_two_corner_text.setVisibility(View.VISIBLE);
						pw_three_corner_text.setVisibility(View.GONE);
						pw_four_corner_text.setVisibility(View.GONE);
						pw_five_corner_text.setVisibility(View.GONE);
						pw_six_corner_text.setVisibility(View.GONE);
						break;
					case 3:
						pw_one_corner_text.setVisibility(View.VISIBLE);
						pw_two_corner_text.setVisibility(View.VISIBLE);
						pw_three_corner_text.setVisibility(View.VISIBLE);
						pw_four_corner_text.setVisibility(View.GONE);
						pw_five_corner_text.setVisibility(View.GONE);
						pw_six_corner_text.setVisibility(View.GONE);
						break;
					case 4:
						pw_one_corner_text.setVisibility(View.VISIBLE);
						pw_two_corner_text.setVisibility(View.VISIBLE);
						pw_three_corner_text.setVisibility(View.VISIBLE);
						pw_four_corner_text.setVisibility(View.VISIBLE);
						pw_five_corner_text.setVisibility(View.GONE);
						pw_six_corner_text.setVisibility(View.GONE);
						break;
					case 5:
						pw_one_corner_text.setVisibility(View.VISIBLE);
						pw_two_corner_text.setVisibility(View.VISIBLE);
						pw_three_corner_text.setVisibility(View.VISIBLE);
						pw_four_corner_text.setVisibility(View.VISIBLE);
						pw_five_corner_text.setVisibility(View.VISIBLE);
						pw_six_corner_text.setVisibility(View.GONE);
						break;
					case 6:
						pw_one_corner_text.setVisibility(View.VISIBLE);
						pw_two_corner_text.setVisibility(View.VISIBLE);
						pw_three_corner_text.setVisibility(View.VISIBLE);
						pw_four_corner_text.setVisibility(View.VISIBLE);
						pw_five_corner_text.setVisibility(View.VISIBLE);
						pw_six_corner_text.setVisibility(View.VISIBLE);
						break;
					}
				} else {
					pw_one_corner_text.setVisibility(View.GONE);
					pw_two_corner_text.setVisibility(View.GONE);
					pw_three_corner_text.setVisibility(View.GONE);
					pw_four_corner_text.setVisibility(View.GONE);
					pw_five_corner_text.setVisibility(View.GONE);
					pw_six_corner_text.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// There is no else branch here, because onTextChanged has already hidden all six
				// indicators when the field is empty.
				if (pw_edit.length() > 0) {
					
					switch (pw_edit.length()) {
					case 1:
						pw_one_corner_text.setVisibility(View.VISIBLE);
						pw_two_corner_text.setVisibility(View.GONE);
						pw_three_corner_text.setVisibility(View.GONE);
						pw_four_corner_text.setVisibility(View.GONE);
						pw_five_corner_text.setVisibility(View.GONE);
						pw_six_corner_text.setVisibility(View.GONE);
						break;
					case 2:
						pw_one_corner_text.setVisibility(View.VISIBLE);
						pw_two_corner_text.setVisibility(View.VISIBLE);
						pw_three_corner_text.setVisibility(View.GONE);
						pw_four_corner_text.setVisibility(View.GONE);
						pw_five_corner_text.setVisibility(View.GONE);
						pw_six_corner_text.setVisibility(View.GONE);
						break;
					case 3:
						pw_one_corner_text.setVisibility(View.VISIBLE);
						pw_two_corner_text.setVisibility(View.VISIBLE);
						pw_three_corner_text.setVisibility(View.VISIBLE);
						pw_four_corner_text.setVisibility(View.GONE);
						pw_five_corner_text.setVisibility(View.GONE);
						pw_six_corner_text.setVisibility(View.GONE);
						break;
					case 4:
						pw_one_corner_text.setVisibility(View.VISIBLE);
						pw_two_corner_text.setVisibility(View.VISIBLE);
						pw_three_corner_text.setVisibility(View.VISIBLE);
						pw_four_corner_text.setVisibility(View.VISIBLE);
						pw_five_corner_text.setVisibility(View.GONE);
						pw_six_corner_text.setVisibility(View.GONE);
						break;
					case 5:
						pw_one_corner_text.setVisibility(View.VISIBLE);
						pw_two_corner_text.setVisibility(View.VISIBLE);
						pw_three_corner_text.setVisibility(View.VISIBLE);
						pw_four_corner_text.setVisibility(View.VISIBLE);
						pw_five_corner_text.setVisibility(View.VISIBLE);
						pw_six_corner_text.setVisibility(View.GONE);
						break;
					case 6:
						pw_one_corner_text.setVisibility(View.VISIBLE);
						pw_two_corner_text.setVisibility(View.VISIBLE);
						pw_three_corner_text.setVisibility(View.VISIBLE);
						pw_four_corner_text.setVisibility(View.VISIBLE);
						pw_five_corner_text.setVisibility(View.VISIBLE);
						pw_six_corner_text.setVisibility(View.VISIBLE);
						break;
					// Reached only for lengths above 6. It hides every indicator, so a
					// seven-character entry shows none of them.
					default:
						pw_one_corner_text.setVisibility(View.GONE);
						pw_two_corner_text.setVisibility(View.GONE);
						pw_three_corner_text.setVisibility(View.GONE);
						pw_four_corner_text.setVisibility(View.GONE);
						pw_five_corner_text.setVisibility(View.GONE);
						pw_six_corner_text.setVisibility(View.GONE);
						break;
					}
				}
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

			// Any touch that reaches the root view closes the popup. Returning true consumes the
			// event.
			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {

				dismiss();
				return true;
			}
		});

		// 按钮监听
		cancel_text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel only closes the popup; the caller's listener is not told.
				dismiss();
			}
		});

	}

/**
 * Returns the field text with leading and trailing whitespace removed. Callers read it after the
 * confirm click.
 */
public String getpwContent() {
	return pw_edit.getText().toString().trim();
}

/**
 * Prefixes the yuan sign and a space, so setMoney("12.50") shows "￥ 12.50". The string is not
 * parsed or checked.
 */
public void setMoney(String money){
	money_num_text.setText("￥ "+money);
}
public void setDissmiss(boolean flag){
	
	// Clearing the field fires the TextWatcher, which hides all six indicators, so the next
	// showing starts empty.
	pw_edit.setText("");
}
	
}
