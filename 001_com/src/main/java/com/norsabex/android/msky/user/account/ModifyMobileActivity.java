/*
 * Changes the account's mobile number. The screen shows the current number and area code from the
 * stored profile and lets the user pick a country in NationSelectToolActivity. The user can
 * request a validation code for the new number, then submit the number, area code and code
 * together. The country choice returns through an EventBus NationSelectEvent rather than an
 * activity result, so the activity registers in onCreate and unregisters in onDestroy. View
 * binding is split between initViews and initContent; initContent must follow initViews because it
 * uses currentPhoneLayout and countryCodeTopTv. Text watchers, the key listener and the click
 * listeners are separate objects built with this activity.
 */
package com.norsabex.android.msky.user.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sGetMobileValidateCode;
import com.braranor.android.lib.common.event.nation.NationSelectEvent;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode;
import com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.c2s.C2sUpdateusermobile;
import com.norsabex.android.msky.user.login.NationSelectToolActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ModifyMobileActivity extends AbstractActivity implements View.OnClickListener {
    Button nextButton;
    EditText phoneEdit;
    EditText verificationCodeEdit;
    Button getCodeButton;
    TextView areaCodeTv;
    TextView countryTv;
    Handler handler = new ModifyMobileHandler(this);
    boolean enabledFlag;
    boolean busyFlag;
    LinearLayout currentPhoneLayout;
    TextView countryCodeTopTv;
    private TextView userPhoneTv;
    private Context context;

    private void initViews() {
        areaCodeTv = findViewById(R.id.area_code);
        countryTv = findViewById(R.id.country);
        currentPhoneLayout = findViewById(R.id.current_phone_number_ll);
        countryCodeTopTv = findViewById(R.id.country_code_top);
        // The rl_new_psw view is hidden on this screen.
        findViewById(R.id.rl_new_psw).setVisibility(View.GONE);
        findViewById(R.id.select_nation_ll).setOnClickListener(new SelectNationClickListener(this));
    }

    /**
     * Launched with startActivity, not for a result; the chosen country comes back through
     * onEventMainThread.
     */
    void openNationSelect() {
        Intent intent = new Intent(this, NationSelectToolActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_mobile_layout);
        initViews();
        EventBus.getDefault().register(this);
        // Registration happens before initContent and after initViews, so areaCodeTv and countryTv
        // exist before any NationSelectEvent can arrive.
        initContent();
    }

    private void initContent() {
        // context is assigned here, before the request methods that pass it to OkHttpWrapper can
        // run.
        context = this;
        CommonTitleBar titleBar = findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("修改手机号");
        currentPhoneLayout.setVisibility(View.VISIBLE);
        nextButton = findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this);
        getCodeButton = findViewById(R.id.get_verification_code_btn);
        getCodeButton.setOnClickListener(this);
        phoneEdit = findViewById(R.id.phone_number_et);
        verificationCodeEdit = findViewById(R.id.verification_code_et);
        userPhoneTv = findViewById(R.id.tv_user_phonenum);
        // The current number and its area code come from the stored profile. The new area code is
        // read from areaCodeTv instead.
        userPhoneTv.setText(AppContext.userInfo.getPmob());
        countryCodeTopTv.setText(AppContext.userInfo.getpAreaCode());
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        verificationCodeEdit.addTextChangedListener(new CodeTextWatcher(this));
        verificationCodeEdit.setOnKeyListener(new CodeKeyListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_btn) {
            submitModify();
        } else if (v.getId() == R.id.get_verification_code_btn) {
            requestValidateCode();
        }
    }

    /**
     * 请求验证码
     */
    private void requestValidateCode() {
        String phone = phoneEdit.getText().toString().trim();
        // A blank or whitespace-only number shows the hint toast and sends nothing.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.attention_user_info_hint, Toast.LENGTH_SHORT).show();
            return;
        } else {
            C2sGetMobileValidateCode params = new C2sGetMobileValidateCode();
            params.setRmob(phone);
            // The area code is sent exactly as areaCodeTv shows it, untrimmed. That is the
            // layout's initial text until a country is selected.
            params.setAreaCode(areaCodeTv.getText().toString());
            ValidateCodeCallback validateCodeCallback = new ValidateCodeCallback(this);
            OkHttpWrapper<S2cGetMobileValidateCode> s2cGetMobileValidateCodeOkHttpWrapper = new OkHttpWrapper<>(context);
            s2cGetMobileValidateCodeOkHttpWrapper.setCallBack(validateCodeCallback);
            // Unlike AuthenticationActivity, no type is set on this code request. The response
            // goes to ValidateCodeCallback.
            s2cGetMobileValidateCodeOkHttpWrapper.request(S2cGetMobileValidateCode.class, "200230", true, params);
        }
    }

    /**
     * 提交修改手机号
     */
    private void submitModify() {
        String phone = phoneEdit.getText().toString().trim();
        String areaCode = areaCodeTv.getText().toString();
        String validateCode = verificationCodeEdit.getText().toString().trim();
        // Checks run in order and only the first failure is reported: an empty number first, then
        // a code rejected by StringUtils.isValidCode.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.attention_user_info_hint, Toast.LENGTH_SHORT).show();
        } else if (!StringUtils.isValidCode(validateCode)) {
            Toast.makeText(this, R.string.validatecode_format, Toast.LENGTH_SHORT).show();
        } else {
            C2sUpdateusermobile params = new C2sUpdateusermobile();
            params.setAreaCode(areaCode);
            params.setMobile(phone);
            params.setValidateCode(validateCode);
            UpdateMobileCallback updateMobileCallback = new UpdateMobileCallback(this);
            OkHttpWrapper<S2cUpdateUserInfoItem> s2cUpdateUserInfoItemOkHttpWrapper = new OkHttpWrapper<>(context);
            s2cUpdateUserInfoItemOkHttpWrapper.setCallBack(updateMobileCallback);
            // The response is handled by UpdateMobileCallback.
            s2cUpdateUserInfoItemOkHttpWrapper.request(S2cUpdateUserInfoItem.class, "300305", true, params);
        }
    }

    /**
     * Hides the soft keyboard from the focused view before closing. When nothing has focus, it
     * closes directly.
     */
    @Override
    public void finish() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = getCurrentFocus();
        if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
        super.finish();
    }

    @Subscribe
    public void onEventMainThread(NationSelectEvent event) {
        // Both views are overwritten, and the next code or update request sends the new area code.
        areaCodeTv.setText(event.areaCode);
        countryTv.setText(event.countryName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
