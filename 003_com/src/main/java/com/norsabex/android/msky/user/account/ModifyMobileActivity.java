/*
 * Replaces the user's mobile number after verifying it with a code requested for the new number.
 * The area code comes from a separate nation picker, which reports back through an EventBus event
 * received while the page is registered between onCreate and onDestroy. Two text watchers keep
 * phoneValid and codeValid in step and enable the confirm button only when both hold. Requesting a
 * code starts a 60-second countdown in countdownHandler that disables the resend button. A
 * successful submit updates the shared user info and its SQLite copy, then returns the new number
 * to the caller.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sGetMobileValidateCode;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.NationCodeEvent;
import com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode;
import com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem;
import com.braranor.android.lib.common.storage.adapter.SqliteUserInfoAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.c2s.C2sUpdateusermobile;
import com.norsabex.android.msky.user.login.NationSelectToolActivity;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 修改手机号码界面。
 */
public class ModifyMobileActivity extends AbstractActivity implements View.OnClickListener
{
	TextView areaCodeText;
	TextView countryText;
	LinearLayout currentPhoneLayout;
	private EditText phoneNumberEdit;
	private Button nextButton;
	private EditText verificationCodeEdit;
	/**
	 * True while the phone field is non-empty; together with codeValid it gates the confirm button
	 * and the Enter shortcut.
	 */
	private boolean phoneValid;
	/**
	 * True once the code field holds at least six characters.
	 */
	private boolean codeValid;
	TextView countryCodeText;
	private Button getCodeButton;
	/**
	 * The message's what value drives the countdown: 0 or below starts it, 1 is one tick, and 2
	 * cancels it. remainingSeconds lives inside this handler, so the page has a single countdown.
	 */
	private Handler countdownHandler = new Handler()
	{
		private int remainingSeconds;
		@Override
		public void handleMessage(Message msg)
		{
			if(msg.what<=0)
			{            // 第一次点击获取，倒计时
				// Pending ticks are removed first so that a second start does not leave two chains
				// running, which would count down twice per second.
				countdownHandler.removeMessages(1);
				remainingSeconds = 60;
				getCodeButton.setEnabled(false);
				getCodeButton.setText(remainingSeconds+"秒后重新获取");
				countdownHandler.sendEmptyMessageDelayed(1, 1000);
			}
			else if(msg.what==1)
			{    // 不停的倒计时
				// Starting from 60, the text shows 59, 58 and so on, one per second; on the
				// sixtieth tick it reaches 0, the button is enabled again and no further tick is
				// queued.
				remainingSeconds--;
				if(remainingSeconds==0)
				{
					getCodeButton.setEnabled(true);
					getCodeButton.setText(R.string.regist_get_auth_no);
				}
				else
				{
					getCodeButton.setText(remainingSeconds+"秒后重新获取");
					countdownHandler.sendEmptyMessageDelayed(1, 1000);
				}
			}
			else if(msg.what==2)
			{     // 出错时清除倒计时
				// Sent after a failed submit so the user can ask for a new code at once.
				countdownHandler.removeMessages(1);
				getCodeButton.setEnabled(true);
				getCodeButton .setText(R.string.regist_get_auth_no);
			}
		}
	};

	/**
	 * 初始化视图
	 */
	private void initViews()
	{
		areaCodeText = (TextView)findViewById(R.id.area_code);
		countryText = (TextView)findViewById(R.id.country);
		currentPhoneLayout = (LinearLayout)findViewById( R.id.current_phone_number_ll );
		countryCodeText = (TextView)findViewById( R.id.country_code_top );
		findViewById(R.id.rl_new_psw).setVisibility(View.GONE);
		// The picker is started without expecting a result; its choice comes back as a
		// NationCodeEvent to onEventMainThread.
		findViewById(R.id.select_nation_ll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openNationSelect();
			}
		});
	}

	void openNationSelect(){
		Intent intent = new Intent(this, NationSelectToolActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_mobile_layout);
		initViews();
		// Registration happens after initViews so that areaCodeText and countryText exist before
		// any event arrives; onDestroy unregisters.
		EventBus.getDefault().register(this);
		setupViews();
	}

	private TextView userPhoneText;
	private Context context;

	private void setupViews(){
		context=this;
		CommonTitleBar titleBar=(CommonTitleBar)findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("修改手机号");
		currentPhoneLayout.setVisibility(View.VISIBLE);
		nextButton=(Button)findViewById(R.id.next_btn);
		nextButton.setText("确定");
		nextButton.setOnClickListener(this);
		getCodeButton=(Button)findViewById(R.id.get_verification_code_btn);
		getCodeButton.setOnClickListener(this);
		phoneNumberEdit=(EditText)findViewById(R.id.phone_number_et);
		verificationCodeEdit=(EditText)findViewById(R.id.verification_code_et);
		userPhoneText =(TextView)findViewById(R.id.tv_user_phonenum);
		// The current number and area code at the top come from UmeSystem.userInfo, while
		// areaCodeText, which the picker changes, is the value sent in requests.
		userPhoneText.setText(UmeSystem.userInfo.getPmob());
		countryCodeText.setText(UmeSystem.userInfo.getpAreaCode());
		phoneNumberEdit.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count){}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after){}
			@Override
			public void afterTextChanged(Editable s){
				// Any non-empty text counts as a valid phone, and the confirm button turns on only
				// if the code is already valid; emptying the field disables both buttons.
				if(!TextUtils.isEmpty(s)){
					getCodeButton.setEnabled(true);
					phoneValid=true;
					if(codeValid){
						nextButton.setEnabled(true);
					}
				}else{
					getCodeButton.setEnabled(false);
					nextButton.setEnabled(false);
					phoneValid=false;
				}
			}
		});

		verificationCodeEdit.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count){}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after){}
			@Override
			public void afterTextChanged(Editable s){
				// Five typed characters keep the button off, and the sixth turns it on if the
				// phone field is filled; there is no upper limit here, because submitModify does
				// the format check.
				if(s.length()>=6){
					codeValid=true;
					if(phoneValid){
						nextButton.setEnabled(true);
					}
				}else{
					codeValid=false;
					nextButton.setEnabled(false);
				}
			}

		});

		verificationCodeEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter on key release submits and consumes the key only when both flags hold; any
				// other key goes on to the default handling.
				if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER && phoneValid && codeValid) {
					nextButton.performClick();//触发某一个button的click方法
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View view){
		if(view.getId()==R.id.next_btn){
			submitModify();
		}else if(view.getId()==R.id.get_verification_code_btn){
			requestVerificationCode();
		}
	}

	/**
	 * 请求验证码。
	 */
	private void requestVerificationCode(){
		final String phoneNumber = phoneNumberEdit.getText().toString().trim();

		// An empty number shows a hint and sends nothing, so the countdown never starts.
		if (TextUtils.isEmpty(phoneNumber)) {
			Toast.makeText(ModifyMobileActivity.this, R.string.attention_user_info_hint, Toast.LENGTH_SHORT).show();
		}else{
			C2sGetMobileValidateCode request = new C2sGetMobileValidateCode();
			request.setRmob(phoneNumber);
			request.setAreaCode(areaCodeText.getText().toString());
			UmeHttp.defaultRequest().pid("200230").data(request).request(new RequestCallback<S2cGetMobileValidateCode>(context, true) {
				public void onRequestSuccess(S2cGetMobileValidateCode response, boolean isCache) {
					handleResponse(response, isCache);
				}

				public void handleResponse(S2cGetMobileValidateCode response, boolean isCache) {
					// Only result 0 counts as sent; then focus moves to the code field and message
					// 0 starts the countdown, while any other result or a null response shows only
					// a failure toast.
					if(response!=null&&response.getResult()==0){
						Toast.makeText(UmeSystem.getApp(), "验证码已经发送到您手机上，请注意查收！", Toast.LENGTH_SHORT).show();
						verificationCodeEdit.requestFocus();
						// 获取验证码成功，倒计时
						countdownHandler.sendEmptyMessage(0);
					}else{
						Toast.makeText(UmeSystem.getApp(), "验证码发送失败", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	/**
	 * 提交修改。
	 */
	private void submitModify(){
		final String phoneNumber = phoneNumberEdit.getText().toString().trim();
		final String areaCode = areaCodeText.getText().toString();
		final String verificationCode = verificationCodeEdit.getText().toString().trim();

		if (TextUtils.isEmpty(phoneNumber)) {
			Toast.makeText(ModifyMobileActivity.this, R.string.attention_user_info_hint, Toast.LENGTH_SHORT).show();
		}else if(!Tools.isVerificationCode(verificationCode)){
			Toast.makeText(ModifyMobileActivity.this, R.string.validatecode_format, Toast.LENGTH_SHORT).show();
		}else{
			C2sUpdateusermobile request = new C2sUpdateusermobile();
			request.setAreaCode(areaCode);
			request.setMobile(phoneNumber);
			request.setValidateCode(verificationCode);
			UmeHttp.defaultRequest().pid("300305").data(request).request(new RequestCallback<S2cUpdateUserInfoItem>(context, true) {
				public void onRequestSuccess(S2cUpdateUserInfoItem response, boolean isCache) {
					handleResponse(response, isCache);
				}

				public void handleResponse(S2cUpdateUserInfoItem response, boolean isCache) {
					// Status 1 means success: the number and area code are written to the shared
					// user info and persisted through SqliteUserInfoAdapter before the result is
					// set.
					if(response != null && response.getStatus() == 1){
						String phoneNumber = phoneNumberEdit.getText().toString().trim();
						UmeSystem.userInfo.setPmob(phoneNumberEdit.getText().toString().trim());
						UmeSystem.userInfo.setpAreaCode(areaCodeText.getText().toString());
						SqliteUserInfoAdapter.insertOrUpdate(UmeSystem.userInfo);
						Intent data = new Intent();
						// The caller receives the area code and the number joined by a single
						// space.
						data.putExtra("result",areaCodeText.getText().toString() +" "+phoneNumber);
						setResult(RESULT_OK, data);
						finish();
						// Pending ticks are dropped so that the handler stops updating the button
						// of a finishing page.
						countdownHandler.removeMessages(1);
					}else{
						Toast.makeText(UmeSystem.getApp(), "修改手机号失败", Toast.LENGTH_SHORT).show();
						// On failure, message 2 stops the countdown and re-enables the code
						// button.
						countdownHandler.sendEmptyMessage(2);
					}
				}
			});
		}
	}

	/**
	 * 结束这一页。
	 */
	@Override
	public void finish(){
		// The keyboard is hidden only when some view has focus and is attached to a window;
		// otherwise finishing proceeds directly.
		if (ModifyMobileActivity.this.getCurrentFocus() != null && ModifyMobileActivity.this.getCurrentFocus().getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(ModifyMobileActivity.this.getCurrentFocus().getWindowToken(), 0);
		}
		super.finish();
	}

	@Subscribe
	public void onEventMainThread(NationCodeEvent.SelectNationAndCode event) {
			// The chosen area code goes into areaCodeText, which both requestVerificationCode and
			// submitModify read.
			areaCodeText.setText(event.areaCode);
			countryText.setText(event.country);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public String getPageId() {
		return "110094";
	}
}
