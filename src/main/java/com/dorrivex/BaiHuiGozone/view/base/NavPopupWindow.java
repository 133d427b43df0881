/*
 * Full-screen popup for starting navigation to a destination, with a title text and three buttons.
 * The first two buttons pass their clicks to the caller's listener, while cancel only dismisses.
 * setDestination writes the destination into the title. Any touch that the buttons do not take
 * also dismisses the popup.
 */
package com.dorrivex.BaiHuiGozone.view.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.R;

public class NavPopupWindow extends PopupWindow {
	private View mMenuView;
	private Button baidu_map_btns, show_path_btns, cancel_btns;
	private TextView destination_text;

	@SuppressWarnings("deprecation")
	public NavPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_nav_layout, null);

		destination_text = (TextView) mMenuView
				.findViewById(R.id.destination_text);
		baidu_map_btns = (Button) mMenuView.findViewById(R.id.baidu_map_btns);

		show_path_btns = (Button) mMenuView.findViewById(R.id.show_path_btns);
		cancel_btns = (Button) mMenuView.findViewById(R.id.cancel_btns);

		baidu_map_btns.setOnClickListener(itemsOnClick);
		show_path_btns.setOnClickListener(itemsOnClick);
		cancel_btns.setOnClickListener(itemsOnClick);
		// A view keeps only one click listener, so this replaces the one set just above, and the
		// caller's listener never receives cancel clicks.
		cancel_btns.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// Returns true so that the touch which closes the popup is consumed.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return true;
			}
		});
	}

	public void setDestination(String destination) {
		// The destination is appended after a fixed prefix; a null destination shows as the text
		// "null".
		destination_text.setText("导航到  " + destination);
	}

}
