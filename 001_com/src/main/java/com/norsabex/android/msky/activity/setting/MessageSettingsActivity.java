/*
 * Message settings screen with a main switch, a do-not-disturb switch, a send-SMS-on-push-failure
 * switch and an entry into CustomMessageActivity for the notice level. Static read and save
 * helpers wrap keys in the default shared preferences, and CustomMessageActivity reads the same
 * keys. Each static send method builds a complete C2sMsgNoticeSet. It takes the toggled value from
 * its argument and the other fields from stored preferences, so the server always receives the
 * whole setting. onCreate fills the switches from preferences, shows the level name, and then asks
 * the server for the current setting. Every reply goes to MessageSettingsHandler.
 */
package com.norsabex.android.msky.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sMsgNoticeSet;

import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.RequestSender;
import com.norsabex.android.msky.view.SystemTitle;
import com.braranor.android.lib.common.view.TogglePswSwitch;

/**
 * 消息设置界面
 */
public class MessageSettingsActivity extends AbstractActivity implements
		View.OnClickListener {
	/**
	 * Assigned to this activity in onCreate; the static send methods read preferences through it.
	 */
	Context context;
	private boolean sendSmsOn;
	private boolean notDisturbOn;
	private boolean messageSwitchOn;
	private int noticeLevel;
	/**
	 * Read by onKeyUp; when either flag is set, the back key returns RESULT_OK.
	 */
	private boolean notDisturbDirty;
	private boolean voiceSwitchDirty;

	TogglePswSwitch messageSwitch;
	TogglePswSwitch notDisturbSwitch;
	TogglePswSwitch sendSmsSwitch;

	Handler responseHandler = new MessageSettingsHandler(this);

	static String TAG = MessageSettingsActivity.class.getSimpleName();

	/**
	 * Loaded from R.array.user_levels and indexed by level minus 1, so level 1 maps to index 0.
	 */
	String[] levelNames;

	private TextView levelText;

	/**
	 * 发送消息总开关设置
	 */
	static void sendMessageSwitch(MessageSettingsActivity activity, Object value) {
		C2sMsgNoticeSet set = new C2sMsgNoticeSet();
		// value must be a Boolean, or the cast throws ClassCastException; true becomes 1 and false
		// becomes 0.
		int isOpen = ((Boolean) value).booleanValue() ? 1 : 0;
		// Inverted mapping: do-not-disturb stored as on gives 0, meaning no sending at night.
		int sendAtNight = isNotDisturbOn(activity) ? 0 : 1;
		// 1 when the stored send-SMS switch is on, 0 when it is off.
		int sendSmsPushFail = !isSendSmsOn(activity) ? 0 : 1;
		set.setIsOpen(isOpen);
		set.setNoticeLevel(CustomMessageActivity.getNoticeLevel(activity));
		set.setIsSendAtNight(sendAtNight);
		set.setIsSendSmsPushFail(sendSmsPushFail);
		BusinessRequest r = new BusinessRequest("query", "1000020", set, 3);
		BusinessCallback c = new BusinessCallback(9, null,
				"com.norsabex.android.msky.app.entity.s2c.data.S2cMsgNoticeSet", activity.responseHandler);
		new RequestSender(activity).execute(r, c, activity);
	}

	/**
	 * 发送免打扰设置
	 */
	static void sendNotDisturb(MessageSettingsActivity activity, Object value) {
		C2sMsgNoticeSet set = new C2sMsgNoticeSet();
		// The toggled value itself is inverted: switching do-not-disturb on sends 0 at night.
		set.setIsSendAtNight(((Boolean) value).booleanValue() ? 0 : 1);
		// Uses activity.context, which onCreate assigns before any switch listener can fire.
		set.setIsOpen(isMessageSwitchOn(activity.context) ? 1 : 0);
		set.setNoticeLevel(CustomMessageActivity.getNoticeLevel(activity));
		set.setIsSendSmsPushFail(!isSendSmsOn(activity.context) ? 0 : 1);
		BusinessRequest r = new BusinessRequest("query", "1000020", set, 3);
		BusinessCallback c = new BusinessCallback(0,
				"免打扰设置失败", "com.norsabex.android.msky.app.entity.s2c.data.S2cMsgNoticeSet", activity.responseHandler);
		new RequestSender(activity).execute(r, c, activity);
	}

	/**
	 * 发送推送失败时短信通知设置
	 */
	static void sendSmsPushFail(MessageSettingsActivity activity, Object value) {
		C2sMsgNoticeSet set = new C2sMsgNoticeSet();
		// Here the toggled value maps directly: on gives 1.
		set.setIsSendSmsPushFail(((Boolean) value).booleanValue() ? 1 : 0);
		set.setIsOpen(isMessageSwitchOn(activity.context) ? 1 : 0);
		set.setNoticeLevel(CustomMessageActivity.getNoticeLevel(activity));
		// The double negative gives 1 when do-not-disturb is off and 0 when it is on, the same as
		// in the other send methods.
		set.setIsSendAtNight(!isNotDisturbOn(activity.context) ? 1 : 0);
		BusinessRequest r = new BusinessRequest("query", "1000020", set, 3);
		BusinessCallback c = new BusinessCallback(1000020,
				"免打扰设置失败", "com.norsabex.android.msky.app.entity.s2c.data.S2cMsgNoticeSet", activity.responseHandler);
		new RequestSender(activity).execute(r, c, activity);
	}

	/**
	 * Asks the server for the current message setting, sending no parameter object; the expected
	 * reply type is S2cMessageSetting.
	 */
	final void fetchNotDisturbSetting() {
		BusinessRequest r = new BusinessRequest("query",
				"200400",
				3);
		BusinessCallback c = new BusinessCallback(200400, "免打扰设置失败",
				"cn.hx.msky.mob.p1.s2c.data.S2cMessageSetting", responseHandler);
		new RequestSender(this).execute(r, c, this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case 0:
				// getIntExtra returns 0 when "result" is missing, so a missing or zero result
				// changes nothing.
				if (data.getIntExtra("result", 0) != 0) {
					int level = data.getIntExtra("result", 0);
					// Only levels 1 to 3 are shown; for example, 2 shows levelNames[1].
					if (level > 0 && level <= 3)
						levelText.setText(levelNames[level - 1]);
				}
				break;

			}
		}
	}

	/**
	 * 读取消息开关
	 */
	public static boolean isMessageSwitchOn(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// Defaults to true, so messages count as on until a value has been saved.
		return pref.getBoolean("msg_switch", true);
	}

	/**
	 * 保存消息开关
	 */
	public static void saveMessageSwitch(Context ctx, boolean isOn) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("msg_switch", isOn);
		// commit writes synchronously and returns whether it succeeded; that result is not used.
		editor.commit();
	}

	/**
	 * 读取声音开关
	 */
	public static boolean isVoiceSwitchOn(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		return pref.getBoolean("msg_voice_switch", true);
	}

	/**
	 * 读取震动开关
	 */
	public static boolean isVibrateOn(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// Vibration is the only flag read here that defaults to false.
		return pref.getBoolean("msg_vibrate", false);
	}

	/**
	 * 读取免打扰开关
	 */
	public static boolean isNotDisturbOn(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// Defaults to true, so on a fresh install the send methods report 0 for sending at night.
		return pref.getBoolean("msg_not_disturb", true);
	}

	/**
	 * 保存免打扰开关
	 */
	public static void saveNotDisturb(Context ctx, boolean isOn) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("msg_not_disturb", isOn);
		editor.commit();
	}

	/**
	 * 读取led开关
	 */
	public static boolean isLedOn(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		return pref.getBoolean("msg_led", true);
	}

	/**
	 * 读取发送短信开关
	 */
	public static boolean isSendSmsOn(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// Defaults to true, so the SMS flag is sent as 1 until it has been switched off.
		return pref.getBoolean("msg_send_sms", true);
	}

	/**
	 * 保存发送短信开关
	 */
	public static void saveSendSms(Context ctx, boolean isOn) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("msg_send_sms", isOn);
		editor.commit();
	}

	/**
	 * 读取voice内容
	 */
	public static String getVoiceName(Context ctx) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// Returns null when no voice has been saved.
		return pref.getString("msg_voice", null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_settings_custom_message:
			Intent intent = new Intent();
			intent.setClass(this, CustomMessageActivity.class);
			// Request code 0 matches the case 0 branch of onActivityResult.
			startActivityForResult(intent, 0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_settings);
		context = this;
		SystemTitle mSystemTile = (SystemTitle) findViewById(R.id.message_settings_title);
		mSystemTile.showBackButton();
		mSystemTile.setBackListener(systemBack);
		mSystemTile.hideRightButton();
		mSystemTile.requestFocus();
		TextView mTitle = (TextView) findViewById(R.id.tv_notification);
		mTitle.setText("消息设置");

		findViewById(R.id.rl_settings_custom_message).setOnClickListener(this);
		messageSwitch = (TogglePswSwitch) findViewById(R.id.message_switch);
		notDisturbSwitch = (TogglePswSwitch) findViewById(R.id.night_switch);
		sendSmsSwitch = (TogglePswSwitch) findViewById(R.id.message_send_sms);

		// These reads need context, which is assigned above.
		messageSwitchOn = isMessageSwitchOn(context);
		notDisturbOn = isNotDisturbOn(context);
		sendSmsOn = isSendSmsOn(context);
		// Without a saved value this is 2, the default in CustomMessageActivity.
		noticeLevel = CustomMessageActivity.getNoticeLevel(this);

		messageSwitch.setSwithchState(messageSwitchOn);
		messageSwitch.setOnToggleListener(new MessageSwitchListener(this));

		notDisturbSwitch.setSwithchState(notDisturbOn);
		notDisturbSwitch.setOnToggleListener(new NotDisturbListener(this));

		sendSmsSwitch.setSwithchState(sendSmsOn);
		sendSmsSwitch.setOnToggleListener(new SendSmsListener(this));

		levelNames = getResources().getStringArray(R.array.user_levels);
		levelText = (TextView) findViewById(R.id.settings_message_level_text);
		// With the default level 2, this shows levelNames[1]. A level above 3 leaves the layout's
		// text unchanged.
		if (noticeLevel <= 3)
			levelText.setText(levelNames[noticeLevel - 1]);
		// Runs last, after the locally stored values are already shown.
		fetchNotDisturbSetting();

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// With a dirty flag set, the result is set and the activity finishes; super.onKeyUp is
		// still called in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& (voiceSwitchDirty || notDisturbDirty)) {
			setResult(RESULT_OK);
			finish();
		}
		return super.onKeyUp(keyCode, event);
	}

}
