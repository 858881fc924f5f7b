/*
 * Recovers a forgotten password by checking a phone number and a verification code and sending
 * them to the account service. onCreate binds the views and registers for events, then sets up the
 * title bar and the buttons. A CountryChangeEvent from the nation picker fills in the area code,
 * which is later sent with the phone and code. The next button runs submit, which checks the input
 * and sends the request through OkHttpWrapper to ForgetPswCallback. onDestroy unregisters from
 * EventBus, matching the register in onCreate.
 */
package com.norsabex.android.msky.app.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.event.country.CountryChangeEvent;
import com.norsabex.android.msky.util.AppUtil;
import com.norsabex.android.msky.app.common.util.NationSelectToolActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.c2s.C2sPwdGet;
import com.braranor.android.lib.common.s2c.AccountResponse;
import com.braranor.android.lib.common.base.AbstractActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 忘记密码
 */
public class ForgetPswActivity extends AbstractActivity implements
        View.OnClickListener {
    /**
     * Set in onCreate and used later to read strings and system services, so it is null until
     * then.
     */
    Context context = null;
    String phoneNumber;
    Button getCodeBtn = null;
    Button nextBtn = null;
    @Bind(R.id.verification_code_et)
    EditText checktext;
    @Bind(R.id.phone_number_et)
    EditText phonetext;

    boolean isSending = false;
    boolean isVerified = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_psw_layout);
        // Must run before initButtons, which adds text watchers to phonetext and checktext; those
        // fields are null until they are bound.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Assigned before the init calls so that any later handler that reads context finds it
        // set.
        context = this;
        initTitleBar();
        initButtons();
    }

    /**
     * As field initializers, these run before onCreate's body, so clickListener already exists
     * when initButtons attaches it.
     */
    Handler handler = new ForgetPswHandler(this);
    private View.OnClickListener clickListener = new ForgetPswClickListener(this);

    /**
     * Ustawienie nasłuchiwania przycisków
     */
    private void initButtons() {
        getCodeBtn = (Button) findViewById(R.id.get_verification_code_btn);
        // The get-code button goes through the shared clickListener, while the next button below
        // is routed to this activity's onClick.
        getCodeBtn.setOnClickListener(clickListener);

        nextBtn = (Button) findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);

        // Each watcher is given the activity so it can react to edits in the phone and code
        // fields.
        phonetext.addTextChangedListener(new ForgetPswPhoneTextWatcher(this));
        checktext.addTextChangedListener(new ForgetPswCodeTextWatcher(this));
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("验证手机号");
    }

    /**
     * Started without a request code; the chosen country comes back as a CountryChangeEvent, not
     * through onActivityResult.
     */
    @OnClick(R.id.select_nation_ll)
    void jumpToSelectNation() {
        Intent nationSelectIntent = new Intent(context, NationSelectToolActivity.class);
        startActivity(nationSelectIntent);
    }

    @Bind(R.id.area_code)
    TextView areaCodeTv;
    @Bind(R.id.country)
    TextView countryTv;

    /**
     * Updates both labels; the area code shown here is what submit sends.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEventMainThread(CountryChangeEvent changeEvent) {
        areaCodeTv.setText(changeEvent.areaCode);
        countryTv.setText(changeEvent.countryName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 提交验证信息
     */
    public void submit() {
        phoneNumber = phonetext.getText().toString();// 手机号
        String checkCode = checktext.getText().toString();// 验证码
        hideKeyboard();

        // A whitespace-only number such as "   " trims to length 0 and shows the hint without
        // sending anything.
        if (phoneNumber == null || phoneNumber.trim().length() == 0) {
            // 手机号为空则提示
            AppUtil.showToast(context.getResources().getString(
                    R.string.attention_user_info_hint));
            return;
        }
        // The code must be exactly 6 characters after trimming: "123456" is sent, while "12345" or
        // "1234567" shows the check hint.
        if (checkCode != null && checkCode.trim().length() == 6) {
            C2sPwdGet s2cPwdGet = new C2sPwdGet();
            s2cPwdGet.setMobile(phoneNumber);
            s2cPwdGet.setMobileValidateCode(checkCode);
            // The area code is read from the label, so it is either the layout's value or the last
            // one set by a CountryChangeEvent.
            s2cPwdGet.setAreaCode(areaCodeTv.getText().toString());

            final ForgetPswCallback callback = new ForgetPswCallback(this);
            final OkHttpWrapper client = new OkHttpWrapper(
                    this);
            client.setCallBack(callback);
            // The reply is parsed as AccountResponse and handed to ForgetPswCallback; a new client
            // and callback are made for each submit.
            client.request(AccountResponse.class,
                    "1100053", true, s2cPwdGet);
        } else {
            AppUtil.showToast(context.getResources().getString(
                    R.string.forget_pass_check_hint));
        }
    }

    /**
     * Each field is asked to hide the keyboard through its own window token, so the keyboard
     * closes whichever field had focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(phonetext.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(checktext.getWindowToken(), 0);
    }

    // 全部事件处理，按编号区分
    @Override
    public void onClick(View v) {
        // Only next_btn is handled here; other ids do nothing.
        switch (v.getId()) {
            case R.id.next_btn:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 0 with result 1 is passed up as result 1 and closes this screen; any other
        // pair is ignored.
        if (requestCode == 0 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }
}
