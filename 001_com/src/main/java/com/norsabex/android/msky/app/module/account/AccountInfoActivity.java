/*
 * Shows the signed-in account's profile and manages its third-party bindings. Profile rows are
 * filled from UserSession and from the S2cUserinfoinit passed as the "data" extra. Editable rows
 * open AccountChangeInfoActivity or ModifyMobileActivity with request codes 5 to 8, and
 * onActivityResult writes their RESULT_OK replies back into the views. Binding rows are marked
 * bound first from the session, then from the server list; a click on the Sina, QQ or WeChat row
 * either opens an unbind dialog leading to cancelThirdPartyBound and markUnbound, or starts a
 * social login whose result shareListener routes to a bind request. A WeChat code left in
 * UmeSystem.code is picked up in onResume and handed to LoginSyncThread, which posts back to
 * handler for bindWeChatAccount, and the activity listens on the default EventBus between onCreate
 * and onDestroy, finishing when an IntPayload with value 1 arrives.
 */
package com.norsabex.android.msky.app.module.account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.data.share.data.Twitterdata;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkHttpWrapperCallBack;
import com.braranor.android.lib.common.s2c.S2cBase;
import com.norsabex.android.umeutils.ActivityUtils;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.user.account.event.EventPayloads;
import com.norsabex.android.msky.task.login.LoginSyncThread;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.bean.WXLoginBean;
import com.braranor.android.lib.common.c2s.C2sEmptyRequest;
import com.norsabex.android.msky.app.entity.c2s.param.C2sTwitterBundelHasLgn;
import com.norsabex.android.msky.app.entity.c2s.param.C2sTwitterCancelBound;
import com.norsabex.android.msky.app.entity.s2c.data.S2cBoundlistinit;
import com.norsabex.android.msky.app.entity.s2c.data.S2cCancelBoundThirdParty;
import com.norsabex.android.msky.user.account.s2c.S2cLogoutTips;
import com.braranor.android.lib.common.s2c.S2cUserinfo;
import com.braranor.android.lib.common.s2c.S2cUserinfoTwitterSub;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.startup.MSkyApplication;

import com.norsabex.android.msky.util.ThirdPartyKeys;

public class AccountInfoActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Request codes for the unbind dialog. showCancelDialog turns each into the row's unbind type,
     * and any code it does not list, sinaBlogCode included, falls to the default of type 0 with
     * the Sina title.
     */
    private final int sinaBlogCode = 10203040;
    private final int qqCode = 10203041;
    private final int wechatCode = 10203042;
    private final int txBlogCode = 10203043;

    /**
     * The bound flags decide whether a row click unbinds or binds. They are set to true from the
     * session, from the server list or after a bind response, and to false after an unbind.
     */
    boolean sinaBound;
    boolean txBlogBound;
    boolean qqBound;
    boolean wechatBound;

    /**
     * Cleared when the progress dialog shown in onResume is cancelled, so a WeChat login result
     * that arrives afterwards through handler is dropped by bindWeChatAccount instead of being
     * bound.
     */
    boolean bindEnabled = true;

    private TextView loginNameView;
    private TextView nickNameView;
    private TextView mobileView;
    private TextView chnNameView;
    private TextView engNameView;
    TextView sinaBlogStatusView, qqStatusView, wechatStatusView, txBlogStatusView;
    private RelativeLayout logoutLayout;
    private Dialog confirmDialog;
    /**
     * Text and colours the sina blog status view has in the layout, captured in initViews before
     * any row is marked bound; markUnbound puts them back on whichever row is unbound.
     */
    private CharSequence unboundText;
    private ColorStateList unboundColors;
    /**
     * Unbind type from 0 to 3 chosen by showCancelDialog, read back when the dialog's confirm
     * button fires.
     */
    int cancelBoundType;

    /**
     * Receives what LoginSyncThread posts. Only a WXLoginBean payload leads to a bind; any other
     * message is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof WXLoginBean) {
                bindWeChatAccount((WXLoginBean) msg.obj);
            }
        }
    };
    /**
     * Profile from the "data" extra. It may be null, in which case the name rows keep their layout
     * text and get no click listeners.
     */
    private S2cUserinfoinit userInfo;
    /**
     * Third-party auth objects that receive the next onActivityResult; each is set to null after
     * forwarding so it sees one result.
     */
    private com.tencent.tauth.Tencent qqAuthListener;
    private com.sina.weibo.sdk.a.a.SsoHandler weiboSsoHandler;
    /**
     * Last bind record, built from a login result or copied from the server's reply by toBindData;
     * each bind path overwrites it.
     */
    Twitterdata bindData;
    private CommonTitleBar titleBar;

    /**
     * initViews must run before loadBindStatus, because the session preload writes to the status
     * views and the unbound look has to be captured before that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_info_layout);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        initViews();
        loadBindStatus();
    }

    /**
     * Marks rows bound in two passes: synchronously from the Twitterdata cached in UserSession,
     * then asynchronously from the server list applied by applyBoundStatus. Neither pass clears a
     * flag, so a row the session shows as bound stays bound even if the server list omits it.
     */
    private void loadBindStatus() {
        //预加载已绑定信息
        if (UserSession.UserManager.getSinaTwitterdata() != null) {
            sinaBound = true;
            sinaBlogStatusView.setText(R.string.setting_twitter_bind);
            sinaBlogStatusView.setTextColor(Color.BLACK);
        }
        if (UserSession.UserManager.getTencentTwitterdata() != null) {
            txBlogBound = true;
            txBlogStatusView.setText(R.string.setting_twitter_bind);
            txBlogStatusView.setTextColor(Color.BLACK);
        }
        if (UserSession.UserManager.getQQTwitterdata() != null) {
            qqBound = true;
            qqStatusView.setText(R.string.setting_twitter_bind);
            qqStatusView.setTextColor(Color.BLACK);
        }
        if (UserSession.UserManager.getWXTwitterdata() != null) {
            wechatBound = true;
            wechatStatusView.setText(R.string.setting_twitter_bind);
            wechatStatusView.setTextColor(Color.BLACK);
        }
        // Returns true only for an S2cBoundlistinit reply; any other parsed entity leaves the rows
        // as the session set them.
        OkHttpWrapperCallBack callBack = new OkHttpWrapperCallBack() {
            @Override
            public boolean calback(S2cBase parserEntity) {
                boolean success = false;
                if (parserEntity instanceof S2cBoundlistinit) {
                    success = true;
                    S2cBoundlistinit boundlistinit = (S2cBoundlistinit) parserEntity;
                    applyBoundStatus(boundlistinit);
                }
                return success;
            }
        };
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callBack);
        wrapper.request(S2cBoundlistinit.class, "300167", true, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MSkyApplication tempContext = (MSkyApplication) this.getApplicationContext();
        // UmeSystem.code is a shared static, and a non-empty value is consumed once: bindEnabled
        // is reset, a cancellable progress dialog is shown, and LoginSyncThread is started with
        // the code and handler.
        if (!TextUtils.isEmpty(UmeSystem.code)) {
            bindEnabled = true;
            ActivityUtils.showProgressDialog(this, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling only clears this flag; the thread started below still runs and
                    // posts, and bindWeChatAccount then ignores its result.
                    bindEnabled = false;
                }
            });
            new LoginSyncThread(UmeSystem.code, handler).start();
            // Cleared after the thread starts so that a later onResume, such as one after
            // returning from another screen, does not start a second sync with the same code.
            UmeSystem.code = null;
        }

    }

    /**
     * 初始化
     */
    private void initViews() {
        titleBar = findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("账户信息");
        loginNameView = (TextView) findViewById(R.id.tv_logname);
        nickNameView = (TextView) findViewById(R.id.tv_nickname);
        mobileView = (TextView) findViewById(R.id.tv_mobile);
        chnNameView = (TextView) findViewById(R.id.tv_chnname);
        engNameView = (TextView) findViewById(R.id.tv_engname);
        logoutLayout = (RelativeLayout) this.findViewById(R.id.logout_account_rl);

        // Login name and mobile come from the session; the mobile is the area code, a space and
        // the number, so area code "86" and number "12345" give "86 12345".
        loginNameView.setText(UserSession.UserManager.getPnickname());
        mobileView.setText(UserSession.UserManager.getpAreaCode() + " " + UserSession.UserManager.getMobile());
        findViewById(R.id.rl_mobile).setOnClickListener(this);

        userInfo = (S2cUserinfoinit) getIntent().getSerializableExtra("data");
        if (userInfo != null) {
            /*中文名 及 验证状态*/
            if (userInfo.getChnNameComplete() == 1) {
                chnNameView.setText(userInfo.getChnName());
            } else {
                chnNameView.setText("未设置");
            }
            if (userInfo.getValidateChnName() == 1) {
                this.findViewById(R.id.iv_chnname_arrow).setVisibility(View.INVISIBLE);
            } else {
                this.findViewById(R.id.rl_chnname).setOnClickListener(this);
            }
            /*英文名 及 验证状态*/
            if (userInfo.getEngNameComplete() == 1) {
                // Joins the given name, then the surname, with one space and skips empty parts:
                // given "Wei" and surname "Li" give "Wei Li", while the surname alone gives "Li"
                // with no leading space.
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(userInfo.getGivenName())) {
                    sb.append(userInfo.getGivenName());
                }
                if (!TextUtils.isEmpty(userInfo.getSurName())) {
                    if (sb.length() > 0) {
                        sb.append(" ");
                    }
                    sb.append(userInfo.getSurName());
                }
                engNameView.setText(sb.toString());
            } else {
                engNameView.setText("未设置");
            }
            if (userInfo.getValidateEngName() == 1) {
                this.findViewById(R.id.iv_engname_arrow).setVisibility(View.INVISIBLE);
            } else {
                this.findViewById(R.id.rl_engname).setOnClickListener(this);
            }

        }

        // Whether the login name row is editable depends on the registration type held in the
        // session, as decided by AppUtils.isLoginNameLocked.
        if (AppUtils.isLoginNameLocked(UserSession.UserManager
                .getRegType())) {
            this.findViewById(R.id.iv_logname_arrow).setVisibility(View.INVISIBLE);
        } else {
            this.findViewById(R.id.rl_loginname).setOnClickListener(this);
        }

        RelativeLayout qqRelativeLayout = (RelativeLayout) findViewById(R.id.rl_qq);
        // The QQ row is hidden when AppUtils.shouldHideQq says so, but its click listener is still
        // attached below.
        if (AppUtils.shouldHideQq(this)) {
            qqRelativeLayout.setVisibility(View.GONE);
        } else {
            qqRelativeLayout.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.rl_sina_blog).setOnClickListener(this);
        findViewById(R.id.rl_qq).setOnClickListener(this);
        findViewById(R.id.rl_wechat).setOnClickListener(this);
        findViewById(R.id.rl_tx_blog).setOnClickListener(this);
        findViewById(R.id.logout_account_rl).setOnClickListener(this);

        sinaBlogStatusView = (TextView) findViewById(R.id.tv_sina_blog_status);
        qqStatusView = (TextView) findViewById(R.id.tv_qq_status);
        wechatStatusView = (TextView) findViewById(R.id.tv_wechat_status);
        txBlogStatusView = (TextView) findViewById(R.id.tv_tx_blog_status);
        // Read here, before loadBindStatus can change the sina blog row, so these are the layout's
        // unbound text and colour.
        unboundText = sinaBlogStatusView.getText();
        unboundColors = sinaBlogStatusView.getTextColors();
    }

    /**
     * Results first go to any pending third-party auth handler. Then, for RESULT_OK only, request
     * codes 5 to 8 update the login name, mobile, Chinese name or English name row from the
     * "result" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (qqAuthListener != null) {
            qqAuthListener.onActivityResult(requestCode, resultCode, data);
            qqAuthListener = null;
        }

        if (weiboSsoHandler != null) {
            weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            weiboSsoHandler = null;
        }

        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                // After one successful login name change the row is locked for the life of this
                // screen: its listener is removed and its arrow hidden.
                case 5:
                    loginNameView.setText(data.getStringExtra("result"));
                    findViewById(R.id.rl_loginname).setOnClickListener(null);//清除事件
                    findViewById(R.id.iv_logname_arrow).setVisibility(View.INVISIBLE);//取消显示可点击指示箭头
                    break;
                case 6:
                    mobileView.setText(data.getStringExtra("result"));
                    break;
                case 7:
                    chnNameView.setText(data.getStringExtra("result"));
                    break;
                case 8:
                    // The editor hands back the surname and the given name as their own extras.
                    // userInfo is updated so the next edit opens with the new values.
                    userInfo.setSurName(data.getStringExtra("surName"));
                    userInfo.setGivenName(data.getStringExtra("givenName"));
                    engNameView.setText(data.getStringExtra("result"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Any payload value other than 1 is ignored.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onEventMainThread(EventPayloads.IntPayload userLogoutEvnet) {
        if (userLogoutEvnet.value == 1) {
            finish();
        }
    }

    /**
     * Unregisters to match the register call in onCreate, so the bus holds no reference to a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Starts Weibo SSO authorization with the app key and scope from ThirdPartyKeys. The handler
     * is kept so that onActivityResult can forward the result to it, and the outcome arrives in
     * WeiboAuthListener.
     */
    final void initWeiboSso() {
        com.sina.weibo.sdk.a.AuthInfo mAuthInfo = new com.sina.weibo.sdk.a.AuthInfo(this, ThirdPartyKeys.SINA_APP_KEY,
                "http://redirect.example", ThirdPartyKeys.SINA_SCOPE);
        weiboSsoHandler = new com.sina.weibo.sdk.a.a.SsoHandler(this, mAuthInfo);
        weiboSsoHandler.authorize(new WeiboAuthListener());
    }

    class WeiboAuthListener implements com.sina.weibo.sdk.a.WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            com.sina.weibo.sdk.a.Oauth2AccessToken mAccessToken = com.sina.weibo.sdk.a.Oauth2AccessToken.parseAccessToken(values);
            // A valid token becomes a type 0 bind record, the type that markUnbound and
            // applyBoundStatus use for the sina blog row, and is sent by submitBindInfo.
            if (mAccessToken.isSessionValid()) { // 获取微博 , 保存token数据
                String tokenKey = mAccessToken.getToken();
                long expires_in = mAccessToken.getExpiresTime();
                String uid = mAccessToken.getUid();

                bindData = new Twitterdata();
                bindData.setPkey(tokenKey);
                bindData.setPpwd(ThirdPartyKeys.SINA_APP_SECRET);
                bindData.setPtype(0);
                bindData.setPtwitterid(uid);
                // The expiry time is divided by 1000 and stored as a string, so 7200000 becomes
                // "7200".
                bindData.setPeriod(expires_in / 1000 + "");

                submitBindInfo(bindData);
            } else {
                // For an invalid session the "code" value from the bundle is shown as a toast;
                // cancel and exceptions do nothing.
                String code = values.getString("code");
                Toast.makeText(getApplicationContext(), code, Toast.LENGTH_LONG).show();

            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWeiboException(com.sina.weibo.sdk.c.WeiboException e) {

        }
    }

    /**
     * Copies a bind record returned by the server into a Twitterdata, field by field.
     */
    private Twitterdata toBindData(S2cUserinfoTwitterSub sub) {
        Twitterdata bindInfo = new Twitterdata();
        bindInfo.setPeriod(sub.getPeriod());
        bindInfo.setPkey(sub.getPkey());
        bindInfo.setPpwd(sub.getPpwd());
        bindInfo.setPtwitterid(sub.getPtwitterid());
        bindInfo.setPtype(sub.getPtype());
        return bindInfo;
    }

    /*绑定的微信号*/
    private void bindWeChatAccount(final WXLoginBean bean) {
        // Builds a type 3 bind record from the WeChat token, open id and expiry, and sends the
        // same values in a bind request. Nothing happens when the bean is null or the progress
        // dialog was cancelled.
        if (bean != null && bindEnabled) {
            bindData = new Twitterdata();
            bindData.setPtype(3);
            bindData.setPkey(bean.getAccess_token());
            bindData.setPtwitterid(bean.getOpenid());
            bindData.setPeriod(String.valueOf(bean.getExpires_in()));

            C2sTwitterBundelHasLgn request = new C2sTwitterBundelHasLgn();
            request.setRcerttype(3);
            request.setRtwitterkey(bean.getAccess_token());
            request.setRtwitterId(bean.getOpenid());
            request.setPeriod(String.valueOf(bean.getExpires_in()));

            // On an S2cUserinfo reply the WeChat row is marked bound; unlike bindWechatLogin, this
            // path does not replace bindData from the reply.
            OkHttpWrapperCallBack callBack = new OkHttpWrapperCallBack() {
                @Override
                public boolean calback(S2cBase parserEntity) {
                    boolean success = false;
                    if (parserEntity instanceof S2cUserinfo) {
                        success = true;
                        wechatBound = true;
                        wechatStatusView.setText(R.string.setting_twitter_bind);
                        wechatStatusView.setTextColor(Color.BLACK);
                    }
                    return success;

                }
            };
            OkHttpWrapper wrapper = new OkHttpWrapper(this);
            wrapper.setCallBack(callBack);
            wrapper.request(S2cUserinfo.class, "300127", true, request);
        }
    }

    /**
     * The Sina, QQ and WeChat rows either unbind or bind depending on their flag. Edit rows start
     * their editor with the request code that onActivityResult switches on.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // The Sina row calls startShareLogin(3), QQ calls it with 1 and WeChat with 2;
            // unbinding goes through showCancelDialog with the row's request code.
            case R.id.rl_sina_blog:
                if (sinaBound) {
                    showCancelDialog(sinaBlogCode);
                } else {
                    startShareLogin(3);
                }
                break;
            case R.id.rl_qq:
                if (qqBound) {
                    showCancelDialog(qqCode);
                } else {
                    startShareLogin(1);
                }
                break;
            case R.id.rl_wechat:
                if (wechatBound) {
                    showCancelDialog(wechatCode);
                } else {
                    startShareLogin(2);
                }
                break;
            case R.id.rl_mobile:
                intent.setClass(this, ModifyMobileActivity.class);
                startActivityForResult(intent, 6);
                break;
            case R.id.rl_loginname:
                intent.setClass(this, AccountChangeInfoActivity.class);
                intent.putExtra("type", "loginname");
                startActivityForResult(intent, 5);
                break;

            case R.id.rl_chnname:
                intent.setClass(this, AccountChangeInfoActivity.class);
                intent.putExtra("type", "chnname");
                // The editor receives an empty string instead of the placeholder "未设置" when no
                // Chinese name is set.
                intent.putExtra("data", !chnNameView.getText().toString().equals("未设置") ? chnNameView.getText().toString() : "");
                startActivityForResult(intent, 7);
                break;
            case R.id.rl_engname:
                intent.setClass(this, AccountChangeInfoActivity.class);
                intent.putExtra("type", "engname");
                // This row gets a listener only when userInfo is non-null, so userInfo is
                // available here.
                intent.putExtra("surname", userInfo.getSurName());
                intent.putExtra("givenname", userInfo.getGivenName());
                startActivityForResult(intent, 8);
                break;
            case R.id.logout_account_rl:
                logout();
                break;
            case R.id.bt_cancel:
                confirmDialog.dismiss();

                break;
            case R.id.bt_ok:
                confirmDialog.dismiss();
                cancelThirdPartyBound(cancelBoundType);
                break;
            default:
                break;

        }

    }

    /**
     * 请求注销提示
     */
    private void logout() {
        // Sends an empty request. The callback reports success for an S2cLogoutTips reply and
        // changes no state here.
        C2sEmptyRequest request = new C2sEmptyRequest();
        OkHttpWrapperCallBack callBack = new OkHttpWrapperCallBack() {
            @Override
            public boolean calback(S2cBase parserEntity) {
                boolean success = false;
                if (parserEntity instanceof S2cLogoutTips) {
                    success = true;
                }
                return success;
            }
        };
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callBack);
        wrapper.request(S2cLogoutTips.class, "1100073", true, request);
    }


    /**
     * Binds WeChat from a social login result. A type 3 record is built locally; on success it is
     * replaced by the first type 3 entry in the server's reply, if there is one, and the WeChat
     * row is marked bound.
     */
    private void bindWechatLogin(me.shaohui.shareutil.login.LoginResult socialData) {
        bindData = new Twitterdata();
        bindData.setPtype(3);
        bindData.setPkey(socialData.getToken().getAccessToken());
        bindData.setPtwitterid(socialData.getToken().getOpenid());
        bindData.setPeriod("Period");

        C2sTwitterBundelHasLgn request = new C2sTwitterBundelHasLgn();
        request.setRcerttype(3);
        request.setRtwitterkey(socialData.getToken().getAccessToken());
        request.setPeriod("period");
        request.setRtwitterId(socialData.getToken().getOpenid());
        OkHttpWrapperCallBack callBack = new OkHttpWrapperCallBack() {
            @Override
            public boolean calback(S2cBase parserEntity) {
                boolean success = false;
                if (parserEntity instanceof S2cUserinfo) {
                    success = true;
                    S2cUserinfo userinfo = (S2cUserinfo) parserEntity;
                    if (userinfo.getPtwitterdata() != null) {
                        // Takes the first entry whose type matches. If the reply has no list or no
                        // such entry, bindData keeps the locally built record.
                        for (S2cUserinfoTwitterSub sub : userinfo.getPtwitterdata()) {
                            if (sub.getPtype() == 3) {
                                bindData = toBindData(sub);
                                break;
                            }
                        }
                    }
                    wechatBound = true;
                    wechatStatusView.setText(R.string.setting_twitter_bind);
                    wechatStatusView.setTextColor(Color.BLACK);
                }
                return success;

            }
        };
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callBack);
        wrapper.request(S2cUserinfo.class, "300127", false, request);
    }

    /**
     * Sends the given bind record as a bind request. Its callback marks the sina blog row bound
     * whatever type the record holds; the caller, WeiboAuthListener, passes type 0.
     */
    private void submitBindInfo(Twitterdata bindData) {
        C2sTwitterBundelHasLgn request = new C2sTwitterBundelHasLgn();
        request.setRcerttype(bindData.getPtype());
        request.setRtwitterkey(bindData.getPkey());
        request.setRtwitterpwd(bindData.getPpwd());
        request.setRtwitterId(bindData.getPtwitterid());
        request.setPeriod(bindData.getPeriod());

        OkHttpWrapperCallBack callBack = new OkHttpWrapperCallBack() {
            @Override
            public boolean calback(S2cBase parserEntity) {
                boolean success = false;
                if (parserEntity instanceof S2cUserinfo) {
                    success = true;
                    sinaBound = true;
                    sinaBlogStatusView.setText(R.string.setting_twitter_bind);
                    sinaBlogStatusView.setTextColor(Color.BLACK);
                }
                return success;

            }
        };
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callBack);
        wrapper.request(S2cUserinfo.class, "300127", true, request);
    }

    /**
     * Sends bind type 0 with the login's access token and open id. On success it copies the first
     * type 0 entry of the reply into bindData and marks the sina blog row bound. shareListener
     * calls it for platform 5, the login the Sina row starts.
     */
    private void bindWechatAccount(me.shaohui.shareutil.login.LoginResult socialData) {
        C2sTwitterBundelHasLgn request = new C2sTwitterBundelHasLgn();
        request.setRcerttype(0);
        request.setRtwitterkey(socialData.getToken().getAccessToken());
        request.setRtwitterpwd(ThirdPartyKeys.SINA_APP_SECRET);
        request.setRtwitterId(socialData.getToken().getOpenid());
        request.setPeriod("period");
        OkHttpWrapperCallBack callBack = new OkHttpWrapperCallBack() {
            @Override
            public boolean calback(S2cBase parserEntity) {
                boolean success = false;
                if (parserEntity instanceof S2cUserinfo) {
                    success = true;
                    S2cUserinfo userinfo = (S2cUserinfo) parserEntity;
                    if (userinfo.getPtwitterdata() != null) {
                        for (S2cUserinfoTwitterSub sub : userinfo.getPtwitterdata()) {
                            if (sub.getPtype() == 0) {
                                bindData = toBindData(sub);
                                break;
                            }
                        }
                    }
                    sinaBound = true;
                    sinaBlogStatusView.setText(R.string.setting_twitter_bind);
                    sinaBlogStatusView.setTextColor(Color.BLACK);
                }
                return success;

            }
        };
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callBack);
        wrapper.request(S2cUserinfo.class, "300127", true, request);
    }

    /**
     * On success the callback marks the row of the unbound type as unbound.
     */
    private void cancelThirdPartyBound(final int rcerttype) {
        C2sTwitterCancelBound request = new C2sTwitterCancelBound();
        request.setRcerttype(rcerttype);
        // rcerttype is captured by the callback, so the row cleared is the one requested even if
        // cancelBoundType changes meanwhile.
        OkHttpWrapperCallBack callBack = new OkHttpWrapperCallBack() {
            @Override
            public boolean calback(S2cBase parserEntity) {
                boolean success = false;
                if (parserEntity instanceof S2cCancelBoundThirdParty) {
                    success = true;
                    markUnbound(rcerttype);
                }
                return success;
            }
        };
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callBack);
        wrapper.request(S2cCancelBoundThirdParty.class, "300104", true, request);
    }

    /**
     * Maps the unbind type to a row: 0 sina blog, 1 tx blog, 2 QQ, and any other value, 3
     * included, WeChat. It then restores the captured unbound text and colours.
     */
    private void markUnbound(int type) {
        TextView view;
        if (type == 0) {
            sinaBound = false;
            view = sinaBlogStatusView;
        } else if (type == 1) {
            txBlogBound = false;
            view = txBlogStatusView;
        } else if (type == 2) {
            qqBound = false;
            view = qqStatusView;
        } else {
            wechatBound = false;
            view = wechatStatusView;
        }
        view.setText(unboundText);
        view.setTextColor(unboundColors);
    }

    /**
     * Chooses the dialog title and unbind type from the request code; for example, qqCode gives
     * the QQ title and type 2. The type is stored in cancelBoundType before the dialog shows
     * because the confirm listener reads the field, not a local.
     */
    private void showCancelDialog(int rercttype) {
        // 解绑类型: 0 新浪微博, 1 腾讯微博, 2 QQ, 3 微信
        int title = R.string.cancel_account_sina_blog_title;
        int type = 0;
        switch (rercttype) {
            case qqCode:
                title = R.string.cancel_account_qq_title;
                type = 2;
                break;
            case wechatCode:
                title = R.string.cancel_account_wechat_title;
                type = 3;
                break;
            case txBlogCode:
                type = 1;
                title = R.string.cancel_account_tx_blog_title;
                break;
            default:
                break;

        }
        cancelBoundType = type;
        // Confirming unbinds; the cancel button is given no listener.
        DialogUtils.showDialog(AccountInfoActivity.this, null, getString(title), "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelThirdPartyBound(cancelBoundType);
            }
        }, null);

    }

    /**
     * Turns the row number from onClick into the platform number passed to LoginUtil: 1 stays 1, 2
     * becomes 3 and 3 becomes 5. shareListener switches on the same numbers 1, 3 and 5.
     */
    private void startShareLogin(int share_media) {
        if (share_media == 1) {
            me.shaohui.shareutil.LoginUtil.login(this, 1, shareListener);
        } else if (share_media == 2) {
            me.shaohui.shareutil.LoginUtil.login(this, 3, shareListener);
        } else if (share_media == 3) {
            me.shaohui.shareutil.LoginUtil.login(this, 5, shareListener);
        }
    }

    /**
     * Sends bind type 2 with the access token as key, the open id in the password field and the
     * literal "period". On success bindData becomes the first type 2 entry of the reply, if any,
     * and the QQ row is marked bound.
     */
    private void bindQqAccount(me.shaohui.shareutil.login.LoginResult socialData) {
        me.shaohui.shareutil.login.result.BaseUser shareUserInfo = (me.shaohui.shareutil.login.result.BaseUser) socialData.getUserInfo();  //获取用户信息
        me.shaohui.shareutil.login.result.BaseToken token = socialData.getToken();

        bindData = new Twitterdata();
        bindData.setPtype(2);
        bindData.setPkey(socialData.getToken().getAccessToken());
        bindData.setPpwd(socialData.getToken().getOpenid());
        C2sTwitterBundelHasLgn request = new C2sTwitterBundelHasLgn();
        request.setRcerttype(2);
        request.setRtwitterkey(token.getAccessToken());
        request.setRtwitterpwd(token.getOpenid());
        request.setPeriod("period");
        OkHttpWrapperCallBack callBack = new OkHttpWrapperCallBack() {
            @Override
            public boolean calback(S2cBase parserEntity) {
                boolean success = false;
                if (parserEntity instanceof S2cUserinfo) {
                    success = true;
                    S2cUserinfo userinfo = (S2cUserinfo) parserEntity;
                    if (userinfo.getPtwitterdata() != null) {
                        for (S2cUserinfoTwitterSub sub : userinfo.getPtwitterdata()) {
                            if (sub.getPtype() == 2) {
                                bindData = toBindData(sub);
                                break;
                            }
                        }
                    }
                    qqBound = true;
                    qqStatusView.setText(R.string.setting_twitter_bind);
                    qqStatusView.setTextColor(Color.BLACK);
                }
                return success;

            }
        };
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callBack);
        wrapper.request(S2cUserinfo.class, "300127", false, request);
    }

    /**
     * Sets the flag and the "已绑定" text for each type present in the server's array: 0 sina blog, 1
     * tx blog, 2 QQ, 3 WeChat. Other values are ignored, a null or empty array changes nothing,
     * and no flag is cleared.
     */
    private void applyBoundStatus(S2cBoundlistinit result) {
        int[] bounded = result.getBoundedStatus();

        if (bounded != null && bounded.length > 0) {
            if (containsValue(bounded, 0)) {
                sinaBound = true;
                sinaBlogStatusView.setText("已绑定");
                sinaBlogStatusView.setTextColor(Color.BLACK);
            }
            if (containsValue(bounded, 1)) {
                txBlogBound = true;
                txBlogStatusView.setText("已绑定");
                txBlogStatusView.setTextColor(Color.BLACK);
            }
            if (containsValue(bounded, 2)) {
                qqBound = true;
                qqStatusView.setText("已绑定");
                qqStatusView.setTextColor(Color.BLACK);
            }
            if (containsValue(bounded, 3)) {
                wechatBound = true;
                wechatStatusView.setText("已绑定");
                wechatStatusView.setTextColor(Color.BLACK);
            }
        }
    }


    /**
     * Linear scan that stops at the first match, and an empty array gives false; for example, {2,
     * 0} with value 0 is found at index 1.
     */
    private boolean containsValue(int[] bounded, int value) {
        boolean contains = false;
        for (int i = 0; i < bounded.length; i++) {
            if (bounded[i] == value) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Routes successful logins by platform: 1 to bindQqAccount, 3 to bindWechatLogin, 5 to
     * bindWechatAccount. Other platforms, failures and cancels are ignored.
     */
    private me.shaohui.shareutil.login.LoginListener shareListener = new me.shaohui.shareutil.login.LoginListener() {
        @Override
        public void loginSuccess(me.shaohui.shareutil.login.LoginResult data) {
            switch (data.getPlatform()) {
                case 1://qq
                    bindQqAccount(data);
                    break;
                case 3://wechat
                    bindWechatLogin(data);
                    break;
                case 5://weibo
                    bindWechatAccount(data);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void loginFailure(Exception e) {
        }

        @Override
        public void loginCancel() {
        }
    };

}
