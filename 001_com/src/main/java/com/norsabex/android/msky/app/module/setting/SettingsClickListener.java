package com.norsabex.android.msky.app.module.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.module.about.AboutActivity;

/**
 * Rows of the settings screen and the buttons of its cache menu: each opens its page (password,
 * feedback, message settings, about, trip protection, calendar), calls the hotline, checks for a
 * new version, logs out, or clears a cache.
 */
class SettingsClickListener implements View.OnClickListener {
	private final SettingsActivity activity;

	SettingsClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		int id = v.getId();
		if (id == R.id.ll_modify_password) {
			intent.setClassName(activity, UmeClass.MODIFY_PASSWORD);
			activity.startActivity(intent);
		} else if (id == R.id.ll_upgrade) {
			activity.requestUpgrade();
		} else if (id == R.id.ll_logout) {
			activity.logout();
		} else if (id == R.id.rela_feedback) {
			intent.setClassName(activity, "com.norsabex.android.msky.activity.feedback.FeedBackActivity");
			activity.startActivity(intent);
		} else if (id == R.id.message_setting) {
			intent.setClass(activity, MessageSettingsActivity.class);
			activity.startActivityForResult(intent, 100);
		} else if (id == R.id.rl_customer_service) {
			activity.startActivity(new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + activity.getString(R.string.settings_hotline))));
		} else if (id == R.id.rela_about) {
			intent.setClass(activity, AboutActivity.class);
			activity.startActivity(intent);
		} else if (id == R.id.ll_protect_travel) {
			intent.setClass(activity, ProtectTravelSettingActivity.class);
			activity.startActivityForResult(intent, 101);
		} else if (id == R.id.rl_calendar_switch) {
			intent.setClass(activity, CalendarSettingsActivity.class);
			activity.startActivity(intent);
		} else if (id == R.id.calendar_auto_import) {
			intent.setClass(activity, CalendarAutoImportSettingActivity.class);
			activity.startActivity(intent);
		} else if (id == R.id.post_detail_copy) {
			activity.clearImageCache();
		} else if (id == R.id.post_detail_jubao) {
			activity.clearMapCache();
		}
	}
}
