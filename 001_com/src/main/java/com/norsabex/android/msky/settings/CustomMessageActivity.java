/*
 * Lets the user pick one of three notice levels (1, 2 or 3) by tapping a row, sends that choice to
 * the server together with the current night and SMS settings, and marks the row once the server
 * confirms. onCreate reads the night, SMS and level values from other settings classes and shows
 * the stored level's tick. onClick records the level, starts the request and saves the level
 * locally. NoticeSetCallback passes the response to handleSetResult, which on status 1 moves the
 * tick, returns the level to the caller with RESULT_OK and finishes the activity.
 */
package com.norsabex.android.msky.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import cn.hx.msky.mob.p1.c2s.param.C2sMsgNoticeSet;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMsgNoticeSet;

public class CustomMessageActivity extends AbstractActivity implements View.OnClickListener {

    private LinearLayout remindSimpleLayout;
    private LinearLayout remindNormalLayout;
    private LinearLayout remindCompleteLayout;
    private ImageView simpleSelectedIcon;
    private ImageView normalSelectedIcon;
    private ImageView completeSelectedIcon;

    /**
     * Written by onClick and read later by handleSetResult. A second tap before the response
     * arrives overwrites it, so the result follows the last tap.
     */
    private int selectedLevel;
    private boolean nightRemindEnabled;
    private boolean smsFailEnabled;
    private int sendAtNightValue;
    private int remindMode;
    private int sendSmsPushFailValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_custom_message);
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("消息定制");
        remindSimpleLayout = (LinearLayout) findViewById(R.id.ll_simple_remind);
        remindNormalLayout = (LinearLayout) findViewById(R.id.ll_normal_remind);
        remindCompleteLayout = (LinearLayout) findViewById(R.id.ll_complete_remind);
        remindSimpleLayout.setOnClickListener(this);
        remindNormalLayout.setOnClickListener(this);
        remindCompleteLayout.setOnClickListener(this);
        simpleSelectedIcon = (ImageView) findViewById(R.id.iv_simple_remind_selected);
        normalSelectedIcon = (ImageView) findViewById(R.id.iv_normal_remind_selected);
        completeSelectedIcon = (ImageView) findViewById(R.id.iv_complete_remind_selected);

        nightRemindEnabled = MessageSettingsActivity.isNotDisturbEnabled(this);
        // The not-disturb flag is inverted: enabled gives 0 and disabled gives 1. The SMS flag
        // below maps directly, with enabled giving 1.
        if (nightRemindEnabled) {
            sendAtNightValue = 0;
        } else {
            sendAtNightValue = 1;
        }
        smsFailEnabled = MessageSettingsActivity.isSmsEnabled(getApplicationContext());
        if (smsFailEnabled) {
            sendSmsPushFailValue = 1;
        } else {
            sendSmsPushFailValue = 0;
        }

        // The level is read through a different class that has the same simple name. A value other
        // than 1, 2 or 3 leaves all three ticks as the layout defines them.
        remindMode = com.norsabex.android.msky.activity.setting.CustomMessageActivity.getNoticeLevel(this);
        if (remindMode == 1) {
            showSimpleRemind();
        } else if (remindMode == 2) {
            showNormalRemind();
        } else if (remindMode == 3) {
            showCompleteRemind();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_simple_remind) {
            selectedLevel = 1;
            requestNoticeLevel(selectedLevel);
            // The level is saved locally right after the request is issued, without waiting for
            // the server's answer. If the answer is not status 1, the stored level is already the
            // new one while the tick stays on the old row.
            com.norsabex.android.msky.activity.setting.CustomMessageActivity.saveNoticeLevel(this, selectedLevel);
        } else if (viewId == R.id.ll_normal_remind) {
            selectedLevel = 2;
            requestNoticeLevel(selectedLevel);
            com.norsabex.android.msky.activity.setting.CustomMessageActivity.saveNoticeLevel(this, selectedLevel);
        } else if (viewId == R.id.ll_complete_remind) {
            selectedLevel = 3;
            requestNoticeLevel(selectedLevel);
            com.norsabex.android.msky.activity.setting.CustomMessageActivity.saveNoticeLevel(this, selectedLevel);
        }
    }

    /**
     * Package-private so the callback can reach it. A null response does nothing, and any status
     * other than 1 only shows a failure toast, leaving the selection and the screen unchanged.
     */
    void handleSetResult(S2cMsgNoticeSet response) {
        if (response != null) {
            int status = response.getStatus();
            // status=1表示请求成功
            if (status == 1) {
                switch (selectedLevel) {
                case 1:
                    showSimpleRemind();
                    break;
                case 2:
                    showNormalRemind();
                    break;
                case 3:
                    showCompleteRemind();
                    break;
                default:
                    break;
                }
                Intent intent = new Intent();
                // The caller receives the chosen level under the "result" key of the returned
                // intent.
                intent.putExtra("result", selectedLevel);
                setResult(RESULT_OK, intent);
                this.finish();
            } else {
                Toast.makeText(getApplicationContext(), "操作失败,请稍后再试", Toast.LENGTH_SHORT)
                .show();
            }
        }

    }
	
	/**
	 * isOpen is always 1, and the night and SMS values are the ones computed in onCreate, so
	 * changes made elsewhere while this screen is open are not sent. The server's reply arrives
	 * through NoticeSetCallback, not as a return value.
	 */
	public void requestNoticeLevel(int selectedLevel) {
		C2sMsgNoticeSet set = new C2sMsgNoticeSet();
		set.setIsOpen(1);
        set.setIsSendAtNight(sendAtNightValue);
		set.setIsSendSmsPushFail(sendSmsPushFailValue);
		set.setNoticeLevel(selectedLevel);
		NoticeSetCallback callback = new NoticeSetCallback(CustomMessageActivity.this);
        OkHttpWrapper httpClient = new OkHttpWrapper(this);
        httpClient.setCallBack(callback);
        httpClient.request(S2cMsgNoticeSet.class, "1000020", true, set);
	}

	/**
	 * Each show method makes one tick visible and hides the other two, so exactly one tick is
	 * shown after any of them runs.
	 */
	private void showSimpleRemind() {
        simpleSelectedIcon.setVisibility(View.VISIBLE);
        normalSelectedIcon.setVisibility(View.GONE);
        completeSelectedIcon.setVisibility(View.GONE);
    }

    private void showNormalRemind() {
        normalSelectedIcon.setVisibility(View.VISIBLE);
        simpleSelectedIcon.setVisibility(View.GONE);
        completeSelectedIcon.setVisibility(View.GONE);
    }

    private void showCompleteRemind() {
        completeSelectedIcon.setVisibility(View.VISIBLE);
        simpleSelectedIcon.setVisibility(View.GONE);
        normalSelectedIcon.setVisibility(View.GONE);
    }

}
