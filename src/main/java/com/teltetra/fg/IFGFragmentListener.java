/*
 * Two-hook callback; results come as varargs, so receivers cast them by position.
 */
package com.teltetra.fg;

/**
 * 标签页顶层Fragment的监听：重新显示时和收到返回结果时回调
 */
public interface IFGFragmentListener {

	void onResume();

	/**
	 * Activity转来的结果是(requestCode, resultCode, data)，出栈时是出栈方给的结果
	 */
	void onActivityResult(Object... results);
}
