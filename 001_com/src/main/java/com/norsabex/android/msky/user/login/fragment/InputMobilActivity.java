/*
 * Activity that attaches a mobile number to an account that is already logged in. onCreate binds
 * the area labels, registers on EventBus so that AreaEvent posts refill those labels, reads the
 * serialized login response from the "loginData" extra, and then wires the views. The code button
 * checks the number, sends request "200230" with the number and area code, and starts a timer with
 * countdown set to 60. The confirm button checks both fields and sends request "200258" with the
 * user id, then stops that timer. The callbacks and handlers are separate classes that each
 * receive this activity.
 */
package com.norsabex.android.msky.user.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sGetMobileValidateCode;
import com.braranor.android.lib.common.event.area.AreaEvent;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode;
import com.braranor.android.lib.common.util.ActivityUtil;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.login.LoginInfoStore;
import com.norsabex.android.msky.user.login.c2s.C2sAddMobile;
import com.norsabex.android.msky.user.login.s2c.S2cAddMobile;
import com.norsabex.android.msky.user.login.s2c.S2cUserLgnNew;

import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InputMobilActivity extends AbstractActivity implements android.view.View.OnClickListener
{
    private EditText phoneEdit;

    private EditText verifyCodeEdit;

    Button getCodeButton;

    TextView areaCodeText;

    TextView countryText;

    /**
     * A new Timer is created on each code request; bindMobile cancels it and sets it to null.
     */
    Timer countdownTimer;

    /**
     * Reset to 60 on every code request.
     */
    int countdown;

    Context context;

    /**
     * Stays null when the intent has no "loginData" extra; in that case bindMobile sends nothing
     * and saveMobileAndReturn stores nothing.
     */
    private S2cUserLgnNew loginData;

    /**
     * Receives empty message 0 right after the bind request is sent.
     */
    Handler uiHandler = new CodeSendHandler(this);

    /**
     * Given to the back-press confirmation dialog.
     */
    private Handler dialogHandler = new DialogHandler(this);

    private void bindAreaViews()
    {
        areaCodeText = (TextView)findViewById(R.id.area_code);
        countryText = (TextView)findViewById(R.id.country);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inputmobile_activity);
        bindAreaViews();
        // Paired with the unregister in onDestroy; without this call, area picks never reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        loadLoginData();
        initViews();
    }

    private void loadLoginData()
    {
        if (getIntent() != null && getIntent().getSerializableExtra("loginData") != null)
        {
            loginData = (S2cUserLgnNew)getIntent().getSerializableExtra("loginData");
        }

    }

    private void initViews()
    {
        // context must be set before any click, because the toasts in requestValidateCode and
        // validateInput use it; initViews runs inside onCreate, so it is set first.
        context = this;
        setupTitleBar();
        phoneEdit = (EditText)findViewById(R.id.phone_number_et);
        verifyCodeEdit = (EditText)findViewById(R.id.verification_code_et);
        getCodeButton = (Button)findViewById(R.id.get_verification_code_btn);
        Button nextButton = (Button)findViewById(R.id.next_btn);
        nextButton.setText("确定");

        getCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    private void setupTitleBar()
    {
        CommonTitleBar titleBar = (CommonTitleBar)findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("添加手机");
    }

    /**
     * 获取验证码
     */
    private void requestValidateCode()
    {
        String phone = phoneEdit.getText().toString();
        // A blank number, or one that NetHelper.isRealMobile rejects, stops here with a toast,
        // before any progress, request or timer.
        if (phone == null || phone.trim().length() == 0 || !NetHelper.isRealMobile(phone))
        {
            ToastUtil.showToast(context, "请填写正确的手机号码！");
            return;
        }
        ActivityUtil.showProgress(this, true, null, new Handler(), 1);
        C2sGetMobileValidateCode request = new C2sGetMobileValidateCode();
        request.setRmob(phone);
        request.setAreaCode(areaCodeText.getText().toString());
        ValidateCodeCallback callback = new ValidateCodeCallback(this);
        OkHttpWrapper client = new OkHttpWrapper(this);
        client.setCallBack(callback);
        client.request(S2cGetMobileValidateCode.class, "200230", true, request);

        // The countdown starts as soon as the request is sent, without waiting for the response;
        // with delay 0 and period 1000, the first tick runs at once and the next ones follow every
        // second.
        countdownTimer = new Timer();
        countdown = 60;
        getCodeButton.setBackgroundResource(R.drawable.account_get_vericode_grey_shape);
        countdownTimer.schedule(new CountdownTask(this), 0, 1000);
    }

    /**
     * 保存手机号
     */
    final void saveMobileAndReturn()
    {
        String phone = phoneEdit.getText().toString();
        // Writes the typed number into the login response's user info and persists the whole
        // response through LoginInfoStore.
        if (loginData != null)
        {
            loginData.getUserInfo().setMobile(phone);
            LoginInfoStore.saveLoginInfo(this, loginData);
        }
    }

    @Override
    protected boolean onBack()
    {
        // Every back press shows this confirmation, and the choice is delivered through
        // dialogHandler; the method returns true after showing it.
        DialogUtil
            .showConfirm(
                this,
                dialogHandler,
                "验证手机确认",
                "确定不验证正手机号?(不验证手机号码将导致不能成功登陆)",
                this.getResources().getString(R.string.dialog_ok),
                this.getResources().getString(R.string.dialog_cancel),
                1);
        return true;
    }

    /**
     * 验证输入内容
     */
    private boolean validateInput(String phone, String verifyCode)
    {
        // Checks run in a fixed order and only the first failure shows a toast; for example, an
        // empty phone with an empty code shows only the phone hint.
        boolean flag = false;
        if (phone == null || phone.trim().length() == 0)
        {
            ToastUtil.showToast(context, getString(R.string.attention_user_info_hint));
        }
        else if (verifyCode == null || verifyCode.trim().length() == 0)
        {
            ToastUtil.showToast(context, getString(R.string.regist_auth_no_hint));
        }
        else if (!NetHelper.isRealMobile(phone))
        {
            ToastUtil.showToast(context, getString(R.string.regist_error_phone_format));
        }
        else if (!StringUtils.isValidCode(verifyCode))
        {
            ToastUtil.showToast(context, getString(R.string.validatecode_format));
        }
        else
        {
            flag = true;
        }
        return flag;
    }

    private void bindMobile()
    {
        String phone = phoneEdit.getText().toString();
        String verifyCode = verifyCodeEdit.getText().toString();
        // Returns without a toast when the login data or its user info is missing.
        if (!validateInput(phone, verifyCode) || loginData == null || loginData.getUserInfo() == null)
        {
            return;
        }
        Long userId = loginData.getUserInfo().getUserId();
        C2sAddMobile data = new C2sAddMobile();
        data.setMobile(phone);
        data.setVerifyCode(verifyCode);
        data.setUserId(userId);
        AddMobileCallback callback = new AddMobileCallback(this);
        OkHttpWrapper okHttpClient = new OkHttpWrapper(this);
        okHttpClient.setCallBack(callback);
        okHttpClient.request(S2cAddMobile.class, "200258", true, data);

        // After sending, the code button stops taking clicks and the countdown timer is cancelled
        // and cleared, so no further ticks run.
        getCodeButton.setClickable(false);
        uiHandler.sendEmptyMessage(0);

        if (countdownTimer != null)
        {
            countdownTimer.cancel();
            countdownTimer = null;
        }

    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.get_verification_code_btn)
        {
            // 获取验证码
            requestValidateCode();
        }
        else if (id == R.id.next_btn)
        {
            // 绑定手机号
            bindMobile();
        }
    }

    /**
     * 接收选择区号页面的返回数据
     */
    @Subscribe
    public void onEventMainThread(AreaEvent data)
    {
        areaCodeText.setText(data.areaCode);
        countryText.setText(data.country);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregisters after super.onDestroy, which ends AreaEvent delivery to this activity.
        EventBus.getDefault().unregister(this);
    }
}
