/*
 * Adds a phone number to an account whose login data arrives in the intent under "loginData". The
 * get-code button checks the number and requests a verification code with the selected area code.
 * It also greys the button and starts a once-per-second countdown. The next button checks both
 * inputs and sends the number, code and user id. It then disables the get-code button, posts
 * message 0 to timerHandler and stops the countdown. Back shows a confirmation dialog handled by
 * backHandler. Country changes arrive over EventBus between onCreate and onDestroy.
 */
package com.norsabex.android.msky.app.module.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.umeutils.ActivityUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.event.country.CountryChangeEvent;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.business.LoginUtil;
import com.norsabex.android.msky.app.common.util.dialog.DialogHelper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.login.c2s.C2sAddMobile;
import com.norsabex.android.msky.app.entity.c2s.param.C2sGetMobileValidateCode;
import com.norsabex.android.msky.user.login.s2c.S2cAddMobile;
import com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode;
import com.braranor.android.lib.common.s2c.S2cUserLgnNew;
import com.braranor.android.lib.common.base.AbstractActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.Timer;

public class InputMobilActivity extends AbstractActivity implements View.OnClickListener {
	private EditText phoneEdit;
	private EditText codeEdit;
	/**
	 * Stays null if the intent lacks "loginData"; then submitMobile sends nothing and saveMobile
	 * does nothing.
	 */
	private S2cUserLgnNew loginData;
	Context context = null;
	/**
	 * Set to 60 each time a code is requested and read by InputMobilCountdownTask.
	 */
	int countdown;
	/**
	 * Created per code request; submitMobile cancels it and sets it to null.
	 */
	Timer countdownTimer;
	Button getCodeBtn;
	Handler timerHandler = new TimerHandler(this);

	@Bind(R.id.area_code)
	TextView areaCodeTv;
	@Bind(R.id.country)
	TextView countryTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inputmobile_activity);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		// Runs before initViews so loginData is ready before any button can be pressed.
		loadLoginData();
		initViews();
	}

	private void loadLoginData() {
		// Both the intent and the extra must be present; the extra is then cast to S2cUserLgnNew.
		if (getIntent() != null && getIntent().getSerializableExtra("loginData") != null) {
			loginData = (S2cUserLgnNew) getIntent().getSerializableExtra("loginData");
		}
	}

	private void initViews() {
		context = this;
		initTitleBar();
		phoneEdit = (EditText) findViewById(R.id.phone_number_et);
		codeEdit = (EditText) findViewById(R.id.verification_code_et);
		getCodeBtn = (Button) findViewById(R.id.get_verification_code_btn);
		Button submitBtn = (Button) findViewById(R.id.next_btn);
		submitBtn.setText("确定");
		getCodeBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
	}


	private void initTitleBar() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("添加手机");
	}


	/**
	 * 发送验证码
	 */
	private void sendValidateCode() {
		String number = phoneEdit.getText().toString();
		// An empty number or one that AppUtils.isMobile rejects only shows a toast; no request is
		// sent and no countdown starts.
		if (number == null || number.trim().length() == 0 || !AppUtils.isMobile(number)) {
			AppUtils.showToast(context, "请填写正确的手机号码！");
		} else {
			// The dialog is shown before the request is sent.
			ActivityUtils.showDialog(InputMobilActivity.this, true, null, new Handler(), 1);
			C2sGetMobileValidateCode code = new C2sGetMobileValidateCode();
			code.setRmob(number);
			code.setAreaCode(areaCodeTv.getText().toString());

			final GetCodeCallback callback = new GetCodeCallback(
					this);
			final OkHttpWrapper client = new OkHttpWrapper(
					this);
			client.setCallBack(callback);
			client.request(S2cGetMobileValidateCode.class,
					"200230", true, code);
			countdownTimer = new Timer();
			// With a 0 ms delay and a 1000 ms period, the task first runs at once and then every
			// second, so 60 covers about one minute.
			countdown = 60;
			getCodeBtn.setBackgroundResource(R.drawable.account_get_vericode_grey_shape);
			InputMobilCountdownTask countdownTask = new InputMobilCountdownTask(this);
			countdownTimer.schedule(countdownTask, 0L, 1000L);
		}
	}

	/**
	 * 将手机号码保存至用户信息
	 */
	final void saveMobile() {
		// The number is read again from the field when this runs, not taken from the submitted
		// request.
		String mobile = phoneEdit.getText().toString();
		if (loginData != null) {
			// This updates the cached login data and persists it through LoginUtil.
			loginData.getUserInfo().setMobile(mobile);
			LoginUtil.processLoginSuccess(this, loginData);
		}
	}

	/**
	 * Receives the result of the back-confirmation dialog that onBack opens.
	 */
	private Handler backHandler = new BackDialogHandler(this);

	/**
	 * 返回按钮
	 */
	@Override
	protected boolean onBack() {

		String title = "验证手机确认";
		String content = "确定不验证正手机号?(不验证手机号码将导致不能成功登陆)";
		String okText = getResources().getString(R.string.dialog_ok);
		String cancelText = getResources().getString(R.string.dialog_cancel);
		DialogHelper.showDialog(this, backHandler, title, content, okText, cancelText, 1);
		// Returning true marks the back press as handled, so the screen stays open while the
		// dialog is shown.
		return true;
	}

	/**
	 * @param phone
	 * @param code
	 * @return 验证手机号和验证码是否符合格式
	 */
	private boolean validateInput(String phone, String code) {
		// Checks run in order: empty phone, empty code, phone format, code format. Only the first
		// failure is shown, e.g. "abc" with an empty code reports the missing code.
		boolean success = false;
		if (phone == null || phone.trim().length() == 0) {
			AppUtils.showToast(context, getString(R.string.attention_user_info_hint));
		} else if (code == null || code.trim().length() == 0) {
			AppUtils.showToast(context, getString(R.string.regist_auth_no_hint));
		} else {
			if (!AppUtils.isMobile(phone)) {
				AppUtils.showToast(context, getString(R.string.regist_error_phone_format));
			} else if (!AppUtils.isValidateCode(code)) {
				AppUtils.showToast(context, getString(R.string.validatecode_format));
			} else {
				success = true;
			}
		}
		return success;
	}

	/**
	 * 添加手机
	 */
	private void submitMobile() {
		String phone = phoneEdit.getText().toString();
		String code = codeEdit.getText().toString();
		// validateInput runs first, so its toasts still appear when loginData or its user info is
		// missing; in that case nothing is sent.
		if (validateInput(phone, code) && loginData != null && loginData.getUserInfo() != null) {
			Long userId = loginData.getUserInfo().getUserId();
			C2sAddMobile add = new C2sAddMobile();
			add.setMobile(phone);
			add.setVerifyCode(code);
			add.setUserId(userId);
			final AddMobileCallback callback = new AddMobileCallback(
					this);
			final OkHttpWrapper client = new OkHttpWrapper(
					this);
			client.setCallBack(callback);
			client.request(S2cAddMobile.class, "200258",
					true, add);
			// After sending, the get-code button is made unclickable and message 0 goes to
			// timerHandler. The countdown timer, if one is running, is then stopped.
			getCodeBtn.setClickable(false);
			timerHandler.sendEmptyMessage(0);
			if (countdownTimer != null) {
				countdownTimer.cancel();
				countdownTimer = null;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Ids other than these two buttons are ignored.
		switch (v.getId()) {
			case R.id.get_verification_code_btn:
				sendValidateCode();
				break;
			case R.id.next_btn:
				submitMobile();
				break;
		}
	}

	@org.greenrobot.eventbus.Subscribe
	public void onEventMainThread(CountryChangeEvent changeEvent) {
		// The area code shown here is the one sendValidateCode reads for the code request.
		areaCodeTv.setText(changeEvent.areaCode);
		countryTv.setText(changeEvent.countryName);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
