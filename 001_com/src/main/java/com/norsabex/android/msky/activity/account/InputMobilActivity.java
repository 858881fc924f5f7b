/*
 * Binds a mobile number to an account during login. It expects intent extras whose "data" entry is
 * an S2cUserLgnNew. The send-code button checks the number, requests a code (callback 231) and
 * runs a one-second countdown on the button. The next button checks the number and code, then
 * sends C2sAddMobile with the user's id (callback 258). Its answer reaches updateHandler, which
 * stores the number and completes the login. Back shows a confirmation dialog, and backHandler
 * closes the screen.
 */
package com.norsabex.android.msky.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.norsabex.android.msky.user.login.c2s.C2sAddMobile;
import cn.hx.msky.mob.p1.c2s.param.C2sGetMobileValidateCode;
import cn.hx.msky.mob.p1.s2c.data.S2cUserLgnNew;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.helper.ProgressHelper;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.util.LoginUtil;
import com.norsabex.android.msky.util.ToastHelper;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.Timer;
import java.util.TimerTask;

public class InputMobilActivity extends AbstractActivity implements
		OnClickListener {
	EditText mobileEdit;

	private EditText codeEdit;

	Button getCodeButton;

	/**
	 * The countdown state is shared by onClick and the timer task. countdownTimer is null when no
	 * countdown runs, either after it reaches 0 or after next is pressed.
	 */
	int countdownSeconds;

	Timer countdownTimer;

	/**
	 * Closes the screen on any message; onBack hands it to the confirmation dialog.
	 */
	private Handler backHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			InputMobilActivity.this.finish();
		}
	};

	/**
	 * Clears the code field and restores the send button only for messages whose what equals
	 * RESULT_OK.
	 */
	Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == RESULT_OK) {
				EditText verifyCodeEdit = (EditText) findViewById(R.id.code);
				verifyCodeEdit.setText(null);
				Button getCodeButton = (Button) findViewById(R.id.sendCode);
				getCodeButton.setBackgroundResource(R.drawable.photo_button);
			}
		}
	};

	/**
	 * Shows the dialog instead of leaving at once; leaving happens only through backHandler.
	 */
	@Override
	protected boolean onBack() {
		DialogUtil
		.showDialog(
				this,
				backHandler,
				"验证手机确认",
				"确定不验证正手机号?(不验证手机号码将导致不能成功登陆)",
				getResources().getString(R.string.field_ok),
				getResources().getString(R.string.btn_cancel), 0x1);
		return true;
	}

	/**
	 * The send-code request (231) and the add-mobile request (258) both report to this handler; the
	 * add-mobile answer runs updateUserMobile.
	 */
	private Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (258 == msg.what) {
				updateUserMobile();
			}
		}
	};

	// Stores the entered mobile number in the login data and completes the login
	private void updateUserMobile() {
		// Reads the field when the answer arrives, so an edit made after pressing next is what
		// gets stored.
		String mobile = mobileEdit.getText().toString();
		Bundle extras = getIntent().getExtras();
		// Without extras, neither the number is stored nor the login completed.
		if (extras != null) {
			((S2cUserLgnNew) extras.getSerializable("data")).getPuserinfo().setPmob(mobile);
			LoginUtil.completeLogin(this, extras);
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.input_mobil);

		SystemTitle titleView = (SystemTitle) findViewById(R.id.bind_mobile_system_title);
		titleView.init();
		titleView.setBackListener(systemBack);
		titleView.init();
		titleView.requestFocus();

		mobileEdit = (EditText) findViewById(R.id.mobile);
		codeEdit = (EditText) findViewById(R.id.code);
		getCodeButton = (Button) findViewById(R.id.sendCode);

		Button loginButton = (Button) findViewById(R.id.nextButton);
		getCodeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sendCode:
			String mobile = mobileEdit.getText().toString();
			if (mobile == null || mobile.trim().length() == 0
					|| !CommonUtil.isMobile(mobile)) {
				ToastHelper.show("请填写正确的手机号码！");
				return;
			} else {
				// The progress helper gets a new Handler that handles no messages.
				ProgressHelper.show(this, new Handler());
				C2sGetMobileValidateCode param = new C2sGetMobileValidateCode();
				param.setRmob(mobile);
		    	BusinessRequest busiRequest =  new BusinessRequest("getmobilevalidatecode", "200230", param, 3);
		    	doBusiness(busiRequest, new BusinessCallback(231, null, 
				"com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode", updateHandler));	

				// Stops any running countdown so repeated taps never leave two timers ticking.
				if (countdownTimer != null) {
					countdownTimer.cancel();
				}
				countdownTimer = new Timer();
				// With delay 0 and a period of 1000 ms, the first tick runs at once and shows 59.
				// The 59th tick, about 58 seconds later, reaches 0 and restores the button.
				countdownSeconds = 60;
				getCodeButton.setBackgroundResource(R.drawable.btn_order_gray);
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						// the button may only be changed on the UI thread
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Runs on the UI thread, the same thread as onClick, so both
								// change the countdown state from one thread.
								countdownSeconds -= 1;
								if (countdownSeconds == 0) {
									if (countdownTimer != null) {
										countdownTimer.cancel();
									}
									getCodeButton.setText(R.string.get_code);
									countdownTimer = null;
									getCodeButton
											.setBackgroundResource(R.drawable.photo_button);
								} else {
									getCodeButton.setText(getString(R.string.counter,
											new Object[] { Integer
													.valueOf(countdownSeconds) }));
								}
							}
						});
					}
				};
				countdownTimer.schedule(task, 0L, 1000L);
			}
			break;
		case R.id.nextButton:
			String mobile2 = mobileEdit.getText().toString();
			String code = codeEdit.getText().toString();
			// isMobile means the whole form is valid. The first failing check wins: empty mobile,
			// empty code, mobile format, then code format.
			boolean isMobile = true;
			if (mobile2 == null || mobile2.trim().length() == 0) {
				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(this, R.string.field_mobile, 0).show();
				isMobile = false;
			} else if (code == null || code.trim().length() == 0) {
				Toast.makeText(this, R.string.field_validation_code_tip, 0)
						.show();
				isMobile = false;
			} else if (!CommonUtil.isMobile(mobile2)) {
				Toast.makeText(this, R.string.mobile_format_error, 0)
						.show();
				isMobile = false;
			} else if (!CommonUtil.isVerifyCode(code)) {
				Toast.makeText(this,
						R.string.verify_code_format_error, 0)
						.show();
				isMobile = false;
			}
			if (isMobile) {
				Bundle bundle = getIntent().getExtras();
				if (bundle != null) {
					// Requires "data" to be an S2cUserLgnNew with user info; its user id goes into
					// the request.
					Long userId = ((S2cUserLgnNew) bundle.getSerializable("data")).getPuserinfo().getUserId();
					C2sAddMobile param = new C2sAddMobile();
					param.setMobile(mobile2);
					param.setVerifyCode(code);
					param.setUserId(userId);
					
			    	BusinessRequest busiRequest =  new BusinessRequest("mobilecheckupdate", "200258", param, 2);
			    	doBusiness(busiRequest, new BusinessCallback(258, "添加手机号码失败",
					"com.norsabex.android.msky.user.login.s2c.S2cAddMobile", updateHandler));	
					// After the add-mobile request is sent, the send button no longer takes taps
					// and the countdown is stopped.
					getCodeButton.setClickable(false);
					resultHandler.sendEmptyMessage(0);

					if (countdownTimer != null) {
						countdownTimer.cancel();
						countdownTimer = null;
					}
				}
			}
			break;
		}
	}
}
