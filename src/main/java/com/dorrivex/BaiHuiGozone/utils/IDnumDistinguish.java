package com.dorrivex.BaiHuiGozone.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 居民身份证号码校验(GB 11643)
 */
public class IDnumDistinguish {

	/** 省级行政区划代码(号码前两位) */
	private static final List<String> AREA_CODES = Arrays.asList("11", "12", "13", "14", "15",
			"21", "22", "23", "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44",
			"45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65", "71", "81", "82");

	/** 前17位的加权因子 2^(17-i) mod 11 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	/** 校验码，下标为加权和除以11的余数(ISO 7064 MOD 11-2) */
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * 18位：6位地址码+8位出生日期+3位顺序码+1位校验码(0-9或X)；
	 * 15位老号码：6位地址码+6位出生日期(19xx年)+3位顺序码，没有校验码。
	 * 地址码的省份要存在，出生日期要是真实的日期且不晚于今天。
	 * 
	 * @return 号码合法时为true
	 */
	public static boolean IDCardValidate(String idNum) {
		String ai;
		if (idNum.length() == 18) {
			ai = idNum.substring(0, 17);
		} else if (idNum.length() == 15) {
			ai = idNum.substring(0, 6) + "19" + idNum.substring(6);
		} else {
			return false;
		}
		if (!ai.matches("\\d+")) {
			return false;
		}
		// 地址码
		if (!AREA_CODES.contains(ai.substring(0, 2))) {
			return false;
		}
		// 出生日期
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			Date birthday = format.parse(ai.substring(6, 14));
			if (birthday.after(new Date())) {
				return false;
			}
		} catch (ParseException e) {
			return false;
		}
		// 校验码
		if (idNum.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (ai.charAt(i) - '0') * WEIGHTS[i];
			}
			return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idNum.charAt(17));
		}
		return true;
	}
}
