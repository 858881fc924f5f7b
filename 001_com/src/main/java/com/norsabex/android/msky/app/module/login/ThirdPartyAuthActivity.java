/*
 * Screen that adds a mobile number to a third-party login. The code button calls
 * requestValidateCode, which checks the phone, shows loading, and sends request "200230". It then
 * starts a one-second countdown on a Timer. The next button hides the keyboard, and
 * submitBindMobile runs checkInput on both fields before sending request "1101008", whose
 * S2cUserinfo result goes to ValidateCallback. Back is intercepted with a confirmation dialog, and
 * CountryChangeEvent updates the area code and country texts.
 */
package com.norsabex.android.msky.app.module.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.norsabex.android.msky.app.common.util.dialog.DialogHelper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.c2s.param.C2sGetMobileValidateCode;
import com.norsabex.android.msky.user.login.c2s.C2sThirdAddMobile;
import com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode;
import com.braranor.android.lib.common.s2c.S2cUserinfo;
import com.braranor.android.lib.common.base.AbstractActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Timer;

public class ThirdPartyAuthActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * 手机号码输入框
     */
    private EditText phoneNumberEt;
    /**
     * 验证码输入框
     */
    private EditText verificationCodeEt;
    /**
     * 获取验证码按钮
     */
    Button verificationCodeBtn;
    /**
     * 输入框编辑管理类
     */
    private InputMethodManager inputMethodManager;

    @Bind(R.id.area_code)
    TextView areaCodeTv;

    @Bind(R.id.country)
    TextView countryTv;

    /**
     * 主线程消息管理类
     */
    Handler mainHandler = new MainHandler(this);
    /**
     * 上下文对象
     */
    Context context;
    /**
     * 验证码倒数定时器
     */
    Timer countdownTimer;
    /**
     * 验证码倒数秒数
     */
    int countdownSeconds;
    /**
     * 弹出框消息处理类
     */
    private Handler dialogHandler = new DialogHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inputmobile_activity);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initViews();
        // Fetched after initViews. That is enough because onClick, the only user, cannot fire
        // before onCreate returns.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    private void initViews() {
        context = this;
        initTitleBar();
        phoneNumberEt = (EditText) findViewById(R.id.phone_number_et);
        verificationCodeEt = (EditText) findViewById(R.id.verification_code_et);
        verificationCodeBtn = (Button) findViewById(R.id.get_verification_code_btn);
        Button next = (Button) findViewById(R.id.next_btn);
        next.setText("确定");
        next.setOnClickListener(this);
        verificationCodeBtn.setOnClickListener(this);
    }

    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("添加手机号码");
    }

    @Override
    public void onClick(View view) {
        // Only next_btn and verificationCodeBtn get this listener, so the else branch means the
        // code button.
        if (view.getId() == R.id.next_btn) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            submitBindMobile();
        } else {
            requestValidateCode();
        }
    }

    @Override
    protected boolean onBack() {
        DialogHelper.showDialog(this, dialogHandler, "验证手机确认", "确定不验证正手机号?(不验证手机号码将导致不能成功登陆)", getResources().getString(R.string.dialog_ok), getResources().getString(R.string.dialog_cancel), 1);
        return true;
    }

    private void submitBindMobile() {
        String phone = phoneNumberEt.getText().toString();
        String code = verificationCodeEt.getText().toString();
        if (checkInput(phone, code)) {
            C2sThirdAddMobile c2sThirdAddMobile = new C2sThirdAddMobile();
            c2sThirdAddMobile.setMobile(phone);
            c2sThirdAddMobile.setValidateCode(code);
            // Falls back to 100 when the launching intent has no "rcerttype" extra.
            c2sThirdAddMobile.setRcerttype(getIntent().getIntExtra("rcerttype", 100));
            ValidateCallback callback = new ValidateCallback(this);
            OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
            okHttpWrapper.setCallBack(callback);
            okHttpWrapper.request(S2cUserinfo.class, "1101008", true, c2sThirdAddMobile);
        }
    }

    /**
     * 检查客户输入信息
     *
     * @return false:检查失败
     * @phone 手机号
     * @code 验证码
     */
    private boolean checkInput(String phone, String code) {
        // Tests run in order and the first failure shows its toast and returns false: empty phone,
        // empty code, phone format, code format. For example, a valid phone with a code of "  "
        // trims to empty and shows regist_auth_no_hint. Whitespace-only input counts as empty.
        boolean result = false;
        if (phone == null || phone.trim().length() == 0) {
            AppUtils.showToast(context, getString(R.string.attention_user_info_hint));
        } else if (code == null || code.trim().length() == 0) {
            AppUtils.showToast(context, getString(R.string.regist_auth_no_hint));
        } else if (!AppUtils.isMobile(phone)) {
            AppUtils.showToast(context, getString(R.string.regist_error_phone_format));
        } else if (!AppUtils.isValidateCode(code)) {
            AppUtils.showToast(context, getString(R.string.validatecode_format));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 请求验证码
     */
    private void requestValidateCode() {
        String phone = phoneNumberEt.getText().toString();
        // Emptiness and format are checked together, so every failure shows the same toast.
        if (phone == null || phone.trim().length() == 0 || !AppUtils.isMobile(phone)) {
            AppUtils.showToast(context, "请填写正确的手机号码！");
        } else {
            // Loading is shown before the request is sent.
            ActivityUtils.showLoading(this, true, null, new Handler(), 1);
            C2sGetMobileValidateCode m = new C2sGetMobileValidateCode();
            m.setRmob(phone);
            CodeCallback codeCallback = new CodeCallback(this);
            OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
            okHttpWrapper.setCallBack(codeCallback);
            okHttpWrapper.request(S2cGetMobileValidateCode.class, "200230", true, m);
            // A new Timer is created for each request. Its task first runs at once (delay 0) and
            // then every 1000 ms on the Timer's own background thread, not the UI thread.
            countdownTimer = new Timer();
            countdownSeconds = 60;
            // The grey background marks the button as counting down.
            verificationCodeBtn.setBackgroundResource(R.drawable.account_get_vericode_grey_shape);
            CountdownTask task = new CountdownTask(this);
            countdownTimer.schedule(task, 0, 1000);
        }
    }

    @Subscribe
    public void onEventMainThread(CountryChangeEvent event) {
        // Updates the texts with the country picked in the selector screen.
        areaCodeTv.setText(event.areaCode);
        countryTv.setText(event.country);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
