package com.norsabex.android.msky.activity.about;

import android.content.Intent;
import android.view.View;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.R;

/** The about screen's readme button: opens the usage permission page in the program's web view (UmeClass.WEB_VIEW). */
class MessageHandler implements View.OnClickListener {
	private final AboutActivity activity;

	MessageHandler(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClassName(activity, UmeClass.WEB_VIEW);
		intent.putExtra("url", activity.getString(R.string.about_permission_url));
		intent.putExtra("title", activity.getString(R.string.about_permission_title));
		activity.startActivity(intent);
	}
}
