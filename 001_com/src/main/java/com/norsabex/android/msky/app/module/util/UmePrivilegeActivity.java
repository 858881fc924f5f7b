/*
 * Shows the user's travel privilege state and lets them verify an exchange code. A stored true
 * preference marks the privilege as verified and greys the status icon; otherwise the server is
 * asked about the exchange code, and StatusCallback receives the reply. Until verified is set,
 * tapping the icon repeats that check. The title bar's right text opens a web page, and the OK and
 * cancel buttons either submit the typed code through VerifyCallback or dismiss the dialog.
 */
package com.norsabex.android.msky.app.module.util;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.c2s.param.C2sVerifyexchangecode;
import com.norsabex.android.msky.app.entity.s2c.data.S2cIfhaveexchangecode;
import com.braranor.android.lib.common.s2c.S2cVerifyexchangecode;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.business.WebViewActivity;

public class UmePrivilegeActivity extends AbstractActivity implements
		OnClickListener {

	/**
	 * Set to true when a status check starts from a tap on the icon; the check made from onCreate
	 * leaves it false.
	 */
	boolean requesting;

	boolean verified;

	ImageView statusIcon;

	EditText input;

	Dialog dialog;

	private Handler handler = new PrivilegeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umeprivilege_layout);

		// This must run before loadPrivilegeStatus, which sets the image on statusIcon.
		initStatusIcon();

		loadPrivilegeStatus();
	}

	private void loadPrivilegeStatus() {
		boolean radarP = PreferenceUtils.getBoolean(
				"RadarP", false);
		if (!radarP) { // radarP = false ---> check;
			checkExchangeCodeStatus();
		} else {
			// A true preference skips the network check entirely.
			verified = true;
			statusIcon.setImageResource(R.drawable.umeprivilege_gray);
		}
	}

	private void checkExchangeCodeStatus() {
		OkHttpWrapper http = new OkHttpWrapper(this);
		http.setCallBack(new StatusCallback(this));
		http.request(S2cIfhaveexchangecode.class, "310111", true,
				null);
	}

	private void initStatusIcon() {
		initTitleBar();
		statusIcon = (ImageView) findViewById(R.id.iv_status);
		statusIcon.setOnClickListener(this);
	}

	private void initTitleBar() {
		CommonTitleBar c = (CommonTitleBar) findViewById(R.id.common_toolbar);
		c.setReturnOrRefreshClick(systemBack);
		c.setReturn(true);
		c.setLogoVisible(false);
		c.setTitle("航旅特权");
		c.setRightText("我要U码");
		TextView rightTaskImage = (TextView) c
				.findViewById(R.id.titlebar_tv_right);
		rightTaskImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_status) {
			// Once verified is true, taps on the icon send no request.
			if (!verified) {
				requesting = true;
				checkExchangeCodeStatus();
			}
		} else if (v.getId() == R.id.titlebar_tv_right) {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", "http://www.ucode.example/app/ucode.html");
			intent.putExtra("title", "我要U码");
			startActivity(intent);
		} else if (v.getId() == R.id.bt_ok) {
			String code = input.getText().toString();
			// Empty input only shows a toast, and nothing is sent.
			if (TextUtils.isEmpty(code)) {
				Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
				return;
			}
			C2sVerifyexchangecode c2s = new C2sVerifyexchangecode();
			c2s.setExchangeCode(code);
			OkHttpWrapper http = new OkHttpWrapper(this);
			http.setCallBack(new VerifyCallback(this));
			http.request(S2cVerifyexchangecode.class, "310101", true, c2s);
		} else if (v.getId() == R.id.bt_cancel) {
			// dialog may still be null here, so it is checked before dismissing.
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}
}
