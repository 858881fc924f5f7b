package com.norsabex.android.msky.activity;

import android.content.Intent;
import android.view.View;

import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.account.LoginActivity;
import com.norsabex.android.msky.activity.boarding.CheckInfoActivity;
import com.norsabex.android.msky.activity.setting.SettingsActivity;

/**
 * Rows of the side menu: account (12), trips (9), messages (30), follow on Weibo, boarding passes,
 * settings and check-in.
 */
class MenuItemClickListener implements View.OnClickListener {

	private final MainActivity activity;

	MenuItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.main_menu_item_layout2) {
			activity.onMenuItemClick(12);
		} else if (id == R.id.main_menu_item_layout3) {
			activity.onMenuItemClick(9);
		} else if (id == R.id.main_menu_item_layout4 || id == R.id.main_menu_item_layout5) {
			activity.onMenuItemClick(30);
		} else if (id == R.id.main_menu_item_layout6) {
			MainActivity.showFollowWeiboDialog(activity);
		} else if (id == R.id.main_menu_item_layout7) {
			if (MainActivity.hasBoardingPasses(activity)) {
				Intent intent = new Intent();
				intent.setClassName(activity, UmeClass.PASSBOOK);
				activity.startActivity(intent);
			}
		} else if (id == R.id.main_menu_item_layout8) {
			activity.startActivity(new Intent(activity, SettingsActivity.class));
		} else if (id == R.id.main_menu_checkin_entry_layout) {
			Intent intent = new Intent();
			if (UserSession.getSessionId() != null && UserSession.getSessionId().length() > 0) {
				intent.setClass(activity, CheckInfoActivity.class);
				intent.putExtra("cid", UserSession.channelId);
				intent.putExtra("type", 1);
				intent.putExtra("sid", UserSession.getSessionId());
				intent.putExtra("resource", 0);
			} else {
				intent.setClass(activity, LoginActivity.class);
				intent.putExtra("startActivity", "MainActivity");
			}
			activity.startActivity(intent);
		}
	}
}
