/*
 * Full-screen popup that shows an order-success layout and nothing else; no view inside it is
 * looked up or wired. It fills the window, takes focus, and closes on the first touch event that
 * reaches its root view.
 */
package com.dorrivex.BaiHuiGozone.view.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.dorrivex.BaiHuiGozone.R;

public class GetOrderSuccessPopupWindow extends PopupWindow {
	private View mMenuView;

	@SuppressWarnings("deprecation")
	public GetOrderSuccessPopupWindow(Activity context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_get_order_success_layout,
				null);

		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		// Focusable, so the popup receives key events such as back while it is shown.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// Returning true consumes the event, so the touch that closes the popup goes no further.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return true;
			}
		});
	}

	public void setViewGone(int position) {
		switch (position) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;

		}
	}

}
