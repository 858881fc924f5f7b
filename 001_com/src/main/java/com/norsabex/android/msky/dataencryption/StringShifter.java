/*
 * Rotates each digit and ASCII letter forward within its own range by an amount chosen by its
 * position, cycling through an eight-entry table; all other characters pass through unchanged.
 */
package com.norsabex.android.msky.dataencryption;

import android.text.TextUtils;

public class StringShifter {
	private static int[] SHIFT = new int[] { 1, 1, 2, 3, 5, 8, 13, 21 };//斐波拉契数列

	// 按位置对数字和字母做循环移位
	public static String shift(String str) {
		// Both null and empty input return "".
		if (TextUtils.isEmpty(str)) {
			return "";
		}

		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < str.length(); i++) {
			int cha = str.charAt(i);

			// the number
			if (cha >= '0' && cha <= '9') {
				// Example "a9Z": the shifts are 1, 1 and 2, giving 'b', then '0' (9+1 wraps mod
				// 10), then 'B' (25+2 wraps mod 26), so the result is "b0B"; index 8 starts over
				// at shift 1.
				cha = ((cha - '0') + SHIFT[i % SHIFT.length]) % 10 + '0';
			}

			// lowcase
			else if (cha >= 'a' && cha <= 'z') {
				cha = ((cha - 'a') + SHIFT[i % SHIFT.length]) % 26 + 'a';
			}

			// uppercase
			else if (cha >= 'A' && cha <= 'Z') {
				cha = ((cha - 'A') + SHIFT[i % SHIFT.length]) % 26 + 'A';
			}
			sb.append((char) cha);

		}
		return sb.toString();
	}
}
