// 替身: 银联手机支付 SDK 的支付界面 PayActivity. 这里没有银联: 立即返回 pay_result "R_CANCEL",
// 只有测试自己调用 setPayResult("R_SUCCESS") 或 setPayResult("R_FAIL") 之后才返回那个结果.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

	private static volatile String payResult = "R_CANCEL";

	public static void setPayResult(String payResult) {
		PayActivity.payResult = payResult;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", payResult);
		setResult(RESULT_OK, data);
		finish();
	}
}
