package com.dorrivex.BaiHuiGozone.view.base;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dorrivex.BaiHuiGozone.R;

/**
 * 带清除按钮的输入框：有内容且有焦点时右侧显示清除图标，点击图标清空内容
 */
public class ClearEditText extends EditText {
	/** 清除图标 */
	private Drawable cClearDrawable;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		cClearDrawable = getResources().getDrawable(R.drawable.clear_edit_delete);
		cClearDrawable.setBounds(0, 0, cClearDrawable.getIntrinsicWidth(), cClearDrawable.getIntrinsicHeight());
	}

	/** 显示或隐藏右侧的清除图标 */
	private void setClearIconVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawables(drawables[0], drawables[1], visible ? cClearDrawable : null, drawables[3]);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setClearIconVisible(focused && length() > 0);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// 父类构造时也会调用这里，那时图标还未创建
		if (cClearDrawable != null) {
			setClearIconVisible(hasFocus() && text.length() > 0);
		}
	}

	/** 在清除图标处抬起手指时清空内容 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			if (event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}
}
