/*
 * Lets the user choose one of three message notice levels. onCreate reads the do-not-disturb and
 * SMS flags stored by MessageSettingsActivity, turns them into 0/1 request values, and shows the
 * check mark for the stored level. Tapping a level row sends a C2sMsgNoticeSet through
 * RequestSender, with the reply going to CustomMessageHandler. It then saves the level under
 * "msg_notice_level" in the default shared preferences. The level is saved right after the send
 * call, without waiting for the reply. The static getNoticeLevel and saveNoticeLevel let other
 * screens read and write the same stored value.
 */
package com.norsabex.android.msky.activity.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sMsgNoticeSet;

import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.RequestSender;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * 消息定制设置界面
 */
public class CustomMessageActivity extends AbstractActivity implements
		View.OnClickListener {

	private SystemTitle title = null;

	private LinearLayout levelOneLayout;
	private ImageView levelOneCheck;
	private LinearLayout levelTwoLayout;
	private ImageView levelTwoCheck;
	private LinearLayout levelThreeLayout;
	private ImageView levelThreeCheck;

	private boolean notDisturbOn;
	private boolean sendSmsOn;
	private int noticeLevel;
	/**
	 * The level tapped last, from 1 to 3.
	 */
	int selectedLevel;
	/**
	 * Set to 0 when do-not-disturb is on and to 1 when it is off; it is sent with every level
	 * change.
	 */
	private int sendAtNight;
	/**
	 * Set to 1 when the send-SMS switch is on and to 0 when it is off.
	 */
	private int sendSmsPushFail;

	private Handler responseHandler = new CustomMessageHandler(this);

	/**
	 * 只显示第一级的选中标记
	 */
	final void showLevelOneCheck() {
		levelOneCheck.setVisibility(View.VISIBLE);
		levelTwoCheck.setVisibility(View.GONE);
		levelThreeCheck.setVisibility(View.GONE);
	}

	/**
	 * 发送消息定制选项
	 */
	private void sendNoticeLevel(int mLevel) {
		C2sMsgNoticeSet c2sMsgNoticeSet = new C2sMsgNoticeSet();
		// A level change always reports notifications as open, whatever is stored under
		// "msg_switch".
		c2sMsgNoticeSet.setIsOpen(1);
		c2sMsgNoticeSet.setIsSendAtNight(sendAtNight);
		c2sMsgNoticeSet.setIsSendSmsPushFail(sendSmsPushFail);
		c2sMsgNoticeSet.setNoticeLevel(mLevel);

		BusinessRequest r = new BusinessRequest("query",
				"1000020", c2sMsgNoticeSet,
				3);
		BusinessCallback c = new BusinessCallback(0, "设置失败,请稍后再试",
				"com.norsabex.android.msky.app.entity.s2c.data.S2cMsgNoticeSet", responseHandler);
		new RequestSender(this).execute(r, c, this);
	}

	/**
	 * 只显示第二级的选中标记
	 */
	final void showLevelTwoCheck() {
		levelTwoCheck.setVisibility(View.VISIBLE);
		levelOneCheck.setVisibility(View.GONE);
		levelThreeCheck.setVisibility(View.GONE);
	}

	/**
	 * Shows only the third level's check mark and hides the other two.
	 */
	final void showLevelThreeCheck() {
		levelThreeCheck.setVisibility(View.VISIBLE);
		levelOneCheck.setVisibility(View.GONE);
		levelTwoCheck.setVisibility(View.GONE);
	}

	/**
	 * 点击选择消息等级，发送并保存
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_customMessage_level1:
			selectedLevel = 1;
			// The request goes out first, and then the level is stored locally. The local value
			// changes even if the server later reports a failure.
			sendNoticeLevel(selectedLevel);
			saveNoticeLevel(this, selectedLevel);
			break;
		case R.id.ll_customMessage_level2:
			selectedLevel = 2;
			sendNoticeLevel(selectedLevel);
			saveNoticeLevel(this, selectedLevel);
			break;
		case R.id.ll_customMessage_level3:
			selectedLevel = 3;
			sendNoticeLevel(selectedLevel);
			saveNoticeLevel(this, selectedLevel);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_message);
		title = ((SystemTitle) findViewById(R.id.custom_message_title));
		title.showBackButton();
		title.setBackListener(systemBack);
		title.hideRightButton();
		TextView titleTextView = (TextView) findViewById(R.id.tv_notification);
		titleTextView.setOnClickListener(this);
		titleTextView.setText("消息定制");
		/**
		 * 消息等级切换界面
		 */

		levelOneLayout = (LinearLayout) findViewById(R.id.ll_customMessage_level1);
		levelTwoLayout = (LinearLayout) findViewById(R.id.ll_customMessage_level2);
		levelThreeLayout = (LinearLayout) findViewById(R.id.ll_customMessage_level3);
		levelOneLayout.setOnClickListener(this);
		levelTwoLayout.setOnClickListener(this);
		levelThreeLayout.setOnClickListener(this);

		/**
		 * 等级切换
		 */
		levelOneCheck = (ImageView) findViewById(R.id.iv_customMessage_level1);
		levelTwoCheck = (ImageView) findViewById(R.id.iv_customMessage_level2);
		levelThreeCheck = (ImageView) findViewById(R.id.iv_customMessage_level3);

		/**
		 * 初始化设置开关及消息等级
		 */
		notDisturbOn = MessageSettingsActivity.isNotDisturbOn(this);
		// The mapping is inverted: do-not-disturb on means no sending at night, so the value is 0.
		if (notDisturbOn)
			this.sendAtNight = 0;
		else
			this.sendAtNight = 1;
		sendSmsOn = MessageSettingsActivity.isSendSmsOn(getApplicationContext());
		if (sendSmsOn)
			this.sendSmsPushFail = 1;
		else
			this.sendSmsPushFail = 0;
		// Without a stored value this is 2. A value outside 1 to 3 leaves every check mark as the
		// layout defines it.
		noticeLevel = getNoticeLevel(this);
		if (noticeLevel == 1) {
			showLevelOneCheck();
		} else if (noticeLevel == 2) {
			showLevelTwoCheck();
		} else if (noticeLevel == 3) {
			showLevelThreeCheck();
		}

	}

	/**
	 * 获取消息定制选项
	 */
	public static int getNoticeLevel(Context ctx) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
		// Defaults to level 2 when nothing has been saved yet.
		int level = pref.getInt("msg_notice_level", 2);
		return level;
	}

	/**
	 * 保存消息定制选项
	 */
	public static void saveNoticeLevel(Context ctx, int isOn) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = pref.edit();
		// The parameter named isOn actually carries the level number; commit writes it
		// synchronously.
		editor.putInt("msg_notice_level", isOn);
		editor.commit();
	}

}
