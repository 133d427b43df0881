/*
 * A six-cell numeric password entry. The view takes the soft keyboard's input itself: onKeyDown
 * handles the key events and edits cPassword. Every edit redraws the cells and tells the listener,
 * with one more call once all six digits are in.
 */
package com.dorrivex.BaiHuiGozone.gridPasswordView;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.R;

/**
 * 六格支付密码输入框：点击后弹出数字软键盘，每输入一位数字显示一个圆点
 */
public class GridPasswordView extends LinearLayout {
	/**
	 * The array length is the password length; every check uses cTextViews.length, so resizing the
	 * array changes the limit.
	 */
	private TextView[] cTextViews = new TextView[6];
	private StringBuilder cPassword = new StringBuilder();
	private OnPasswordChangedListener cListener;

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		for (int i = 0; i < cTextViews.length; i++) {
			cTextViews[i] = (TextView) LayoutInflater.from(context).inflate(R.layout.gridpassword_cell, this, false);
			addView(cTextViews[i]);
		}
		// Focusable in touch mode so that requestFocus in the click handler works and key events
		// reach this view.
		setFocusableInTouchMode(true);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				requestFocus();
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(GridPasswordView.this, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}

	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		cListener = listener;
	}

	@Override
	public boolean onCheckIsTextEditor() {
		// Returning true tells the input method framework that this view accepts text, which lets
		// it open an input connection.
		return true;
	}

	/** 软键盘按数字密码输入 */
	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
		outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
		return new BaseInputConnection(this, false) {
			@Override
			public boolean deleteSurroundingText(int beforeLength, int afterLength) {
				// 没有可删的文本，软键盘的删除转为删除键
				sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
				// Both down and up are sent, as a real key press would be; onKeyDown acts on the
				// down event.
				return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
			}
		};
	}

	/** 数字键追加一位，删除键删去最后一位 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
			if (cPassword.length() < cTextViews.length) {
				// Turns the key code into its digit: KEYCODE_7 gives '0' + 7 = '7'. A seventh
				// digit is ignored but still consumed.
				cPassword.append((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
				onPasswordChanged();
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_DEL) {
			if (cPassword.length() > 0) {
				cPassword.deleteCharAt(cPassword.length() - 1);
				onPasswordChanged();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void onPasswordChanged() {
		for (int i = 0; i < cTextViews.length; i++) {
			cTextViews[i].setText(i < cPassword.length() ? "●" : "");
		}
		if (cListener != null) {
			String psw = cPassword.toString();
			cListener.onChanged(psw);
			// Fires on every change that reaches six digits, so deleting one digit and typing it
			// again calls onMaxLength again.
			if (psw.length() == cTextViews.length) {
				cListener.onMaxLength(psw);
			}
		}
	}

	/** 密码改变的监听 */
	public interface OnPasswordChangedListener {
		/** 密码改变时 */
		public void onChanged(String psw);

		/** 输入满六位时 */
		public void onMaxLength(String psw);
	}
}
