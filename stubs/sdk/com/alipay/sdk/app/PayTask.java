// 替身: 支付宝 SDK 的 PayTask. 这里没有支付宝: pay 答 "用户取消" (6001),
// 只有测试自己调用 setPaid(true) 之后才答支付成功 (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean paid;

	public static void setPaid(boolean paid) {
		PayTask.paid = paid;
	}

	public PayTask(Activity activity) {
	}

	/** 在工作线程上调用, 答 resultStatus={..};memo={..};result={..} */
	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
