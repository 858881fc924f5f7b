package com.norsabex.android.msky.activity.util;

import android.content.DialogInterface;
import android.content.Intent;

import com.norsabex.android.msky.app.R;

/** "确定" of the follow-on-Weibo question: the program's Weibo page opens, where it can be followed. */
class FollowWeiboClickListener implements DialogInterface.OnClickListener {
	private final MoreFunctionActivity activity;

	FollowWeiboClickListener(MoreFunctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("url", activity.getString(R.string.main_weibo_url));
		intent.putExtra("title", "云途出行微博");
		activity.startActivity(intent);
	}
}
