package com.norsabex.android.umeutils;

/**
 * Text checks.
 */
public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
