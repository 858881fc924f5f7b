/*
 * Collects a mobile number and an SMS code, then submits them so the number is added to the
 * account. The confirm button validates both fields in order and sends request 1101008 with the
 * certificate type taken from the intent. The other button checks only the phone, shows a progress
 * indicator, requests a code with 200230 and starts a per-second countdown. Both requests report
 * to addMobileHandler. Back is intercepted to ask for confirmation before leaving.
 */
package com.norsabex.android.msky.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sGetMobileValidateCode;
import com.norsabex.android.msky.user.login.c2s.C2sThirdAddMobile;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.helper.ProgressHelper;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.umeutils.ToastUtil;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.Timer;

public class ThirdPartyAuthActivity extends AbstractActivity implements View.OnClickListener {
	private EditText phoneEdit;
	private EditText codeEdit;
	Button sendCodeButton;

	private InputMethodManager inputMethodManager;
	private Handler addMobileHandler = new AddMobileResultHandler(
			this);
	private Handler backConfirmHandler = new BackConfirmHandler(
			this);

	@Override
	protected boolean onBack() {
		DialogUtil.showDialog(this, backConfirmHandler, "验证手机确认",
				"确定不验证正手机号?(不验证手机号码将导致不能成功登陆)", getResources()
						.getString(R.string.confirm), getResources()
						.getString(R.string.cancel), 1);
		return true;
	}

	@Override
	public void onClick(View view) {
		// onCreate gives this listener only to confirm_btn and send_code_btn, so every click that
		// is not confirm is treated as a send-code request.
		if (view.getId() == R.id.confirm_btn) {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			boolean inputValidate = true;
			String phone = phoneEdit.getText().toString();
			String verifycode = codeEdit.getText().toString();
			// 表单整体验证
			if (phone == null || phone.trim().length() == 0) {
				Toast.makeText(this, R.string.phonenum_notnull,
						Toast.LENGTH_SHORT).show();
				inputValidate = false;
			} else if (verifycode == null || verifycode.trim().length() == 0) {
				Toast.makeText(this, R.string.code_notnull,
						Toast.LENGTH_SHORT).show();
				inputValidate = false;
			} else if (!CommonUtil.isMobile(phone)) {
				Toast.makeText(this, R.string.phonenum_error,
						Toast.LENGTH_SHORT).show();
				inputValidate = false;
			} else if (!CommonUtil.isValidateCode(verifycode)) {
				Toast.makeText(this, R.string.code_error,
						Toast.LENGTH_SHORT).show();
				inputValidate = false;
			}
			if (inputValidate) {
				// 发出 添加手机号请求
				C2sThirdAddMobile thirdData = new C2sThirdAddMobile();
				thirdData.setMobile(phone);
				thirdData.setValidateCode(verifycode);
				// Falls back to 100 when the launching intent carries no rcerttype extra.
				thirdData.setRcerttype(getIntent().getIntExtra("rcerttype", 100));
				this.doBusiness(new BusinessRequest("query",
						"1101008", thirdData, 3), 
						new BusinessCallback(163, "添加手机号失败", "com.braranor.android.lib.common.s2c.S2cUserinfo", addMobileHandler));
			}
		} else {
			// code button
			String phone = phoneEdit.getText().toString();
			if (phone == null || phone.trim().length() == 0
					|| !CommonUtil.isMobile(phone)) {
				ToastUtil.showToast("请填写正确的手机号码！");
				return;
			} else {
				ProgressHelper.show(this, new Handler());
				C2sGetMobileValidateCode data = new C2sGetMobileValidateCode();
				data.setRmob(phone);
				this.doBusiness(new BusinessRequest(
						"getmobilevalidatecode",
						"200230", data,
						2), new BusinessCallback(
						231, null,
						"com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode",
						addMobileHandler));
				// Each send-code click creates a Timer and resets countdown to 60; the task runs
				// at once and then every 1000 ms while the button is shown grey.
				timer = new Timer();
				countdown = 60;
				sendCodeButton.setBackgroundResource(R.drawable.btn_grey);
				timer.schedule(new ThirdPartyAuthCountdownTask(this), 0,
						1000);
			}
		}

	}

	/**
	 * Countdown state started in onClick; these fields are package-private, so same-package
	 * classes that are given this activity can reach them.
	 */
	Timer timer;
	int countdown;
	Handler codeSentHandler = new CodeSentHandler(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.third_party_auth_body);
		SystemTitle title = (SystemTitle) findViewById(R.id.bind_mobile_system_title);
		title.showBackButton();
		title.setBackListener(systemBack);
		title.hideRightButton();
		title.requestFocus();
		TextView titleTv = (TextView) findViewById(R.id.textTitle);
		titleTv.setText("添加手机号码");
		phoneEdit = (EditText) findViewById(R.id.register_phone_et);
		codeEdit = (EditText) findViewById(R.id.register_code_et);
		sendCodeButton = (Button) findViewById(R.id.send_code_btn);
		Button confirm = (Button) findViewById(R.id.confirm_btn);
		confirm.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		// Kept so the confirm click can hide the soft keyboard before any validation toast
		// appears.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
