package com.norsabex.android.msky.dialog;

import android.content.Context;
import android.os.Handler;

/**
 * 进度框：the program's one progress dialog (ProgressUtil), shown while a request runs.
 */
public class ProgressDialogHelper {

	/** The handler gets message 0 when the user backs out. */
	public static void show(Context context, Handler handler) {
		ProgressUtil.showProgress(context, handler);
	}

	public static void dismiss() {
		ProgressUtil.dismissProgress();
	}
}
