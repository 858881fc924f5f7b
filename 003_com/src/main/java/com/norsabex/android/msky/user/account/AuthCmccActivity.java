/*
 * Completes mobile-operator real-name verification in two requests. The user enters a name and an
 * ID card number, while the phone shown comes from the shared UmeSystem.userInfo. submitCert sends
 * them as certificate type 0. A status 1 reply starts authWithToken, which sends the token extra
 * and the SIM operator type. Whatever that second request returns, a toast reports it and the page
 * returns to AccountListActivity; status 3 instead opens RiskTipActivity.
 */
package com.norsabex.android.msky.user.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.IntentBuilder;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.c2s.C2sAddCert;
import com.norsabex.android.msky.user.account.s2c.S2cAddCert;
import com.norsabex.android.msky.user.cmcc.CmccAuthManager;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：中国移动实名认证
 *
 */
public class AuthCmccActivity extends AbstractActivity {
    /**
     * Holds this activity, set first in onCreate, and serves as the context for requests and
     * toasts.
     */
    private Context context;
    private TextView phoneText;
    private EditText nameEdit;
    private EditText idCardEdit;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_cmcc_auth);
        initViews();
    }

    private void initViews() {
        setTitleWithReturn("中国移动实名认证");
        phoneText = (TextView) findView(R.id.tv_phone_num);
        nameEdit = (EditText) findView(R.id.et_name);
        idCardEdit = (EditText) findView(R.id.et_id_card);
        submitButton = (Button) findView(R.id.btn_submit);
        // Prefills the name from the chnName extra; when the extra is absent the field gets null
        // and shows empty.
        nameEdit.setText(getIntent().getStringExtra("chnName"));
        // With an area code, the phone is shown as the area code, a space, then the number;
        // without one, only the number is shown.
        if (Tools.isEmptyString(UmeSystem.userInfo.getpAreaCode())) {
            phoneText.setText(UmeSystem.userInfo.getPmob());
        } else {
            phoneText.setText(UmeSystem.userInfo.getpAreaCode() + " " + UmeSystem.userInfo.getPmob());
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits only after validateInput passes.
                if (validateInput()) {
                    submitCert();
                }
            }
        });
    }

    /**
     * Success and error both end on the account list and differ only in the toast text, so a
     * failed verification still leaves this page. A missing token extra reaches this method as
     * null and is sent as such.
     */
    private void authWithToken(String token) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("openType", CmccAuthManager.getInstance().getSimOperatorType());
        UmeHttp.defaultRequest().pid("1100078").data(params)
                .request(context, new RequestCallback<Void>(context) {
                    public void onRequestSuccess(Void response, boolean batch) {
                        handleSuccess(response, batch);
                    }

                    public void handleSuccess(Void data, boolean batch) {
                        ToastUtil.showToast(AuthCmccActivity.this.context, "认证成功");
                        openAccountList();
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        ToastUtil.showToast(AuthCmccActivity.this.context, "认证失败");
                        openAccountList();
                    }
                });
    }

    /**
     * The type is fixed at 0, the value the other screen uses for its ID card tab. Unlike that
     * screen's request, this one sends no version.
     */
    private void submitCert() {
        C2sAddCert c2s = new C2sAddCert();
        c2s.setCertNo(idCardEdit.getText().toString().trim());
        c2s.setChnName(nameEdit.getText().toString().trim());
        c2s.setCertType(0);

        UmeHttp.defaultRequest().pid("300316").data(c2s).request(context, new RequestCallback<S2cAddCert>(context) {
            public void onRequestSuccess(S2cAddCert response, boolean batch) {
                handleSuccess(response, batch);
            }

            public void handleSuccess(S2cAddCert data, boolean batch) {
                // A null reply is dropped with no message.
                if (data == null) return;
                handleCertResult(data);
            }
        });
    }

    /**
     * Status 1 moves on to token verification, using the token extra of the launching intent.
     * Status 3 hands the number and name, untrimmed, to RiskTipActivity. Other statuses show the
     * failure toast.
     */
    private void handleCertResult(S2cAddCert data) {
        if (data.getStatus() == 1) {
            authWithToken(getIntent().getStringExtra("token"));
        } else if (data.getStatus() == 3) {
            new IntentBuilder(context, RiskTipActivity.class).intParam("type", 0).StringParam("no", idCardEdit.getText().toString())
                    .StringParam("chnName", nameEdit.getText().toString()).startActivity();
        } else {
            ToastUtil.showToast(context, R.string.cert_add_fail);
        }
    }

    /**
     * Checks the name before the ID number, so only the first empty field is reported;
     * whitespace-only input counts as empty.
     */
    private boolean validateInput() {
        boolean validate = false;
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            ToastUtil.showToast(context, "请输入姓名");
        } else if (TextUtils.isEmpty(idCardEdit.getText().toString().trim())) {
            ToastUtil.showToast(context, "请输入证件号码");
        } else {
            validate = true;
        }
        return validate;
    }

    /**
     * CLEAR_TOP closes the pages above an existing AccountListActivity in the back stack.
     */
    private void openAccountList() {
        Intent intent = new Intent(this, AccountListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public String getPageId() {
        return "110093";
    }
}
