package com.norsabex.android.msky.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sStartUp;

import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.account.AccountListActivity;
import com.norsabex.android.msky.activity.account.AccountSettingsActivity;
import com.norsabex.android.msky.activity.account.LoginActivity;
import com.norsabex.android.msky.activity.util.WebViewActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.img.ImageCache;
import com.norsabex.android.msky.settings.ProtectTravelSettingActivity;

import java.io.File;

/**
 * Rows of the settings screen and the buttons of its cache menu: each opens its page (account, password,
 * travellers, message settings, reminders, about, terms, check-in protection), calls the hotline, checks
 * for a new version, asks before logging out, or clears a cache.
 */
class ClickListener implements View.OnClickListener {

	private final SettingsActivity activity;

	ClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		int id = v.getId();
		if (id == R.id.account_managerment) {
			boolean loggedIn = UserSession.getSessionId() != null && UserSession.getSessionId().length() > 0;
			intent.setClass(activity, loggedIn ? AccountSettingsActivity.class : LoginActivity.class);
			activity.startActivity(intent);
		} else if (id == R.id.change_password_item) {
			intent.setClassName(activity, UmeClass.MODIFY_PASSWORD);
			activity.startActivity(intent);
		} else if (id == R.id.enterprise_hotliner) {
			activity.startActivity(new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + activity.getString(R.string.settings_hotline))));
		} else if (id == R.id.credit_card_banking_item) {
			openWeb(activity.getString(R.string.settings_credit_card_url), "信用卡");
		} else if (id == R.id.add_traveller) {
			intent.setClass(activity, AccountListActivity.class);
			activity.startActivity(intent);
		} else if (id == R.id.msgcenter_item || id == R.id.msg_switch_layout) {
			intent.setClass(activity, MessageSettingsActivity.class);
			activity.startActivityForResult(intent, 100);
		} else if (id == R.id.custom_remind) {
			intent.setClassName(activity, "com.norsabex.android.msky.activity.setting.ReminderActivity");
			activity.startActivity(intent);
		} else if (id == R.id.check_new_version_item) {
			C2sStartUp startUp = new C2sStartUp();
			startUp.setX(PreferenceData.getMQCString("LATITUDE", "0"));
			startUp.setY(PreferenceData.getMQCString("LONGITUDE", "0"));
			activity.doBusiness(new BusinessRequest("query", "1000001", startUp, 3),
					new BusinessCallback(SettingsHandler.VERSION_CHECK, "检查新版本失败",
							"cn.hx.msky.mob.p1.s2c.data.S2cStartUp", activity.handler));
		} else if (id == R.id.about_item) {
			intent.setClassName(activity, "com.norsabex.android.msky.settings.AboutActivity");
			activity.startActivity(intent);
		} else if (id == R.id.settings_extra_item || id == R.id.other) {
			intent.setClassName(activity, "com.norsabex.android.msky.activity.setting.CalendarSettingsActivity");
			activity.startActivity(intent);
		} else if (id == R.id.service_terms_layout) {
			openWeb(activity.getString(R.string.base_service_note), "服务条款");
		} else if (id == R.id.logout_button) {
			DialogUtil.showDialog(activity, activity.handler, null, "确定要退出登录吗？", "确定", "取消",
					SettingsHandler.LOGOUT_DIALOG);
		} else if (id == R.id.isolate_air_tickets_layout) {
			intent.setClass(activity, ProtectTravelSettingActivity.class);
			activity.startActivityForResult(intent, 101);
		} else if (id == R.id.context_menu_item_one) {
			SettingsActivity.deleteFileOrDir(ImageCache.getImageDir());
			cleared();
		} else if (id == R.id.context_menu_item_two) {
			SettingsActivity.deleteFileOrDir(new File(activity.getCacheDir(), "map").getAbsolutePath());
			cleared();
		} else if (id == R.id.context_menu_item_four) {
			SettingsActivity.deleteFileOrDir(activity.getCacheDir().getAbsolutePath());
			cleared();
		} else {
			activity.dismissCachePopup();
		}
	}

	private void openWeb(String url, String title) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		activity.startActivity(intent);
	}

	private void cleared() {
		activity.dismissCachePopup();
		Toast.makeText(activity, "缓存已清除", Toast.LENGTH_SHORT).show();
	}
}
