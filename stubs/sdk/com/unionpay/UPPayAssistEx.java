// 替身: 银联手机支付 SDK 的 UPPayAssistEx. 用交易流水号 (tn) 启动支付界面等它的结果.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

	private static final int PAY_REQUEST_CODE = 10;

	/**
	 * Only tn is passed on; serverMode, which picks test or production in the real SDK, is
	 * ignored.
	 */
	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider, String tn, String serverMode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		activity.startActivityForResult(intent, PAY_REQUEST_CODE);
	}
}
