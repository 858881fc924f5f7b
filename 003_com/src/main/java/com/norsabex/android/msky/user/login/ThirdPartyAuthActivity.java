/*
 * Collects a mobile number and an SMS verification code to bind to a third-party login, then
 * completes that login. The get-code button sends the number as request "200230" and starts a
 * 60-second timer, whose ticks reach countdownHandler to relabel the button. The confirm button
 * checks both fields with checkInput, posts them as request "1101008", and hands the returned user
 * info to LoginUtil.processLogin. Backing out shows a confirmation dialog whose answer reaches
 * backDialogHandler. NationCodeEvent posts refresh the area and country labels between the
 * register in onCreate and the unregister in onDestroy.
 */
package com.norsabex.android.msky.user.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sGetMobileValidateCode;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.NationCodeEvent;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode;
import com.braranor.android.lib.common.s2c.S2cUserinfo;
import com.braranor.android.lib.common.util.MessageDialog;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.HomePage;
import com.norsabex.android.msky.business.LoginUtil;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.login.c2s.C2sThirdAddMobile;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
* 第三方登录授权
 */
public class ThirdPartyAuthActivity extends AbstractActivity implements View.OnClickListener {

	private EditText phoneNumberEdit;    // 手机号码
	private EditText verificationCodeEdit;
    TextView areaCodeView;
    TextView countryView;
	private Context context;
	private Button getCodeButton;  // 验证码

	private InputMethodManager inputMethodManager;

	public String getPageId(){
		return "107122";
	}

    /**
     * Area views are looked up before the EventBus registration in onCreate, so both labels exist
     * by the time a NationCodeEvent can be delivered to onEventMainThread.
     */
    private void initAreaViews() {
        areaCodeView = (TextView) findViewById(R.id.area_code);
        countryView = (TextView) findViewById(R.id.country);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inputmobile_activity);
        initAreaViews();
        // This registration is balanced by the unregister in onDestroy; without it
        // onEventMainThread would never receive the selected nation and code.
        EventBus.getDefault().register(this);
		initViews();
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}

	private void initViews() {
		this.context = this;
		this.initTitleBar();
		this.phoneNumberEdit = (EditText) findViewById(R.id.phone_number_et);
        this.verificationCodeEdit = (EditText) findViewById(R.id.verification_code_et);
		this.getCodeButton = (Button) findViewById(R.id.get_verification_code_btn);

		Button inputSureBtn = (Button) findViewById(R.id.next_btn);
		inputSureBtn.setText("确定");
		inputSureBtn.setOnClickListener(this);
		this.getCodeButton.setOnClickListener(this);
	}

	private void initTitleBar(){
		CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		commonTitleBar.setReturnOrRefreshClick(systemBack);
		commonTitleBar.setReturn(true);
		commonTitleBar.setLogoVisible(false);
		commonTitleBar.setTitle("添加手机号码");
	}

	@Override
	public void onClick(View v) {
		// Only the confirm button and getCodeButton get this listener, so every other click here
		// is a code request.
		if (v.getId() == R.id.next_btn) { // 提交第三方登录绑定手机
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			submitMobile();
		} else {
			requestValidateCode();
		}
	}

	@Override
	protected boolean onBack() {
		// Shows a confirm/cancel dialog; the pressed button comes back as the "button" int in the
		// message handled by backDialogHandler, and returning true reports the back press as
		// handled here.
		MessageDialog.showMessageDialog(this, backDialogHandler,
				"验证手机确认", "确定不验证正手机号?(不验证手机号码将导致不能成功登陆)",
				getResources().getString(R.string.dialog_ok),
				getResources().getString(R.string.dialog_cancel), 1);
		return true;
	}

	private Handler backDialogHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			int buttonId = msg.getData().getInt("button");
			// Any button value other than -1 and 2 drops the pending third-party login: the
			// registration type is blanked, the session id cleared, and the home page opened
			// before this screen finishes.
			if (buttonId != -1
					&& buttonId != 2) {
			    UmeSystem.userInfo.setRegType("");
				UmeSystem.setSid(null);
				HomePage.open(ThirdPartyAuthActivity.this);
                finish();
			}
		};
	};

	/**
	 * 提交手机号
	 */
	private void submitMobile() {
		String phoneNumber = this.phoneNumberEdit.getText().toString();
        String verificationCode = this.verificationCodeEdit.getText().toString();
        if(checkInput(phoneNumber,verificationCode)){
            C2sThirdAddMobile mobile = new C2sThirdAddMobile();
            mobile.setMobile(phoneNumber);
            mobile.setValidateCode(verificationCode);
            // rcerttype comes from the launching intent and falls back to 100 when the extra is
            // absent.
            mobile.setRcerttype(getIntent().getIntExtra("rcerttype", 100));
            UmeHttp.defaultRequest().pid("1101008").data(mobile).request(new RequestCallback<S2cUserinfo>(this,true) {
                public void onRequestSuccess(S2cUserinfo result, boolean isFastDoubleClick) {
                    handleUserInfo(result,isFastDoubleClick);
                }

                public void handleUserInfo(S2cUserinfo userinfo, boolean isFastDoubleClick) {
                    if (userinfo != null) {
                        // processLogin runs first; when the response carries no pcertid the
                        // account list is also opened, and any non-null result closes this screen.
                        LoginUtil.processLogin(ThirdPartyAuthActivity.this, userinfo);
                        // 如果没有绑定身份证
                        if (TextUtils.isEmpty(userinfo.getPcertid())) {
                            User.openAccountList(ThirdPartyAuthActivity.this);
                        }
                        ThirdPartyAuthActivity.this.finish();
                    }
                }

                @Override
                public void onRequestError(int code, String errMsg) {
                    // A failed bind puts getCodeButton back into its clickable default label and
                    // background, so a fresh code can be requested.
                    getCodeButton.setClickable(true);
                    getCodeButton.setText(R.string.regist_get_auth_no);
                    getCodeButton.setBackgroundResource(R.drawable.account_get_vericode_selected);
                }
            });
        }
	}

	/**
	 * 检查输入
	 */
	private boolean checkInput(String phoneNumber,String verificationCode) {
		// Checks run in order: empty phone, empty code, phone format via NetHelper.isRealMobile,
		// then code format via Tools.isVerificationCode. The first failure shows its toast and
		// leaves the result false, so true means every check passed; whitespace-only input counts
		// as empty.
		boolean checkResult = false;
		if(phoneNumber ==null||phoneNumber.trim().length() ==0){
			UmeSystem.showToast(context, getString(R.string.attention_user_info_hint));
		}else{
			if(verificationCode ==null || verificationCode.trim().length() ==0){
				UmeSystem.showToast(context, getString(R.string.regist_auth_no_hint));
			}else{
				if(!NetHelper.isRealMobile(phoneNumber)){
					UmeSystem.showToast(context, getString(R.string.regist_error_phone_format));
				}else if(!Tools.isVerificationCode(verificationCode)){
					UmeSystem.showToast(context, getString(R.string.validatecode_format));
				}else{
					checkResult = true;
				}
			}
		}
		return checkResult;
	}

	/**
	 * 获取验证码
	 */
	private void requestValidateCode() {
		String phoneNumber = this.phoneNumberEdit.getText().toString();
		// A blank or malformed number stops here with a toast, so no request is sent and no
		// countdown starts.
		if (phoneNumber == null || phoneNumber.trim().length() == 0 || !NetHelper.isRealMobile(phoneNumber)) {
			UmeSystem.showToast(context, "请填写正确的手机号码！");
		} else {
			SysProgress.showProgress(this, true, null, new Handler(), 1);
			C2sGetMobileValidateCode c2s = new C2sGetMobileValidateCode();
			c2s.setRmob(phoneNumber);
			UmeHttp.defaultRequest().pid("200230").data(c2s).request(new RequestCallback<S2cGetMobileValidateCode>(this,true) {
				public void onRequestSuccess(S2cGetMobileValidateCode result, boolean isFastDoubleClick) {
					handleValidateResult(result,isFastDoubleClick);
				}

				public void handleValidateResult(S2cGetMobileValidateCode result, boolean isFastDoubleClick) {
					// A null result shows nothing; result code 0 is reported as sent and any other
					// code as a send failure.
					if (result != null) {
						if (result.getResult() == 0) {
							UmeSystem.showToast(ThirdPartyAuthActivity.this.context, "验证码已经发送到您手机上，请注意查收！");
						} else {
							UmeSystem.showToast(ThirdPartyAuthActivity.this.context, "验证码发送失败");
						}
					}
				}

				@Override
				public void onRequestError(int code, String errMsg) {
					UmeSystem.showToast(ThirdPartyAuthActivity.this.context, "验证码获取失败");
				}
			});
			// 获取验证码按钮更改
			this.countdownTimer = new Timer();
			// The countdown starts as soon as the request is sent, whatever its outcome. The task
			// runs at once, then every 1000 ms: the first tick lowers 60 to 59 and posts 0,
			// showing "59秒后可重新获取"; after 60 ticks the value is 0, and the next tick, about 60 s
			// in, cancels the timer, makes the button clickable and posts 1.
			this.countdownSeconds = 60;
			this.getCodeButton.setBackgroundResource(R.drawable.account_get_vericode_grey_shape);
			this.countdownTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// The task runs on the timer's own thread, so button text and background
					// changes are passed to countdownHandler as message 0 (tick) or 1 (finished).
					if (countdownSeconds == 0) {
						countdownTimer.cancel();
						getCodeButton.setClickable(true);
						countdownHandler.sendEmptyMessage(1);
						countdownTimer = null;
					} else {
						countdownSeconds--;
						getCodeButton.setClickable(false);
						countdownHandler.sendEmptyMessage(0);
					}
				}
			}, 0, 1000);
		}
	}

	/**
	 * Message 0 shows countdownSeconds as read when the message is handled; message 1 restores the
	 * default label and selected background. Other what values are ignored.
	 */
	Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				getCodeButton.setText(countdownSeconds + "秒后可重新获取");
				break;
			case 1:
				getCodeButton.setText(R.string.regist_get_auth_no);
				getCodeButton.setBackgroundResource(R.drawable.account_get_vericode_selected);
				break;
			}
		}
	};

	/**
	 * countdownSeconds is shared: the timer task decrements it and countdownHandler displays it;
	 * countdownTimer is set to null once the countdown ends.
	 */
	private Timer countdownTimer;
	private int countdownSeconds;

    /**
     * Copies the selected area code and country name from the event into the two labels.
     */
    @Subscribe
    public void onEventMainThread(NationCodeEvent.SelectNationAndCode event){
        areaCodeView.setText(event.areaCode);
        countryView.setText(event.country);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
