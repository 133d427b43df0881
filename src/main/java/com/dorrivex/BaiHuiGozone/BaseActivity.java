/*
 * Base for the app's screens: subclasses get image options that cache in memory and on disk, plus
 * a loading dialog they show before a request and dismiss when it answers; the dialog is built
 * once per activity and reused.
 */
package com.dorrivex.BaiHuiGozone;

import android.app.Activity;

import com.dorrivex.BaiHuiGozone.view.base.LoadingProgressDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 主程序界面的基类：请求时的加载对话框，网络图片的显示选项
 */
public class BaseActivity extends Activity {

	/** 网络图片（头像）缓存到内存和本地 */
	protected DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	private LoadingProgressDialog loadingDialog;

	/**
	 * 显示加载对话框，子类覆写时先调用它再发请求
	 */
	public void getRequestAndShowDialog() {
		if (loadingDialog == null) {
			loadingDialog = LoadingProgressDialog.createDialog(this);
		}
		// Checking isShowing lets overlapping requests call this without stacking a second show.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/**
	 * 关闭加载对话框
	 */
	public void getDissmissDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
