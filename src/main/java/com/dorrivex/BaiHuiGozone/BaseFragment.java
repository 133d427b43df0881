/*
 * The same loading-dialog pair as the activity base, for tab fragments; the dialog is built on the
 * first show call from getActivity(), so that call needs the fragment attached to an activity.
 */
package com.dorrivex.BaiHuiGozone;

import com.dorrivex.BaiHuiGozone.view.base.LoadingProgressDialog;
import com.teltetra.fg.FGBaseFragment;

/**
 * 主程序标签页Fragment的基类：请求时的加载对话框
 */
public class BaseFragment extends FGBaseFragment {

	private LoadingProgressDialog loadingDialog;

	/**
	 * 显示加载对话框，子类覆写时先调用它再发请求
	 */
	public void getRequestAndShowDialog() {
		if (loadingDialog == null) {
			loadingDialog = LoadingProgressDialog.createDialog(getActivity());
		}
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
