/*
 * Runs the sign-in screen, covering account and password login and several third-party logins
 * (Sina Weibo, QQ, WeChat, Tencent Weibo, Alipay). Each authorization result becomes a business
 * request through doBusiness or doBusinessNoProgress, and every reply is routed to
 * callbackHandler. The bind queries first store loginType, pageFlag and the thirdParty*
 * credentials in fields, and startAccountBind later copies them into the bind screen's extras, so
 * they must be set before the reply is handled. Alipay login is a round trip: alipayAuth raises a
 * preference flag, and onCreate later sees that flag together with a data Uri and sends the
 * returned auth code. onResume starts a background LoginSyncThread whenever MSkyApplication.appTag
 * holds a pending value.
 */
package com.norsabex.android.msky.activity.account;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sAlipayInfo;
import com.norsabex.android.msky.user.login.c2s.C2sIsThirdAccountBinded;
import com.braranor.android.lib.common.c2s.C2sTwitterLogin;
import cn.hx.msky.mob.p1.s2c.data.S2cTwitter;
import cn.hx.msky.mob.p1.s2c.data.S2cUserRegist;
import com.braranor.android.lib.common.s2c.S2cUserinfo;
import cn.hx.msky.mob.p1.s2c.data.S2cUserinfoNew;

import com.alipay.sdk.auth.APAuthInfo;
import com.alipay.sdk.auth.AlipaySDK;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.MainActivity;
import com.norsabex.android.msky.application.MSkyApplication;
import com.norsabex.android.msky.bean.WXLoginBean;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.analytics.PageTracker;
import com.norsabex.android.msky.helper.ProgressHelper;
import com.norsabex.android.msky.task.login.LoginSyncThread;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.util.ThirdPartyKeys;

import org.json.JSONObject;

public class LoginActivity extends AbstractActivity {
    /** 请求码:注册 */
    private static final int REQUESTCODE_REGIST = 2;

    /**
     * Set to this in onCreate; later used for getString and for looking up the input method
     * service.
     */
    Context context = null;

    /**
     * Type code sent with the current third-party flow: 2 for QQ, 3 for WeChat, 1 for Tencent
     * Weibo, 4 for the Alipay return. It is forwarded as the "rcerttype" or "type" extra and is
     * separate from the loginType* constants below.
     */
    int loginType;

    /**
     * These constants are passed as the first BusinessCallback argument of each flow's request;
     * their values do not match the loginType values sent with the same flow.
     */
    static int loginTypeSina = 1;
    static int registCertType = 2;
    static int loginTypeMobile = 3;
    static int loginTypeUnused = 5;
    static int loginTypeTencentWeibo = 6;// 腾讯微博登陆
    static int loginTypeQQ = 7;// QQ登陆
    static int loginTypeWeChat = 8;// 微信登陆
    static int loginTypeAlipay = 9;// 支付宝登陆

    /**
     * Created afresh by each sinaAuthorize call and null before the first one; onActivityResult
     * forwards results to it only when it is non-null.
     */
    com.sina.weibo.sdk.a.a.SsoHandler sinaAuthHelper; // 新浪认证助手

    /**
     * Filled from the request-code-4 result in onActivityResult and then replaced by the object
     * that accessToken returns.
     */
    private com.tencent.weibo.e.OAuthV1 tencentWeiboAuth; // 腾讯认证
    private ImageView alipayLoginIcon;

    /**
     * Created in onCreate so that onActivityResult can hand it every result, whichever screen
     * produced it.
     */
    com.tencent.tauth.Tencent qqAuth; // QQ 认证

    private SystemTitle titleBar = null; // 菜单栏

    private Button registButton = null; // 注册

    Button loginButton = null; // 登陆按钮

    /** 图标:微信登录 */
    private ImageView wechatLoginIcon = null;
    /** 图标:QQ登录 */
    private ImageView qqLoginIcon = null;
    /** 图标:第三方登录 */
    private ImageView thirdLoginIcon = null;
    /** 图标:腾讯微博登录 */
    private ImageView tencentLoginIcon = null;

    /*  轨迹页面标记 */
    String pageFlag;

    /** 是否需要自动填充登录信息 */
    boolean autoFillEnabled = true;

    /** 用户名输入框 */
    EditText userNameInput = null;

    /** 密码输入框 */
    EditText passwordInput = null;

    /**
     * thirdPartyId, thirdPartyKey, thirdPartyPwd and thirdPartyPeriod hold credentials from the
     * latest third-party authorization. WeChat sets id, key and period, and QQ sets key, pwd and
     * period, so a field the current flow does not set keeps its earlier value or null.
     */
    String thirdPartyId;

    String thirdPartyKey;

    String thirdPartyPwd;

    String thirdPartyPeriod;
    /** 保存的用户名称 */
    String savedUserName = "";

    /** 保存的用户密码 */
    String savedPassword = "";

    /** 调整过布局,避免多次重复调整 */
    boolean layoutAdjusted = false;

    /**
     * 注册按钮的监听
     */
    private View.OnClickListener registClickListener = new RegistClickListener(this);

    /**
     * 登录按钮的监听
     * */
    private View.OnClickListener loginClickListener = new LoginClickListener(this);

    /** 服务条款 */
    private View.OnClickListener agreementClickListener = new AgreementClickListener(this);

    private View.OnClickListener tencentLoginListener = new TencentIconListener(this);

    /** 支付宝登录按钮监听 */
    private View.OnClickListener alipayLoginListener = new AlipayIconListener(this);

    private View.OnClickListener sinaLoginListener = new SinaIconListener(this);

    private View.OnClickListener wechatLoginListener = new WechatIconListener(this);

    private View.OnClickListener qqLoginListener = new QqIconListener(this);


    private View.OnClickListener thirdIconListener = new ThirdIconListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        // The QQ instance is built up front so that results forwarded in onActivityResult always
        // have somewhere to go.
        qqAuth = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", this);
        titleBar = (SystemTitle) this.findViewById(R.id.view_title_bar);
        titleBar.init();
        titleBar.setBackListener(systemBack);
        titleBar.showBackButton();
        titleBar.requestFocus();
        TextView remember = (TextView) findViewById(R.id.tv_login_protocol);

        registButton = (Button) findViewById(R.id.header_right);
        registButton.setOnClickListener(registClickListener);
        registButton.setText("注册");
        registButton.setVisibility(View.VISIBLE);

        loginButton = (Button) findViewById(R.id.login_button_login);
        loginButton.setOnClickListener(loginClickListener);

        TextView titleText = (TextView) findViewById(R.id.tv_system_title);
        titleText.setText(R.string.title_login);

        SpannableString sp = new SpannableString(context.getString(R.string.register_seven));
        // Underlines the whole agreement text, from index 0 to its length.
        sp.setSpan(new UnderlineSpan(), 0, sp.length(), 0);
        remember.setText(sp);
        remember.setOnClickListener(agreementClickListener);

        //新浪微博
        ImageView ivSinaLogin = (ImageView) findViewById(R.id.login_icon_sina);
        ivSinaLogin.setOnClickListener(sinaLoginListener);
        wechatLoginIcon = (ImageView) findViewById(R.id.login_icon_wechat);
        wechatLoginIcon.setOnClickListener(wechatLoginListener);
        ImageView ivAlipayLogin = (ImageView) findViewById(R.id.login_icon_alipay);
        ivAlipayLogin.setOnClickListener(alipayLoginListener);
        alipayLoginIcon = ivAlipayLogin;
        //QQ登录
        qqLoginIcon = (ImageView) findViewById(R.id.login_icon_qq);
        qqLoginIcon.setOnClickListener(qqLoginListener);
        thirdLoginIcon = (ImageView)findViewById(R.id.login_icon_third);
        thirdLoginIcon.setOnClickListener(thirdIconListener);

        //腾讯微博登录
        ImageView ivTencentLogin = (ImageView) findViewById(R.id.login_icon_tencent);
        ivTencentLogin.setOnClickListener(tencentLoginListener);
        tencentLoginIcon = ivTencentLogin;
        userNameInput = (EditText) findViewById(R.id.login_user_name);
        // Prefills the user name with the last saved value, or with an empty string when none is
        // stored.
        userNameInput.setText(PreferenceData.getMQCString("lOGIN_USER_NAME", ""));
        passwordInput = (EditText) findViewById(R.id.login_user_password);
        passwordInput.setOnKeyListener(new PasswordKeyListener(this));
        // When the default_cid resource equals this value, the third-party tip is hidden but still
        // takes up its space, because INVISIBLE is used rather than GONE.
        if (context.getString(R.string.default_cid).equals("10001200")) {
            View tvThirdTip = findViewById(R.id.tv_third_tip);
            tvThirdTip.setVisibility(View.INVISIBLE);
        }
        //支付宝登录回调
        Uri uri = getIntent().getData();
        // Handles the Alipay return only when alipayAuth raised the flag and the launching intent
        // carries a data Uri. The flag is cleared first so that a later launch with data is not
        // taken for an Alipay return.
        if (PreferenceData.getMQCBoolean("alipayLogin", false) && uri != null) {
            PreferenceData.putMQCBoolean("alipayLogin", false);
            // getQueryParameter returns null when the Uri has no authCode, and that null is sent
            // as the user key.
            String authCode = uri.getQueryParameter("authCode");

            C2sAlipayInfo alipayInfo = new C2sAlipayInfo();
            alipayInfo.setPeriod("0");
            alipayInfo.setRcerttype(4);
            alipayInfo.setRuserkey(authCode);

            loginType = 4;
            // The reply goes to callbackHandler, and the activity finishes straight after issuing
            // the request.
            doBusiness(new BusinessRequest("query",
                    "1105001", alipayInfo,
                    3), new BusinessCallback(loginTypeAlipay,
                    getString(R.string.progressdialog_logining),
                    "cn.hx.msky.mob.p1.s2c.data.S2cUserinfoNew", callbackHandler));
            LoginActivity.this.finish();
        }
    }

    /**
     * 把新版用户信息转换为 S2cTwitter
     */
    static S2cTwitter toTwitter(S2cUserinfoNew userinfoNew) {
        // Copies new-format user fields into a legacy S2cUserinfo wrapped in an S2cTwitter.
        // regType becomes a string by concatenation, so 3 gives "3".
        S2cTwitter twitter = new S2cTwitter();
        S2cUserinfo userinfo = new S2cUserinfo();
        userinfo.setPtimestamp(userinfoNew.getTimeStamp());
        userinfo.setPnickname(userinfoNew.getUserName());
        userinfo.setPnickname2(userinfoNew.getNickName());
        userinfo.setPmob(userinfoNew.getMobile());
        userinfo.setPrealname(userinfoNew.getChnName());
        userinfo.setPcity(userinfoNew.getCity());
        userinfo.setPuuid(userinfoNew.getUuid());
        userinfo.setRegType("" + userinfoNew.getRegType());
        // The pen name is the given name followed directly by the surname with no separator; a
        // null part appears as "null" through string concatenation.
        userinfo.setPenname(userinfoNew.getGivenName() + userinfoNew.getSurName());
        userinfo.setIsMsgOpen(userinfoNew.getIsMsgOpen());
        userinfo.setNoticeLevel(userinfoNew.getNoticeLevel());
        userinfo.setIsSendAtNight(userinfoNew.getIsSendAtNight());
        twitter.setS2cUserinfo(userinfo);
        return twitter;
    }

    /**
     * 进入第三方授权页面
     */
    void startThirdPartyAuth(S2cTwitter twitter, String sessionId) {
        // regType is copied to the session before the uuid check, so it changes even when
        // navigation is refused below.
        UserSession.userInfo.setRegType(twitter.getS2cUserinfo().getRegType());
        Intent intent = new Intent(this, ThirdPartyAuthActivity.class);
        // With an empty or null uuid, only a toast is shown; the session id is left unchanged and
        // no screen opens.
        if (TextUtils.isEmpty(twitter.getS2cUserinfo().getPuuid())) {
            Toast.makeText(getApplicationContext(), "解析数据失败", Toast.LENGTH_LONG).show();
        } else {
            // The uuid travels under the "sessionid" extra, while the sessionId argument is stored
            // in UserSession.
            intent.putExtra("sessionid", twitter.getS2cUserinfo().getPuuid());
            intent.putExtra("rcerttype", loginType);
            UserSession.setSessionId(sessionId);
            startActivity(intent);
        }
    }

    /**
     * 进入第三方账号绑定页面
     */
    void startAccountBind(S2cUserRegist regist) {
        // Session regType and session id come from the bind-query reply; the extras come from the
        // fields filled by queryWeChatBinded or queryQqBinded.
        UserSession.userInfo.setRegType(regist.getRegType());
        UserSession.setSessionId(regist.getSessionId());
        Intent intent = new Intent(this, ThirdAccountBindActivity.class);
        intent.putExtra("id", thirdPartyId);
        intent.putExtra("key", thirdPartyKey);
        intent.putExtra("pwd", thirdPartyPwd);
        intent.putExtra("period", thirdPartyPeriod);
        intent.putExtra("type", loginType);
        intent.putExtra("pageFlag", pageFlag);
        startActivity(intent);
    }

    /**
     * 查询微信账号是否已绑定
     */
    void queryWeChatBinded(WXLoginBean bean) {
        // WeChat bind query of type 3. Here the period is expires_in passed through as is, whereas
        // QQ turns it into an absolute time in milliseconds.
        C2sIsThirdAccountBinded binded = new C2sIsThirdAccountBinded();
        binded.setId(bean.getOpenid());
        binded.setKey(bean.getAccess_token());
        binded.setPeriod(String.valueOf(bean.getExpires_in()));
        binded.setType(3);
        loginType = 3;
        pageFlag = "loginClick_weChat_inputPhone";
        thirdPartyId = bean.getOpenid();
        thirdPartyKey = bean.getAccess_token();
        thirdPartyPeriod = String.valueOf(bean.getExpires_in());
        // Sent without a progress dialog; the S2cUserRegist reply is handled through
        // callbackHandler.
        doBusinessNoProgress(new BusinessRequest("query", "1100063", binded, 3),
                new BusinessCallback(loginTypeWeChat, getString(R.string.progressdialog_logining),
                        "cn.hx.msky.mob.p1.s2c.data.S2cUserRegist", callbackHandler));
    }

    /**
     * 发起支付宝授权
     */
    void alipayAuth(String appId, String productId, String pid) {
        // The redirect Uri brings the app back. The flag set right after the auth call is what
        // onCreate checks to recognize that return.
        AlipaySDK.auth(this, new APAuthInfo(appId, productId, "weibo4andriod://OAuthActivity", pid));
        PreferenceData.putMQCBoolean("alipayLogin", true);
    }

    /**
     * 根据QQ授权结果查询账号是否已绑定
     */
    void queryQqBinded(JSONObject object) {
        try {
            // getString throws when a key is missing. That exception, or a non-numeric expires_in,
            // lands in the catch below and no query is sent.
            String accessToken = object.getString("access_token");
            if (accessToken != null) {
                String expiresIn = object.getString("expires_in");
                // Absolute expiry in milliseconds: with expires_in "3600" at time T, the period is
                // T + 3,600,000.
                String period = String.valueOf(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
                loginInProgress = false;
                C2sIsThirdAccountBinded binded = new C2sIsThirdAccountBinded();
                binded.setKey(accessToken);
                binded.setPeriod(period);
                binded.setPwd(object.getString("openid"));
                // QQ bind query of type 2, with the openid carried in the pwd slot.
                binded.setType(2);
                loginType = 2;
                pageFlag = "loginClick_QQ_inputPhone";
                thirdPartyKey = accessToken;
                thirdPartyPwd = object.getString("openid");
                thirdPartyPeriod = period;
                doBusinessNoProgress(new BusinessRequest("query", "1100063", binded, 3),
                        new BusinessCallback(loginTypeQQ, getString(R.string.progressdialog_logining),
                                "cn.hx.msky.mob.p1.s2c.data.S2cUserRegist", callbackHandler));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns off auto-fill and always returns false.
     */
    boolean disableAutoFill() {
        autoFillEnabled = false;
        return false;
    }

    /**
     * 隐藏用户名和密码输入框的软键盘
     */
    void hideKeyboard() {
        // Looks up both inputs again and hides the keyboard for each one's window token.
        EditText nameText = (EditText) findViewById(R.id.login_user_name);
        EditText passwordText = (EditText) findViewById(R.id.login_user_password);
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(nameText.getWindowToken(), 0);
        manager.hideSoftInputFromWindow(passwordText.getWindowToken(), 0);
    }

    /**
     * 去注册
     */
    final void goToRegist() {
        // Records the event, then finishes so that the login screen does not stay behind the
        // registration screen.
        PageTracker.onEvent(this, "registClick");
        Intent intent = new Intent();
        intent.setClass(this, RegistActivityNew.class);
        startActivity(intent);
        finish();
    }

    /**
     * 从网页打开时返回成功结果
     */
    void setWebResult() {
        // Sets RESULT_OK only when the launch intent has fromActivity "Web"; otherwise the result
        // is left as it was.
        Intent intent = getIntent();
        if (intent != null && "Web".equals(intent.getStringExtra("fromActivity"))) {
            setResult(RESULT_OK);
        }
    }

    /**
     * 发起新浪微博授权
     */
    void sinaAuthorize() {
        com.sina.weibo.sdk.a.AuthInfo authInfo = new com.sina.weibo.sdk.a.AuthInfo(this, ThirdPartyKeys.SINA_APP_KEY,
                ThirdPartyKeys.SINA_REDIRECT_URL, ThirdPartyKeys.SINA_SCOPE);
        // Each call replaces the previous handler. The result returns through onActivityResult to
        // authorizeCallBack and then to SinaAuthListener.
        sinaAuthHelper = new com.sina.weibo.sdk.a.a.SsoHandler(this, authInfo);
        sinaAuthHelper.authorize(new SinaAuthListener(this));
    }

    /**
     * Resets loginType to 0 and always returns 0.
     */
    int resetLoginType() {
        loginType = 0;
        return 0;
    }

    /* （non-Javadoc）
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to both SDK helpers, whatever the request code, before this
        // activity does its own handling.
        if (qqAuth != null) {
            qqAuth.onActivityResult(requestCode, resultCode, data);
        }
        if (sinaAuthHelper != null) {
            sinaAuthHelper.authorizeCallBack(requestCode, resultCode, data);
        }
        // Results without an intent skip both branches below.
        if (null != data) {
            // 注册
            if (requestCode == REQUESTCODE_REGIST) {
                // 手机认证通过
                String iscertmob = data.getStringExtra("iscertmob");
                // Only the value "0" leads on to registration; a missing or any other value does
                // nothing.
                if (iscertmob != null) {
                    if ("0".equals(iscertmob)) {
                        goToRegist();
                    }
                }
            }

            // 腾讯微博
            if (requestCode == 4) {
                // Request code 4 carries the Tencent Weibo result, which also clears
                // loginInProgress.
                loginInProgress = false;
                Bundle extras = data.getExtras();
                tencentWeiboAuth = (com.tencent.weibo.e.OAuthV1) extras.getSerializable("oauth");
                try {
                    // If the exchange throws, the object read from the extras is kept and used
                    // below.
                    tencentWeiboAuth = com.tencent.weibo.e.OAuthV1Client.accessToken(tencentWeiboAuth);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                C2sTwitterLogin rq = new C2sTwitterLogin();
                rq.setRtwitterType(1);// 登陆
                rq.setRtwitterKey(tencentWeiboAuth.e());
                rq.setRtwitterPwd(tencentWeiboAuth.f());
                // The server receives loginType 1 for this flow, while loginTypeTencentWeibo
                // labels the callback.
                loginType = 1;
                doBusiness(new BusinessRequest("query",
                        "1101010", rq, 3),
                        new BusinessCallback(loginTypeTencentWeibo, getString(R.string.progressdialog_logining),
                                "com.braranor.android.lib.common.s2c.S2cUserinfo", callbackHandler));
            }
        }

    }

    @Override
    protected boolean onBack() {
        // Back always opens MainActivity and finishes this screen, and it reports the event as
        // handled.
        Intent intent = new Intent();
        intent.setClass(LoginActivity.this, MainActivity.class);
        startActivity(intent);
        LoginActivity.this.finish();
        return true;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 0 builds a progress dialog; any other id returns null.
        Dialog dialog = null;
        switch (id) {
            case 0:
                dialog = new ProgressDialog(LoginActivity.this);
                ((ProgressDialog) dialog).setMessage("请求中,请稍等...");
                break;
        }
        return dialog;
    }

    /**
     * Receives the replies to every login request sent here and the results of LoginSyncThread.
     */
    Handler callbackHandler = new CallbackHandler(this);

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    /**
     * Cleared when QQ or Tencent Weibo authorization results arrive.
     */
    boolean loginInProgress = false;

    Handler uiHandler = new UiHandler(this);

    /* （non-Javadoc）
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
        getApplicationContext();
        // 有待处理的登录信息时，启动后台登录
        if (!TextUtils.isEmpty(MSkyApplication.appTag)) {
            autoFillEnabled = true;
            ProgressHelper.show(this, new LoginRefreshCallback(this));
            new LoginSyncThread(MSkyApplication.appTag, callbackHandler).start();
            MSkyApplication.appTag = null;
        }
    }

    /**
     * 根据屏幕高度调整占位视图的高度,只调整一次
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The layoutAdjusted flag limits the adjustment to the first focus change; later calls do
        // nothing.
        if (!layoutAdjusted) {
            LinearLayout remeberLayout = (LinearLayout) findViewById(R.id.layout_wrap);
            RelativeLayout protocolLayout = (RelativeLayout) findViewById(R.id.layout_protocol);
            View wrapView = findViewById(R.id.wrap_view);

            int totalHeight = this.getWindowManager().getDefaultDisplay().getHeight();
            int iHieghtSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int iWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            int statusBarHeight = 0;
            try {
                // Reads the internal status bar dimension id by reflection; if any step fails,
                // statusBarHeight stays 0.
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object object = clazz.newInstance();
                int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
                statusBarHeight = getResources().getDimensionPixelSize(height);
            } catch (Exception e) {
                e.printStackTrace();
            }

            remeberLayout.measure(iWidthSpec, iHieghtSpec);
            int rLayoutHeight = remeberLayout.getHeight();
            protocolLayout.measure(iWidthSpec, iHieghtSpec);
            int pLayoutHeight = protocolLayout.getHeight();
            titleBar.measure(iWidthSpec, iHieghtSpec);
            int titleBarHeight = titleBar.getHeight();

            // Example: a screen of 1920 with blocks of 300, 100, 60 and 120 gives 1920 - 300 - 100
            // - 60 - 120 - 20 = 1320.
            int newWrapHeight = totalHeight - rLayoutHeight - pLayoutHeight - statusBarHeight - titleBarHeight - 20;
            // Negative results are clamped to 0 so the spacer never gets a negative height.
            if (newWrapHeight <= 0) {
                newWrapHeight = 0;
            }
            ViewGroup.LayoutParams newlp = wrapView.getLayoutParams();
            newlp.height = newWrapHeight;
            layoutAdjusted = true;
        }
    }
}
