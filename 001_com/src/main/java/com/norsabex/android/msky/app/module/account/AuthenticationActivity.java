/*
 * Runs the final step of account cancellation. It shows the signed-in user's mobile number, lets
 * the user request a verification code for that number, and submits the entered code together with
 * a reason id and description read from the launching intent. onCreate binds the views, sets up
 * the title bar and text watcher, then reads the extras. Both server calls go through
 * OkHttpWrapper with a callback object that holds this activity, and the responses are handled in
 * those callback classes.
 */
package com.norsabex.android.msky.app.module.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.account.c2s.C2sCommitLogout;
import com.norsabex.android.msky.app.entity.c2s.param.C2sGetMobileValidateCode;
import com.braranor.android.lib.common.s2c.S2cEmptyResponse;
import com.braranor.android.lib.common.s2c.S2cGetMobileValidateCode;
import com.braranor.android.lib.common.base.AbstractActivity;

public class AuthenticationActivity extends AbstractActivity {

    @Bind(R.id.common_toolbar)
    CommonTitleBar titleBar;
    @Bind(R.id.phone_tv)
    TextView phoneTv;
    @Bind(R.id.authcode_bt)
    Button authcodeBt;
    @Bind(R.id.authcode_et)
    EditText authcodeEt;
    @Bind(R.id.submit_bt)
    Button submitBt;
    /**
     * Set in initTitleBar and used later for messages and network wrappers, so click handling
     * relies on initTitleBar having run first.
     */
    Context context;
    private String reasonDesc;
    private int reasonId;
    Handler handler = new AuthenticationHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        // Views must be bound before initTitleBar and initViews, because both dereference the
        // bound fields.
        ButterKnife.bind(this);

        initTitleBar();
        initViews();
        readIntentExtras();
    }

    private void initTitleBar() {
        context = this;
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.authentication_title));
    }

    private void initViews() {
        phoneTv.setText(UserSession.userInfo.getMobile());
        authcodeEt.addTextChangedListener(new AuthCodeWatcher(this));
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        reasonDesc = intent.getStringExtra("reason_desc");
        // reason_id falls back to 9 when the extra is missing, and reason_desc is then null, so
        // commitLogout would send a null description.
        reasonId = intent.getIntExtra("reason_id", 9);
    }

    @OnClick({R.id.authcode_bt, R.id.submit_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.authcode_bt:
                // A code request is sent only when the phone text is non-empty after trimming;
                // otherwise the tap is silently ignored.
                if (!TextUtils.isEmpty(phoneTv.getText().toString().trim())) {
                    requestAuthCode();
                }
                break;
            case R.id.submit_bt:
                // Whitespace-only input counts as empty, so it shows the hint message instead of
                // submitting.
                if (TextUtils.isEmpty(authcodeEt.getText().toString().trim())) {
                    AppUtils.showMessage(context,
                            getResources().getString(R.string.authentication_authcode_hint));
                } else {
                    commitLogout();
                }
                break;
        }
    }

    private void requestAuthCode() {
        String mobNumber = phoneTv.getText().toString().trim();
        C2sGetMobileValidateCode param = new C2sGetMobileValidateCode();
        param.setRmob(mobNumber);
        param.setType("9");
        param.setAreaCode(UserSession.userInfo.getpAreaCode());

        OkHttpWrapper httpWrapper = new OkHttpWrapper(context);
        httpWrapper.setCallBack(new GetAuthCodeCallback(this));
        httpWrapper.request(S2cGetMobileValidateCode.class, "200230", true, param);
    }

    private void commitLogout() {
        String authcode = authcodeEt.getText().toString().trim();
        C2sCommitLogout param = new C2sCommitLogout();
        param.setReasonDesc(reasonDesc);
        param.setReasonId(reasonId);
        param.setValidateCode(authcode);

        OkHttpWrapper httpWrapper = new OkHttpWrapper(context);
        httpWrapper.setCallBack(new CommitLogoutCallback(this));
        // The trimmed code, not the raw field text, is sent along with the reason values stored by
        // readIntentExtras.
        httpWrapper.request(S2cEmptyResponse.class, "1100075", true, param);
    }
}
