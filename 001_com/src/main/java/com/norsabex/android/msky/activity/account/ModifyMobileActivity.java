/*
 * Changes the account's mobile number using an SMS code. The get-code button checks the new number
 * and requests a code, and the submit button checks the number and the code format before sending
 * the update. Both requests report to submitHandler. onCreate attaches text watchers to both
 * inputs and a key listener to the code input, each built with this activity. The flags
 * codeRequested and countingDown, codeHandler and the buttons are kept package-visible for those
 * helpers.
 */
package com.norsabex.android.msky.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sGetMobileValidateCode;
import com.norsabex.android.msky.user.account.c2s.C2sUpdateusermobile;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.util.CommonUtil;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.BusinessCallback;

/**
 * <p/>
 * 修改手机号
 *
 */
public class ModifyMobileActivity extends AbstractActivity implements View.OnClickListener {
    /** 提交：确认修改 */
    Button submitButton;
    /** 输入框：新手机号 */
    EditText mobileInput;
    /** 输入框：手机验证码  */
    private EditText validateCodeInput;
    /** 按钮：获取验证码 */
    Button getCodeButton;
    boolean codeRequested;
    boolean countingDown;
    /** 文本：原手机号 */
    private TextView mobileText;
    /**
     * Built with this activity, alongside the flags above.
     */
    Handler codeHandler = new CodeRequestHandler(this);
    /** 处理:获取验证码和修改手机号的请求结果 */
    private Handler submitHandler = new MobileUpdateHandler(this);

    @Override
    public void finish() {
        // Hides the keyboard before closing so that it does not stay over the previous screen.
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus() is null when no view holds focus; then there is no keyboard to hide.
        if (this.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // 提交
        if (v.getId() == R.id.btn_submit) {
            // Both inputs are trimmed, so surrounding spaces do not fail the format checks.
            String newMobile = mobileInput.getText().toString().trim();
            String validateCode = validateCodeInput.getText().toString().trim();
            // The number is checked first, then the code; only the first failure is reported.
            if (!CommonUtil.isMobile(newMobile)) {
                Toast.makeText(this, R.string.error_mobile, Toast.LENGTH_SHORT)
                        .show();
            } else if (!CommonUtil.isValidateCode(validateCode)) {
                Toast.makeText(this, R.string.error_mobile_code, Toast.LENGTH_SHORT)
                        .show();
            } else {
                C2sUpdateusermobile update = new C2sUpdateusermobile();
                update.setMobile(newMobile);
                update.setValidateCode(validateCode);

                doBusiness(new BusinessRequest("query",
                        "300305", update, 3),
                        new BusinessCallback(0, "修改手机号失败",
                                "com.braranor.android.lib.common.s2c.S2cUpdateUserInfoItem", submitHandler));
            }
        }
        // 获取验证码
        else if (v.getId() == R.id.btn_get_mobile_code) {
            // 验证手机号码
            String newMobile = mobileInput.getText().toString().trim();
            // A code is requested only for a number that passes CommonUtil.isMobile; the reply
            // goes to the same submitHandler as the update.
            if (!CommonUtil.isMobile(newMobile)) {
                Toast.makeText(this, R.string.error_mobile,
                        Toast.LENGTH_SHORT).show();
            } else {
                // 发请求
                C2sGetMobileValidateCode validateCode = new C2sGetMobileValidateCode();
                validateCode.setRmob(newMobile);
                doBusiness(new BusinessRequest("query",
                        "200230", validateCode,
                        3), new BusinessCallback(
                        11, null,
                        "com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode", submitHandler));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_mobile);
        SystemTitle systemTitle = (SystemTitle) findViewById(R.id.system_title_modify_mobile);
        systemTitle.init();
        systemTitle.setBackListener(systemBack);
        systemTitle.showBackButton();
        systemTitle.requestFocus();
        TextView titleText = (TextView) findViewById(R.id.tv_system_title);
        titleText.setText("修改手机号");

        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);

        getCodeButton = (Button) findViewById(R.id.btn_get_mobile_code);
        getCodeButton.setOnClickListener(this);

        mobileInput = (EditText) findViewById(R.id.modify_mobile_new_mobile);
        validateCodeInput = (EditText) findViewById(R.id.modify_mobile_mobile_code);

        mobileText = (TextView) findViewById(R.id.modify_mobile_original_mobile_tv);

        // Shows the current number from the session as the original number.
        mobileText.setText(UserSession.userInfo.getPmob());

        // Text watchers on both inputs and the key listener all receive this activity.
        mobileInput.addTextChangedListener(new MobileTextWatcher(this));
        validateCodeInput.addTextChangedListener(new CodeTextWatcher(this));
        validateCodeInput.setOnKeyListener(new CodeKeyListener(this));
    }
}
