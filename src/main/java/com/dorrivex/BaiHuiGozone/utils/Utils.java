package com.dorrivex.BaiHuiGozone.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;

/**
 * 常用工具
 */
public class Utils {

	/**
	 * null、空白或服务器给的"null"都算空
	 */
	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0 || str.trim().equals("null");
	}

	/**
	 * 当前版本号(versionCode)
	 */
	public static int getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 设备号(IMEI)，用作推送标签
	 */
	public static String getTelephonyDeviceID(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/**
	 * 直接拨打电话
	 */
	public static void callPhone(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 银行卡号后四位
	 */
	public static String getBankLastFour(String card) {
		return card.substring(card.length() - 4);
	}
}
