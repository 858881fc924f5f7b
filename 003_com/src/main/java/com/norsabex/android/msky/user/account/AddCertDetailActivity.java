/*
 * Runs the identity-certificate step of account verification for two certificate kinds, chosen by
 * the "certType" extra: 1 uses Alipay authorization and 4 uses a WeChat mini-program. Submitting
 * first sends the name and ID number to the server; a passing status saves the number locally,
 * then hands off to the Alipay SDK or the mini-program. Those external flows return through
 * intents, and onNewIntent and onResume pick up their results and send a second verification
 * request. Static flags in UmeSystem also let onResume start a WeChat check after returning to the
 * screen. Success moves to AccountListActivity, and an AddCertRefreshEvent on EventBus closes this
 * screen.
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
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.MobileSecurePayer;
import com.alipay.sdk.auth.APAuthInfo;
import com.alipay.sdk.auth.AlipaySDK;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.model.Response;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sAlipayInfo;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cInviteFriend;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.SqliteUserInfoAdapter;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.IntentBuilder;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.c2s.C2sAddCert;
import com.norsabex.android.msky.user.account.c2s.C2sWeChatAuth;
import com.norsabex.android.msky.user.account.c2s.C2sWxAppletAuth;
import com.norsabex.android.msky.user.account.event.AddCertRefreshEvent;
import com.norsabex.android.msky.user.account.s2c.S2cAddCert;
import com.norsabex.android.msky.user.account.s2c.S2cWeChatAuth;
import com.norsabex.android.msky.user.account.s2c.S2sWxAppletAuth;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.entity.CommonResponse;
import com.norsabex.android.umehttp.f.GsonUtil;

import java.util.Map;

import me.shaohui.shareutil.login.MiniProgramListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 添加证件页面
 */
public class AddCertDetailActivity extends AbstractActivity implements View.OnClickListener {

    private Button submitButton;
    private TextView certDescView;
    private CommonTitleBar titleBar;
    TextView certTypeView;
    EditText certNoEdit;
    TextView chnNameTipsView;
    EditText chnNameEdit;
    TextView engNameView;
    TextView certTipsView;
    private TextView certTitleTipsView;
    private String chnName;
    private String engName;
    private String surName;
    private String givenName;
    private int certType;
    /**
     * Set to true once the Alipay SDK has been started by startAlipayAuth.
     */
    private boolean alipayAuthDone;
    /**
     * Order used by requestWeChatAuth; if it is still empty there, that request is not sent and a
     * failure toast is shown.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_cert_detail_layout);
        // Registered here and unregistered in onDestroy, so the screen receives
        // AddCertRefreshEvent for its whole lifetime.
        EventBus.getDefault().register(this);
        initViews();
        updateLayoutForCertType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getIntent() keeps returning the launching intent, because onNewIntent never calls
        // setIntent, so this reads only the URI the activity was created with.
        String authCode = null;
        try {
            // A launch without a data URI makes getData() null and throws; the catch turns that
            // into a skipped check, and a URI without authCode passes null, which
            // verifyAlipayAuthCode ignores.
            authCode = getIntent().getData().getQueryParameter("authCode");
            verifyAlipayAuthCode(authCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // UmeSystem.isReqWechatPay is shared static state set elsewhere; it is cleared after the
        // request is started, so each set triggers only one WeChat check.
        if (UmeSystem.isReqWechatPay) {
            requestWeChatAuth();
            UmeSystem.isReqWechatPay = false;
        }
        // A payCode of "0" also triggers the WeChat check; payCode is cleared first so a later
        // onResume does not send it again.
        if (!TextUtils.isEmpty(UmeSystem.payCode) && UmeSystem.payCode.equals("0")) {
            UmeSystem.payCode = null;
            requestWeChatAuth();
        }

    }

    /**
     * 支付支付宝授权码到服务器验证
     *
     * @param authCode
     */
    private void verifyAlipayAuthCode(String authCode) {
        // A null code means the activity was not reopened by the Alipay callback, so no request is
        // sent.
        if (authCode != null) {
            C2sAlipayInfo alipayInfo = new C2sAlipayInfo();
            // The request carries period "0", certificate type 4 and the Alipay auth code as the
            // user key.
            alipayInfo.setPeriod("0");
            alipayInfo.setRcerttype(4);
            alipayInfo.setRuserkey(authCode);
            com.norsabex.android.umehttp.UmeHttp.defaultRequest().pid("1105002").data(alipayInfo).request(new RequestCallback<S2cInviteFriend>(this, true) {
                @Override
                public void onRequestSuccess(S2cInviteFriend responseObj, boolean isCache) {
                    // 添加证件校验状态判断
                    if (responseObj.getStatus() == 1// 校验通过
                            ) {
                        Toast.makeText(getApplicationContext(), "认证成功", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(AddCertDetailActivity.this, AccountListActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP means that if AccountListActivity is already in
                        // the task, the activities above it, this one included, are closed.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    } else {
                        Toast.makeText(getApplicationContext(), "认证失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Response<CommonResponse<S2cInviteFriend>> response) {
                    Toast.makeText(getApplicationContext(), "认证失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onRequestError(int errCode, String errMsg) {
                    Toast.makeText(getApplicationContext(), "认证失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void initViews() {

        // A missing extra gives 0, which matches no case in updateLayoutForCertType, so the layout
        // keeps its defaults and the submit button does nothing.
        certType = getIntent().getIntExtra("certType", 0);
        submitButton = (Button) findViewById(R.id.account_add_submit);
        certDescView = (TextView) findViewById(R.id.tv_cert_desc);
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(this);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        certTypeView = (TextView) findViewById(R.id.account_add_no_type);
        certNoEdit = (EditText) findViewById(R.id.account_add_no_et);
        chnNameTipsView = (TextView) findViewById(R.id.tv_chnname_tips);
        chnNameEdit = (EditText) findView(R.id.et_user_name);
        engNameView = (TextView) findViewById(R.id.account_add_enname_tv);
        certTipsView = (TextView) findViewById(R.id.tv_cert_tips);
        certTitleTipsView = (TextView) findViewById(R.id.tv_cert_title_tips);
        submitButton.setOnClickListener(this);

        if (getIntent() != null) {
            chnName = getIntent().getStringExtra("chnName");
            surName = getIntent().getStringExtra("surName");
            givenName = getIntent().getStringExtra("givenName");
            // The English name shown is built from the surname and given name; both may be null
            // when the caller passed no names.
            engName = Tools.formatEngName(surName, givenName);
        }

    }

    private void updateLayoutForCertType() {
        // Types 1 and 4 share hideEnglishNameRow and differ only in title, button text and hint
        // lines.
        switch (certType) {// 汇总证件类型相关UI显示
            case 1:
                titleBar.setTitle(getResources().getString(R.string.cert_alipay_title));
                submitButton.setText(getResources().getString(R.string.cert_alipay_title));
                hideEnglishNameRow();
                certDescView.setText("通过您本人的支付宝授权后即可快速完成认证");
                certTitleTipsView.setText("请输入您支付宝帐号绑定的姓名和身份证号");
                break;
            case 4:
                titleBar.setTitle(getResources().getString(R.string.cert_wechat_title));
                submitButton.setText("前往微信小程序认证");
                hideEnglishNameRow();
                certDescView.setText("通过您本人的授权后即可快速完成认证");
                certTitleTipsView.setText("请输入您微信账号实名认证的姓名及身份证号");
                break;

            default:
                break;
        }
        // Prefilled names are applied after the switch, so they appear whatever the certificate
        // type.
        if (!Tools.isEmptyString(chnName)) {
            chnNameEdit.setText(chnName);
        }
        if (!Tools.isEmptyString(engName)) {
            engNameView.setText(engName);
        }
        // A missing or 0 "validateChnName" extra wires the Chinese-name row to this activity's
        // click listener; any other value leaves it without one.
        if (getIntent().getIntExtra("validateChnName", 0) == 0) {
            findViewById(R.id.account_add_name_ll).setOnClickListener(this);
        }
        // The same rule applies to the English-name row; when wired, onClick opens
        // AccountChangeInfoActivity for it.
        if (getIntent().getIntExtra("validateEngName", 0) == 0) {
            findViewById(R.id.account_add_enname_ll).setOnClickListener(this);
        }

    }

    /**
     * Used for both supported types: hides the English-name row and its divider, and sets the
     * type-0 certificate label and hint, because these two flows verify a Chinese name and ID
     * number only.
     */
    private void hideEnglishNameRow() {
        findViewById(R.id.account_add_enname_ll).setVisibility(View.GONE);
        findViewById(R.id.view_engname_line).setVisibility(View.GONE);
        certTypeView.setText(R.string.account_add_cert_type0);
        certNoEdit.setHint(getString(R.string.account_add_cert_type0_hint));
        chnNameTipsView.setText(getResources().getString(R.string.cert_name));
    }

    /* 点击提交按钮提交证件，点击返回弹出放弃提示，点击英文名进入修改页面。*/
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.account_add_submit) {
            // Both supported types submit with type 0, so the server sees certificate type 0 in
            // either flow; certType only changes how handleCertResult continues.
            switch (certType) {
                case 1:
                    submitCert(0);
                    break;
                case 4:
                    submitCert(0);
                    break;
                default:
                    break;
            }

        } else if (i == R.id.titlebar_iv_return) {// 添加证件弹出关闭提示
            // Same confirmation as onBack: only the "确定返回" button has a callback and finishes the
            // activity; "继续认证" is given no callback.
            DialogUtil.showMaterialDialog(AddCertDetailActivity.this, getResources().getString(R.string.tip), getResources().getString(R.string.cert_giveup_new), "确定返回", "继续认证", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    finish();
                }
            }, null);
        } else if (i == R.id.account_add_enname_ll) {
            Intent intent = new Intent(this, AccountChangeInfoActivity.class);
            intent.putExtra("type", "engname");
            // The names are taken from the launching intent, not from fields that an earlier edit
            // may have changed.
            intent.putExtra("surname", getIntent().getStringExtra("surName"));
            intent.putExtra("givenname", getIntent().getStringExtra("givenName"));
            // Request code 2 is matched in onActivityResult to update the English name.
            startActivityForResult(intent, 2);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are read, and "result" is taken from data with no null check.
        if (resultCode == RESULT_OK) {
            String result = data.getStringExtra("result");
            if (requestCode == 1) {// 姓名修改
                chnName = result;
                chnNameEdit.setText(result);
            } else if (requestCode == 2) {// 英文名修改
                // surName and givenName are updated together with engName so later AuthActivity
                // launches carry the edited parts.
                engName = result;
                surName = data.getStringExtra("surName");
                givenName = data.getStringExtra("givenName");
                engNameView.setText(result);
            }
        }
    }

    /**
     * 添加证件请求逻辑
     *
     * @param type 证件类型
     */
    private void submitCert(final int type) {
        C2sAddCert c2sCertInfo = new C2sAddCert();
        // Values are trimmed before sending, so an ID number entered as " 110 " is sent as "110".
        c2sCertInfo.setCertNo(certNoEdit.getText().toString().trim());
        c2sCertInfo.setChnName(chnNameEdit.getText().toString().trim());
        c2sCertInfo.setCertType(type);
        com.norsabex.android.umehttp.UmeHttp.defaultRequest().pid("300316").data(c2sCertInfo).request(new RequestCallback<S2cAddCert>(this, true) {
            @Override
            public void onRequestSuccess(S2cAddCert responseObj, boolean isCache) {
                // Only the success path goes on to handleCertResult; both error callbacks just
                // show a retry toast.
                handleCertResult(responseObj);
            }

            @Override
            public void onError(Response<CommonResponse<S2cAddCert>> response) {
                Toast.makeText(getApplicationContext(), "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRequestError(int errCode, String errMsg) {
                Toast.makeText(getApplicationContext(), "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /* 认证失败，提示并且跳入帐号列表
    * @param context
    */
    private void showAuthFailAndGoToList(Context context) {
        ToastUtil.showLongToast(this, "认证失败");
        Intent i = new Intent();
        i.setClass(context, AccountListActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    /**
     * 处理添加证件接口返回数据。
     *
     * @param responseObj
     */
    private void handleCertResult(S2cAddCert responseObj) {
        // A null response is ignored with no message to the user.
        if (responseObj != null) {
            // 校验成功
            if (responseObj.getStatus() == 1) {
                // Runs before any Alipay or WeChat step, so the number is saved locally even if
                // that later step fails.
                saveCertToUserInfo();// 保存证件号到userInfo里
                if (certType == 1) {
                    MobileSecurePayer msp = new MobileSecurePayer();
                    // The wallet must be installed and new enough; otherwise the user only gets a
                    // toast and no authorization starts.
                    boolean isExist = msp.aliWalletVersionSatisfied(this);
                    if (isExist) {
                        startAlipayAuth("YOUR_ALIPAY_APP_ID", "WAP_FAST_LOGIN", "YOUR_ALIPAY_PID");
                    } else {
                        Toast.makeText(getApplicationContext(), "请安装支付宝钱包", Toast.LENGTH_SHORT).show();
                    }
                } else if (certType == 4) {
                    // 调起微信授权
                    me.shaohui.shareutil.LoginUtil.launchMiniProgram(AddCertDetailActivity.this, new MiniProgramListener() {
                        @Override
                        public void onResult(String param, Context context) {
                            Intent intent = new Intent();
                            if (param != null) {
                                // The mini-program result is parsed as JSON into a Map; both
                                // "authToken" and "sessionKey" must be non-empty to proceed.
                                Map data = new GsonBuilder().create().fromJson(param, Map.class);
                                if (data != null) {
                                    String authToken = (String) data.get("authToken");
                                    String sessionKey = (String) data.get("sessionKey");
                                    if (!TextUtils.isEmpty(authToken) && !TextUtils.isEmpty(sessionKey)) {
                                        // The result is sent back to this activity class with the
                                        // raw JSON in "appletParam", which onNewIntent parses and
                                        // passes to requestWxAppletAuth.
                                        intent.setClass(context, AddCertDetailActivity.class);
                                        intent.putExtra("appletParam", param);
                                        context.startActivity(intent);
                                        return;
                                    }
                                }
                            }
                            showAuthFailAndGoToList(context);
                        }


                        @Override
                        public void onFailure(Exception e) {
                        }


                    });
                } else {
                    // Reuses the launching intent and its extras, retargeted to AuthActivity, with
                    // "type" shifted down by 2 and "rushflag" 0.
                    Intent i = getIntent();
                    i.setClass(AddCertDetailActivity.this, AuthActivity.class);
                    i.putExtra("type", certType - 2);
                    i.putExtra("rushflag", 0);
                    i.putExtra("no", certNoEdit.getText().toString().trim());
                    i.putExtra("chnName", chnName);
                    i.putExtra("surName", surName);
                    i.putExtra("givenName", givenName);
                    i.putExtra("backtoList", true);
                    startActivity(i);
                }
            } else if (responseObj.getStatus() == 3) {
                // Status 3 sends both supported flows to RiskTipActivity with type 0; unlike the
                // submit request, the number and name are passed untrimmed.
                if (certType == 1 || certType == 4) {
                    new IntentBuilder(UmeSystem.context, RiskTipActivity.class).intParam("type", 0).StringParam("no", certNoEdit.getText().toString()).StringParam("chnName", chnNameEdit.getText().toString()).startActivity();
                } else {
                    Intent i = getIntent();
                    i.setClass(AddCertDetailActivity.this, AuthActivity.class);
                    i.putExtra("type", certType - 2);
                    // The AuthActivity launch for status 3 matches the status-1 launch except that
                    // "rushflag" is 1.
                    i.putExtra("rushflag", 1);
                    i.putExtra("no", certNoEdit.getText().toString().trim());
                    i.putExtra("chnName", chnName);
                    i.putExtra("surName", surName);
                    i.putExtra("givenName", givenName);
                    i.putExtra("backtoList", true);
                    startActivity(i);
                }

            } else {
                Toast.makeText(getApplicationContext(), R.string.cert_add_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 保存证件号信息。
     */
    private void saveCertToUserInfo() {
        // Writes to the shared UmeSystem.userInfo object and then persists it to SQLite, so the
        // in-memory copy and the stored copy agree.
        UmeSystem.userInfo.setPcert(certNoEdit.getText().toString().trim());
        SqliteUserInfoAdapter.insertOrUpdate(UmeSystem.userInfo);
    }

    /**
     * 调起支付宝授权
     */
    private void startAlipayAuth(String APPID, String PID, String target_id) {
        // The callback URI uses the "addcertdetail" scheme; when Alipay returns through it, the
        // authCode query parameter is read by onNewIntent or onResume.
        APAuthInfo authInfo = new APAuthInfo(APPID, PID, "addcertdetail://com.alipayauth.callback", target_id);
        AlipaySDK.auth(this, authInfo);
        // The "alipayAuth" preference flag is stored as true once authorization has been started.
        PreferenceData.putMQCBoolean("alipayAuth", true);
        alipayAuthDone = true;
    }


    /**
     * 认证完成后请求服务器认证
     */
    private void requestWeChatAuth() {
        C2sWeChatAuth c2sWeChatInfo = new C2sWeChatAuth();
        if (Tools.isEmptyString(orderId)) {
            Toast.makeText(getApplicationContext(), "认证失败,请稍后再试", Toast.LENGTH_SHORT).show();
        } else {
            c2sWeChatInfo.setOrderId(orderId);
            com.norsabex.android.umehttp.UmeHttp.defaultRequest().pid("1100066").data(c2sWeChatInfo).request(new RequestCallback<S2cWeChatAuth>(this, true) {
                @Override
                public void onRequestSuccess(S2cWeChatAuth responseObj, boolean isCache) {
                    // Any success response shows the server's description and returns to the list,
                    // whatever the description says.
                    Toast.makeText(getApplicationContext(), responseObj.getDesc(), Toast.LENGTH_SHORT).show();
                    goToAccountList();
                }

                @Override
                public void onRequestError(int errCode, String errMsg) {
                    Toast.makeText(getApplicationContext(), "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(Response<CommonResponse<S2cWeChatAuth>> response) {
                    Toast.makeText(getApplicationContext(), "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * 跳回证件列表界面
     */
    private void goToAccountList() {
        Intent intent = new Intent(this, AccountListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected boolean onBack() {
        // The back key gets the same confirmation as the title-bar return button; returning true
        // after showing the dialog means the activity only closes if finish() runs from the
        // dialog.
        DialogUtil.showMaterialDialog(AddCertDetailActivity.this, getResources().getString(R.string.tip), getResources().getString(R.string.cert_giveup_new), "确定返回", "继续认证", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                finish();
            }
        }, null);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it EventBus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    /*
    * 当关闭添加证件流程,关掉添加证件详情页面
    * @param refreshEvent
    *
    * */
    @Subscribe
    public void onEventMainThread(AddCertRefreshEvent refreshEvent) {
        // Skips finish() when the activity is already finishing, for example after the user
        // confirmed leaving.
        if (!isFinishing()) {
            finish();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String appletParam;
        String authCode;
        // One intent can carry both the applet result and the Alipay callback URI; both are
        // checked independently.
        if (intent != null) {
            appletParam = intent.getStringExtra("appletParam");
            if (!TextUtils.isEmpty(appletParam)) {
                C2sWxAppletAuth c2sWxAppletAuth = GsonUtil.fromJson(appletParam, C2sWxAppletAuth.class);
                requestWxAppletAuth(c2sWxAppletAuth);// 网络请求
            }
            try {
                // As in onResume, a missing data URI throws and is swallowed, so an applet-only
                // intent skips the Alipay check.
                authCode = intent.getData().getQueryParameter("authCode");
                verifyAlipayAuthCode(authCode);// 支付宝授权
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    public void requestWxAppletAuth(C2sWxAppletAuth c2sWxAppletAuth) {
        // The request is not sent unless the parsed payload has both tokens.
        if (isAppletAuthInvalid(c2sWxAppletAuth)) return;
        com.norsabex.android.umehttp.UmeHttp.defaultRequest().pid("1100082").data(c2sWxAppletAuth).request(new RequestCallback<S2sWxAppletAuth>(this) {
            @Override
            public void onRequestSuccess(S2sWxAppletAuth responseObj, boolean isCache) {
                goToAccountList();
            }

            @Override
            public void onRequestError(int errCode, String errMsg) {
                // The server's error message is shown in a single-button dialog, and confirming it
                // still returns to the account list.
                DialogUtil.showMaterialDialog(AddCertDetailActivity.this, null, errMsg, "确定", null, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        goToAccountList();
                    }
                }, null);
            }
        });
    }


    /**
     * 页面统计埋点 ID
     */
    public String getPageId() {
        return "107112";
    }


    /**
     * Returns true for a null payload or when either token is null or empty; for example authToken
     * "a" with sessionKey "" is invalid, so no request is sent.
     */
    private boolean isAppletAuthInvalid(C2sWxAppletAuth c2sWxAppletAuth) {
        return c2sWxAppletAuth == null || c2sWxAppletAuth.getAuthToken() == null
                || "".equals(c2sWxAppletAuth.getAuthToken())
                || c2sWxAppletAuth.getSessionKey() == null
                || "".equals(c2sWxAppletAuth.getSessionKey());
    }


}
