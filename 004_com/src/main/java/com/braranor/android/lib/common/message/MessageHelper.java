package com.braranor.android.lib.common.message;

import android.content.Context;

import com.braranor.android.lib.common.util.ToastUtil;

/**
 * Short messages to the user: shows them as a toast.
 */
public class MessageHelper {

    public static void show(Context context, String message) {
        ToastUtil.showToast(context, message);
    }
}
