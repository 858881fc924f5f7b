/*
 * Confirms an account cancellation with a phone code. The bound mobile number comes from the
 * shared user info. One button asks the server to send a code to it, and a submit button sends the
 * code together with the reason id and text read from the launching Intent. A main-thread Handler
 * runs a 60-second resend countdown through messages 0 (start), 1 (tick) and 2 (stop). A sent code
 * starts the countdown and a failed logout stops it. A successful logout cancels pending ticks,
 * then shows a dialog whose confirm button posts an event and opens the login screen.
 */
package com.norsabex.android.msky.user.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sGetMobileValidateCode;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cEmptyResponse;
import com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.c2s.C2sCommitLogout;
import com.norsabex.android.msky.user.account.event.EventPayloads.IntPayload;
import com.norsabex.android.msky.user.login.LoginActivity;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 帐号注销验证
 */
public class AuthenticationActivity extends AbstractActivity implements
		View.OnClickListener {

	// 标题栏
	CommonTitleBar titleBar;
	// 认证手机号
	TextView phoneText;
	// 认证码
	EditText authCodeEdit;
	// 发送认证码按钮
	Button authCodeButton;
	// 提交按钮
	Button submitButton;

	// 上下文
	private Context context;
	// 原因
	private int reasonId;
	// 原因描述
	private String reasonDesc;

	/**
	 * The order matters: views are looked up first because the title bar, phone text and watcher
	 * steps use them, and the Intent extras are read last since only the submit path needs them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authentication);
		initViews();
		initTitleBar();
		initPhoneAndWatcher();
		readIntentExtras();
	}

	private void initViews() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		phoneText = (TextView) findViewById(R.id.phone_tv);
		authCodeButton = (Button) findViewById(R.id.authcode_bt);
		authCodeButton.setOnClickListener(this);
		authCodeEdit = (EditText) findViewById(R.id.authcode_et);
		submitButton = (Button) findViewById(R.id.submit_bt);
		submitButton.setOnClickListener(this);
	}

	/**
	 * 初始化Title
	 */
	private void initTitleBar() {
		// context is first assigned here, so initTitleBar must run before any toast or request
		// that uses it.
		context = this;
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.authentication_title));
	}

	/**
	 * 初始化手机号和输入监听
	 */
	private void initPhoneAndWatcher() {
		// The number shown here is also the number the code request sends, since requestAuthCode
		// reads it back from this view.
		phoneText.setText(UmeSystem.userInfo.getPmob());

		authCodeEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Example: typing "1" while the phone text holds a number enables submit, and
				// clearing the field or an empty phone text disables it. The phone text is set
				// once, before this watcher is added, and is not changed again in this class.
				if (!TextUtils.isEmpty(s)) {
					if (!TextUtils.isEmpty(phoneText.getText().toString())) {
						submitButton.setEnabled(true);
					} else {
						submitButton.setEnabled(false);
					}
				} else {
					submitButton.setEnabled(false);
				}
			}
		});
	}

	/**
	 * 读取Intent参数
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		reasonDesc = intent.getStringExtra("reason_desc");
		// A missing reason_id falls back to 9, and a missing reason_desc leaves reasonDesc null,
		// which is passed as is to the logout request.
		reasonId = intent.getIntExtra("reason_id", 9);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.authcode_bt) {
			// 请求认证码
			if (!TextUtils.isEmpty(phoneText.getText().toString().trim())) {
				requestAuthCode();
			}
		} else if (id == R.id.submit_bt) {
			// 提交
			String authCode = authCodeEdit.getText().toString().trim();
			// The watcher enables submit for a code made only of spaces, so that case is caught
			// here after trimming.
			if (TextUtils.isEmpty(authCode)) {
				UmeSystem.showToast(
						context,
						getResources().getString(
								R.string.authentication_authcode_hint));
				return;
			} else {
				commitLogout();
			}
		}
	}

	private void requestAuthCode() {
		String phoneNo = phoneText.getText().toString().trim();
		// The area code also comes from the shared user info and is sent with the number.
		C2sGetMobileValidateCode c2sGetMobileValidateCode = new C2sGetMobileValidateCode();
		c2sGetMobileValidateCode.setRmob(phoneNo);
		c2sGetMobileValidateCode.setType("9");
		c2sGetMobileValidateCode.setAreaCode(UmeSystem.userInfo.getpAreaCode());
		UmeHttp
				.defaultRequest()
				.pid("200230")
				.data(c2sGetMobileValidateCode)
				.request(new RequestCallback<S2cGetMobileValidateCode>(context,
						true) {

					@Override
					public void onRequestSuccess(S2cGetMobileValidateCode obj, boolean fromCache) {
						onAuthCodeResult(obj,
								fromCache);
					}

					public void onAuthCodeResult(S2cGetMobileValidateCode data,
							boolean fromCache) {
						// Only a non-null reply with result 0 counts as sent, and only then does
						// the countdown start, so a failed send leaves the button free for an
						// immediate retry.
						if (data != null && data.getResult() == 0) {
							UmeSystem.showToast(
									context,
									getString(R.string.authentication_authcode_send));
							authCodeEdit.requestFocus();
							// Message 0 resets the counter to 60 and schedules the first tick.
							countdownHandler.sendEmptyMessage(0);
						} else {
							UmeSystem
									.showToast(
											context,
											getString(R.string.authentication_authcode_failure));
						}
					}
				});
	}

	private void commitLogout() {
		String authCode = authCodeEdit.getText().toString().trim();
		C2sCommitLogout c2sCommitLogout = new C2sCommitLogout();
		c2sCommitLogout.setReasonDesc(reasonDesc);
		c2sCommitLogout.setReasonId(reasonId);
		c2sCommitLogout.setValidateCode(authCode);
		UmeHttp.defaultRequest().pid("1100075").data(c2sCommitLogout)
				.request(new RequestCallback<S2cEmptyResponse>(context, true) {

					@Override
					public void onRequestSuccess(S2cEmptyResponse obj, boolean fromCache) {
						onLogoutResult(obj, fromCache);
					}

					@Override
					public void onRequestError(int errorCode, String errorMsg) {
						// A failed logout stops any running countdown, so a new code can be
						// requested right away.
						countdownHandler.sendEmptyMessage(2);
					}

					public void onLogoutResult(S2cEmptyResponse obj,
							boolean fromCache) {
						// Pending ticks are dropped so the countdown stops changing the button
						// while the dialog is shown.
						countdownHandler.removeMessages(1);

						DialogUtil.showMaterialDialog(
								context,
								null,
								getString(R.string.authentication_logout_success),
								getResources().getString(R.string.dialog_ok),
								null, new MaterialDialog.SingleButtonCallback() {

									@Override
									public void onClick(
											MaterialDialog dialog,
											DialogAction which) {
										DialogUtil.dismissDialog(context,
												dialog);
										// Subscribers on the default EventBus receive
										// IntPayload(1) before the login screen opens and this one
										// finishes.
										EventBus.getDefault().post(
												new IntPayload(1));
										startActivity(new Intent(context,
												LoginActivity.class));
										finish();
									}

								}, null);
					}
				});
	}

	// 获取认证码倒计时：0 开始，1 每秒递减，2 停止
	private Handler countdownHandler = new Handler() {

		// Seconds left in the countdown. It is only read and written inside handleMessage.
		private int mCount;

		@Override
		public void handleMessage(Message msg) {
			// A restart first removes any queued tick, so pressing send twice cannot run two
			// countdowns at double speed.
			if (msg.what <= 0) {
				countdownHandler.removeMessages(1);

				mCount = 60;
				authCodeButton.setEnabled(false);
				authCodeButton.setText(mCount
						+ "秒后重新获取");
				countdownHandler.sendEmptyMessageDelayed(1, 1000);
			} else if (msg.what == 1) {
				// Example: after a start mCount is 60, and each tick one second later shows 59, 58
				// and so on. The 60th tick reaches 0, re-enables the button and schedules no
				// further tick.
				mCount--;

				if (mCount == 0) {
					authCodeButton.setEnabled(true);
					authCodeButton.setText(R.string.regist_get_auth_no);
				} else {
					authCodeButton.setText(mCount
							+ "秒后重新获取");
					countdownHandler.sendEmptyMessageDelayed(1, 1000);
				}

			} else if (msg.what == 2) {
				// Stop cancels the pending tick and restores the button at once, whatever the
				// count.
				countdownHandler.removeMessages(1);

				authCodeButton.setEnabled(true);
				authCodeButton.setText(R.string.regist_get_auth_no);
			}
		}
	};

	@Override
	public String getPageId() {
		return "110017";
	}
}
