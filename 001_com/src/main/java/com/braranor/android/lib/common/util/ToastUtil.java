/*
 * Shows short or long toasts through one shared Toast, so a new message replaces the text and
 * duration of the toast on screen instead of queueing behind it.
 */
package com.braranor.android.lib.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.braranor.android.lib.common.config.UmeSystem;

public class ToastUtil {
	private static Toast toast;

	private static void show(Context context, String msg, int length) {
		if (toast == null) {
			// Built from the application object rather than the passed context, so the cached
			// toast keeps no reference to the caller's context.
			toast = Toast.makeText(UmeSystem.getApp(), msg, length);
		} else {
			toast.setDuration(length);
			toast.setText(msg);
		}
		toast.show();
	}

	/** Takes the toast on screen (if any) away. */
	public static void cancelToast() {
		if (toast != null) {
			toast.cancel();
		}
	}

	private static boolean isMainThread() {
		return Looper.getMainLooper().getThread() == Thread.currentThread();
	}

	public static void showToast(final Context context, String msg) {
		showToast(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showToast(final Context context, int msgResoureId) {
		String msg = context.getResources().getString(msgResoureId);
		showToast(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showLongToast(final Context context, String msg) {
		showToast(context, msg, Toast.LENGTH_LONG);
	}

	public static void showLongToast(final Context context, int msgResoureId) {
		String msg = context.getResources().getString(msgResoureId);
		showToast(context, msg, Toast.LENGTH_LONG);
	}

	/**
	 * On the main thread the toast is shown at once; from another thread it is posted through
	 * runOnUiThread only when context is an Activity, and otherwise nothing is shown.
	 */
	private static void showToast(final Context context, final String msg, final int length) {
		if (isMainThread()) {
			show(context, msg, length);
		} else if (context instanceof Activity) {
			Activity act = (Activity) context;
			act.runOnUiThread(new Runnable() {
				public void run() {
					show(context, msg, length);
				}
			});
		}
	}

}
