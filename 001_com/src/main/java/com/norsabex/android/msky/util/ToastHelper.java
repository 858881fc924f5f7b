package com.norsabex.android.msky.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.braranor.android.lib.common.config.UmeSystem;

/**
 * 提示信息：the short message of the older screens, shown on the application's context.
 */
public class ToastHelper {

	public static void show(String message) {
		if (!TextUtils.isEmpty(message)) {
			Toast.makeText(UmeSystem.getApp(), message, Toast.LENGTH_SHORT).show();
		}
	}
}
