package com.braranor.android.lib.common.helper;

import android.content.Context;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.ToastUtil;

/**
 * Small helpers for screens that have no context of their own at hand.
 */
public class UiHelper {

	/** The application context. */
	public static Context getContext() {
		return UmeSystem.getApp();
	}

	public static void showToast(Context context, String message) {
		ToastUtil.showToast(context, message);
	}
}
