/*
 * Settings screen whose toggle turns the gesture lock on or off, kept as the boolean "FAL_OP".
 * onCreate reads the flag to set both the toggle and the look of the lock row. onActivityResult
 * rewrites it from the outcome of a started activity: RESULT_OK turns the lock on, and any other
 * result turns the toggle, the row and the flag off. The password dialog is built once in
 * showPasswordDialog and then reused; its buttons and the root layout share clickListener.
 */
package com.norsabex.android.msky.activity.applock;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.view.ToggleButton;

/**
 * <p>
 * Title: PassWordAndApplockActivity.java
 * </p>
 * 
 * <p>
 * Description: 设置手势密码或触屏密码界面
 * </p>
 * 
 */

public class PassWordAndApplockActivity extends AbstractActivity {

	ToggleButton lockToggle;
	private RelativeLayout rootLayout;
	private TextView statusText;
	private SystemTitle systemTitle;
	private ImageView statusIcon;

	/**
	 * Starts true and is set to false only when a started activity returns a result other than
	 * RESULT_OK.
	 */
	boolean enabled = true;

	Dialog passwordDialog;

	EditText passwordInput;

	boolean dialogShown;

	View.OnClickListener clickListener = new ButtonClickListener(this);

	Handler handler = new LockHandler(this);

	/**
	 * 显示登录密码输入框
	 */
	static void showPasswordDialog(PassWordAndApplockActivity activity) {
		// The dialog is built only on the first call; later calls reuse the same dialog, input
		// field and listeners. setCancelable(false) means Back does not dismiss it, so only its
		// buttons can.
		if (activity.passwordDialog == null) {
			activity.passwordDialog = new Dialog(activity, R.style.dialog);
			activity.passwordDialog.setContentView(R.layout.password_dialog);
			activity.passwordDialog.setCancelable(false);
			TextView nicknameText = (TextView) activity.passwordDialog.findViewById(R.id.dialog_nickname);
			activity.passwordInput = (EditText) activity.passwordDialog.findViewById(R.id.dialog_password);
			Button confirmButton = (Button) activity.passwordDialog.findViewById(R.id.dialog_confirm);
			Button cancelButton = (Button) activity.passwordDialog.findViewById(R.id.dialog_cancel);
			activity.passwordInput.setOnKeyListener(new PasswordKeyListener(activity, confirmButton));
			// The nickname line is filled only when a user is logged in; otherwise it keeps the
			// layout's text.
			if (UserSession.userInfo != null) {
				nicknameText.setText("" + UserSession.userInfo.getPnickname());
			}
			cancelButton.setOnClickListener(activity.clickListener);
			confirmButton.setOnClickListener(activity.clickListener);
		}
		// The input is cleared on every show, so text typed earlier never reappears.
		activity.passwordInput.setText(null);
		activity.passwordDialog.show();
	}

	/**
	 * Any exception is swallowed, including the NullPointerException thrown when the dialog, and
	 * so passwordInput, was never built.
	 */
	static void hideKeyboard(PassWordAndApplockActivity activity) {
		try {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(activity.passwordInput.getWindowToken(), 0);
		} catch (Exception e) {
		}
	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.passlockset_layout);

		rootLayout = (RelativeLayout) findViewById(R.id.key_lock_layout);
		systemTitle = (SystemTitle) findViewById(R.id.system_title);
		systemTitle.init();
		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();
		systemTitle.requestFocus();
		TextView titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText("手势锁");
		statusText = (TextView) findViewById(R.id.txt_status);
		statusIcon = (ImageView) findViewById(R.id.logo);

		// 设置选项状态
		lockToggle = (ToggleButton) findViewById(R.id.lock_switch);
		// The flag defaults to false when it was never stored, so a new install shows the lock as
		// off.
		boolean state = PreferenceData.getMQCBoolean("FAL_OP", false);
		setLockEnabled(state);
		lockToggle.setChecked(state);
		lockToggle.setOnToggleListener(new ToggleListener(this));
		rootLayout.setOnClickListener(clickListener);
	}

	/**
	 * 在界面上切换密码状态
	 */
	public final void setLockEnabled(boolean enable) {
		// A disabled root layout does not deliver clicks, so clickListener runs for the row only
		// while the lock is on.
		rootLayout.setEnabled(enable);
		if (!enable) {
			// INVISIBLE hides the icon but keeps its space, so the row layout does not shift when
			// the lock is toggled.
			statusText.setTextColor(0xff888888);
			statusIcon.setVisibility(View.INVISIBLE);
		} else {
			statusText.setTextColor(0xff000000);
			statusIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result, including a cancelled setup, forces the toggle off so the toggle and
		// the stored flag never disagree.
		if (resultCode == RESULT_OK) {
			setLockEnabled(true);
			PreferenceData.putMQCBoolean("FAL_OP", true);
		} else {
			enabled = false;
			lockToggle.turnOff();
			setLockEnabled(false);
			PreferenceData.putMQCBoolean("FAL_OP", false);
		}
	}
}
