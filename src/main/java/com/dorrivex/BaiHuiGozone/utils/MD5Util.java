package com.dorrivex.BaiHuiGozone.utils;

import net.sourceforge.simcpux.MD5;

import java.nio.charset.StandardCharsets;

/**
 * 请求签名
 */
public class MD5Util {

	/**
	 * UTF-8字节的MD5，32位小写十六进制
	 */
	public static String ToMD5(String str) {
		return MD5.getMessageDigest(str.getBytes(StandardCharsets.UTF_8));
	}
}
