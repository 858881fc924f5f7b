/*
 * Runs the phone-verification step of password recovery. Two TextWatchers keep mobileChecked and
 * codeChecked up to date, and the submit button is enabled only while both are true. The get-code
 * button reads the mobile number and shows a toast when it is empty or not 11 characters. Submit
 * checks both fields again and, if they pass, sends a C2sPwdGet through doBusiness with callback
 * id 232, whose answer goes to codeHandler. The reset-account link shares onClick, which has no
 * case for it.
 */
package com.norsabex.android.msky.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.c2s.C2sPwdGet;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.umeutils.ToastUtil;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * 忘记密码-验证手机号
 */
public class ForgetPswActivity extends AbstractActivity implements
		OnClickListener {
	Context context = null;
	private SystemTitle title = null;
	Button getCodeButton = null;
	Button submitButton = null;
	/**
	 * Overwritten with the raw field text each time either button is tapped.
	 */
	String mobile;
	/**
	 * Written only by the TextWatchers. For example, "1380013800" (10 digits) gives false and an
	 * eleventh digit makes it true, but submit stays disabled until the code field holds exactly 6
	 * characters.
	 */
	boolean mobileChecked;
	boolean codeChecked;

	private OnClickListener getCodeClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			EditText mobileEdit = (EditText) findViewById(R.id.mobileEdit);
			mobile = mobileEdit.getText().toString();
			InputMethodManager inputMethodManager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(
					mobileEdit.getWindowToken(), 0);

			// Both checks use the trimmed text. "   " gets the field_mobile toast, and "
			// 13800138000 " passes the length check.
			if (mobile == null || mobile.trim().length() == 0) {
				ToastUtil.show(context.getResources().getString(
						R.string.field_mobile));
			} else if (mobile.trim().length() != 11) {
				ToastUtil.show(context.getResources().getString(
						R.string.mobile_length_error));
			}
		}
	};

	Handler codeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.forget_pswd);

		context = this;

		title = (SystemTitle) findViewById(R.id.form_system_title);
		title.init();
		title.setBackListener(systemBack);
		title.init();
		title.requestFocus();
		TextView tv = (TextView) findViewById(R.id.title_txt);
		tv.setText("验证手机号");
		getCodeButton = (Button) findViewById(R.id.getCodeButton);
		getCodeButton.setOnClickListener(getCodeClickListener);
		submitButton = (Button) findViewById(R.id.forget_psw_submit_button);
		submitButton.setOnClickListener(this);
		// onClick's switch has no case for this link's id, so a tap falls to default.
		findViewById(R.id.forget_psw_reset_account_link).setOnClickListener(this);
		EditText mobileInput = (EditText) findViewById(R.id.mobileEdit);
		mobileInput.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Counts raw characters, including spaces, unlike the trimmed checks in the click
				// handlers.
				ForgetPswActivity.this.mobileChecked = (s.length() == 11);
				ForgetPswActivity.this.submitButton
						.setEnabled((mobileChecked) && (codeChecked));
			}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		EditText verifyCodeEdit = (EditText) findViewById(R.id.verifyCodeEdit);
		verifyCodeEdit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Recomputes the enabled state from both flags, so editing either field can turn
				// submit off again.
				ForgetPswActivity.this.codeChecked = (s.length() == 6);
				ForgetPswActivity.this.submitButton
						.setEnabled((mobileChecked) && (codeChecked));
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_psw_submit_button:
			EditText mobileEdit1 = (EditText) findViewById(R.id.mobileEdit);
			EditText verifyCodeEdit1 = (EditText) findViewById(R.id.verifyCodeEdit);
			mobile = mobileEdit1.getText().toString();
			String verifyCode1 = verifyCodeEdit1.getText().toString();
			EditText mobileInput1 = (EditText) findViewById(R.id.mobileEdit);
			EditText verifyCodeInput1 = (EditText) findViewById(R.id.verifyCodeEdit);
			InputMethodManager inputMethodManager1 = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager1.hideSoftInputFromWindow(
					mobileInput1.getWindowToken(), 0);
			inputMethodManager1.hideSoftInputFromWindow(
					verifyCodeInput1.getWindowToken(), 0);

			// Order of checks: an empty mobile shows field_mobile, a wrong length shows
			// mobile_length_error, and each returns before the code is looked at.
			if (mobile == null || mobile.trim().length() == 0) {
				ToastUtil.show(context.getResources().getString(
						R.string.field_mobile));
				return;
			} else {
				if (mobile.trim().length() != 11) {
					ToastUtil.show(context.getResources().getString(
							R.string.mobile_length_error));
					return;
				}
			}
			// The code must be 6 characters after trimming; the untrimmed text is what gets sent.
			if (verifyCode1 == null || verifyCode1.trim().length() != 6) {
				ToastUtil.show(context.getResources().getString(
						R.string.verify_code_length_error));
			} else {
				C2sPwdGet c2sPswGetCode = new C2sPwdGet(); 
				c2sPswGetCode.setMobile(mobile); 
				c2sPswGetCode.setMobileValidateCode(verifyCode1);
		        // The response class is given by name as a string, and 232 is the callback id
		        // codeHandler receives.
		        BusinessRequest busiRequest = new BusinessRequest("getvalidatecode", 
		        		"1100053", c2sPswGetCode, 2);
		        doBusiness(busiRequest, new BusinessCallback(232, getString(R.string.verify_code_request_failed), 
		        "com.braranor.android.lib.common.s2c.AccountResponse", codeHandler));
			}
			break;
		default:
			break;
		}
	}
}
