/*
 * Lets the user pick one of three message notice levels: 1 simple, 2 normal or 3 complete.
 * onCreate reads the stored level and marks its row, and takes the night and SMS flags from
 * MessageSettingsActivity's preferences. A row click sends the level with those flags to the
 * server under "1000020" and stores it locally. NoticeSetCallback passes the reply to
 * handleNoticeSetResult. On status 1 that method marks the chosen row, returns the level to the
 * caller as the "result" extra with RESULT_OK, and finishes the activity.
 */
package com.norsabex.android.msky.app.module.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.c2s.param.C2sMsgNoticeSet;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMsgNoticeSet;
import com.braranor.android.lib.common.base.AbstractActivity;

/**
 * 消息定制界面
 * 
 */

public class CustomMessageActivity extends AbstractActivity implements View.OnClickListener {
	
	/** 简洁提醒  */
	private LinearLayout simpleRemindLayout; 
	/** 常规提醒  */
	private LinearLayout normalRemindLayout;
	/** 完整提醒  */
	private LinearLayout completeRemindLayout;
	
	/** 简洁提醒被选中  */
	private ImageView simpleRemindSelected; 
	/** 常规提醒被选中  */
	private ImageView normalRemindSelected;
	/** 完整提醒被选中  */
	private ImageView completeRemindSelected;
	
	/** 通知级别  */
	private int noticeLevel;
	/** 夜间发送标志，开启勿扰时为0  */
	private int sendAtNightFlag;
	/** 是否勾选短信提醒  */
	private boolean sendSms;
	/**
	 * 1 when the SMS switch in message settings is on, else 0; each level request sends it as is.
	 */
	private int sendSmsPushFailFlag;
	/** 复选框选中标志  */
	private boolean notDisturb;
	/** 当前选中的提醒类型  */
	private int selectedLevel;

	
	/**
	 * Writes to the default shared preferences under msg_notice_level; commit writes synchronously
	 * before returning.
	 */
	public static void saveNoticeLevel(Context context, int level) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("msg_notice_level", level);
        editor.commit();
    }
    
    /**
     * Returns 2 (normal) when no level has been stored yet.
     */
    public static int getNoticeLevel(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getInt("msg_notice_level", 2);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_custom_message);
		CommonTitleBar titleBar = ((CommonTitleBar) findViewById(R.id.common_toolbar)); // 标题
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("消息定制");
		

		simpleRemindLayout = (LinearLayout) findViewById(R.id.ll_simple_remind);
		normalRemindLayout = (LinearLayout) findViewById(R.id.ll_normal_remind);
		completeRemindLayout = (LinearLayout) findViewById(R.id.ll_complete_remind);

		simpleRemindLayout.setOnClickListener(this);
		normalRemindLayout.setOnClickListener(this);
		completeRemindLayout.setOnClickListener(this);

		simpleRemindSelected = (ImageView) findViewById(R.id.iv_simple_remind_selected);
		normalRemindSelected = (ImageView) findViewById(R.id.iv_normal_remind_selected);
		completeRemindSelected = (ImageView) findViewById(R.id.iv_complete_remind_selected);
		
		// The night flag is the inverse of do-not-disturb: with do-not-disturb on, sendAtNightFlag
		// is 0, otherwise 1.
		notDisturb = MessageSettingsActivity.isNotDisturbEnabled(this);
        if (notDisturb) {
            sendAtNightFlag = 0;
        } else {
            sendAtNightFlag = 1;
        }
        sendSms = MessageSettingsActivity.isSendSmsEnabled(getApplicationContext());
        if(sendSms) {
        	sendSmsPushFailFlag = 1;
        } else {
        	sendSmsPushFailFlag = 0;
        }
        
		// A stored value outside 1–3 matches no branch, so every selection marker keeps its layout
		// visibility.
		noticeLevel = getNoticeLevel(this);

		if (noticeLevel == 1) {// 1简洁提醒
			showSimpleRemind();
		} else if (noticeLevel == 2) {// 2常规提醒
			showNormalRemind();
		} else if (noticeLevel == 3) {// 3完整提醒
			showCompleteRemind();
		}
	}

	/**
	 * 点击不同的提醒级别触发的点击事件
	 */
	@Override
	public void onClick(View view) {
		// Each case stores the level locally right after the request is issued, without waiting
		// for the server's reply. selectedLevel is kept so handleNoticeSetResult knows which row
		// to mark.
		switch (view.getId()) {	
		case R.id.ll_simple_remind:
			selectedLevel = 1;
			requestNoticeLevel(selectedLevel);
			saveNoticeLevel(this, selectedLevel);
			break;
		case R.id.ll_normal_remind:
			selectedLevel = 2;
			requestNoticeLevel(selectedLevel);
			saveNoticeLevel(this, selectedLevel);
			break;
		case R.id.ll_complete_remind:
			selectedLevel = 3;
			requestNoticeLevel(selectedLevel);
			saveNoticeLevel(this, selectedLevel);
			break;
		}
	}
	
	/*处理消息通知级别设置的结果*/
	void handleNoticeSetResult(S2cMsgNoticeSet result) {
		// A null result does nothing at all: no toast and the screen stays open.
		if(null != result) {
			if(result.getStatus() == 1) {
				switch(selectedLevel){
					case 1:
						showSimpleRemind();
						break;
					case 2:
						showNormalRemind();
						break;
					case 3:
						showCompleteRemind();
						break;
				}
				
				// MessageSettingsActivity reads this "result" extra in onActivityResult to refresh
				// its level label.
				Intent intent = new Intent();
				intent.putExtra("result", selectedLevel);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				Toast.makeText(getApplicationContext(), "操作失败,请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/*与服务器交互设置通知级别*/
	public void requestNoticeLevel(int noticeLevel){
		
		C2sMsgNoticeSet c2sNoticeLevel = new C2sMsgNoticeSet();
		// The push switch is always sent as open here, whatever its stored state.
		c2sNoticeLevel.setIsOpen(1);
		c2sNoticeLevel.setIsSendAtNight(sendAtNightFlag);
		c2sNoticeLevel.setIsSendSmsPushFail(sendSmsPushFailFlag);
		c2sNoticeLevel.setNoticeLevel(noticeLevel);
		
		NoticeSetCallback jcl = new NoticeSetCallback(this);//构造一个jsoncallback的实例
		OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
		httpWrapper.setCallBack(jcl);
		// The same request code is used by MessageSettingsActivity.syncNoticeSettings, which sends
		// the same four fields.
		httpWrapper.request(S2cMsgNoticeSet.class, "1000020", true, c2sNoticeLevel);
	}

	/*简洁提醒被选中并显示*/
	private void showSimpleRemind() {
		// Each show method makes its own marker visible and hides the other two, so exactly one
		// row looks selected.
		simpleRemindSelected.setVisibility(View.VISIBLE);
		normalRemindSelected.setVisibility(View.GONE);
		completeRemindSelected.setVisibility(View.GONE);
	}

	
	/*常规提醒被选中并显示*/
	private void showNormalRemind() {
		normalRemindSelected.setVisibility(View.VISIBLE);
		simpleRemindSelected.setVisibility(View.GONE);
		completeRemindSelected.setVisibility(View.GONE);
	}

	
	/*完整提醒被选中并显示*/
	private void showCompleteRemind() {
		completeRemindSelected.setVisibility(View.VISIBLE);
		simpleRemindSelected.setVisibility(View.GONE);
		normalRemindSelected.setVisibility(View.GONE);
	}
}
