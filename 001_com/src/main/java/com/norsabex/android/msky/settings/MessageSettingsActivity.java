/*
 * Keeps three notification preferences (push, do-not-disturb, and SMS when a push fails) in the
 * default SharedPreferences and shows them on three switches. onCreate fills the switches from the
 * stored values, then requests the server's setting with code "200400". applySetting overwrites
 * both the switches and the stored values with the server's reply. syncNoticeSetting goes the
 * other way: it builds a request from the stored values plus the notice level and sends it with
 * code "1000020". showSyncResult then reports a failed reply. Each switch listener is constructed
 * with this activity.
 */
package com.norsabex.android.msky.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import cn.hx.msky.mob.p1.c2s.param.C2sMsgNoticeSet;
import cn.hx.msky.mob.p1.s2c.data.S2cMessageSetting;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMsgNoticeSet;

/**
 * 推送 设置页面
 *
 */
public class MessageSettingsActivity extends AbstractActivity {

  SwitchButton pushSwitch;
  SwitchButton disturbSwitch;
  SwitchButton smsSwitch;
  private boolean pushEnabled;
  private boolean notDisturbEnabled;
  private boolean smsEnabled;
  private String[] messageTypes;

  Context context;

  //推送开关状态
  public static boolean isPushEnabled(Context context) {
    // An unset key reads as true, so on first launch push counts as enabled; the two getters below
    // use the same default.
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("msg_switch", true);
  }

  //免打扰状态
  public static boolean isNotDisturbEnabled(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("msg_not_disturb", true);
  }
    
  //[短信推送]状态
    public static boolean isSmsEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("msg_send_sms", true);
    }

  //设置[短信推送]状态
  static void setSmsEnabled(Context context, boolean enabled) {
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
    editor.putBoolean("msg_send_sms", enabled);
    // commit writes synchronously, so a following isSmsEnabled or syncNoticeSetting already sees
    // the new value.
    editor.commit();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.message_setting_layout);

    context = this;
    // The switches are filled from local preferences first, so the screen has a state before the
    // server reply arrives.
    initViews();
    requestMessageSetting();
  }

  
  //请求通知设置 S2cMessageSetting 的配置信息
  private void requestMessageSetting() {
    MessageSettingCallback callback = new MessageSettingCallback(this);
    OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
    okHttpWrapper.setCallBack(callback);
    okHttpWrapper.request(S2cMessageSetting.class, "200400", true, null);
  }


  //初始化UI
  private void initViews() {
    //设置titlebar
    CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
    titleBar.setReturnOrRefreshClick(systemBack);
    titleBar.setReturn(true);
    titleBar.setLogoVisible(false);
    titleBar.setTitle("消息设置");

    pushSwitch = (SwitchButton) findViewById(R.id.switch_push);
    disturbSwitch = (SwitchButton) findViewById(R.id.switch_disturb);
    smsSwitch = (SwitchButton) findViewById(R.id.switch_sms);
    pushEnabled = isPushEnabled(context);
    notDisturbEnabled = isNotDisturbEnabled(context);
    smsEnabled = isSmsEnabled(context);
    initSwitches();
    messageTypes = getResources().getStringArray(R.array.messge_setting_type);
  }


  private void initSwitches() {
    // Each listener is attached only after setChecked, so the initial state set here is not
    // delivered to it.
    final boolean pushEnabled = this.pushEnabled;
    pushSwitch.setChecked(pushEnabled);
    pushSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));

    final boolean notDisturbEnabled = this.notDisturbEnabled;
    disturbSwitch.setChecked(notDisturbEnabled);
    disturbSwitch.setOnCheckedChangeListener(new NotDisturbSwitchListener(this));

    final boolean smsEnabled = this.smsEnabled;
    smsSwitch.setChecked(smsEnabled);
    smsSwitch.setOnCheckedChangeListener(new SmsSwitchListener(this));
  }


  final void syncNoticeSetting() {

    // The values come from the stored preferences, not from the switches, so a new switch state
    // must be saved before this runs or the old one is sent.
    C2sMsgNoticeSet c2sMsgNoticeSet = new C2sMsgNoticeSet();
    int isOpen = isPushEnabled(this) ? 1 : 0;
    // The flag is inverted: do-not-disturb on gives isSendAtNight 0, and off gives 1.
    int isSendAtNight = isNotDisturbEnabled(this) ? 0 : 1;//开启免打扰时夜间不发送，传的值是0
    int isSendSmsPushFail = isSmsEnabled(this) ? 1 : 0;

    c2sMsgNoticeSet.setIsOpen(isOpen);                  //0:关闭  1：开启
    c2sMsgNoticeSet.setNoticeLevel(com.norsabex.android.msky.activity.setting.CustomMessageActivity.getNoticeLevel(this));
    c2sMsgNoticeSet.setIsSendAtNight(isSendAtNight);              //0:否  1：是
    c2sMsgNoticeSet.setIsSendSmsPushFail(isSendSmsPushFail);           //0:否  1：是
    MessageNoticeSetCallback noticeSetCallback = new MessageNoticeSetCallback(this);

    OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
    okHttpWrapper.setCallBack(noticeSetCallback);
    okHttpWrapper.request(S2cMsgNoticeSet.class, "1000020", true, c2sMsgNoticeSet);
  }

  //请求回来之后显示同步信息
  void showSyncResult(final S2cMsgNoticeSet result) {
    // Only status 1 counts as success and shows nothing; a null result or any other status shows
    // the failure toast.
    if ((result != null) && (result.getStatus() == 1)) {
    } else {
      String tipStr = "同步设置失败,请稍后再试";
      Toast.makeText(getApplicationContext(), tipStr, Toast.LENGTH_SHORT).show();
    }
  }

  void applySetting(final S2cMessageSetting setting) {

    pushSwitch.requestLayout();
    disturbSwitch.requestLayout();
    smsSwitch.requestLayout();

    // The mapping mirrors syncNoticeSetting: isSendAtNight 1 unchecks do-not-disturb, while 0 or
    // any other value checks it.
    pushSwitch.setChecked(setting.getIsOpen() == 1);
    disturbSwitch.setChecked(setting.getIsSendAtNight() != 1);
    smsSwitch.setChecked(setting.getIsSendSmsPushFail() == 1);

    // The same values are persisted, so later reads and the next sync start from the server state.
    com.norsabex.android.msky.activity.setting.MessageSettingsActivity.saveMessageSwitch(context, setting.getIsOpen() == 1);                 //isOpen
    com.norsabex.android.msky.activity.setting.MessageSettingsActivity.saveNotDisturb(context, setting.getIsSendAtNight() != 1);          //isSendAtNight
    setSmsEnabled(context, setting.getIsSendSmsPushFail() == 1);  //isSMSEnabled
    com.norsabex.android.msky.activity.setting.CustomMessageActivity.saveNoticeLevel(getApplicationContext(), setting.getNoticeLevel());

  }
}
