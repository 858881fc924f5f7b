/*
 * Lets the user confirm a commit-logout request with a mobile validation code. The screen shows
 * the mobile number stored in the user's profile, can request a code for that number, and submits
 * the typed code together with the reason id and description passed in by the launching Intent.
 * onCreate must inflate the layout and bind views before initTitleBar and initContent, because
 * both use the view fields. Clicks go through onClick to one of two requests. Each request is sent
 * by an OkHttpWrapper whose callback object is built with this activity, so the callback handles
 * the response.
 */
package com.norsabex.android.msky.user.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sGetMobileValidateCode;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cEmptyResponse;
import com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.c2s.C2sCommitLogout;

public class AuthenticationActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * Assigned only in initTitleBar. onClick and both request methods pass it on, so initTitleBar
     * must run in onCreate before any click can arrive.
     */
    Context context;
    CommonTitleBar titleBar;
    TextView phoneTv;
    Button authCodeButton;
    EditText authCodeEdit;
    Button submitButton;
    private int reasonId;
    private String reasonDesc;
    Handler handler = new AuthenticationHandler(this);

    private void initViews() {
        titleBar = findViewById(R.id.common_toolbar);
        phoneTv = findViewById(R.id.phone_tv);
        authCodeButton = findViewById(R.id.authcode_bt);
        authCodeButton.setOnClickListener(this);
        authCodeEdit = findViewById(R.id.authcode_et);
        submitButton = findViewById(R.id.submit_bt);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        initViews();
        initTitleBar();
        initContent();
        // readIntentExtras runs last in onCreate, but clicks cannot arrive before onCreate
        // returns, so reasonId and reasonDesc are set before submitLogout reads them.
        readIntentExtras();
    }

    private void initTitleBar() {
        context = this;
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.authentication_title));
    }

    private void initContent() {
        phoneTv.setText(AppContext.userInfo.getPmob());
        authCodeEdit.addTextChangedListener(new AuthCodeTextWatcher(this));
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        reasonDesc = intent.getStringExtra("reason_desc");
        // Without a "reason_id" extra the id falls back to 9. reasonDesc stays null when
        // "reason_desc" is absent.
        reasonId = intent.getIntExtra("reason_id", 9);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.authcode_bt) {
            // The code request is skipped without any message when the displayed number is blank
            // after trimming, for example when the stored mobile is empty.
            if (!TextUtils.isEmpty(phoneTv.getText().toString().trim())) {
                requestAuthCode();
            }
        } else if (id == R.id.submit_bt) {
            // A blank or whitespace-only code shows the hint toast and sends nothing; only a
            // non-blank code reaches submitLogout.
            if (TextUtils.isEmpty(authCodeEdit.getText().toString().trim())) {
                ToastUtil.showToast(context, getResources().getString(R.string.authentication_authcode_hint));
            } else {
                submitLogout();
            }
        }
    }

    private void requestAuthCode() {
        String phone = phoneTv.getText().toString().trim();
        C2sGetMobileValidateCode params = new C2sGetMobileValidateCode();
        params.setRmob(phone);
        // The request carries the fixed type string "9" and the area code stored in the profile,
        // not one the user picks on this screen.
        params.setType("9");
        params.setAreaCode(AppContext.userInfo.getpAreaCode());
        AuthCodeRequestCallback authCodeRequestCallback = new AuthCodeRequestCallback(this);
        OkHttpWrapper<S2cGetMobileValidateCode> okHttpWrapper = new OkHttpWrapper<>(context);
        okHttpWrapper.setCallBack(authCodeRequestCallback);
        // The response is handled by AuthCodeRequestCallback, which holds a reference to this
        // activity.
        okHttpWrapper.request(S2cGetMobileValidateCode.class, "200230", true, params);
    }

    private void submitLogout() {
        String authCode = authCodeEdit.getText().toString().trim();
        C2sCommitLogout params = new C2sCommitLogout();
        params.setReasonDesc(reasonDesc);
        // The reason from the earlier screen travels unchanged; only the validation code comes
        // from this screen.
        params.setReasonId(reasonId);
        params.setValidateCode(authCode);
        LogoutCommitCallback logoutCommitCallback = new LogoutCommitCallback(this);
        OkHttpWrapper<S2cEmptyResponse> okHttpWrapper = new OkHttpWrapper<>(context);
        okHttpWrapper.setCallBack(logoutCommitCallback);
        okHttpWrapper.request(S2cEmptyResponse.class, "1100075", true, params);
    }

}
