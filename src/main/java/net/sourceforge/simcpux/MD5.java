/*
 * Hashes bytes with MD5 and renders the 16-byte digest as 32 lowercase hex characters, or returns
 * null if MD5 is unavailable.
 */
package net.sourceforge.simcpux;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 微信支付签名用的MD5
 */
public final class MD5 {

	/** 小写十六进制的MD5 */
	public static String getMessageDigest(byte[] buffer) {
		try {
			byte[] md = MessageDigest.getInstance("MD5").digest(buffer);
			StringBuilder sb = new StringBuilder();
			for (byte b : md) {
				// %02x pads to two digits, so 0x05 gives "05", and a negative byte such as -1
				// formats unsigned as "ff".
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
}
