/*
 * Resets a forgotten password using a verification code sent to the phone. The user enters a phone
 * number, which can be prefilled from the "phone" extra, and picks an area code in
 * NationSelectToolActivity; that choice comes back as an EventBus event. After a code request
 * succeeds, countdownHandler disables the code button for 60 seconds. The next button is enabled
 * only when both the phone and code fields are non-empty, which the phoneFilled and
 * verificationCodeFilled flags track, and submitNewPassword then sends the phone, code, area code
 * and new password. On success the screen closes; when the "event" extra equals REQUEST_CODE it
 * also posts RefreshEvent and opens LoginActivity.
 */
package com.norsabex.android.msky.user.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sPwdGet;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.NationCodeEvent;
import com.braranor.android.lib.common.s2c.AccountResponse;
import com.braranor.android.lib.common.util.IntentBuilder;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.event.RefreshEvent;
import cn.hx.msky.mob.p1.c2s.param.C2sChangePwdGet;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ForgetPswActivity extends AbstractActivity implements View.OnClickListener{
    /**
     * The value the "event" extra must carry for a successful reset to post RefreshEvent and open
     * LoginActivity before closing.
     */
    public static int REQUEST_CODE=100;
    private Context context = null;
    private Button getCodeButton = null;
    private Button nextButton = null;
    private String phone;//手机号
    /**
     * True while no countdown is running; the phone watcher enables the code button only then, so
     * typing during a countdown cannot re-enable it.
     */
    private boolean codeCountdownFinished;//发送验证码60秒倒数结束
    /**
     * Set by the phone watcher; the code watcher enables next only when this is already true.
     */
    private boolean phoneFilled;//手机号填写
    /**
     * Set by the code watcher; the phone watcher enables next only when this is already true.
     */
    private boolean verificationCodeFilled;//验证码填写
    private ImageView pswVisibleIcon;
    public String getPageId() {
        return "110308";
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_psw_layout);
        // initViews has to run first, because initTitleBar and initListeners both use nextButton
        // and the fields it looks up.
        initViews();
        // Registered here and unregistered in onDestroy, so nation events reach this activity only
        // while it exists.
        EventBus.getDefault().register(this);
        context = this;
        initTitleBar();
        initListeners();
    }

    TextView areaCodeText, countryText;
    EditText verificationCodeInput;
    EditText phoneInput;
    EditText pswInput;
    private RelativeLayout pswVisibleLayout;

    private boolean pswVisible = false; //密码是否可见
    /**
     * Time of the last accepted nation-picker click, in milliseconds; it starts at 0, so the first
     * click always passes.
     */
    private long lastNationClickTime = 0;
    private void initViews() {
        areaCodeText = (TextView) findViewById(R.id.area_code);
        countryText = (TextView) findViewById(R.id.country);
        verificationCodeInput = (EditText) findViewById(R.id.verification_code_et);
        phoneInput = (EditText) findViewById(R.id.phone_number_et);
        pswInput = (EditText) findViewById(R.id.edit_psw);
        pswVisibleIcon = (ImageView) findViewById(R.id.iv_psw);
        pswVisibleLayout = (RelativeLayout) findViewById(R.id.rl_psw_visible);
        findViewById(R.id.select_nation_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // A click less than 1000 ms after the last accepted one is dropped; for example, a
                // second tap 400 ms later does nothing, so a double tap opens the picker only
                // once.
                if(now - lastNationClickTime < 1000)
                    return;

                lastNationClickTime = now;

                openNationSelect();
            }
        });
        nextButton = (Button) findViewById(R.id.next_btn);
    }

    private void initListeners() {
        codeCountdownFinished = true;
        System.out.println("auth: " + UmeSystem.userInfo.getAuthstatus());
        getCodeButton = (Button) findViewById(R.id.get_verification_code_btn);
        getCodeButton.setOnClickListener(getCodeClickListener);
        nextButton.setOnClickListener(this);
        // The prefill runs before the watcher below is added, so it does not pass through
        // afterTextChanged.
        phoneInput.setText(getIntent().getStringExtra("phone"));
        //输入手机号后激活获取验证码按钮
        phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2,
                                      int i3) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i,
                                          int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A non-empty phone enables the code button only when no countdown is running, and
                // enables next only when a code has been entered. Clearing the phone disables both
                // buttons at once. Text of only spaces counts as filled here, but the click
                // handlers trim it and reject it.
                if (!TextUtils.isEmpty(editable.toString())) {
                    if (codeCountdownFinished)
                        getCodeButton.setEnabled(true);
                    phoneFilled = true;
                    if (verificationCodeFilled)
                        nextButton.setEnabled(true);
                } else {
                    getCodeButton.setEnabled(false);
                    nextButton.setEnabled(false);
                    phoneFilled = false;
                }
            }
        });

        //当手机号和验证码都填写后激活下一步按钮
        verificationCodeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2,
                                      int i3) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i,
                                          int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty code counts as filled here; the exact length of six is checked
                // only in submitNewPassword.
                if (editable.length() > 0) {
                    verificationCodeFilled = true;
                    if (phoneFilled)
                        nextButton.setEnabled(true);
                } else {
                    verificationCodeFilled = false;
                    nextButton.setEnabled(false);
                }
            }
        });

        pswVisibleLayout.setOnClickListener(this);
    }

    private void initTitleBar() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
        // A non-empty "title" extra replaces both the toolbar title and the next button's text;
        // otherwise only the toolbar gets the default title.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            commonTitleBar.setTitle(title);
            nextButton.setText(title);
        } else {
            commonTitleBar.setTitle("重置密码");
        }
    }

    void openNationSelect() {
        Intent intent = new Intent(this, NationSelectToolActivity.class);
        startActivity(intent);
    }

    @Subscribe
    public void onEventMainThread(NationCodeEvent.SelectNationAndCode selectCode) {
        areaCodeText.setText(selectCode.areaCode);
        countryText.setText(selectCode.country);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 点击获取验证码
     */
    private View.OnClickListener getCodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            String phoneNumber = phoneInput.getText().toString();
            String areaCode = areaCodeText.getText().toString();
            // An empty or whitespace-only number shows a hint toast and sends no request.
            if (phoneNumber == null || phoneNumber.trim().length() == 0) {
                UmeSystem.showToast(context.getResources().getString(R.string.attention_user_info_hint));
            } else {
                C2sPwdGet c2sPwdGet = new C2sPwdGet();
                c2sPwdGet.setMobile(phoneNumber);
                c2sPwdGet.setAreaCode(areaCode);
                UmeHttp.defaultRequest().pid("1100052").data(c2sPwdGet)
                        .request(new RequestCallback<AccountResponse>(context, true) {
                            public void onRequestSuccess(AccountResponse object, boolean needDecode) {
                                handleResponse(object, needDecode);
                            }

                            public void handleResponse(AccountResponse accountResponse, boolean success) {
                                // Status 1 starts the countdown with message 0 and moves focus to
                                // the code field; any other reply sends message 2, which stops a
                                // running countdown and restores the button.
                                if (accountResponse != null && accountResponse.getStatus() == 1) {
                                    UmeSystem.showToast(context,getString(R.string.get_vericode_success_title));
                                    countdownHandler.sendEmptyMessage(0);
                                    verificationCodeInput.requestFocus();
                                } else {
                                    countdownHandler.sendEmptyMessage(2);
                                    UmeSystem.showToast(context, accountResponse.getDescription());

                                }
                            }
                        });
            }
        }
    };

    /**
     * 点击下一步
     */
    public void submitNewPassword() {
        phone = phoneInput.getText().toString();
        String verificationCode = verificationCodeInput.getText().toString();
        hideKeyboard();
        // Validation order: an empty phone first, then a code whose trimmed length is not exactly
        // 6, so "12345" and "1234567" are both rejected. The new password is not checked here and
        // is sent as typed.
        if (phone == null || phone.trim().length() == 0) {
            UmeSystem.showToast(context.getResources().getString(R.string.attention_user_info_hint));
        } else if (verificationCode == null || verificationCode.trim().length() != 6) {
            UmeSystem.showToast(context.getResources().getString(R.string.forget_pass_check_hint));
        } else {
            C2sChangePwdGet c2scp = new C2sChangePwdGet();
            c2scp.setMobile(phone);
            c2scp.setValidateCode(verificationCode);
            // Unlike the code request, this one also carries the verification code and the new
            // password; the area code comes from the label the nation event sets.
            c2scp.setAreaCode(areaCodeText.getText().toString());
            c2scp.setNewPassWord(pswInput.getText().toString());

            UmeHttp.defaultRequest().pid("1100054").data(c2scp)
                    .request(new RequestCallback<AccountResponse>(ForgetPswActivity.this,true) {
                        public void onRequestSuccess(AccountResponse object, boolean needDecode) {
                            handleResponse(object, needDecode);
                        }

                        public void handleResponse(AccountResponse accountResponse, boolean success) {
                            if (accountResponse != null && accountResponse.getStatus() == 1) {
                                UmeSystem.showToast(context, accountResponse.getDescription());
                                // getIntExtra defaults to 0, so without an "event" extra the
                                // screen just closes. With 100 it also posts RefreshEvent and
                                // starts LoginActivity with event 101.
                                if(getIntent().getIntExtra("event",0)==REQUEST_CODE){
                                    EventBus.getDefault().post(new RefreshEvent());
                                    new IntentBuilder(UmeSystem.context, LoginActivity.class).intParam("event",101).startActivity();
                                    finish();
                                }else{
                                    finish();
                                }

                            } else {
                                UmeSystem.showToast(context, accountResponse.getDescription());
                            }
                        }
                    });

        }
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(
                verificationCodeInput.getWindowToken(), 0);
    }

    /**
     * 获取验证码按钮倒数
     */
    private Handler countdownHandler = new Handler() {
        // Seconds left in the countdown, held inside the handler; message 0 resets it to 60 and
        // each message 1 lowers it by one.
        private int countdown;

        @Override
        public void handleMessage(Message msg) {
            // Message protocol: what <= 0 starts or restarts the countdown, 1 is the one-second
            // tick and 2 cancels it. Starting removes any pending tick first, so two countdowns
            // never run at once.
            if (msg.what <= 0) {
                countdownHandler.removeMessages(1);
                countdown = 60;
                getCodeButton.setEnabled(false);
                codeCountdownFinished = false;
                getCodeButton.setText(countdown + "秒后重新获取");
                countdownHandler.sendEmptyMessageDelayed(1, 1000);
            } else if (msg.what == 1) {
                // Each tick lowers the count and schedules the next tick one second later until
                // the count reaches 0. For example, 60 becomes 59 after the first second, and the
                // sixtieth tick re-enables the button with its normal label.
                countdown--;
                if (countdown == 0) {
                    getCodeButton.setEnabled(true);
                    codeCountdownFinished = true;
                        getCodeButton
                                .setText(R.string.regist_get_auth_no);

                } else {
                    codeCountdownFinished = false;
                    getCodeButton.setEnabled(false);
                    getCodeButton
                            .setText(countdown + "秒后重新获取");
                    countdownHandler.sendEmptyMessageDelayed(1, 1000);
                }
            } else if (msg.what == 2) {
                // Cancel path, used when the code request fails: pending ticks are removed and the
                // button's label and enabled state are restored at once.
                countdownHandler.removeMessages(1);
                    getCodeButton
                            .setText(R.string.regist_get_auth_no);
                getCodeButton.setEnabled(true);
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.next_btn) {
            submitNewPassword();
        } else if (id == R.id.rl_psw_visible) {
            // pswVisible, the icon and the input type are switched together, so the flag always
            // matches the icon shown; the field starts hidden.
            if (pswVisible) {
                pswVisible = false;
                pswVisibleIcon.setImageResource(R.drawable.psw_invisisble);
                pswInput.setInputType(129);
            } else {
                pswVisible = true;
                pswVisibleIcon.setImageResource(R.drawable.psw_visible);
                pswInput.setInputType(1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 0 with resultCode 1 is acted on: this activity passes result 1 on to
        // its own caller and closes. Any other result is ignored.
        if(requestCode==0&&resultCode==1){
            setResult(1);
            finish();
        }
    }
}
