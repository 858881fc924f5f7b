/*
 * Shows whether the user holds the travel privilege and lets them redeem an exchange code for it.
 * On creation the "RadarP" preference flag is checked first, and a server status request is sent
 * only when the flag is unset. A positive answer, or a verified code, stores the flag, sets
 * privileged and turns the status icon gray. A negative answer opens a code-entry dialog only
 * after the user has tapped the icon, tracked by userTriggered. The dialog's OK and cancel
 * buttons, the icon and the title bar's right text all share the single onClick handler.
 */
package com.braranor.android.lib.common.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.R;
import com.braranor.android.lib.common.c2s.C2sVerifyexchangecode;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cIfhaveexchangecode;
import com.braranor.android.lib.common.s2c.S2cVerifyexchangecode;
import com.braranor.android.lib.common.storage.PrefStore;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;

/**
 * 航旅特权: checks whether the user owns the privilege and lets them redeem an exchange code.
 */
public class UmePrivilegeActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Status icon: gray drawable once privileged, red after a tap gets a negative server answer;
     * tapping it while unprivileged re-queries the server.
     */
    private ImageView statusImage;

    /**
     * Built fresh on each negative answer that follows a tap; the OK-success and cancel handlers
     * dismiss whichever instance was built last.
     */
    private Dialog codeDialog;

    /**
     * Assigned only when the dialog is built; the OK branch of onClick reads it, so that branch
     * relies on the dialog having been created first.
     */
    private EditText codeInput;

    /**
     * Set to this activity in onCreate and handed to DialogUtil for showing and dismissing the
     * dialog.
     */
    private Context context;

    /**
     * When true, icon taps send no request.
     */
    private boolean privileged;

    /**
     * Set by the first icon tap and never cleared, so the automatic check made on opening never
     * pops the dialog, but every later negative answer does.
     */
    private boolean userTriggered;

    private void checkPrivilege() {
        // The stored flag caches an earlier positive result, so an already-privileged user
        // triggers no network call.
        boolean needCheck = !PrefStore.getBoolean("RadarP", false);
        if (needCheck) {
            requestExchangeStatus();
        } else {
            privileged = true;
            statusImage.setImageResource(R.drawable.umeprivilege_gray);
        }
    }

    private void requestExchangeStatus() {
        OkHttpWrapper okhttp = new OkHttpWrapper(this);
        okhttp.setCallBack(new OkRequestCallBack() {

            @Override
            public void onError(String messageId, Exception e, String... params) {
            }

            @Override
            public void onSuccess(Object result, String messageId, String... params) {
                S2cIfhaveexchangecode model = (S2cIfhaveexchangecode)result;
                // A havecode of 1 means the code is already owned; the flag is persisted so later
                // openings skip this request.
                if (model.getHavecode() == 1) {
                    PrefStore.putBoolean("RadarP", true);
                    privileged = true;
                    statusImage.setImageResource(R.drawable.umeprivilege_gray);
                } else {
                    // only prompt for a code when the user tapped the status icon
                    if (userTriggered && !isFinishing()) {
                        // isFinishing guards against showing a dialog on an activity that is
                        // closing.
                        privileged = false;
                        statusImage.setImageResource(R.drawable.umeprivilege_red);
                        View dialog = View.inflate(UmePrivilegeActivity.this,
                            R.layout.dialog_layout, null);
                        codeDialog = new Dialog(UmePrivilegeActivity.this,
                            R.style.Theme_dialog);
                        codeDialog.setContentView(dialog);
                        dialog.findViewById(R.id.bt_ok).setOnClickListener(
                            UmePrivilegeActivity.this);
                        dialog.findViewById(R.id.bt_cancel).setOnClickListener(
                            UmePrivilegeActivity.this);
                        // The code is read from this field of the dialog layout, with its hint
                        // replaced for code entry.
                        codeInput = (EditText)dialog.findViewById(R.id.ed_pwd_again);
                        codeInput.setHint("请输入兑换码");
                        DialogUtil.showDialog(context, codeDialog);
                    }
                }
            }
        });
        // The request carries no body; its result arrives in onSuccess above, and onError leaves
        // all state unchanged.
        okhttp.request(S2cIfhaveexchangecode.class, "310111",
            true, null);
    }

    private void initViews() {
        // initializing titlebar
        initTitleBar();
        statusImage = findViewById(R.id.iv_status);
        statusImage.setOnClickListener(this);
    }

    private void initTitleBar() {
        CommonTitleBar mTitleBar = findViewById(R.id.common_toolbar);
        mTitleBar.setReturnOrRefreshClick(systemBack);
        mTitleBar.setReturn(true);
        mTitleBar.setLogoVisible(false);
        mTitleBar.setTitle("航旅特权");
        mTitleBar.setRightText("我要U码");
        TextView tr = mTitleBar.findViewById(R.id.titlebar_tv_right);
        tr.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_status) {
            // Once privileged, taps on the icon do nothing.
            if (!privileged) {
                userTriggered = true;
                requestExchangeStatus();
            }
        } else if (v.getId() == R.id.titlebar_tv_right) {
            // The right title text opens a web page in WebViewActivity, passing the page address
            // and a title as extras.
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url",
                "http://www.travelapp.example/app/ucode.html");
            intent.putExtra("title", "我要U码");
            startActivity(intent);
        } else if (v.getId() == R.id.bt_ok) {
            String code = codeInput.getText().toString();
            // Empty input only shows a toast; no request is sent and the dialog stays open.
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
            } else {
                C2sVerifyexchangecode sendModel = new C2sVerifyexchangecode();
                sendModel.setExchangeCode(code);
                OkHttpWrapper okhttp = new OkHttpWrapper(this);
                okhttp.setCallBack(new OkRequestCallBack() {

                    @Override
                    public void onError(String messageId, Exception e, String... params) {

                    }

                    @Override
                    public void onSuccess(Object result, String messageId, String... params) {
                        S2cVerifyexchangecode model = (S2cVerifyexchangecode)result;
                        // An isSuccess of 1 closes the dialog and applies the same flag, field and
                        // icon updates as the status path; otherwise the server's description is
                        // toasted and the dialog stays open for another try.
                        if (model.getIsSuccess() == 1) {
                            DialogUtil.dismissDialog(context, codeDialog);
                            PrefStore.putBoolean("RadarP", true);
                            privileged = true;
                            statusImage.setImageResource(R.drawable.umeprivilege_gray);
                        } else {
                            Toast.makeText(getApplicationContext(), model.getDescription(),
                                Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                okhttp.request(S2cVerifyexchangecode.class, "310101",
                    true, sendModel);
            }
        } else if (v.getId() == R.id.bt_cancel) {
            DialogUtil.dismissDialog(context, codeDialog);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umeprivilege_layout);
        // Stored before checkPrivilege runs, because the response callbacks pass it to DialogUtil.
        this.context = this;

        // initViews must run before checkPrivilege, since both outcomes of the check set
        // statusImage's image.
        initViews();
        checkPrivilege();
    }

}
