/*
 * Small string helpers: a random identifier, and a concatenation that logs any exception and
 * returns the first string.
 */
package com.norsabex.android.umehttp.security;

import java.util.UUID;

import com.norsabex.android.msky.lib_xlog.XlogUtil;

public class MiscUtils {

	public static String randomId() {
		// Keeps the first 31 of the UUID's 36 characters, hyphens included.
		return UUID.randomUUID().toString().substring(0, 31);
	}
	
	public static String concat(String str, String str2) {
		try {
			return str + str2;
		} catch(Exception e) {
			XlogUtil.error("DesUtil", e.toString());
		}
		return str;
	}
	
}
