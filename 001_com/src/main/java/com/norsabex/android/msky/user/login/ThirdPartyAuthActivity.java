/*
 * Adds a phone number to an account after a third-party login. The user requests an SMS code,
 * which shows a progress dialog, sends request "200230" and starts a 60-step countdown timer, then
 * submits the number and code as request "1101008". Both buttons route through one onClick, and
 * the network replies go to ValidateCodeCallback and BindCallback. Pressing back does not leave
 * the screen directly; it asks for confirmation through a dialog whose result goes to
 * cancelHandler. Country selection arrives over EventBus and only updates the area code and
 * country labels.
 */
package com.norsabex.android.msky.user.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sGetMobileValidateCode;
import com.braranor.android.lib.common.event.nation.NationSelectEvent;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode;
import com.braranor.android.lib.common.s2c.S2cUserinfo;
import com.braranor.android.lib.common.util.ActivityUtil;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.login.c2s.C2sThirdAddMobile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Timer;

/**
 * 第三方登陆绑定
 *
 */
public class ThirdPartyAuthActivity extends AbstractActivity implements
        View.OnClickListener {

    private EditText phoneEdit;
    Button getCodeButton;

    /**
     * Assigned at the end of onCreate and used only in onClick, so it is set before any button can
     * be tapped.
     */
    private InputMethodManager inputMethodManager;

    Handler authHandler = new AuthHandler(this);

    Timer countdownTimer;
    /**
     * Reset to 60 on every code request, just before CountdownTask is scheduled.
     */
    int countdown;

    TextView areaCodeView;  // 区域码
    private EditText verificationCodeEdit;
    TextView countryView; // 国家

    private void bindAreaViews() {
        areaCodeView = (TextView) findViewById(R.id.area_code);
        countryView = (TextView) findViewById(R.id.country);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inputmobile_activity);
        bindAreaViews();
        EventBus.getDefault().register(this);
        initViews();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    Context context;

    private void initViews() {
        context = this;
        initTitleBar();

        phoneEdit = (EditText) findViewById(R.id.phone_number_et);
        verificationCodeEdit = (EditText) findViewById(R.id.verification_code_et);

        getCodeButton = (Button) findViewById(R.id.get_verification_code_btn);
        getCodeButton.setOnClickListener(this);

        Button nextButton = (Button) findViewById(R.id.next_btn);
        nextButton.setText("确定");
        nextButton.setOnClickListener(this);
    }

    private void initTitleBar() {
        CommonTitleBar titlebar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titlebar.setReturnOrRefreshClick(systemBack);
        titlebar.setReturn(true);
        titlebar.setLogoVisible(false);
        titlebar.setTitle("添加手机号码");
    }

    @Override
    public void onClick(View v) {
        // Only the next button and the get-code button use this listener, so any view other than
        // next_btn is treated as the code button.
        if (v.getId() == R.id.next_btn) {
            // 点击下一步按钮
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            submitBind();
        } else {// 获取验证码
            requestValidateCode();
        }
    }

    private Handler cancelHandler = new DialogHandler(this);

    @Override
    protected boolean onBack() {
        DialogUtil
                .showConfirmDialog(this,
                        cancelHandler,
                        "验证手机确认",
                        "确定不验证正手机号?(不验证手机号码将导致不能成功登陆)",
                        getResources().getString(R.string.dialog_ok),
                        getResources().getString(R.string.dialog_cancel), 1);
        return true;
    }


    /**
     * Reads both fields and sends nothing if validateInput rejects them. The request carries the
     * mobile, the code and "rcerttype" from the Intent, which falls back to 100 when that extra is
     * missing.
     */
    private void submitBind() {
        String mobile = phoneEdit.getText().toString();
        String validateCode = verificationCodeEdit.getText().toString();
        if (validateInput(mobile, validateCode)) {
            C2sThirdAddMobile req = new C2sThirdAddMobile();
            req.setMobile(mobile);
            req.setValidateCode(validateCode);
            req.setRcerttype(getIntent().getIntExtra("rcerttype", 100));
            BindCallback callback = new BindCallback(this);
            OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
            httpWrapper.setCallBack(callback);
            httpWrapper.request(S2cUserinfo.class,
                    "1101008", true, req);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast appears. For
     * example, a blank phone with a blank code shows only the phone hint, and a 5-digit phone with
     * a valid code fails the format check.
     */
    private boolean validateInput(String phoneNum, String authCode) {
        if (phoneNum == null || phoneNum.trim().length() == 0) {
            ToastUtil.showToast(context,
                    getString(R.string.attention_user_info_hint));
            return false;
        } else if (authCode == null || authCode.trim().length() == 0) {
            ToastUtil.showToast(context, getString(R.string.regist_auth_no_hint));
            return false;
        } else if (!NetHelper.isRealMobile(phoneNum)) {
            ToastUtil.showToast(context,
                    getString(R.string.regist_error_phone_format));
            return false;
        } else if (!StringUtils.isValidCode(authCode)) {
            ToastUtil.showToast(context, getString(R.string.validatecode_format));
            return false;
        }
        return true;
    }



    /**
     * 主动向服务端请求验证码
     */
    private void requestValidateCode() {
        // 请求连接
        String mobile = phoneEdit.getText().toString();
        // A blank number and a number rejected by isRealMobile show the same toast, and in both
        // cases no request is sent and no timer starts.
        if (mobile == null || mobile.trim().length() == 0) {
            ToastUtil.showToast(context, "请填写正确的手机号码！");
        } else if (NetHelper.isRealMobile(mobile)) {
            ActivityUtil.showProgressDialog(this, true, null, new Handler(), 1);
            C2sGetMobileValidateCode rqvalidatecode = new C2sGetMobileValidateCode();
            rqvalidatecode.setRmob(mobile);
            ValidateCodeCallback ValidateCodeCallback = new ValidateCodeCallback(
                    this);
            OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
            httpWrapper.setCallBack(ValidateCodeCallback);
            httpWrapper.request(S2cGetMobileValidateCode.class,
                    "200230", true,
                    rqvalidatecode);

            // 启动计时器
            countdownTimer = new Timer();
            countdown = 60;
            getCodeButton.setBackgroundResource(R.drawable.account_get_vericode_grey_shape);
            countdownTimer.schedule(new CountdownTask(this), 0, 1000);
        } else {
            ToastUtil.showToast(context, "请填写正确的手机号码！");
        }
    }

    /**
     * Only the two labels change; the area code is not put into the requests built in this class.
     */
    @Subscribe
    public void onEventMainThread(NationSelectEvent event) {
        // 处理地点选择改变工程
        areaCodeView.setText(event.areaCode);
        countryView.setText(event.countryName);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
