/*
 * Resets a forgotten password using the phone number, the area code, a six-character verification
 * code and the new password. The area code and country come from NationSelectToolActivity through
 * an EventBus NationSelected event, not through an activity result. submitResetPsw checks the
 * inputs and sends them with OkHttpWrapper, and ForgetPswCallback receives the reply. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy. The click listeners, text
 * watchers and handler are separate classes, each given this activity.
 */
package com.norsabex.android.msky.user.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.event.NationEvents;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.AccountResponse;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.login.c2s.C2sChangePwdGet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ForgetPswActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate. submitResetPsw and hideKeyboard use it for resources and the input
     * method service.
     */
    Context context = null;
    boolean verificationSent, phoneEntered, authChecked;
    Button getCodeButton = null;
    Button nextButton = null;
    EditText verificationCodeInput;
    EditText phoneInput;
    EditText pswInput;
    TextView areaCodeView, countryView;
    private ImageView pswVisibleIcon;
    private RelativeLayout pswVisibleLayout;
    /**
     * Overwritten from the phone field on every submit.
     */
    private String phoneNum;
    /**
     * Flipped by each click on rl_psw_visible, and onClick chooses the input type from it.
     */
    private boolean pswVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_psw_layout);
        bindViews();
        // Registers after bindViews, so the views that onEventMainThread writes are already bound
        // before any event can arrive.
        EventBus.getDefault().register(this);
        context = this;
        setupTitleBar();
        setupListeners();
    }

    private void bindViews() {
        areaCodeView = (TextView) findViewById(R.id.area_code);
        countryView = (TextView) findViewById(R.id.country);
        verificationCodeInput = (EditText) findViewById(R.id.verification_code_et);
        phoneInput = (EditText) findViewById(R.id.phone_number_et);
        pswInput = (EditText) findViewById(R.id.edit_psw);
        pswVisibleIcon = (ImageView) findViewById(R.id.iv_psw);
        pswVisibleLayout = (RelativeLayout) findViewById(R.id.rl_psw_visible);
        findViewById(R.id.select_nation_ll).setOnClickListener(new NationSelectListener(this));
    }

    /**
     * 设置点击监听
     */
    private void setupListeners() {
        // Set to true every time, regardless of the auth status that is printed.
        authChecked = true;
        System.out.println("auth: " + AppContext.userInfo.getAuthstatus());
        getCodeButton = (Button) findViewById(R.id.get_verification_code_btn);
        getCodeButton.setOnClickListener(getCodeClickListener);
        nextButton = (Button) findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(new ForgetPhoneWatcher(this));
        verificationCodeInput.addTextChangedListener(new ForgetCodeWatcher(this));
        pswVisibleLayout.setOnClickListener(this);
    }

    private void setupTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("验证手机号");
    }

    /**
     * 设置获取验证码的点击监听
     */
    private View.OnClickListener getCodeClickListener = new ForgetGetCodeListener(this);

    Handler handler = new ForgetPswHandler(this);

    /**
     * 开启国籍选择向导.
     */
    void openNationSelector() {
        // Starts the selector without a request code; the chosen nation comes back through
        // onEventMainThread instead.
        Intent intent = new Intent(this, NationSelectToolActivity.class);
        startActivity(intent);
    }

    /**
     * Shows the chosen area code and country. The area code text shown here is what submitResetPsw
     * later sends.
     */
    @Subscribe
    public void onEventMainThread(NationEvents.NationSelected event) {
        areaCodeView.setText(event.areaCode);
        countryView.setText(event.country);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters to match the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 提交重置的新密码
     */
    public void submitResetPsw() {
        phoneNum = phoneInput.getText().toString();
        String verificationCode = verificationCodeInput.getText().toString();
        // The keyboard is hidden before validation, so it is also hidden when a check fails and a
        // toast appears.
        hideKeyboard();
        if (phoneNum == null || phoneNum.trim().length() == 0) {
            ToastUtil.showToast(context.getResources().getString(R.string.attention_user_info_hint));
            return;
        } else if (verificationCode == null || verificationCode.trim().length() != 6) {
            ToastUtil.showToast(context.getResources().getString(R.string.forget_pass_check_hint));
            return;
        }
        C2sChangePwdGet c2sChangePwdGet = new C2sChangePwdGet();
        c2sChangePwdGet.setMobile(phoneNum);
        c2sChangePwdGet.setValidateCode(verificationCode);
        // The area code is read from the displayed text, so if no nation was picked, whatever the
        // layout shows is sent.
        c2sChangePwdGet.setAreaCode(areaCodeView.getText().toString());
        // The new password is sent as typed, with no check on length or emptiness.
        c2sChangePwdGet.setNewPassWord(pswInput.getText().toString());
        ForgetPswCallback callback = new ForgetPswCallback(this);
        // 创建请求工具类
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(callback);
        // The untrimmed phone number and code are sent, because trimming is used only in the
        // checks. " 123456 " therefore goes out with its spaces.
        okHttpWrapper.request(AccountResponse.class, "1100054", true, c2sChangePwdGet);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(verificationCodeInput.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.next_btn) {
            submitResetPsw();
        } else if (id == R.id.rl_psw_visible) {
            // If the password is shown, this masks it with the password variation; if it is
            // hidden, this switches to plain text. The icon is changed to match each time.
            if (pswVisible) {
                pswVisible = false;
                pswVisibleIcon.setImageResource(R.drawable.psw_invisisble);
                pswInput.setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                pswVisible = true;
                pswVisibleIcon.setImageResource(R.drawable.psw_visible);
                pswInput.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with result 1 passes result 1 up to the caller and closes this
        // activity; any other result is ignored.
        if (requestCode == 0 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }

}
