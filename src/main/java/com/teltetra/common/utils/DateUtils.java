/*
 * Turns a server timestamp in seconds into minute-precision date text.
 */
package com.teltetra.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期
 */
public class DateUtils {

	/**
	 * 服务器给的秒级时间戳转成"yyyy-MM-dd HH:mm"
	 */
	public static String timeStamp2format(long timeStamp) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Date takes milliseconds, so a timestamp of 1 becomes 1000 ms after the epoch.
		return format.format(new Date(timeStamp * 1000));
	}
}
