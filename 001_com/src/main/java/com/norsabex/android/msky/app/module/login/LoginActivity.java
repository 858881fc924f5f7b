/*
 * Runs the login screen: a phone and password form plus one button for each third-party login,
 * with each provider's result turned into a server request through OkHttpWrapper. Weibo, WeChat,
 * QQ and the telecom login first send a bind check, and most of them record id, key, pwd, period,
 * type and pageFlag in fields beforehand. handleLoginResult then either saves the login state and
 * broadcasts LOGIN_ACTION or, when AppUtils.needsAccountBind says so, hands those fields to
 * ThirdAccountBindActivity. Alipay spans two creations: startAlipayAuth sets the "alipayLogin"
 * preference, and a later onCreate that finds it reads authCode from the intent data and calls
 * loginWithAlipay. On resume, a code left in UmeSystem.code starts a background login.
 */
package com.norsabex.android.msky.app.module.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.auth.APAuthInfo;
import com.alipay.sdk.auth.AlipaySDK;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.umeutils.ActivityUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.user.account.event.RefreshEvent;
import com.norsabex.android.msky.task.login.LoginSyncThread;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.util.LoginStateUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.bean.WXLoginBean;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAlipayInfo;
import com.norsabex.android.msky.user.login.c2s.C2sIsThirdAccountBinded;
import com.norsabex.android.msky.app.entity.c2s.param.C2sTwitterLogin;
import com.norsabex.android.msky.user.login.s2c.S2cTwitter;
import cn.hx.msky.mob.p1.s2c.data.S2cUserRegist;
import com.braranor.android.lib.common.s2c.S2cUserinfo;
import cn.hx.msky.mob.p1.s2c.data.S2cUserinfoNew;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.startup.MSkyApplication;
import com.norsabex.android.msky.app.module.homepage.activity.HomeContainerActivity;
import com.norsabex.android.msky.app.constant.AppState;

import com.norsabex.android.msky.business.NoticeSettingsStore;
import com.norsabex.android.msky.util.ThirdPartyKeys;

public class LoginActivity extends AbstractActivity {
    private static int SHARE_TYPE_QQ_ONE= 1;
    private static int SHARE_TYPE_WECHAT = 2;
    private static int SHARE_TYPE_WEIBO = 3;
    private static int SHARE_TYPE_QQ = 5;
    private static int REQUEST_TYPE_THIRD_PARTY = 6;
    private static int REQUEST_TYPE_ESURFING = 7;
    private static int REQUEST_TYPE_ALIPAY = 8;
    private static int REQUEST_TYPE_WECHAT_BIND=9;
    /**
     * State shared between a provider method and the next screen: loginWithWeChat, loginWithWeibo,
     * loginWithQQ and loginWithWeChatAuth each fill some of these before their bind check, and
     * goThirdAccountBind copies them into its intent. thirdPartyType is also set by
     * loginWithAlipay and the Tencent Weibo result, and goThirdPartyAuth sends it as rcerttype.
     */
    private String thirdPartyId;
    private String thirdPartyKey;
    private String thirdPartyPwd;
    private String thirdPartyPeriod;
    private int thirdPartyType;
    private String pageFlag;
    View userLine;
    View pswLine;
    EditText registNameEdit;
    EditText registPassEdit;
    private com.tencent.tauth.Tencent tencentAuth;
    private com.tencent.weibo.e.OAuthV1 tweiboOAuth;
    private com.sina.weibo.sdk.a.a.SsoHandler weiboAuth;
    private final int AUTH_REQUEST_CODE = 1234;
    boolean windowFocused = false;
    boolean qqLoginPending = false;
    Context context = null;
    Button loginButton = null;
    private ImageView sinaImage = null;
    private ImageView qqImage = null;
    private LinearLayout qqLoginLayout = null;
    private ImageView alipayImage = null;
    private ImageView esurfingImage=null;
    private ImageView eidLoginImage;
    boolean resumeLoginPending = true;
    private int fromType = 0;
    private CommonTitleBar titleBar;
    private TextView titleRightText;
    
	/**
	 * Field initializers like this run during construction, before onCreate, so each listener gets
	 * this activity itself; initTitleBar attaches this one to the right-hand "注册" (register) text.
	 */
	private View.OnClickListener rightClickListener = new RegisterTextClickListener(this);

    // Accessors used by the listener and callback classes of this package
    static S2cTwitter access$4300(LoginActivity activity, S2cUserinfoNew userinfoNew) {
        return activity.convertToTwitter(userinfoNew);
    }

    static void access$4500(LoginActivity activity, int type) {
        activity.startShareLogin(type);
    }

    static void access$4600(LoginActivity activity, cn.com.chinatelecom.account.lib.bean.AccessToken accesstoken) {
        activity.loginWithChinaTelecom(accesstoken);
    }

    static void access$4700(LoginActivity activity, WXLoginBean bean) {
        activity.loginWithWeChatAuth(bean);
    }

    static void access$4900(LoginActivity activity, S2cUserRegist s2cUserRegist) {
        activity.handleLoginResult(s2cUserRegist);
    }

    static void access$5400(LoginActivity activity, me.shaohui.shareutil.login.LoginResult result) {
        activity.loginWithWeibo(result);
    }

    static void access$5600(LoginActivity activity, me.shaohui.shareutil.login.LoginResult result) {
        activity.loginWithWeChat(result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginnew_module);
        context = this;
        // Created in onCreate, before any click, because onActivityResult forwards every result to
        // it whatever the request code.
        tencentAuth = com.tencent.tauth.Tencent.createInstance(ThirdPartyKeys.QQ_APP_ID, this);
        initTitleBar();

        TextView forgetPass = (TextView) findViewById(R.id.login_forget_pass);
        loginButton = (Button) findViewById(R.id.login_button);
        loginButton.setOnClickListener(loginClickListener);

        SpannableString content = new SpannableString(context.getString(R.string.login_forget_pass)); //文本内容
        // Underlines the whole string, from index 0 to its length, so the forget-password text
        // reads as a link.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);        
        forgetPass.setText(content);
        forgetPass.setOnClickListener(forgetPassClickListener);
        
        ImageView wxImage = (ImageView) findViewById(R.id.wx_image);
        wxImage.setOnClickListener(wxClickListener);
        sinaImage = (ImageView) findViewById(R.id.sina_image);
        sinaImage.setOnClickListener(sinaClickListener);
        eidLoginImage = (ImageView) findViewById(R.id.iv_eid_login);
        eidLoginImage.setOnClickListener(eidClickListener);
        qqLoginLayout = (LinearLayout) findViewById(R.id.qq_login_ll);

        // The QQ row is removed from the layout (GONE, not INVISIBLE) when AppUtils.shouldHideQq
        // says so.
        if (AppUtils.shouldHideQq(context)) {
            qqLoginLayout.setVisibility(View.GONE);
        } else {
            qqLoginLayout.setVisibility(View.VISIBLE);
        }
        qqImage = (ImageView) findViewById(R.id.qq_image);
        qqImage.setOnClickListener(qqClickListener);
        alipayImage = (ImageView) findViewById(R.id.alipay);
        alipayImage.setOnClickListener(alipayClickListener);
        esurfingImage=(ImageView) findViewById(R.id.esurfing_image);
        esurfingImage.setOnClickListener(esurfingClickListener);
        userLine = findViewById(R.id.user_line);
        pswLine = findViewById(R.id.psw_line);
        registNameEdit = (EditText) findViewById(R.id.regist_name_edit);
        // Prefills the last user name. The key is matched exactly as spelled, and a missing key
        // gives "", so the field starts empty.
        String lastLoginPhone = PreferenceUtils.getString("lOGIN_USER_NAME", "");
        registNameEdit.setText(lastLoginPhone);
        registNameEdit.requestFocus();
        // The user-name line is coloured as focused here because requestFocus above runs before
        // the focus listener is set on the next line, so that listener never sees this first
        // focus.
        userLine.setBackgroundColor(getResources().getColor(R.color.primary));
        registNameEdit.setOnFocusChangeListener(new UserNameFocusListener(this));
        registPassEdit = (EditText) findViewById(R.id.regist_pass_edit);
        registPassEdit.setOnKeyListener(new PasswordKeyListener(this));
        registPassEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
        // When the stored channelId equals this one value, the zhifubao view is hidden but keeps
        // its space (INVISIBLE); the default used when no channelId is stored never matches.
        if (PreferenceUtils.getString("channelId", "10000000").equals("10001200")) {
            findViewById(R.id.zhifubao).setVisibility(View.INVISIBLE);
        }
        // Second half of the Alipay flow begun in startAlipayAuth. The flag is cleared first, so a
        // create without intent data returns here and does not try again later. With data,
        // authCode is taken from the URI query and sent by loginWithAlipay, and this instance then
        // finishes at once.
        if (PreferenceUtils.getBoolean("alipayLogin", false)) {
            PreferenceUtils.putBoolean("alipayLogin", false);
            if (null == getIntent() || null == getIntent().getData()) {
                return;
            }
            String authCode = getIntent().getData().getQueryParameter("authCode");
            loginWithAlipay(authCode);
            finish();
        }
    }
    
    private void initTitleBar() {
        if (getIntent().getExtras() != null) {
            fromType = getIntent().getExtras().getInt("type");
        }
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleRightText = (TextView)titleBar.findViewById(R.id.titlebar_tv_right);
        // fromType 99 hides the back arrow. Any other value shows it, wired to systemBack; this
        // includes the 0 that getInt gives when there are no extras or no "type" key.
        if (fromType == 99) {
            titleBar.setReturn(false);
        } else {
            titleBar.setReturn(true);
            titleBar.setReturnOrRefreshClick(systemBack);
        }
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.login));
        titleBar.setRightText("注册");
        titleRightText.setOnClickListener(rightClickListener);
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Latches true on the first focus change, whether focus was gained or lost, and is never
        // reset here.
        if (!windowFocused) {
            windowFocused = true;
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();

        MSkyApplication application = (MSkyApplication) this.getApplicationContext();
        // UmeSystem.code is a one-shot handoff. When it is set, a login runs on a
        // background thread that reports to userInfoHandler, and the key is cleared so later
        // resumes do not repeat it.
        if (!TextUtils.isEmpty(UmeSystem.code)) {
            resumeLoginPending = true;
            ActivityUtils.showProgress(this, new LoginProgressCallback(this));
            LoginSyncThread userLoginThread = new LoginSyncThread(UmeSystem.code, userInfoHandler);
            userLoginThread.start();
            // The thread already received the code through its constructor, so clearing the static
            // field right after start does not affect this login.
            UmeSystem.code = null;
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both SDK handlers see every result before the request codes below are checked; a null
        // handler is skipped.
        if (tencentAuth != null) {
            tencentAuth.onActivityResult(requestCode, resultCode, data);
        }
        if (weiboAuth != null) {
            weiboAuth.authorizeCallBack(requestCode, resultCode, data);
        }
        // Without an Intent neither branch runs, so a result with no data does nothing beyond the
        // SDK forwarding above.
        if (data != null) {
            if (requestCode == 2) {
                String sIsCertMob = data.getStringExtra("iscertmob");
                if (sIsCertMob != null) {
                    // Only the exact string "0" opens registration; any other value or a missing
                    // extra leaves the screen as is.
                    if ("0".equals(sIsCertMob)) {// iscertmob==0
                        goToRegist();
                    }
                }
            }

            if(requestCode == 4){//腾讯微博授权登录

                qqLoginPending=false;

                // The serialized "oauth" extra is traded for an access token. If the exchange
                // throws, the stack trace is printed and the object from the extra is used as is.
                // That object's d() and e() become the key and pwd of a type 1 request, whose
                // reply goes to TencentWeiboLoginCallback.
                tweiboOAuth = (com.tencent.weibo.e.OAuthV1) data.getExtras().getSerializable("oauth");
                try {
                    tweiboOAuth = com.tencent.weibo.e.OAuthV1Client.accessToken(tweiboOAuth);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                C2sTwitterLogin c2sTwitterLogin = new C2sTwitterLogin();
                c2sTwitterLogin.setRtwitterType(1);
                c2sTwitterLogin.setRtwitterKey(tweiboOAuth.d());
                c2sTwitterLogin.setRtwitterPwd(tweiboOAuth.e());
                thirdPartyType=1;
                TencentWeiboLoginCallback callback = new TencentWeiboLoginCallback(this);
                OkHttpWrapper okHttpWrapper = new OkHttpWrapper(LoginActivity.this);
                okHttpWrapper.setCallBack(callback);
                okHttpWrapper.request(S2cUserRegist.class, "1101010", true , c2sTwitterLogin);
            }
        }
    }
    
    /**
     * Maps type 1, 2 and 3 to the values 1, 3 and 5 passed to LoginUtil.login, each reporting to
     * shareResultListener; any other type starts nothing.
     */
    private void startShareLogin(int type) {
        if (type == 1) {
        	me.shaohui.shareutil.LoginUtil.login(LoginActivity.this, 1, shareResultListener);
        } else if (type == 2) {
        	me.shaohui.shareutil.LoginUtil.login(LoginActivity.this, 3, shareResultListener);
        } else if (type == 3) {
        	me.shaohui.shareutil.LoginUtil.login(LoginActivity.this, 5, shareResultListener);
        }
    }
    
    /**
     * Declared below the methods, but still initialized at construction with the other field
     * initializers, so it exists before any startShareLogin call.
     */
    private me.shaohui.shareutil.login.LoginListener shareResultListener = new ThirdPartyLoginListener(this);
    
    /**
     * Sends a WeChat bind check of type 3, with the token's openid as id and its access token as
     * key, and no pwd or period; the reply goes to WeChatBindCallback. Unlike loginWithWeibo, the
     * third request argument here is false.
     */
    private void loginWithWeChat(me.shaohui.shareutil.login.LoginResult result) {
        C2sIsThirdAccountBinded c2sIsThirdAccountBinded = new C2sIsThirdAccountBinded();
        c2sIsThirdAccountBinded.setId(result.getToken().getOpenid());
        c2sIsThirdAccountBinded.setKey(result.getToken().getAccessToken());
        c2sIsThirdAccountBinded.setType(3);
        thirdPartyType = 3;
        pageFlag = "loginClick_weChat_inputPhone";
        thirdPartyId = result.getToken().getOpenid();
        thirdPartyKey = result.getToken().getAccessToken();
        WeChatBindCallback callback = new WeChatBindCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(context);
        okHttpWrapper.setCallBack(callback);
        okHttpWrapper.request(S2cUserRegist.class, "1100063", false, c2sIsThirdAccountBinded);
    }
    
    /**
     * Bind-check types used in this class are 0 for Weibo, 2 for QQ, 3 for WeChat and 4 for the
     * telecom login. ThirdPartyKeys.SINA_APP_SECRET is sent as pwd and kept as thirdPartyPeriod for the bind
     * screen.
     */
    private void loginWithWeibo(me.shaohui.shareutil.login.LoginResult result) {
        String token = result.getToken().getAccessToken();
        String sinaUid = result.getToken().getOpenid();
        C2sIsThirdAccountBinded c2sIsThirdAccountBinded = new C2sIsThirdAccountBinded();
        c2sIsThirdAccountBinded.setId(sinaUid);
        c2sIsThirdAccountBinded.setKey(token);
        c2sIsThirdAccountBinded.setPwd(ThirdPartyKeys.SINA_APP_SECRET);
        c2sIsThirdAccountBinded.setType(0);
        thirdPartyType = 0;
        pageFlag = "loginClick_Weibo_inputPhone";
        thirdPartyId = sinaUid;
        thirdPartyKey = token;
        thirdPartyPeriod = ThirdPartyKeys.SINA_APP_SECRET;
        WeiboBindCallback callback = new WeiboBindCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(context);
        okHttpWrapper.setCallBack(callback);
        okHttpWrapper.request(S2cUserRegist.class, "1100063", true, c2sIsThirdAccountBinded);
    }
    
    /**
     * Hands the ids and scope to AlipaySDK.auth with a fixed target id, then sets "alipayLogin" so
     * that a later onCreate knows to read authCode from its intent and finish the login.
     */
    final void startAlipayAuth(String pId, String appId, String scope) {
        String target_id = "weibo4andriod://OAuthActivity";

        final APAuthInfo authInfo1 = new APAuthInfo(pId, appId, target_id, scope);
        AlipaySDK.auth(this, authInfo1);
        PreferenceUtils.putBoolean("alipayLogin", true);
    }


    /**
     * Sends the Alipay authCode as ruserkey, with cert type 4 and period "0". The reply is parsed
     * as S2cUserinfoNew, not as the S2cUserRegist that the bind checks use; S2cUserinfoNew is the
     * shape convertToTwitter takes.
     */
    private void loginWithAlipay(String userKey) {
        C2sAlipayInfo alipayInfo = new C2sAlipayInfo();
        alipayInfo.setPeriod("0");
        alipayInfo.setRcerttype(4);
        alipayInfo.setRuserkey(userKey);
        thirdPartyType=4;
        AlipayLoginCallback callback = new AlipayLoginCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
        okHttpWrapper.setCallBack(callback);
        okHttpWrapper.request(S2cUserinfoNew.class, "1105001", true, alipayInfo);
    }
    
    /**
     * Each call starts a fresh thread for LoginBackgroundRunnable; nothing here keeps or joins it.
     */
    final void startBackgroundTask() {
        Thread thread = new Thread(new LoginBackgroundRunnable(this));
        thread.start();
    }

    private void loginWithChinaTelecom(cn.com.chinatelecom.account.lib.bean.AccessToken accesstoken) {
        // A null token ends here, with no request and no message.
        if (null == accesstoken) {
            return;
        }
        C2sIsThirdAccountBinded c2sIsThirdAccountBinded = new C2sIsThirdAccountBinded();
        // Type 4 bind check with a literal id string and the telecom access token as key; the
        // reply goes to TelecomBindCallback.
        c2sIsThirdAccountBinded.setId("TELECOM_APP_ID");
        c2sIsThirdAccountBinded.setKey(accesstoken.accessToken);
        c2sIsThirdAccountBinded.setType(4);
        TelecomBindCallback callback = new TelecomBindCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(LoginActivity.this.context);
        okHttpWrapper.setCallBack(callback);
        okHttpWrapper.request(S2cUserRegist.class, "1100063", true, c2sIsThirdAccountBinded);
    }
    
    /**
     * The token's access token, held in openId, is sent as key and its openid as pwd in a type 2
     * bind check. A null access token sends nothing and leaves qqLoginPending unchanged. Any
     * exception is caught and printed.
     */
    final void loginWithQQ(me.shaohui.shareutil.login.LoginResult result) {
        me.shaohui.shareutil.login.result.BaseUser qqToken = (me.shaohui.shareutil.login.result.BaseUser)result.getUserInfo();
        me.shaohui.shareutil.login.result.BaseToken returnValues = result.getToken();
        try {
            String openId = returnValues.getAccessToken();
            if (openId != null) {
                qqLoginPending = false;
                C2sIsThirdAccountBinded c2sIsThirdAccountBinded = new C2sIsThirdAccountBinded();
                c2sIsThirdAccountBinded.setKey(openId);
                c2sIsThirdAccountBinded.setPwd(returnValues.getOpenid());
                c2sIsThirdAccountBinded.setType(2);
                thirdPartyType = 2;
                pageFlag = "loginClick_QQ_inputPhone";
                thirdPartyKey = openId;
                thirdPartyPwd = returnValues.getOpenid();
                QqBindCallback callback = new QqBindCallback(this);
                OkHttpWrapper okHttpWrapper = new OkHttpWrapper(LoginActivity.this.context);
                okHttpWrapper.setCallBack(callback);
                okHttpWrapper.request(S2cUserRegist.class, "1100063", false, c2sIsThirdAccountBinded);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    final void hideKeyboard() {
        // These locals shadow the fields of the same name but find the same two views; the soft
        // keyboard is hidden for each of them.
        EditText registNameEdit = (EditText) findViewById(R.id.regist_name_edit);
        EditText registPassEdit = (EditText) findViewById(R.id.regist_pass_edit);
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(registNameEdit.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(registPassEdit.getWindowToken(), 0);
    }
    
    final void setResultIfFromWeb() {
        Intent intent = getIntent();
        // Only an intent extra fromActivity equal to "Web" sets RESULT_OK; otherwise the result
        // stays at the activity default, RESULT_CANCELED.
        if (intent != null && "Web".equals(intent.getStringExtra("fromActivity"))) {
            this.setResult(RESULT_OK);
        }
    }
    
    final void goThirdPartyAuth(S2cTwitter s2cTwitter, String adId) {
        // The reg type is stored even when the session id below turns out empty.
        UserSession.currentUser.setRegType(s2cTwitter.getS2cUserinfo().getRegType());
        Intent intent = new Intent();
        intent.setClass(LoginActivity.this, ThirdPartyAuthActivity.class);
        // An empty or null session id shows a parse-failure toast and opens nothing. Otherwise the
        // session id and thirdPartyType go to ThirdPartyAuthActivity, and UserSession takes adId
        // rather than the user's session id.
        if (TextUtils.isEmpty(s2cTwitter.getS2cUserinfo().getSessionId())) {
            Toast.makeText(getApplicationContext(), "解析数据失败", Toast.LENGTH_LONG).show();
        } else {
            intent.putExtra("sessionid", s2cTwitter.getS2cUserinfo().getSessionId());
            intent.putExtra("rcerttype", thirdPartyType);
            UserSession.setSessionId(adId);
            startActivity(intent);
        }
    }
    
    private void handleLoginResult(S2cUserRegist s2cUserRegist) {
        // A null reply shows a login-failure toast and keeps this screen open; any other reply
        // finishes it.
        if (s2cUserRegist == null) {
            Toast.makeText(getApplicationContext(), "登陆失败", Toast.LENGTH_LONG).show();
        } else {
            // needsAccountBind decides from the session id alone whether the account must still be
            // bound. If it need not be, the state is saved, a web caller gets RESULT_OK and
            // LOGIN_ACTION is broadcast before finish.
            if (AppUtils.needsAccountBind(s2cUserRegist.getSessionId())) {
                goThirdAccountBind(s2cUserRegist);
            } else {
                LoginStateUtil.saveLoginState(s2cUserRegist, LoginActivity.this);
                setResultIfFromWeb();
                Intent i = new Intent();
                i.setAction(NoticeSettingsStore.LOGIN_ACTION);
                LoginActivity.this.sendBroadcast(i);
            }
            finish();
        }
    }
    
    private void goThirdAccountBind(S2cUserRegist s2cUserRegist) {
        // Reg type and session id go into UserSession before the bind screen starts; the six
        // intent extras come from the fields the provider method set.
        UserSession.currentUser.setRegType(s2cUserRegist.getRegType());
        UserSession.setSessionId(s2cUserRegist.getSessionId());
        Intent intent = new Intent(this, ThirdAccountBindActivity.class);
        intent.putExtra("id", thirdPartyId);
        intent.putExtra("key", thirdPartyKey);
        intent.putExtra("pwd", thirdPartyPwd);
        intent.putExtra("period", thirdPartyPeriod);
        intent.putExtra("type", thirdPartyType);
        intent.putExtra("pageFlag", pageFlag);
        startActivity(intent);
    }

    private void loginWithWeChatAuth(WXLoginBean bean) {
        C2sIsThirdAccountBinded c2sIsThirdAccountBinded = new C2sIsThirdAccountBinded();
        c2sIsThirdAccountBinded.setId(bean.getOpenid());
        c2sIsThirdAccountBinded.setKey(bean.getAccess_token());
        // The expiry is sent and kept as a decimal string, e.g. expires_in 7200 gives "7200".
        // loginWithWeChat sends no period at all.
        c2sIsThirdAccountBinded.setPeriod(String.valueOf(bean.getExpires_in()));
        c2sIsThirdAccountBinded.setType(3);
        thirdPartyType = 3;
        pageFlag = "loginClick_weChat_inputPhone";
        thirdPartyId = bean.getOpenid();
        thirdPartyKey = bean.getAccess_token();
        thirdPartyPeriod = String.valueOf(bean.getExpires_in());
        WeChatAuthBindCallback callback = new WeChatAuthBindCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(context);
        okHttpWrapper.setCallBack(callback);
        okHttpWrapper.request(S2cUserRegist.class, "1100063", false, c2sIsThirdAccountBinded);
    }
   
    /**
     * These click listeners and the handlers below are built at construction, each holding this
     * activity; onCreate attaches the listeners to their views.
     */
    private View.OnClickListener loginClickListener = new LoginButtonClickListener(this);
    
    private View.OnClickListener forgetPassClickListener = new ForgetPasswordClickListener(this);
    
    private View.OnClickListener alipayClickListener = new AlipayLoginClickListener(this);
    
    private View.OnClickListener eidClickListener = new EidLoginClickListener(this);
    
    private View.OnClickListener wxClickListener = new WeChatLoginClickListener(this);
    
    private View.OnClickListener sinaClickListener = new WeiboLoginClickListener(this);
    
    private View.OnClickListener qqClickListener = new QqLoginClickListener(this);
    
    Handler authHandler = new AuthHandler(this);
    
    private View.OnClickListener esurfingClickListener = new EsurfingLoginClickListener(this);
             
    /**
     * Receives the result of the LoginSyncThread started in onResume.
     */
    private Handler userInfoHandler = new UserInfoHandler(this);
    
    private Handler loginHandler = new LoginHandler(this);
    
    /**
     * The platform calls this for showDialog(id). Id 0 gets a progress dialog saying "请求中,请稍等..."
     * (requesting, please wait); any other id gets null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 0:
                dialog = new ProgressDialog(this);
                ((ProgressDialog)dialog).setMessage("请求中,请稍等...");
                break;
            default:
                break;
        }
        return dialog;
    }

    /**
     * Opens registration, posts RefreshEvent(1) on the default EventBus and finishes, so going
     * back from registration does not return here.
     */
    final void goToRegist() {
        Intent intent = new Intent();
        intent.setClass(LoginActivity.this, RegistActivityNew.class);
        startActivity(intent);
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent(1));
        finish();
    }
    
    /**
     * Always returns true, so the back press is consumed. fromType 100 just finishes. fromType 99
     * also finishes AppState.previousActivity when one is set. Any other value opens
     * HomeContainerActivity, posts RefreshEvent(1) and finishes.
     */
    @Override
    protected boolean onBack() {
        if (fromType==100) {
            finish();
        } else if (fromType == 99) {
            LogUtils.log("LoginActivity","onBack99");
            if (AppState.previousActivity!=null) {
                AppState.previousActivity.finish();
            }
            finish();
        }else {
            Intent intent = new Intent();
            intent.setClass(LoginActivity.this, HomeContainerActivity.class);
            startActivity(intent);
            org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent(1));
            finish();
        }
        return true;
    }
    
    /**
     * Copies S2cUserinfoNew into the older S2cUserinfo inside a new S2cTwitter. The uuid becomes
     * the session id and the reg type is turned into a string. penname joins the given name then
     * the surname with no separator, e.g. "Ming" and "Li" give "MingLi".
     */
    private S2cTwitter convertToTwitter(S2cUserinfoNew s2cUserinfoNew) {
        S2cTwitter s2cTwitter = new S2cTwitter();
        S2cUserinfo s2cUserinfo = new S2cUserinfo();
        s2cUserinfo.setLoginTime(s2cUserinfoNew.getTimeStamp());
        s2cUserinfo.setUserName(s2cUserinfoNew.getUserName());
        s2cUserinfo.setNickName(s2cUserinfoNew.getNickName());
        s2cUserinfo.setMobile(s2cUserinfoNew.getMobile());
        s2cUserinfo.setChnName(s2cUserinfoNew.getChnName());
        s2cUserinfo.setPcity(s2cUserinfoNew.getCity());
        s2cUserinfo.setSessionId(s2cUserinfoNew.getUuid());
        s2cUserinfo.setRegType(s2cUserinfoNew.getRegType() + "");
        s2cUserinfo.setPenname(s2cUserinfoNew.getGivenName() + s2cUserinfoNew.getSurName());
        s2cUserinfo.setIsMsgOpen(s2cUserinfoNew.getIsMsgOpen());
        s2cUserinfo.setNoticeLevel(s2cUserinfoNew.getNoticeLevel());
        s2cUserinfo.setIsSendAtNight(s2cUserinfoNew.getIsSendAtNight());
        s2cTwitter.setS2cUserinfo(s2cUserinfo);
        return s2cTwitter;
    }
}
