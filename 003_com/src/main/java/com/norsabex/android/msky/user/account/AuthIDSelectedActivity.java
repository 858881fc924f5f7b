/*
 * Lets the user pick one way to verify identity and carries that choice through to a server
 * result. onCreate finds the views, then asks UserConfigApi for the configured methods and reveals
 * each row whose type code is returned. A click on a row starts that method's flow. The Alipay and
 * WeChat mini-program flows leave the app and come back through onNewIntent, which posts the
 * returned code or applet payload to the server. The Cmcc flow fetches an operator token and posts
 * it, while the id-card and eid rows open other screens. Static flags on UmeSystem, checked in
 * onResume, trigger the WeChat order check.
 */
package com.norsabex.android.msky.user.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.MobileSecurePayer;
import com.alipay.sdk.auth.APAuthInfo;
import com.alipay.sdk.auth.AlipaySDK;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sAlipayInfo;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cInviteFriend;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.UserConfigApi;
import com.norsabex.android.msky.user.account.c2s.C2sWeChatAuth;
import com.norsabex.android.msky.user.account.c2s.C2sWxAppletAuth;
import com.norsabex.android.msky.user.account.s2c.S2cAuthConfig;
import com.norsabex.android.msky.user.account.s2c.S2cWeChatAuth;
import com.norsabex.android.msky.user.account.s2c.S2sWxAppletAuth;
import com.norsabex.android.msky.user.cmcc.CmccAuthManager;
import com.norsabex.android.msky.user.cmcc.CmccResultEntity;
import com.norsabex.android.msky.user.eid.EIDAuthProtocolActivity;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.entity.CommonResponse;
import com.norsabex.android.umehttp.f.GsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 认证方式选择
 */
public class AuthIDSelectedActivity extends AbstractActivity implements View.OnClickListener {

    private RelativeLayout alipayCertLayout;
    private RelativeLayout wechatCertLayout;
    private RelativeLayout idCardCertLayout;
    private RelativeLayout cmccCertLayout;
    private RelativeLayout telecomCertLayout;
    private RelativeLayout eidCertLayout;
    /**
     * Launch intent, kept so its chnName and no extras travel on to AuthActivity and
     * EIDAuthProtocolActivity. onClick retargets this one object with setClass instead of copying
     * it, so any extras added for one launch stay on it for later ones.
     */
    private Intent intent;
    private TextView userName;
    private TextView idCardNum;
    private TextView alipayTips;
    private TextView alipayDesc;
    private TextView wechatTips;
    private TextView wechatDesc;
    private TextView idCardTips;
    private TextView idCardDesc;
    private TextView cmccTips;
    private TextView cmccDesc;
    private TextView eidTitle;
    private TextView eidDesc;
    private TextView wechatDescView;
    /**
     * Must be non-empty for submitWeChatAuth to send anything; when it is empty, that method only
     * shows a failure toast.
     */
    private String orderId;
    private ImageView alipayLogo;
    private ImageView wechatLogo;
    private ImageView telecomLogo;
    private ImageView idCardLogo;
    private ImageView eidLogo;
    private ImageView cmccLogo;
    private TextView alipayStatus;
    private TextView wechatStatus;
    private TextView cmccStatus;
    private TextView telecomStatus;
    private TextView eidStatus;
    /**
     * Alias for this activity, used by the Cmcc callbacks for toasts and the progress view.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any request starts, so the callbacks registered later can rely on it.
        context = this;
        setContentView(R.layout.auth_id_selected_activity);
        // initViews must run before loadAuthConfig, because the config callback writes into the
        // view fields that initViews fills and would otherwise find them null.
        initViews();
        loadAuthConfig();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UmeSystem is shared static state set outside this screen. Each flag is cleared as it is
        // used, so coming back to the screen again does not resend the WeChat check.
        if (UmeSystem.isReqWechatPay) {
            submitWeChatAuth();
            UmeSystem.isReqWechatPay = false;
        }

        // A payCode of "0" is a second, independent trigger for the same check, cleared before the
        // call. If both this and isReqWechatPay are set, submitWeChatAuth runs twice in one
        // onResume.
        if (!TextUtils.isEmpty(UmeSystem.payCode) && UmeSystem.payCode.equals("0")) {
            UmeSystem.payCode = null;
            submitWeChatAuth();
        }
    }

    /**
     * Fetches the list of offered methods and shows only the rows for types that are present.
     */
    private void loadAuthConfig() {
        UserConfigApi.requestAuthConfig(this, new RequestCallback<S2cAuthConfig>(this) {
            @Override
            public void onRequestSuccess(S2cAuthConfig t, boolean isCache) {
                handleAuthConfig(t, isCache);
            }

            public void handleAuthConfig(S2cAuthConfig config, boolean isCache) {
                // A null config leaves every row as the layout defines it.
                if (config != null) {
                    List<S2cAuthConfig.AuthenMethod> authenMethods = config.getAuthenMethod();
                    // Type codes map to rows: 0 is the id card, 1 Alipay, 4 WeChat, 3 Cmcc and 7
                    // eid. Any other code, and any null entry, is skipped. For example, a list
                    // with types 1 and 7 reveals just the Alipay and eid rows. The id-card row
                    // gets a title, description and logo but no status text, since no status view
                    // is kept for it.
                    for (S2cAuthConfig.AuthenMethod authenMethod : authenMethods) {
                        if (authenMethod != null) {
                            if (authenMethod.getType() == 0) {
                                idCardCertLayout.setVisibility(View.VISIBLE);
                                idCardTips.setText(authenMethod.getTitle());
                                idCardDesc.setText(authenMethod.getDesc());
                                ImageLoaderUtil.loadeImage(authenMethod.getLogo(), idCardLogo);
                            }
                            if (authenMethod.getType() == 1) {
                                alipayCertLayout.setVisibility(View.VISIBLE);
                                alipayTips.setText(authenMethod.getTitle());
                                alipayDesc.setText(authenMethod.getDesc());
                                alipayStatus.setText(authenMethod.getStatusString());
                                ImageLoaderUtil.loadeImage(authenMethod.getLogo(), alipayLogo);
                            }
                            if (authenMethod.getType() == 4) {
                                wechatCertLayout.setVisibility(View.VISIBLE);
                                wechatTips.setText(authenMethod.getTitle());
                                wechatDesc.setText(authenMethod.getDesc());
                                wechatStatus.setText(authenMethod.getStatusString());
                                ImageLoaderUtil.loadeImage(authenMethod.getLogo(), wechatLogo);
                            }
                            if (authenMethod.getType() == 3) {
                                cmccCertLayout.setVisibility(View.VISIBLE);
                                cmccTips.setText(authenMethod.getTitle());
                                cmccDesc.setText(authenMethod.getDesc());
                                cmccStatus.setText(authenMethod.getStatusString());
                                ImageLoaderUtil.loadeImage(authenMethod.getLogo(), cmccLogo);
                            }
                            if (authenMethod.getType() == 7) {
                                eidCertLayout.setVisibility(View.VISIBLE);
                                eidTitle.setText(authenMethod.getTitle());
                                eidDesc.setText(authenMethod.getDesc());
                                eidStatus.setText(authenMethod.getStatusString());
                                ImageLoaderUtil.loadeImage(authenMethod.getLogo(), eidLogo);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets up the title bar, finds the views and wires every row to onClick; no request is made
     * here.
     */
    private void initViews() {
        CommonTitleBar mTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        mTitleBar.setReturnOrRefreshClick(systemBack);
        mTitleBar.setReturn(true);
        mTitleBar.setLogoVisible(false);
        mTitleBar.setTitle(getResources().getString(R.string.cert_mode_selected));

        // Kept for later reuse. Its chnName and no extras fill the name and id-number header just
        // below.
        intent = getIntent();

        userName = (TextView) findViewById(R.id.tv_user_name);
        idCardNum = (TextView) findViewById(R.id.tv_idcard_num);
        alipayCertLayout = (RelativeLayout) findViewById(R.id.rl_alipay_cert);
        wechatCertLayout = (RelativeLayout) findViewById(R.id.rl_wechat_cert);
        idCardCertLayout = (RelativeLayout) findViewById(R.id.rl_idcart_cert);
        cmccCertLayout = (RelativeLayout) findViewById(R.id.rl_cmcc_cert);
        telecomCertLayout = (RelativeLayout) findViewById(R.id.rl_telecom_cert);
        eidCertLayout = (RelativeLayout) findViewById(R.id.rl_eid_cert);
        wechatDescView = (TextView) findViewById(R.id.tv_wechat_desc);

        userName.setText(intent.getStringExtra("chnName"));
        idCardNum.setText(intent.getStringExtra("no"));

        alipayTips = (TextView) findView(R.id.tv_alipay_tips);
        alipayDesc = (TextView) findView(R.id.tv_alipay_desc);
        wechatTips = (TextView) findView(R.id.tv_wechat_tips);
        wechatDesc = (TextView) findView(R.id.tv_wechat_desc);
        idCardTips = (TextView) findView(R.id.tv_idcard_tips);
        idCardDesc = (TextView) findView(R.id.tv_idcard_desc);

        // Every row routes its clicks to this activity's onClick, which dispatches on the view id.
        alipayCertLayout.setOnClickListener(this);
        wechatCertLayout.setOnClickListener(this);
        idCardCertLayout.setOnClickListener(this);
        cmccCertLayout.setOnClickListener(this);
        telecomCertLayout.setOnClickListener(this);
        eidCertLayout.setOnClickListener(this);

        alipayTips = (TextView) findView(R.id.tv_alipay_tips);
        alipayDesc = (TextView) findView(R.id.tv_alipay_desc);
        wechatTips = (TextView) findView(R.id.tv_wechat_tips);
        wechatDesc = (TextView) findView(R.id.tv_wechat_desc);
        idCardTips = (TextView) findView(R.id.tv_idcard_tips);
        idCardDesc = (TextView) findView(R.id.tv_idcard_desc);
        cmccTips = (TextView) findView(R.id.tv_cmcc_tips);
        cmccDesc = (TextView) findView(R.id.tv_cmcc_desc);

        eidTitle = (TextView) findView(R.id.tv_eid_title);
        eidDesc = (TextView) findView(R.id.tv_eid_desc);

        alipayLogo = (ImageView) findViewById(R.id.iv_alipay);
        wechatLogo = (ImageView) findViewById(R.id.iv_wechat);
        telecomLogo = (ImageView) findViewById(R.id.iv_telecom);
        idCardLogo = (ImageView) findViewById(R.id.iv_idcard);
        eidLogo = (ImageView) findViewById(R.id.iv_eid);
        cmccLogo = (ImageView) findViewById(R.id.iv_cmcc);

        alipayStatus = (TextView) findViewById(R.id.al_status);
        wechatStatus = (TextView) findViewById(R.id.wechat_status);
        cmccStatus = (TextView) findViewById(R.id.cmcc_status);
        telecomStatus = (TextView) findViewById(R.id.telecom_status);
        eidStatus = (TextView) findViewById(R.id.eid_status);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The flag is raised by startAlipayAuth, so a new intent is read as the Alipay callback
        // only while that authorisation is pending. It is cleared first, so a malformed callback
        // is not handled again on the next intent.
        if (PreferenceData.getMQCBoolean("alipayAuthID", false)) {
            PreferenceData.putMQCBoolean("alipayAuthID", false);
            if (intent != null) {
                try {
                    // The auth code is read from the callback URI's authCode query parameter. An
                    // intent with no data URI throws NullPointerException, which the catch logs,
                    // and then nothing is sent.
                    String authCode = intent.getData().getQueryParameter("authCode");
                    verifyAlipayAuthCode(authCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (intent != null) {
            // The mini-program listener in onClick puts appletParam here when it relaunches this
            // activity with the result. The JSON is parsed into C2sWxAppletAuth and posted.
            String authParam = intent.getStringExtra("appletParam");
            if (!TextUtils.isEmpty(authParam)) {
                submitWxAppletAuth(GsonUtil.fromJson(authParam, C2sWxAppletAuth.class));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Branches on the clicked row's id. A row with no matching branch does nothing.
        int id = view.getId();
        if (id == R.id.rl_alipay_cert) {
            //支付宝验证
            MobileSecurePayer msp = new MobileSecurePayer();
            // The wallet version is checked first, so a missing or outdated wallet gets an
            // install-prompt toast and no authorisation is started.
            if (msp.aliWalletVersionSatisfied(this)) {
                // The arguments are the app id, the scope and the pid, in the order
                // startAlipayAuth declares them.
                startAlipayAuth("ALIPAY_APP_ID_PLACEHOLDER", "WAP_FAST_LOGIN", "ALIPAY_PID_PLACEHOLDER");
            } else {
                Toast.makeText(getApplicationContext(), "请安装支付宝钱包", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.rl_wechat_cert) {
            //微信验证
            me.shaohui.shareutil.LoginUtil.launchMiniProgram(this, new me.shaohui.shareutil.login.MiniProgramListener() {
                @Override
                public void onResult(String s, Context context) {
                    // The mini-program result string goes back to this activity as the appletParam
                    // extra, where onNewIntent picks it up and submits it.
                    Intent intent = new Intent();
                    intent.setClass(context, AuthIDSelectedActivity.class);
                    intent.putExtra("appletParam", s);
                    context.startActivity(intent);
                }

                @Override
                public void onFailure(Exception e) {

                }
            });
        } else if (id == R.id.rl_idcart_cert) {
            //身份证验证
            intent.setClass(this, AuthActivity.class);
            // Starts AuthActivity with the retargeted launch intent, so the chnName and no extras
            // go with it.
            startActivity(intent);
        } else if (id == R.id.rl_cmcc_cert) {
            // Operator type "1" is the only value this flow accepts. Any other value shows a toast
            // asking for the right SIM card and mobile data, and no token is requested.
            if ("1".equals(CmccAuthManager.getInstance().getSimOperatorType())) {
                requestCmccToken();
            } else {
                ToastUtil.showToast(this, "未能识别到中国移动手机号，请确保您的蜂窝网络已打开，且默认流量SIM卡为航旅账号绑定的中国移动手机卡");
            }
        } else if (id == R.id.rl_eid_cert) {
            //证件认证
            intent.setClass(this, EIDAuthProtocolActivity.class);
            // The eid screen receives its options as a JSON string, here {"source":1}. Because the
            // launch intent is reused, this Parameter extra stays on it for any later id-card
            // launch.
            Map<String, Object> eidParameter = new HashMap<String, Object>();
            eidParameter.put("source", 1);
            Gson gson = new Gson();
            intent.putExtra("Parameter", gson.toJson(eidParameter));
            startActivity(intent);
        }
    }

    /**
     * Posts the Alipay auth code as a C2sAlipayInfo with period "0" and rcerttype 4, putting the
     * code in ruserkey. The response is read only through its status field.
     */
    private void verifyAlipayAuthCode(String authCode) {
        C2sAlipayInfo c2sAlipayInfo = new C2sAlipayInfo();
        c2sAlipayInfo.setPeriod("0");
        c2sAlipayInfo.setRcerttype(4);
        c2sAlipayInfo.setRuserkey(authCode);
        com.norsabex.android.umehttp.UmeHttp.defaultRequest().pid("1105002").data(c2sAlipayInfo).
                request(new RequestCallback<S2cInviteFriend>(this, true) {
                    @Override
                    public void onRequestSuccess(S2cInviteFriend t, boolean isCache) {
                        handleInviteResult(t, isCache);
                    }

                    public void handleInviteResult(S2cInviteFriend s2cInviteFriend, boolean isCache) {
                        // Status 1 shows a success toast and goes to AccountListActivity. Any
                        // other status, a transport error (onError) or a server error code
                        // (onRequestError) all end in the same failure toast, and the screen stays
                        // open.
                        if (s2cInviteFriend.getStatus() == 1) {
                            Toast.makeText(getApplicationContext(), "认证成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(AuthIDSelectedActivity.this, AccountListActivity.class);
                            // If an AccountListActivity is already in the task,
                            // FLAG_ACTIVITY_CLEAR_TOP finishes every activity above it, this one
                            // included.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            AuthIDSelectedActivity.this.startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), "认证失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponse<S2cInviteFriend>> response) {
                        Toast.makeText(getApplicationContext(), "认证失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onRequestError(int errcode, String errmsg) {
                        Toast.makeText(getApplicationContext(), "认证失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void startAlipayAuth(String mAlipayID, String mAlipayScope, String mAlipayPid) {
        APAuthInfo authInfo = new APAuthInfo(mAlipayID, mAlipayScope, "authresult://com.alipayauthmode.callback", mAlipayPid);
        // The pending flag is raised right after authorisation is launched. onNewIntent treats an
        // incoming intent as the Alipay callback only while this flag is set.
        AlipaySDK.auth(this, authInfo);
        //这个alipayAuthID后续可以用于支付宝是否处于授权流程中
        PreferenceData.putMQCBoolean("alipayAuthID", true);
    }

    /**
     * Posts orderId in a C2sWeChatAuth. On success, the server's desc is toasted, and only state 1
     * sets RESULT_OK and closes the screen; any other state leaves it open.
     */
    private void submitWeChatAuth() {
        C2sWeChatAuth c2sWeChatAuth = new C2sWeChatAuth();
        // With no orderId nothing is sent, and the failure toast is the only outcome.
        if (Tools.isEmptyString(orderId)) {
            Toast.makeText(getApplicationContext(), "认证失败,请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        c2sWeChatAuth.setOrderId(orderId);
        UmeHttp.defaultRequest().pid("1100066").data(c2sWeChatAuth).
                request(new RequestCallback<S2cWeChatAuth>(this, true) {
                    @Override
                    public void onRequestSuccess(S2cWeChatAuth s2cWeChatAuth, boolean isCache) {
                        handleWeChatAuthResult(s2cWeChatAuth, isCache);
                    }

                    public void handleWeChatAuthResult(S2cWeChatAuth s2cWeChatAuth, boolean isCache) {
                        Toast.makeText(getApplicationContext(), s2cWeChatAuth.getDesc(), Toast.LENGTH_SHORT).show();
                        if (s2cWeChatAuth.getState() == 1) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    /**
     * Shows a progress view, then asks CmccAuthManager for a token. A token is passed on to
     * submitCmccToken, while a failure shows a toast and sends no request.
     */
    private void requestCmccToken() {
        SysProgress.showProgress(context, null);
        CmccAuthManager.getInstance().getTokenId(new CmccAuthManager.CmccCallback() {
            @Override
            public void onSuccess(CmccResultEntity data) {
                submitCmccToken(data.getToken());
            }

            @Override
            public void onFail(CmccResultEntity data) {
                ToastUtil.showToast(context, "验证失败");
            }
        });
    }

    private void submitCmccToken(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // openType repeats the operator type, which onClick has already required to be "1".
        params.put("openType", CmccAuthManager.getInstance().getSimOperatorType());
        // The response has no body (Void), so reaching onRequestSuccess alone counts as verified
        // and closes the screen. A server error code only shows a toast and keeps the screen open.
        UmeHttp.defaultRequest().pid("1100078").data(params).request(new RequestCallback<Void>(context) {
            @Override
            public void onRequestSuccess(Void aVoid, boolean isCache) {
                handleCmccResult(aVoid, isCache);
            }

            public void handleCmccResult(Void result, boolean isCache) {
                ToastUtil.showToast(context, "认证成功");
                finish();
            }

            @Override
            public void onRequestError(int errcode, String errmsg) {
                ToastUtil.showToast(context, "认证失败");
            }
        });
    }

    @Override
    public String getPageId() {
        // A fixed page identifier that overrides the base class method.
        return "110302";
    }


    /**
     * 小程序验证
     */
    public void submitWxAppletAuth(C2sWxAppletAuth c2sWxAppletAuth) {
        // Posts the parsed applet payload. The success body is not read, and success simply
        // finishes the screen. On a server error, the server's message is shown in a dialog whose
        // confirm button also finishes the screen.
        com.norsabex.android.umehttp.UmeHttp.defaultRequest().pid("1100082").data(c2sWxAppletAuth).
                request(new RequestCallback<S2sWxAppletAuth>(this) {
                    @Override
                    public void onRequestSuccess(S2sWxAppletAuth s2sWxAppletAuth, boolean isCache) {
                        handleAppletResult(s2sWxAppletAuth, isCache);
                    }

                    public void handleAppletResult(S2sWxAppletAuth s2sWxAppletAuth, boolean isCache) {
                        finish();
                    }

                    @Override
                    public void onRequestError(int errcode, String errmsg) {
                        DialogUtil.showMaterialDialog(AuthIDSelectedActivity.this, null,
                                errmsg, "确定", null,
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog,
                                                        DialogAction dialogAction) {
                                        finish();
                                    }
                                }, null);
                    }
                });
    }
}
