package com.braranor.android.lib.common.util;

/**
 * Standard Base64 (RFC 4648 alphabet, padded, no line breaks) for the shared base.
 */
public class Base64 {
    public static String encodeToString(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /** Line breaks and spaces in the text are ignored. */
    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
