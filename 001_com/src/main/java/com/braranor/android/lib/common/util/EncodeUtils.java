package com.braranor.android.lib.common.util;

import android.util.Base64;

/** Bytes as text to keep in the preferences (Base64, e.g. the picture a share hands on under "share_image"). */
public final class EncodeUtils {

    private EncodeUtils() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
