package com.norsabex.android.msky.dialog;

/**
 * The loading indicator of the older home page: the program's one progress dialog (ProgressUtil).
 */
public class LoadingDialog {

	public static void dismiss() {
		ProgressUtil.dismissProgress();
	}
}
