/*
 * Screen for binding a phone number: the user picks a country, types a number, requests an SMS
 * code and then submits number, code, area code and user id. The area code and country text arrive
 * as NationCodeEvent posts over EventBus after NationSelectToolActivity is opened, so the activity
 * registers in onCreate and unregisters in onDestroy. Requesting a code sends request 200230 and
 * starts a 60-second Timer. The Timer thread and the UI share countdownSeconds and countdownTimer,
 * and each tick hands text changes to countdownHandler. Submitting sends request 200258; a flag of
 * 1 finishes the screen, while a failure or error resets the code button and stops the countdown.
 */
package com.norsabex.android.msky.user.login.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sGetMobileValidateCode;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.NationCodeEvent;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode;
import com.braranor.android.lib.common.s2c.S2cUserLgnNew;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.login.NationSelectToolActivity;
import com.norsabex.android.msky.user.login.c2s.C2sAddMobile;
import com.norsabex.android.msky.user.login.s2c.S2cAddMobile;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InputMobilActivity extends AbstractActivity implements  android.view.View.OnClickListener
{
    /**
     * 短信验证码按钮
     */
    private Button getCodeButton;

    /**
     * 下一步按钮
     */
    Button nextButton;

    /**
     * 新增手机号输入框
     */
    private EditText phoneEdit;

    /**
     * 新增手机号验证码输入框
     */
    private EditText codeEdit;

    /**
     * Assigned to this in initData and used as the toast context; it stays null until initData
     * runs.
     */
    private Context context;

    /**
     * 计时器
     */
    private Timer countdownTimer;

    /**
     * 验证码倒计时秒数
     */
    private volatile int countdownSeconds;

    /**
     * 展现区号
     */
    TextView areaCodeView;

    /**
     * 展现国家名
     */
    TextView countryView;
    /**
     * Read from the "loginData" intent extra; only its user id is used, and when absent the
     * add-mobile request goes out without one.
     */
    private S2cUserLgnNew loginData;

    /**
     * The watchers refer to getCodeButton and nextButton, which are assigned further down, so each
     * access is null-checked.
     */
    private void initViews()
    {
        areaCodeView=(TextView)findViewById(R.id.area_code);
        countryView=(TextView)findViewById(R.id.country);
        phoneEdit = (EditText) findViewById(R.id.phone_number_et);
        phoneEdit.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // An empty number disables both buttons. A non-empty one enables the code button,
                // but enables the next button only if a code is already typed.
                if (s == null || s.length() == 0)
                {
                    if (getCodeButton != null)
                    {
                        getCodeButton.setEnabled(false);
                    }
                    if (nextButton != null)
                    {
                        nextButton.setEnabled(false);
                    }
                }
                else
                {
                    if (getCodeButton != null)
                    {
                        getCodeButton.setEnabled(true);
                    }
                    if (nextButton != null)
                    {
                        // Unlike the code watcher, this branch does not run
                        // NetHelper.isRealMobile, so a badly formed number can still enable the
                        // next button; checkInput rejects it on submit.
                        if (codeEdit != null && codeEdit.getText().toString().trim().length() != 0)
                        {
                            nextButton.setEnabled(true);
                        }
                        else
                        {
                            nextButton.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        codeEdit = (EditText) findViewById(R.id.verification_code_et);
        codeEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

                // Next is enabled only when the number passes NetHelper.isRealMobile and the
                // trimmed code is non-empty; e.g. a valid number with code "  " leaves it
                // disabled.
                if (phoneEdit != null && NetHelper.isRealMobile(phoneEdit.getText().toString().trim()) && codeEdit.getText().toString().trim().length() != 0)
                {
                    if (nextButton != null)
                    {
                        nextButton.setEnabled(true);
                    }
                }
                else
                {
                    if (nextButton != null)
                    {
                        nextButton.setEnabled(false);
                    }
                }
            }
        });

        getCodeButton = (Button) findViewById(R.id.get_verification_code_btn);
        findViewById(R.id.select_nation_ll).setOnClickListener(this);

        nextButton = (Button) findViewById(R.id.next_btn);


        getCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // Sets a numeric keyboard through the raw input type only.
        codeEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);

    }

    /**
     * initViews must run before EventBus registration, because onEventMainThread writes to
     * areaCodeView and countryView. readLoginData runs before any submit can read loginData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.inputmobile_activity);
        initViews();
        EventBus.getDefault().register(this);
        readLoginData();
        initData();

    }

    /**
     * Returns a fixed page identifier string.
     */
    public String getPageId()
    {
        return "110306";
    }

    private void readLoginData()
    {
        if (getIntent() != null)
        {
            if (getIntent().getSerializableExtra("loginData") != null)
            {
                loginData = (S2cUserLgnNew) getIntent().getSerializableExtra("loginData");
            }
        }
    }

    private void initData()
    {
        context = this;

        initTitleBar();
    }

    private void initTitleBar()
    {
        CommonTitleBar commonToolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle("绑定手机号");
    }

    /**
     * Created on the main thread, so its messages are handled there. The Timer thread posts what=0
     * to show the remaining seconds and what=1 to restore the original label and background.
     */
    @SuppressLint("HandlerLeak")
    Handler countdownHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    getCodeButton.setText(R.string.regist_get_auth_no);
                    getCodeButton.setBackgroundResource(R.drawable.account_get_vericode_selected);
                    break;
                case 0:
                    getCodeButton.setText(countdownSeconds + "秒后可重新获取");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 请求验证码
     */
    private void requestValidateCode()
    {
        String phone = phoneEdit.getText().toString().trim();

        // Only a non-empty number that passes NetHelper.isRealMobile triggers the request;
        // anything else just shows the format toast.
        if (phone != null && phone.trim().length() != 0 && NetHelper.isRealMobile(phone))
        {
            SysProgress.showProgress(this, true, null, new Handler(), 1);
            C2sGetMobileValidateCode c2s = new C2sGetMobileValidateCode();
            c2s.setRmob(phone);
            c2s.setAreaCode(areaCodeView.getText().toString());
            // Asks the server to send a code for this number and area code.
            UmeHttp.defaultRequest()
            .pid("200230")
            .data(c2s)
            .version("1.0")
            .request(this,new RequestCallback<S2cGetMobileValidateCode>(this)
            {
                public void onRequestSuccess(S2cGetMobileValidateCode ret, boolean netCache)
                {
                    S2cGetMobileValidateCode s2c = ret;
                    handleValidateCode(s2c,netCache);
                }

                public void handleValidateCode(S2cGetMobileValidateCode s2c, boolean netCache)
                {
                    // A result of 0 means the code was sent; any other value shows the failure
                    // toast.
                    if (s2c.getResult() == 0) {
                        UmeSystem.showToast(InputMobilActivity.this.context, "验证码已经发送到您手机上，请注意查收！");
                    } else {
                        UmeSystem.showToast(InputMobilActivity.this.context, "验证码发送失败");
                    }
                }

                @Override
                public void onRequestError(int errorCode, String errorMsg)
                {
                    // Only error code 30 shows a dialog with the server message; other errors
                    // produce nothing in this override.
                    if (errorCode == 30)
                    {
                        DialogUtil.showErrorMsgDialog(InputMobilActivity.this, errorMsg);
                    }
                }
            });


            // The countdown starts right after the request is issued, without waiting for its
            // response, and each click creates a fresh Timer.
            countdownTimer = new Timer();
            countdownSeconds = 60;
            getCodeButton.setBackgroundResource(R.drawable.account_get_vericode_grey_shape);
            // The first tick runs at once (delay 0), then once per second. From 60, the first tick
            // shows 59 seconds; after 60 ticks the value reaches 0, and the 61st tick, about 60 s
            // in, restores the button.
            countdownTimer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    if (countdownSeconds == 0) {
                        countdownTimer.cancel();
                        getCodeButton.setClickable(true);
                        countdownHandler.sendEmptyMessage(1);
                        // Clearing the field lets the error and failure paths skip cancelling an
                        // already finished timer.
                        countdownTimer = null;
                    } else {
                        countdownSeconds--;
                        getCodeButton.setClickable(false);
                        countdownHandler.sendEmptyMessage(0);
                    }
                }
            }, 0, 1000);

        }
        else
        {
            UmeSystem.showToast(context, "请填写正确的手机号码！");
        }
    }

    /**
     * 点击下一步，校验输入
     */
    private boolean checkInput(String phone, String code)
    {
        // Checks run in a fixed order and only the first failing check shows its toast. For
        // example, an empty code with a valid number reports the missing code, not the format.
        // True is returned only when all four checks pass.
        boolean flag = false;
        if (phone == null || phone.trim().length() == 0)
        {

            UmeSystem.showToast(context, getString(R.string.attention_user_info_hint));
        }
        else if (code == null || code.trim().length() == 0)
        {
            UmeSystem.showToast(context, getString(R.string.regist_auth_no_hint));
        }
        else if (!NetHelper.isRealMobile(phone))
        {
            UmeSystem.showToast(context, getString(R.string.regist_error_phone_format));
        }
        else if (!Tools.isVerificationCode(code))
        {
            UmeSystem.showToast(context, getString(R.string.validatecode_format));
        }
        else
        {
            flag = true;
        }
        return flag;
    }

    /**
     * 提交添加手机号的请求
     */
    private void submitMobile()
    {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (checkInput(phone, code))
        {
            // Falls back to an empty area code if the area view is missing.
            String area=areaCodeView!=null?areaCodeView.getText().toString().trim():"";
            C2sAddMobile c2s = new C2sAddMobile();

            c2s.setMobile(phone);
            c2s.setVerifyCode(code);
            c2s.setArea(area);
            // The user id is sent only when the login data carries user info.
            if (loginData != null && loginData.getUserInfo() != null)
            {
                c2s.setUserId(loginData.getUserInfo().getUserId());
            }

            UmeHttp.defaultRequest()
            .pid("200258")
            .data(c2s)
            .request(new RequestCallback<S2cAddMobile>(this,true)
            {
                public void onRequestSuccess(S2cAddMobile object, boolean netCache)
                {
                    S2cAddMobile s2c = object;
                    handleAddMobile(s2c,netCache);
                }

                @Override
                public void onRequestError(int errorCode, String errorMsg)
                {
                    // After the default error handling, the code button becomes usable again and
                    // any running countdown stops. countdownSeconds is left as is, and the next
                    // code request resets it to 60.
                    super.onRequestError(errorCode, errorMsg);
                    getCodeButton.setClickable(true);
                    if (countdownTimer != null)
                    {
                        countdownTimer.cancel();
                    }

                    if (countdownHandler != null)
                    {
                        // Queues the same reset as the two direct calls that follow, so the label
                        // is restored both now and when the handler runs.
                        countdownHandler.sendEmptyMessage(1);
                    }

                    getCodeButton.setText(R.string.regist_get_auth_no);
                    getCodeButton.setBackgroundResource(R.drawable.account_get_vericode_selected);
                }

                public void handleAddMobile(S2cAddMobile s2c, boolean netCache)
                {
                    if (s2c != null)
                    {
                        // Only flag 1 counts as success and closes the screen; any other flag
                        // resets the code button and shows the failure toast.
                        if (s2c.getFlag() == 1)
                        {
                            UmeSystem.showToast(InputMobilActivity.this.context, "添加手机成功");
                            InputMobilActivity.this.finish();

                        }
                        else
                        {
                            getCodeButton.setClickable(true);
                            if (countdownTimer != null)
                            {
                                countdownTimer.cancel();
                            }

                            if (countdownHandler != null)
                            {
                                countdownHandler.sendEmptyMessage(1);
                            }

                            getCodeButton.setText(R.string.regist_get_auth_no);
                            getCodeButton.setBackgroundResource(R.drawable.account_get_vericode_selected);
                            UmeSystem.showToast(InputMobilActivity.this.context, "添加手机失败");
                        }

                    }
                }
            });

        }
    }

    @Override
    public void onClick(View v)
    {
        // Routes clicks on the code button, the next button and the country row, the three views
        // this listener is attached to in initViews.
        int id = v.getId();
        if (id == R.id.get_verification_code_btn)
        {
            requestValidateCode();
        }
        else if (id == R.id.next_btn)
        {
            submitMobile();
        }else if(id == R.id.select_nation_ll){
            startActivity(new Intent(this, NationSelectToolActivity.class));
        }
    }

    /**
     * The annotation sets no thread mode, so EventBus calls this on the thread that posts the
     * event, whatever the method name says.
     */
    @Subscribe
    public void onEventMainThread(NationCodeEvent.SelectNationAndCode event){
        areaCodeView.setText(event.areaCode);
        countryView.setText(event.country);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the activity stops receiving nation events
        // once destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the "button" int from the message bundle and finishes the activity unless it equals
     * DialogInterface.BUTTON_POSITIVE or 2. A bundle without that key yields 0, which also
     * finishes.
     */
    @SuppressLint("HandlerLeak")
    private Handler dialogHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            Bundle b = msg.getData();
            int button_type = b.getInt("button");
            if (button_type != DialogInterface.BUTTON_POSITIVE && button_type != 2)
            {
               finish();
            }
        };
    };

}
