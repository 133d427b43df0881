package com.dorrivex.BaiHuiGozone.utils;

import java.security.MessageDigest;

/**
 * 请求签名
 */
public class MD5Util {

	/**
	 * UTF-8字节的MD5，32位小写十六进制
	 */
	public static String ToMD5(String str) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				String hex = Integer.toHexString(b & 0xff);
				if (hex.length() == 1) {
					sb.append('0');
				}
				sb.append(hex);
			}
			return sb.toString();
		} catch (Exception e) {
			// MD5和UTF-8每个平台都有，不会走到这里
			throw new RuntimeException(e);
		}
	}
}
