/*
 * Message settings screen with push, do-not-disturb and SMS-fallback switches, plus a row showing
 * the notice level. The three switches use default shared preferences under msg_switch,
 * msg_not_disturb and msg_send_sms, each defaulting to true. The level comes from
 * CustomMessageActivity. onCreate first shows the local values, then requests "200400";
 * applySettings writes the server values into the switches and preferences. syncNoticeSettings
 * sends the current preferences under "1000020". Tapping the level row opens CustomMessageActivity
 * with request code 0, and a level it returns updates the label.
 */
package com.norsabex.android.msky.app.module.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.c2s.param.C2sMsgNoticeSet;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMessageSetting;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMsgNoticeSet;
import com.braranor.android.lib.common.base.AbstractActivity;

/**
 * 消息设置界面
 * 
 */

public class MessageSettingsActivity extends AbstractActivity implements View.OnClickListener {
	
	/**
	 * Set to this in onCreate before initViews, which reads the preferences through it.
	 */
	Context context;
	
	
	/** 是否开启推送开关  */
	private boolean isPushOpen;
	/** 勿扰开关状态  */
	private boolean isNotDisturb;
	/** 短信提醒开关状态  */
	private boolean isSendSms;
	
	/** 推送总开关  */
	SwitchButton pushSwitch;
	/** 勿扰  */
	SwitchButton disturbSwitch;
	/** 短信提醒开关  */
	SwitchButton smsSwitch;
	
	/** 展示消息类型Textview  */
	private TextView displayTypeView;
	/** 显示消息类别  */
	private String [] displayTypes;
	
	
	/**
	 * The three readers default to true, so a fresh install shows every switch on.
	 */
	public static boolean isPushEnabled(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean("msg_switch", true);
    }

    public static boolean isNotDisturbEnabled(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean("msg_not_disturb", true);
    }
    
    public static boolean isSendSmsEnabled(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean("msg_send_sms", true);
    }
	
	/**
	 * The save methods use commit, so each write reaches storage before the method returns.
	 */
	public static void savePushEnabled(Context context, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("msg_switch", value);
        editor.commit();
    }

    public static void saveNotDisturbEnabled(Context context, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("msg_not_disturb", value);
        editor.commit();
    }
    
    static void saveSendSmsEnabled(Context context, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("msg_send_sms", value);
        editor.commit();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_setting_layout);
		
		context = this;
		initViews();
		
		// Issued after initViews, so local values are shown until MessageSettingCallback delivers
		// the server's state.
		requestSettings();
	}

	private void requestSettings() {
		MessageSettingCallback jcl = new MessageSettingCallback(this);//构造一个jsoncallback的实例
		OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
		httpWrapper.setCallBack(jcl);
		httpWrapper.request(S2cMessageSetting.class, "200400", true, null);
	}
	
	
	private void initViews() {
		CommonTitleBar titleBar = ((CommonTitleBar) findViewById(R.id.common_toolbar)); // 标题
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("消息设置");

		findViewById(R.id.rl_mesage_display_type).setOnClickListener(this);

		pushSwitch = (SwitchButton) findViewById(R.id.switch_push);
		disturbSwitch = (SwitchButton) findViewById(R.id.switch_disturb);
		smsSwitch = (SwitchButton) findViewById(R.id.switch_sms);
		
		// 获取是否开启开关
		isPushOpen = isPushEnabled(context);
		isNotDisturb = isNotDisturbEnabled(context);
		isSendSms = isSendSmsEnabled(context);
		
		// An unset level reads as 2, the default in CustomMessageActivity.getNoticeLevel.
		int level = CustomMessageActivity.getNoticeLevel(this);
		bindSwitchListeners();
		
		displayTypes = getResources().getStringArray(R.array.messge_setting_type);
		displayTypeView = ((TextView) findViewById(R.id.tv_display_type));
		
		// Levels 1–3 map to displayTypes[level-1]; for example, level 3 shows displayTypes[2]. Any
		// other value leaves the layout's own text.
		if(level > 0 && level <= 3) displayTypeView.setText(displayTypes[level-1]);
	}

	private void bindSwitchListeners() {
		// 绑定监听事件
		pushSwitch.setChecked(isPushOpen);
		pushSwitch.setOnCheckedChangeListener(new PushSwitchListener(MessageSettingsActivity.this));
		
		disturbSwitch.setChecked(isNotDisturb);
		disturbSwitch.setOnCheckedChangeListener(new NotDisturbSwitchListener(MessageSettingsActivity.this));
		
		smsSwitch.setChecked(isSendSms);
		smsSwitch.setOnCheckedChangeListener(new SendSmsSwitchListener(MessageSettingsActivity.this));
	}

	final void syncNoticeSettings() {
		C2sMsgNoticeSet c2sNoticeSet = new C2sMsgNoticeSet();
		int isOpen = isPushEnabled(this) ? 1 : 0;
		// Inverted: do-not-disturb on sends isSendAtNight 0, and off sends 1.
		int isSendAtNight = isNotDisturbEnabled(this) ? 0 : 1;
		int isSendSmsPushFail = isSendSmsEnabled(this) ? 1 : 0;
		c2sNoticeSet.setIsOpen(isOpen);
		c2sNoticeSet.setNoticeLevel(CustomMessageActivity.getNoticeLevel(this));
		c2sNoticeSet.setIsSendAtNight(isSendAtNight);
		c2sNoticeSet.setIsSendSmsPushFail(isSendSmsPushFail);
		
		NoticeSyncCallback jcl = new NoticeSyncCallback(this);//构造一个jsoncallback的实例
		OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
		httpWrapper.setCallBack(jcl);
		httpWrapper.request(S2cMsgNoticeSet.class, "1000020", true, c2sNoticeSet);
	}

    void showSyncError(S2cMsgNoticeSet response) {
        // Toasts on a null response or any status other than 1, and does nothing on success.
        if (null == response || response.getStatus() != 1) {
            Toast.makeText(getApplicationContext(), "同步设置失败,请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    void applySettings(S2cMessageSetting result) {
        pushSwitch.requestLayout();
        disturbSwitch.requestLayout();
        smsSwitch.requestLayout();
        // The listeners are already attached when these setChecked calls run.
        pushSwitch.setChecked(result.getIsOpen() == 1);
        // isSendAtNight 1 means night sending is allowed, so do-not-disturb is shown off; any
        // other value shows it on.
        disturbSwitch.setChecked(result.getIsSendAtNight() != 1);
        smsSwitch.setChecked(result.getIsSendSmsPushFail() == 1);
        
        savePushEnabled(context, result.getIsOpen() == 1);
        saveNotDisturbEnabled(context, result.getIsSendAtNight() != 1);
        saveSendSmsEnabled(context, result.getIsSendSmsPushFail() == 1);
        // The server's level is stored without a range check, and the label is not refreshed here.
        CustomMessageActivity.saveNoticeLevel(getApplicationContext(), result.getNoticeLevel());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
	        case R.id.rl_mesage_display_type: {
	        	Intent intent = new Intent();
	        	intent.setClass(this, CustomMessageActivity.class);
	        	startActivityForResult(intent, 0);
	        }
	        default:
	        	break;
        }
    }
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, 
														  Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// CustomMessageActivity sets RESULT_OK only after the server reports status 1.
    	if(RESULT_OK == resultCode) {
    		switch(requestCode) {
    			case 0:
    				// 0 is the fallback when the "result" extra is absent, so a missing extra
    				// leaves the label unchanged.
    				if(data.getIntExtra("result",0) != 0) {
    					int level = data.getIntExtra("result",0);
    					if(level > 0 && level <= 3) {
    						displayTypeView.setText(displayTypes[level - 1]);
    					}
    				}
    			default:
    				break;
    		}
    	}
    }
}
