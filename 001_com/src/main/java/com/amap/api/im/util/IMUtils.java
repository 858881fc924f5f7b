package com.amap.api.im.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Helpers of the indoor-map request builders. */
public final class IMUtils {

	private IMUtils() {
	}

	/** The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits. */
	public static String getMd5StandardString(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
