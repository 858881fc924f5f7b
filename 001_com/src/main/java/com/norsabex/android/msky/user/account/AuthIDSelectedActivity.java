/*
 * Offers three ways to certify identity: Alipay authorisation, a WeChat payment-based check, or
 * the photo upload in AuthActivity. onCreate also requests the WeChat description text. For
 * Alipay, startAlipayAuth sets the "alipayAuthID" preference and starts the SDK, and onNewIntent
 * later reads the authCode from the returned URI and sends it to the server only while that flag
 * is set. For WeChat, the pay-parameter request comes first, and onResume then requests the WeChat
 * auth result when AppContext flags it, using orderId.
 */
package com.norsabex.android.msky.user.account;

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
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sAlipayInfo;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cInviteFriend;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.c2s.C2sAddCert;
import com.norsabex.android.msky.user.account.c2s.C2sWeChatAuth;
import com.norsabex.android.msky.user.account.s2c.S2cWeChatAuth;
import com.norsabex.android.msky.user.account.s2c.S2cWeChatAuthDesc;
import com.norsabex.android.msky.user.account.s2c.S2cWeChatPayParm;

/**
 * @类名称: AuthIDSelectedActivity
 */
public class AuthIDSelectedActivity extends AbstractActivity implements View.OnClickListener {

    private Intent intent;

    private RelativeLayout alipayCertLayout;

    private RelativeLayout wechatCertLayout;

    private RelativeLayout idCardCertLayout;

    private TextView userNameTv;

    private TextView idCardNumTv;

    TextView wechatDescTv;

    /**
     * requestWeChatAuth needs this. If it is empty, that method shows "certification failed" and
     * sends nothing.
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
        // Each trigger is consumed so the auth request fires once per signal. weChatAuthPending is
        // cleared after the request, and weChatPayCode is cleared before it.
        if (AppContext.weChatAuthPending) {
            requestWeChatAuth();
            AppContext.weChatAuthPending = false;
        }

        if(!TextUtils.isEmpty(AppContext.weChatPayCode)&&AppContext.weChatPayCode.equals("0")){
            AppContext.weChatPayCode =null;
            requestWeChatAuth();

        }
    }

    private void initViews() {
    	CommonTitleBar commonTitleBar = (CommonTitleBar) this
                .findViewById(R.id.common_toolbar);
        // The title-bar return uses systemBack rather than this activity's click handler.
        commonTitleBar.setReturnOrRefreshClick(systemBack);
        commonTitleBar.setReturn(true);
        commonTitleBar.setLogoVisible(false);
       commonTitleBar.setTitle(getResources().getString(R.string.cert_mode_selected));
        intent = getIntent();
        userNameTv = (TextView) findViewById(R.id.tv_user_name);
        idCardNumTv = (TextView) findViewById(R.id.tv_idcard_num);
        alipayCertLayout = (RelativeLayout) findViewById(R.id.rl_alipay_cert);
        wechatCertLayout = (RelativeLayout) findViewById(R.id.rl_wechat_cert);
        idCardCertLayout = (RelativeLayout) findViewById(R.id.rl_idcart_cert);
        wechatDescTv = (TextView) findViewById(R.id.tv_wechat_desc);
        userNameTv.setText(intent.getStringExtra("chnName"));
        idCardNumTv.setText(intent.getStringExtra("no"));
        alipayCertLayout.setOnClickListener(this);
        wechatCertLayout.setOnClickListener(this);
        idCardCertLayout.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The flag is cleared first so that only the first intent after startAlipayAuth is
        // verified. An intent without data makes getData() null, and the catch prints the
        // resulting exception.
        if (PreferenceStorage.getBoolean("alipayAuthID", false)) {
            PreferenceStorage.putBoolean("alipayAuthID", false);
            if (intent != null) {
                try {
                    String authCode = intent.getData().getQueryParameter("authCode");
                    verifyAlipayAuthCode(authCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_alipay_cert) {
            // Alipay needs the real name and the certificate number already saved in the user's
            // profile.
            if (TextUtils.isEmpty(AppContext.userInfo.getPrealname())
                    || TextUtils.isEmpty(AppContext.userInfo.getPcert())) {
                Toast.makeText(getApplicationContext(),
                        "请填写并保存中文名称和身份证号码后，再进行操作", Toast.LENGTH_LONG).show();
                return;
            }
            MobileSecurePayer msp2 = new MobileSecurePayer();
            boolean check = msp2.aliWalletVersionSatisfied(this);
            if (check) {
                startAlipayAuth("YOUR_ALIPAY_APP_ID",
                        "WAP_FAST_LOGIN",
                        "YOUR_ALIPAY_PARTNER_ID");
            } else {
                Toast.makeText(getApplicationContext(), "请安装支付宝钱包",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.rl_wechat_cert) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, AppContext.Config.weChatAppId, true);
            api.registerApp(AppContext.Config.weChatAppId);
            int wxSdkVersion = api.getWXAppSupportAPI();
            // The WeChat app's supported API level is compared against a fixed minimum. Below it,
            // a toast says WeChat is too old to pay.
            if (wxSdkVersion >= 570425345) {
                requestWeChatPay();
            } else {
                Toast.makeText(getApplicationContext(),
                        "微信版本过低，不支持支付，请选择其他认证方式", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.rl_idcart_cert) {
            // 拍照认证
            intent.setClass(this, AuthActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 验证支付宝验证授权码
     *
     * @param authCode
     *         支付宝授权码
     */
    private void verifyAlipayAuthCode(String authCode) {
        // Sends the Alipay auth code as the user key, with period "0" and certificate type 4. The
        // reply is parsed as S2cInviteFriend.
        C2sAlipayInfo c2s = new C2sAlipayInfo();
        c2s.setPeriod("0");
        c2s.setRcerttype(4);
        c2s.setRuserkey(authCode);
        AlipayAuthCallback callBack = new AlipayAuthCallback(this);
        OkHttpWrapper okWrapper = new OkHttpWrapper(this);
        okWrapper.setCallBack(callBack);
        okWrapper.request(S2cInviteFriend.class,
                "1105002", true, c2s);
    }

    private void startAlipayAuth(final String appId, final String productCode,
                                 final String partnerId) {
        // Alipay returns to the app through this callback URI. The preference flag set after the
        // call is what lets onNewIntent accept it.
        APAuthInfo apAuthInfo = new APAuthInfo(appId, productCode, "authresult://com.alipayauthmode.callback", partnerId);
        AlipaySDK.auth(this, apAuthInfo);
        PreferenceStorage.putBoolean("alipayAuthID", true);
    }

    private void loadWeChatDesc() {
        WeChatDescParams c2s = new WeChatDescParams(this);
        WeChatAuthDescCallback callBack = new WeChatAuthDescCallback(this);
        OkHttpWrapper okWrapper = new OkHttpWrapper(this);
        okWrapper.setCallBack(callBack);
        okWrapper.request(S2cWeChatAuthDesc.class,
                "1100067", true, c2s);
    }



    private void requestWeChatPay() {

        C2sAddCert c2s = new C2sAddCert();
        // The order request uses the number and Chinese name from the launching intent, not the
        // stored profile.
        c2s.setCertNo(intent.getStringExtra("no"));
        c2s.setName(intent.getStringExtra("chnName"));
        WeChatPayParamCallback callBack = new WeChatPayParamCallback(this);
        OkHttpWrapper okWrapper = new OkHttpWrapper(this);
        okWrapper.setCallBack(callBack);
        okWrapper.request(S2cWeChatPayParm.class,
                "1100065", true, c2s);
    }

    private void requestWeChatAuth() {
        C2sWeChatAuth c2s = new C2sWeChatAuth();
        if (StringUtils.isEmpty(orderId)) {

            Toast.makeText(getApplicationContext(), "认证失败,请稍后再试", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        c2s.setOrderId(orderId);

        WeChatAuthCallback callBack = new WeChatAuthCallback(this);

        OkHttpWrapper okWrapper = new OkHttpWrapper(this);
        okWrapper.setCallBack(callBack);
        okWrapper.request(S2cWeChatAuth.class,
                "1100066", true, c2s);
    }

}
