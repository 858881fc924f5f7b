package com.norsabex.android.msky.settings;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.activity.util.WebViewActivity;

/** The about screen's copyright link: opens that page. */
class CopyRightClickListener implements View.OnClickListener {
	private final AboutActivity activity;

	CopyRightClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("url", activity.getString(R.string.about_copyright_url));
		intent.putExtra("title", activity.getString(R.string.about_copyright_title));
		activity.startActivity(intent);
	}
}
