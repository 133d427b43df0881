/*
 * Validates a mobile number by matching one regex against the entire string.
 */
package com.teltetra.common.utils;

/**
 * 正则校验
 */
public class RegexUtils {

	/**
	 * 手机号码：1开头，第二位3-9，共11位数字
	 */
	public boolean checkMobile(String mobile) {
		// matches needs the whole string to fit, so "13800000001" passes and a 10-digit number
		// fails.
		return mobile.matches("1[3-9]\\d{9}");
	}
}
