/*
 * Unlock screen that checks a drawn pattern against the one saved by
 * ApplockSettingActivity.getSavedPattern, which onCreate hands to the AppLockView. The view
 * reports back through onUnlockResult: success opens MainActivity and closes this screen, and
 * failure shows an error and posts a delayed message. The logout link starts a background
 * LogoutTask and writes null under "FAL" and false under "FAL_OP", the two preference keys the
 * lock screens share.
 */
package com.norsabex.android.msky.activity.applock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.MainActivity;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.helper.ProgressHelper;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.view.AppLockView;
import com.norsabex.android.msky.view.PatternListener;

import java.util.List;

/**
 * <p>
 * Title: ApplockActivity.java
 * </p>
 * 
 * <p>
 * Description: 手势登录界面
 * </p>
 * 
 */

public class ApplockActivity extends Activity implements View.OnClickListener,
		PatternListener {

	AppLockView lockView;
	TextView errorText;
	TextView logoutButton;
	Handler resultHandler = new ResultHandler(this);
	private Handler delayHandler = new DelayHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserSession.currentActivity = this;
		setContentView(R.layout.applock_login);

		logoutButton = (TextView) findViewById(R.id.log_out);
		logoutButton.setText(Html.fromHtml("<u>退出登陆</u>"));
		logoutButton.setOnTouchListener(new TouchListener(this));
		logoutButton.setOnClickListener(this);

		// 显示用户昵称
		String nickname = UserSession.userInfo.getPnickname();
		((TextView) findViewById(R.id.nickname)).setText(nickname);

		errorText = (TextView) findViewById(R.id.lock_patterninfo);

		lockView = (AppLockView) findViewById(R.id.lock_view);
		lockView.setPatternListener(this);
		// getSavedPattern returns null when nothing is stored under "FAL"; the view receives that
		// null as is.
		lockView.setPassword(ApplockSettingActivity.getSavedPattern());
	}

	/**
	 * Only the key-down of Back is handled here: it cancels any pending toast and finishes instead
	 * of the default back handling, and returning true consumes it. Every other event goes to the
	 * default dispatch.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			ToastUtil.cancelToast();

			finish();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Progress and clearing of the pattern are ignored; only the final verdict in onUnlockResult
	 * matters here.
	 */
	@Override
	public final void onPatternChanged(List<Integer> positions) {

	}

	@Override
	public final void onPatternCleared() {
	}

	@Override
	public final void onUnlockResult(boolean succeed) {
		if (succeed) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		} else {
			// On failure the error text is set at once, and message 0 reaches delayHandler 1500 ms
			// later.
			delayHandler.sendEmptyMessageDelayed(0, 1500L);
			errorText.setText("密码输入错误");
		}
	}

	public void onClick(View v) {
		// The progress dialog is shown before the logout thread starts. The preference writes
		// below run right after the thread starts and do not wait for it to finish.
		if (v.getId() == R.id.log_out) {
			// 弹框等待
			ProgressHelper.show(this, new Handler());

			// 执行注销动作
			new Thread(new LogoutTask(this)).start();

			// 清除手势锁设置
			PreferenceData.putMQCString("FAL", null);
			// "FAL_OP" is the flag PassWordAndApplockActivity reads to set its lock toggle, so
			// after logout the toggle shows as off.
			PreferenceData.putMQCBoolean("FAL_OP", false);
		}
	}

}
