package com.norsabex.android.msky.fragment;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.activity.feedback.FeedBackActivity;
import com.norsabex.android.msky.dialog.ProgressDialogHelper;
import com.norsabex.android.msky.util.ToastHelper;

/**
 * Result of sending the feedback: 1 sent (the form is cleared and the reply page shown, reloaded),
 * 0 failed (obj: the server's message, if any).
 */
class SubmitHandler extends Handler {
	private final FeedBackWriteFragment fragment;

	SubmitHandler(FeedBackWriteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		ProgressDialogHelper.dismiss();
		if (fragment.getActivity() == null) {
			return;
		}
		if (msg.what == 1) {
			ToastHelper.show(fragment.getString(com.norsabex.android.msky.R.string.fb5_feedback_sent));
			fragment.contentEdit.setText("");
			FeedBackWriteFragment.clearImagePath(fragment);
			fragment.imageView.setImageBitmap(null);
			if (fragment.getActivity() instanceof FeedBackActivity) {
				((FeedBackActivity) fragment.getActivity()).showLookPage();
			}
		} else {
			ToastHelper.show(msg.obj != null ? (String) msg.obj
					: fragment.getString(com.norsabex.android.msky.R.string.fb5_feedback_failed));
		}
	}
}
