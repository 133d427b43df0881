/*
 * Loading dialog with two animated images, meant to be built through createDialog. That factory
 * applies the loading theme and layout, centers the window, and turns off dismissal by outside
 * touch. It then stores the dialog in the static field and returns it. The animations start
 * whenever the window's focus changes.
 */
package com.dorrivex.BaiHuiGozone.view.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dorrivex.BaiHuiGozone.R;

public class LoadingProgressDialog extends Dialog {
	private Context context = null;
	/**
	 * Only the newest dialog is kept. Its setters refer to this one, not to the instance they are
	 * called on.
	 */
	private static LoadingProgressDialog loadingProgressDialog = null;

	public LoadingProgressDialog(Context context) {
		super(context);
		this.context = context;
	}

	public LoadingProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * Only builds the dialog; callers show the returned instance themselves.
	 */
	public static LoadingProgressDialog createDialog(Context context) {
		loadingProgressDialog = new LoadingProgressDialog(context,
				R.style.loading_dialog);
		loadingProgressDialog.setContentView(R.layout.loading_dialog);
		loadingProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		loadingProgressDialog.setCanceledOnTouchOutside(false);

		return loadingProgressDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// Skips the animation setup until createDialog has run at least once, since before that
		// the static field is null.
		if (loadingProgressDialog == null) {
			return;
		}

		// Runs on both gaining and losing focus, and restarts each animation from the beginning
		// every time.
		ImageView imageView = (ImageView) findViewById(R.id.loading_img);
		// 开始动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.loading_animation);
		imageView.startAnimation(hyperspaceJumpAnimation);

		ImageView imageView2 = (ImageView) findViewById(R.id.loading_img2);
		Animation hyperspaceJumpAnimation2 = AnimationUtils.loadAnimation(
				context, R.anim.loading_animation2);
		imageView2.startAnimation(hyperspaceJumpAnimation2);

	}

	public LoadingProgressDialog setTitile(String strTitle) {
		return loadingProgressDialog;
	}

	public LoadingProgressDialog setMessage(String strMessage) {
		return loadingProgressDialog;
	}
}
