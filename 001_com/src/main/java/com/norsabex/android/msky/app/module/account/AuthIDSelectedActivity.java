/*
 * Offers three ways to verify a certificate: Alipay, WeChat and a photo upload. The Alipay path
 * starts the SDK auth and sets the "alipayAuthID" preference; the result comes back through
 * onNewIntent, which clears the flag and sends the returned authCode. The WeChat path first
 * requests pay parameters; onResume later sees the shared UmeSystem pay flags and calls authWeChat
 * with orderId. The photo path forwards the launching intent to AuthActivity. onCreate also loads
 * the WeChat description text.
 */
package com.norsabex.android.msky.app.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.MobileSecurePayer;
import com.alipay.sdk.auth.APAuthInfo;
import com.alipay.sdk.auth.AlipaySDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.account.c2s.C2sAddCert;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAlipayInfo;
import com.norsabex.android.msky.user.account.c2s.C2sWeChatAuth;
import com.braranor.android.lib.common.s2c.S2cInviteFriend;
import com.norsabex.android.msky.user.account.s2c.S2cWeChatAuth;
import com.norsabex.android.msky.app.entity.s2c.data.S2cWeChatAuthDesc;
import com.norsabex.android.msky.app.entity.s2c.data.S2cWeChatPayParm;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.startup.MSkyApplication;

import com.braranor.android.lib.common.app.AppSession;

/**
 * 证件添加的认证方式页面
 */
public class AuthIDSelectedActivity extends AbstractActivity implements View.OnClickListener {

    private TextView userNameText;
    private TextView idCardNumText;
    private RelativeLayout alipayLayout;
    private RelativeLayout wechatLayout;
    private RelativeLayout idCardLayout;
    /**
     * Kept from getIntent and later retargeted to AuthActivity, so the extras this screen received
     * pass straight through.
     */
    private Intent intent;
    TextView wechatDescText;
    MSkyApplication application;
    /**
     * authWeChat refuses to send a request while this is empty.
     */
    String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_id_selected_activity);
        initViews();
        loadWeChatDesc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        application = (MSkyApplication) getApplicationContext();
        // The WeChat pay request flag is cleared right after use, so one signal causes a single WeChat
        // auth request.
        if (UmeSystem.isReqWechatPay) {
            authWeChat();// 微信认证
            UmeSystem.isReqWechatPay = false;
        }
        // A WeChat pay answer of "0" is a second trigger for WeChat auth. It is reset to null first so later
        // resumes do not repeat the request.
        if (!TextUtils.isEmpty(UmeSystem.payCode) && UmeSystem.payCode.equals("0")) {
            UmeSystem.payCode = null;
            authWeChat();
        }
    }

    private void initViews() {
        CommonTitleBar titleToolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleToolbar.setReturnOrRefreshClick(systemBack);
        titleToolbar.setReturn(true);
        titleToolbar.setLogoVisible(false);
        titleToolbar.setTitle(getResources().getString(R.string.cert_mode_selected));
        intent = getIntent();
        userNameText = (TextView) findViewById(R.id.tv_user_name);
        idCardNumText = (TextView) findViewById(R.id.tv_idcard_num);
        alipayLayout = (RelativeLayout) findViewById(R.id.rl_alipay_cert);
        wechatLayout = (RelativeLayout) findViewById(R.id.rl_wechat_cert);
        idCardLayout = (RelativeLayout) findViewById(R.id.rl_idcart_cert);
        wechatDescText = (TextView) findViewById(R.id.tv_wechat_desc);

        userNameText.setText(intent.getStringExtra("chnName"));
        idCardNumText.setText(intent.getStringExtra("no"));

        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        idCardLayout.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The flag is set only by startAlipayAuth and is cleared before parsing, so only the first
        // new intent after an auth is read.
        if (PreferenceUtils.getBoolean("alipayAuthID", false)) {
            PreferenceUtils.putBoolean("alipayAuthID", false);

            if (intent != null) {
                try {
                    // A missing data URI throws here and is caught, so no request is sent; a
                    // missing authCode parameter gives null, which is passed on.
                    String authCode = intent.getData().getQueryParameter("authCode");
                    authAlipay(authCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_alipay_cert:
                // Alipay auth needs both the Chinese name and the certificate number already saved
                // in UserSession.
                if (TextUtils.isEmpty(UserSession.UserManager.getPrealname())
                        || TextUtils.isEmpty(UserSession.UserManager.getPcert())) {
                    Toast.makeText(getApplicationContext(),
                            "请填写并保存中文名称和身份证号码后，再进行操作",
                            Toast.LENGTH_LONG).show();
                } else {
                    // Auth starts only when aliWalletVersionSatisfied reports true; otherwise a
                    // toast asks the user to install the wallet.
                    if (new MobileSecurePayer().aliWalletVersionSatisfied(this)) {
                        String appId = "YOUR_ALIPAY_APP_ID";
                        String targetId = "WAP_FAST_LOGIN";
                        String pid = "YOUR_ALIPAY_PID";
                        startAlipayAuth(appId, targetId, pid);
                    } else {
                        Toast.makeText(getApplicationContext(), "请安装支付宝钱包", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.rl_wechat_cert:
                // The app is registered with the configured WeChat id before its supported API
                // level is compared with the fixed threshold.
                IWXAPI api = WXAPIFactory.createWXAPI(this, AppSession.ThirdPartyKeys.wechatAppId, true);
                api.registerApp(AppSession.ThirdPartyKeys.wechatAppId);
                if (api.getWXAppSupportAPI() >= 570425345) {
                    payWithWeChat();// 微信支付
                } else {
                    Toast.makeText(getApplicationContext(), "微信版本过低，不支持支付，请选择其他认证方式", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_idcart_cert:
                // setClass keeps every extra this screen got, such as "chnName" and "no", for
                // AuthActivity.
                intent.setClass(this, AuthActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void authAlipay(String authCode) {
        C2sAlipayInfo request = new C2sAlipayInfo();
        // Period "0" and certificate type 4 are fixed; only the auth code changes between calls.
        request.setPeriod("0");
        request.setRcerttype(4);
        request.setRuserkey(authCode);
        AlipayInfoCallback callback = new AlipayInfoCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        wrapper.request(S2cInviteFriend.class, "1105002", true, request);

    }

    private void startAlipayAuth(String appId, String targetId, String pid) {
        APAuthInfo authInfo = new APAuthInfo(appId, targetId, "authresult://com.alipayauthmode.callback", pid);
        AlipaySDK.auth(this, authInfo);
        PreferenceUtils.putBoolean("alipayAuthID", true);
    }

    /**
     * 微信认证说明
     */
    private void loadWeChatDesc() {
        AuthIdWeChatDescCallback callback = new AuthIdWeChatDescCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        wrapper.request(S2cWeChatAuthDesc.class, "1100067", true, new AuthIdWeChatDescParam(this));
    }

    private void payWithWeChat() {
        // The number and Chinese name come from the launching intent, not from the screen.
        C2sAddCert request = new C2sAddCert();
        request.setCertNo(intent.getStringExtra("no"));
        request.setChnName(intent.getStringExtra("chnName"));
        AuthIdWeChatPayCallback callback = new AuthIdWeChatPayCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        wrapper.request(S2cWeChatPayParm.class, "1100065", true, request);
    }

    private void authWeChat() {
        C2sWeChatAuth request = new C2sWeChatAuth();
        // Without an order id a failure toast is shown and no request goes out.
        if (AppUtils.isEmpty(orderId)) {
            Toast.makeText(getApplicationContext(), "认证失败,请稍后再试", Toast.LENGTH_SHORT).show();
        } else {
            request.setOrderId(orderId);
            AuthIdWeChatAuthCallback callback = new AuthIdWeChatAuthCallback(this);
            OkHttpWrapper wrapper = new OkHttpWrapper(this);
            wrapper.setCallBack(callback);
            wrapper.request(S2cWeChatAuth.class, "1100066", true, request);
        }
    }

}
