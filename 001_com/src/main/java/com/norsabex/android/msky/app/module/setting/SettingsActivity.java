/*
 * Settings screen that connects its rows and title bar to shared click listeners and carries out
 * the work they lead to: cache clearing, upgrade checks, logout, push toggling and saving the trip
 * protection switch. Network requests go through OkHttpWrapper, with a callback object built
 * around this activity. Results from child screens arrive in onActivityResult, keyed by request
 * code. The cache pop-up menu is inflated from a separate layout, with relabelled buttons and the
 * delete entry hidden. onClick counts rapid taps on the title view to open a dialog about the
 * boarding-pass shortcut preference.
 */
package com.norsabex.android.msky.app.module.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.storage.StoragePaths;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.SysProgress;
import com.norsabex.android.umeutils.ActivityUtils;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.dialog.DialogHelper;
import com.norsabex.android.msky.img.ImageCache;
import com.norsabex.android.msky.app.social.chat.ChatUtils;
import com.norsabex.android.msky.util.cache.LoginCache;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.storage.adapter.SqliteUserInfoAdapter;
import com.norsabex.android.msky.app.entity.c2s.param.C2sUpdateCkiProtectSwitchRuler;
import cn.hx.msky.mob.p1.s2c.data.S2cUpdateCkiProtectSwitchRuler;
import cn.hx.msky.mob.p1.s2c.data.S2cUpgrade;
import com.norsabex.android.msky.app.constant.AppState;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.util.EntryActivityProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 *设置页面
 *
 */
public class SettingsActivity extends AbstractActivity implements View.OnClickListener {
	/**
	 * Holds at most four timestamps of recent title taps, in tap order; onClick trims the list
	 * before each check.
	 */
	List<Long> clickTimes = new ArrayList<Long>();
	/**
	 * Set to the application context in onCreate and used by onClick to read resource strings.
	 */
	Context context = null;
	/**
	 * 弹窗布局
	 */
	private LinearLayout menuLayout;
	private Button copyButton;
	private Button mapCacheButton;
	private Button deleteButton;
	private Button cancelButton;

	private RelativeLayout calendarSwitchLayout;

	private CommonTitleBar titleBar;
	private TextView rightTextView;

	/**
	 * Deletes a file, or a directory after first deleting its files and recursing into its
	 * subdirectories, so the emptied directory can then be removed. Children are addressed as
	 * delpath + "//" + name. The method returns true in every case, and a path that does not exist
	 * simply falls into the non-directory branch.
	 */
	public static boolean deleteRecursively(String delpath) {
		try {
			// 保留下方的 FileNotFoundException 分支可编译
			if (false) {
				throw (FileNotFoundException) null;
			}
			File file = new File(delpath);
			if (!file.isDirectory()) {
				file.delete();
			} else if (file.isDirectory()) {
				String[] filelist = file.list();
				for (int i = 0; i < filelist.length; i++) {
					File delfile = new File(delpath + "//" + filelist[i]);
					if (!delfile.isDirectory()) {
						delfile.delete();
						System.out.println(delfile.getAbsolutePath()
								+ "删除文件成功");
					} else if (delfile.isDirectory()) {
						deleteRecursively(delpath + "//" + filelist[i]);
					}
				}
				System.out.println(file.getAbsolutePath() + "删除成功");
				file.delete();
			}
		} catch (FileNotFoundException e) {
			System.out.println("deletefile() Exception:" + e.getMessage());
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity);
		context = getApplicationContext();

		initTitleBar();
		initViews();
	}

	private void initViews() {
		// 获取布局控件
		menuLayout = (LinearLayout) LinearLayout.inflate(this,
				R.layout.post_deyail_pop, null);
		menuLayout.setOnClickListener(clickListener);
		copyButton = (Button) menuLayout.findViewById(R.id.post_detail_copy);
		copyButton.setText("清除社区图片缓存");
		copyButton.setOnClickListener(clickListener);
		mapCacheButton = (Button) menuLayout
				.findViewById(R.id.post_detail_jubao);
		mapCacheButton.setText("清除地图缓存");
		mapCacheButton.setOnClickListener(clickListener);
		deleteButton = (Button) menuLayout
				.findViewById(R.id.post_detail_delete);
		// Only the copy and map-cache buttons are relabelled for cache clearing; the delete entry
		// is hidden.
		deleteButton.setVisibility(View.GONE);
		cancelButton = (Button) menuLayout
				.findViewById(R.id.post_detail_cancel);
		cancelButton.setOnClickListener(clickListener);

		// 创建修改密码
		RelativeLayout modifyPwdRelativeLayout = (RelativeLayout) findViewById(R.id.ll_modify_password);
		modifyPwdRelativeLayout.setOnClickListener(clickListener);

		RelativeLayout upgradeRelativeLayout = (RelativeLayout) findViewById(R.id.ll_upgrade);
		upgradeRelativeLayout.setOnClickListener(clickListener);// 升级按钮
		// 创建登出
		RelativeLayout vw = (RelativeLayout) findViewById(R.id.ll_logout);
		vw.setOnClickListener(clickListener);
		// 反馈
		RelativeLayout myFeedbackSettingsLayout = (RelativeLayout) findViewById(R.id.rela_feedback);
		myFeedbackSettingsLayout.setOnClickListener(clickListener);
		// 消息设置，推送
		RelativeLayout messageSettingsLayout = (RelativeLayout) findViewById(R.id.message_setting);
		messageSettingsLayout.setOnClickListener(clickListener);

		// 客服
		RelativeLayout customerServiceSettingsLayout = (RelativeLayout) findViewById(R.id.rl_customer_service);
		customerServiceSettingsLayout.setOnClickListener(clickListener);
		// 关于
		RelativeLayout about = (RelativeLayout) findViewById(R.id.rela_about);
		about.setOnClickListener(clickListener);

		//行程严格保护
		View protecRlayout = findViewById(R.id.ll_protect_travel);
		protecRlayout.setOnClickListener(clickListener);

		//日历开关
		calendarSwitchLayout = (RelativeLayout) findViewById(R.id.rl_calendar_switch);
		RelativeLayout calendarAutoImport = (RelativeLayout) findViewById(R.id.calendar_auto_import);
		calendarAutoImport.setOnClickListener(clickListener);
		calendarSwitchLayout.setOnClickListener(clickListener);

		// 部分渠道隐藏升级入口
		String channelId = PreferenceUtils.getString(
				"channelId",
				"10000000");
		// When no channelId preference is stored, the default value matches none of these ids, so
		// the upgrade row stays visible. The comparison ignores case.
		if ("10000011".equalsIgnoreCase(channelId)
				|| "10000012".equalsIgnoreCase(channelId)
				|| "10000023".equalsIgnoreCase(channelId)) {
			upgradeRelativeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Field initializers run during construction, so this listener exists before onCreate calls
	 * initViews.
	 */
	private View.OnClickListener clickListener = new SettingsClickListener(this);

	/**
	 * 内存清理对话框
	 */
	final void showClearCacheDialog() {
		// Three entries in this order: community image cache, map cache, cancel. Clicks on them go
		// to CacheClearDialogListener.
		List<String> items = new ArrayList<String>();
		items.add("清除社区图片缓存");
		items.add("清除地图缓存");
		items.add("取消");
		CacheClearDialogListener itemListener = new CacheClearDialogListener(
				this);
		DialogUtils.showListDialog(this, items, itemListener);
	}

	/**
	 * @方法名 :initTitleBar
	 * @功能 :初始化标题栏
	 */
	private void initTitleBar() {
		// 标题栏
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		// Looked up inside the title bar so a click listener can be set on the right-hand text
		// that setRightText fills.
		rightTextView = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(this.getResources().getString(
				R.string.configlist_title));
		titleBar.setRightText("缓存清理");
		rightTextView.setOnClickListener(new RightTextClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Sends the upgrade query with S2cUpgrade as the response type; UpgradeQueryCallback receives
	 * the result.
	 */
	final void requestUpgrade() {
		UpgradeQueryCallback querycallback = new UpgradeQueryCallback(this);
		OkHttpWrapper wrapper = new OkHttpWrapper(this);
		wrapper.setCallBack(querycallback);
		wrapper.request(S2cUpgrade.class, "100003", true,
				null);
	}

	/**
	 * 清理地图缓存
	 */
	final void clearMapCache() {
		try {
			// Any exception is only logged, and the toast below is shown whether or not the
			// deletion succeeded.
			deleteRecursively(StoragePaths.mapCacheDir);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Toast.makeText(getApplicationContext(), "地图缓存已清除", Toast.LENGTH_SHORT)
				.show();

	}

	/**
	 * 清理图片缓存
	 */
	final void clearImageCache() {
		try {
			deleteRecursively(ImageCache.getCachePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
		Toast.makeText(getApplicationContext(), "图片缓存已清除", Toast.LENGTH_SHORT)
				.show();

	}

	/**
	 * The summary is split at the first "--". For example, "A--B" stores B in
	 * AppState.upgradeDetail and, for type 1 or 2, shows A as the dialog message. Type 3 shows a
	 * toast with the upgrade message; any other type does nothing.
	 */
	void handleUpgrade(S2cUpgrade res) {

		int type = res.getPupgradetype();
		String desc = res.getSummary();
		if (null != desc && !"".equals(desc.trim())
				&& desc.indexOf("--") > -1) {
			String label = desc.substring(desc.indexOf("--") + 2);
			AppState.upgradeDetail = label;
		}

		// 检测到新版本
		if (type == 1 || type == 2) {
			// For type 1 or 2, a summary without "--" produces no dialog.
			if (desc != null && desc.indexOf("--") >= 0) {
				new AlertDialog.Builder(this)
						.setMessage(desc.substring(0, desc.indexOf("--")))
						.setPositiveButton("升级",
								new UpgradeConfirmListener(this))
						.setNegativeButton("稍候再说",
								new UpgradeCancelListener(this))
						.show();
			}
		} else if (type == 3) {
			Toast.makeText(getApplicationContext(), res.getPupgrademsg(),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Resets the chat flag, AppState and the stored user info before starting the entry screen,
	 * then finishes this screen.
	 */
	final void logout() {
		LogoutCallback callback = new LogoutCallback(this);
		ChatUtils.loaded = false;
		// The progress dialog is dismissed a few lines below in the same call, after state and
		// user data are cleared.
		ActivityUtils.showDialog(this, false, "正在登出...",
				callback, 72);
		AppState.reset();
		SqliteUserInfoAdapter.logout();
		SysProgress.closeProgress();
		Intent intent = new Intent();
		intent.setClass(this, EntryActivityProvider.getEntryActivityClass());
		// CLEAR_TOP finishes any screens above an existing home screen, so back does not
		// return to logged-in pages.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(intent);
		this.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored. Code 100 starts or stops LoginCache to match
		// the push setting. Code 101 reads the "isOpen" extra, the same key
		// ProtectTravelSettingActivity.onBack puts with RESULT_OK, and sends it to the server.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				if (MessageSettingsActivity.isPushEnabled(this)) {
					// 开启推送
					LoginCache.getInstance(getApplicationContext()).start();
				} else {
					LoginCache.getInstance(getApplicationContext()).stop();
				}
				break;
			case 101:
				boolean isOpen = data.getBooleanExtra("isOpen", false);
				updateProtectSwitch(isOpen);
				break;
			default:
				break;
			}
		}
	}

	private void updateProtectSwitch(boolean isOpen) {
		C2sUpdateCkiProtectSwitchRuler c2s = new C2sUpdateCkiProtectSwitchRuler();
		// The server takes the flag as an int: true becomes 1 and false becomes 0, matching the
		// reading of 1 as protected in the query response.
		c2s.setIsProtected(isOpen ? 1 : 0);

		ProtectUpdateCallback callback = new ProtectUpdateCallback(this);
		OkHttpWrapper wrapper = new OkHttpWrapper(this);
		wrapper.setCallBack(callback);
		wrapper.request(S2cUpdateCkiProtectSwitchRuler.class, "1103002",false,c2s);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		// Four taps, with the last within 1500 ms of the first, open the dialog. Trace: taps at 0,
		// 100 and 200 fill the list; a tap at 300 finds three entries and 300 - 0 < 1500, so the
		// list is cleared and the dialog shows. If that fourth tap came at 2000 instead, it is
		// appended, and the next tap drops the oldest entry first, so the window slides.
		if (v.getId() == R.id.titlebar_tv_center_title) {
			long nowtimes = System.currentTimeMillis();
			if (clickTimes.size() == 4) {
				clickTimes.remove(0);
			}
			if (clickTimes.size() == 3) {
				if (nowtimes - clickTimes.get(0) < 1500) {
					clickTimes.clear();
					String message;
					// The preference defaults to true, so with no stored value the dialog offers
					// to disable the shortcut.
					if (PreferenceUtils.getBoolean("passbook_shortcut", true)) {
						message = "要禁止生成航旅登机牌快捷方式吗？禁止后您可以通过相同方式恢复。";
					} else {
						message = "要恢复航旅登机牌快捷方式吗？";
					}
					DialogHelper.showDialog(this,
							handler, null, message,
							context.getResources().getString(
									R.string.dialog_ok),
							context.getResources().getString(
									R.string.dialog_cancel), 3);
				} else {
					clickTimes.add(nowtimes);
				}
			} else {
				clickTimes.add(nowtimes);
			}
		}
	}

	/**
	 * Created during construction with this activity and passed to DialogHelper.showDialog in
	 * onClick.
	 */
	private Handler handler = new SettingsHandler(this);

}
