package com.dorrivex.BaiHuiGozone.pay;

import android.text.TextUtils;

/**
 * 支付宝支付结果: resultStatus={..};memo={..};result={..}
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		int start = rawResult.indexOf("resultStatus={");
		if (start >= 0) {
			start += "resultStatus={".length();
			resultStatus = rawResult.substring(start, rawResult.indexOf("}", start));
		}
		// result 在最后, 它的值里可能有别的字符, 取到最后一个 }
		start = rawResult.indexOf(";result={");
		if (start >= 0) {
			start += ";result={".length();
			result = rawResult.substring(start, rawResult.lastIndexOf("}"));
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
