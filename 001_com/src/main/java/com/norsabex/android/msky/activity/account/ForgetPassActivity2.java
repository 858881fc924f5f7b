/*
 * Shows the change-password form. onCreate inflates forget_pswd2, sets up the title and finds the
 * mobile, new-password and confirm-password inputs. It pre-fills the mobile field from the
 * "mobile" intent extra. The submit button only closes the keyboard, and handler acts on no
 * message.
 */
package com.norsabex.android.msky.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

/**忘记密码-修改密码
 */
public class ForgetPassActivity2 extends AbstractActivity {
	EditText mobileEdit;

	EditText newPasswordEdit;

	EditText confirmPasswordEdit;	

	private Button submitButton;

	/**
	 * Submitting only hides the keyboard for the three inputs; nothing is sent.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		public void onClick(View v) {
			hideSoftInput();
		}
	};

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	/**
	 * Uses the three fields assigned in onCreate. Calling it before onCreate throws
	 * NullPointerException.
	 */
	private void hideSoftInput() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(mobileEdit.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(newPasswordEdit.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(confirmPasswordEdit.getWindowToken(), 0);
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Log entries from this screen appear under the "ForgetPassActivity" tag.
		Logger.debug("ForgetPassActivity", "onCreate()");

		setContentView(R.layout.forget_pswd2);

		SystemTitle title = (SystemTitle) findViewById(R.id.form_system_title);
		title.init();
		title.setBackListener(systemBack);
		title.init();
		title.requestFocus();
		TextView tv = (TextView) findViewById(R.id.title_txt);
		tv.setText("修改密码");
		mobileEdit = (EditText) findViewById(R.id.mobilEdit);;
		newPasswordEdit = (EditText) findViewById(R.id.newPasswordEdit);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirmPasswordEdit);;
		submitButton = (Button) findViewById(R.id.forget_pass_step2_submit_button);
		submitButton.setOnClickListener(clickListener);
		
		// getStringExtra returns null when the starting intent has no "mobile" value. The field is
		// filled only when CommonUtil.isBlank reports false, so the layout's default text stays
		// otherwise.
		String phone = getIntent().getStringExtra("mobile");
		if(!CommonUtil.isBlank(phone)){
			mobileEdit.setText(phone);
		}
	}
}
