/*
 * Final registration step: the user sets a password, the account is created, and the login is
 * stored. The phone number, area code and an optional description come from the "data" bundle
 * extra. The register button is enabled only while the password passes Tools.isCheckPwd. A tap
 * sends the registration request, and the reply is stored through
 * LoginUtil.processNormalLoginSuccess; a refreshTrip broadcast follows, and the app moves to the
 * lead screen or the home container depending on getForceAuthen.
 */
package com.norsabex.android.msky.user.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import cn.hx.msky.mob.p1.s2c.data.S2cUserRegist;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.TogglePswSwitch;
import com.norsabex.android.msky.business.LoginUtil;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.user.R;
import cn.hx.msky.mob.p1.c2s.param.C2sUserRegist;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

public class InputPswActivity extends AbstractActivity {
	private Context context;
	// 顶部
	private CommonTitleBar titleBar;
	private TextView descText;
	private EditText pswInput;
	private Button registButton;
	private String phone;
	private String areaCode;
	private String desc;
	private TogglePswSwitch pswToggle;

	private boolean pswValid;
	public String getPageId() {
		return "110305";
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_psw_layout);
		Bundle data = getIntent().getBundleExtra("data");
		// Without the bundle, phone, areaCode and desc stay null, and the request then sends null
		// phone and area code.
		if (null != data) {
			phone = data.getString("phoneNum");
			areaCode = data.getString("areaCode");
			desc = data.getString("desc");
		}
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void initViews() {
		context = this;
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setTitle(getResources().getString(
				R.string.regist_password_tip));
		titleBar.setLogoVisible(false);

		pswToggle = (TogglePswSwitch) findViewById(R.id.tg_psw_switch);
		pswInput = (EditText) findViewById(R.id.et_psw_input);

		registButton = (Button) findViewById(R.id.btn_regist_confirm);
		registButton.setOnClickListener(registClickListener);

		descText = (TextView) findViewById(R.id.tv_regist_desc);
		// The description replaces the layout's text only when Tools.isEmptyString reports it as
		// non-empty.
		if (!Tools.isEmptyString(desc)) {
			descText.setText(desc);
		}
		// Unlike the mandatory-change screen, the toggle starts on here; on shows plain text and
		// off masks the password.
		pswToggle.setSwithchState(true);
		pswToggle.setOnSwitchStateChangeListener(new TogglePswSwitch.setSwitchStateChange() {

			@Override
			public void onChange(boolean on) {
				if (on) {
					pswInput.setInputType(InputType.TYPE_CLASS_TEXT);
				} else {
					pswInput.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		});
		// 密码改变监听
		pswInput.addTextChangedListener(new TextWatcher() {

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
				// Each edit checks the rule again, so the button follows the latest text; pswValid
				// holds the same value as the button's enabled state.
				if (Tools.isCheckPwd(s.toString())) {
					registButton.setEnabled(true);
					pswValid = true;
				} else {
					registButton.setEnabled(false);
					pswValid = false;
				}
			}
		});
	}

	// 提交注册认证/登录信息
	private View.OnClickListener registClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 注册请求
			C2sUserRegist c2sUserRegist = new C2sUserRegist();
			// The password is read when the button is clicked and is not checked again before
			// sending.
			c2sUserRegist.setPassword(pswInput.getText().toString());
			c2sUserRegist.setMobile(phone);
			c2sUserRegist.setAreaCode(areaCode);
			UmeHttp.defaultRequest().pid("1100062")
					.data(c2sUserRegist)
					.request(new RequestCallback<S2cUserRegist>(context,true) {
						public void onRequestSuccess(S2cUserRegist object, boolean needDecode) {
							handleResponse(object, needDecode);
						}

						public void handleResponse(final S2cUserRegist result, boolean success) {
							// If the callback already runs on the UI thread, runOnUiThread runs
							// the login step at once, before the navigation below; otherwise the
							// step is queued.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									LoginUtil.processNormalLoginSuccess(result,
											InputPswActivity.this);
								}
							});

							Intent intent = new Intent();

							// A getForceAuthen value of "1" leads to UmeClass.LEAD, and any other
							// value to the home container.
							if (result.getForceAuthen().equals("1")) {// 需要认证
								intent.setClassName(context, UmeClass.LEAD);
							} else {
								intent.setClassName(context,
										UmeClass.HOME_CONTAINER);
							}
							// A plain refreshTrip broadcast is sent, and the explicit intent
							// is used to start the next screen.
							intent.setAction(User.refreshTrip);
							sendBroadcast(new Intent(User.refreshTrip));
							startActivity(intent);
							// Closing this screen after starting the next one keeps the back
							// button from returning to the password form.
							finish();

						}
						
						@Override
						public void onRequestError(int status, String description) {
							// Any request error shows the same generic toast and ignores status
							// and description; the user stays on the screen and can tap again.
							Toast.makeText(context, "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
						}
					});

		}
	};
}
