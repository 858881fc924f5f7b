package com.norsabex.android.msky.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.util.WebViewActivity;

/**
 * "确定" of the follow-on-Weibo question: the program's Weibo page opens, where it can be followed.
 */
class FollowWeiboConfirmListener implements DialogInterface.OnClickListener {

	private final MainActivity activity;

	FollowWeiboConfirmListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("url", activity.getString(R.string.main_weibo_url));
		intent.putExtra("title", "云程旅行微博");
		activity.startActivity(intent);
	}
}
