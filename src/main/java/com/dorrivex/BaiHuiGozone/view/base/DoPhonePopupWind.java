/*
 * Full-screen popup that shows a phone number above a cancel button and a confirm button. The
 * constructor inflates the layout and gives the caller's one click listener to both buttons, so
 * the caller tells them apart by the view it receives. It also makes the popup fill the window and
 * take focus. Call setPhones after construction to fill in the number. A touch that the buttons do
 * not handle closes the popup.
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
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.R;

public class DoPhonePopupWind extends PopupWindow {
	private View mMenuView;
	private TextView phone_num_text, cancel_text, sure_text;

	@SuppressWarnings("deprecation")
	public DoPhonePopupWind(Activity context, View.OnClickListener mOnClickListener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_do_phone_layout, null);

		phone_num_text = (TextView) mMenuView.findViewById(R.id.phone_num_text);
		cancel_text = (TextView) mMenuView.findViewById(R.id.cancel_text);
		sure_text = (TextView) mMenuView.findViewById(R.id.sure_text);

		// The popup does not close itself on these clicks. The shared listener decides what
		// happens and has to call dismiss if the popup should close.
		cancel_text.setOnClickListener(mOnClickListener);
		sure_text.setOnClickListener(mOnClickListener);

		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// Touch events that no clickable child consumes reach this root listener. It dismisses on
		// the first such event, usually the press, and returns true to consume it.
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

	public void setPhones(String phone) {
		// Concatenating with an empty string turns a null phone into the text "null" instead of
		// throwing.
		phone_num_text.setText(phone + "");
	}

}
