/*
 * Shows the signed-in user's account details and manages links to third-party accounts. Login name
 * and mobile come from the shared UmeSystem.userInfo, while name and authentication fields come
 * from the S2cUserinfoinit passed as the "data" extra. Tapping an editable row starts an editor
 * with request code 5 to 8, and onActivityResult writes the returned text back into the view. The
 * bound list is fetched into a RecyclerView adapter whose row taps reach onBindAction, which
 * either confirms and sends an unbind or starts a third-party login that is turned into a bind
 * request. Each successful bind or unbind reloads the list.
 */
package com.norsabex.android.msky.user.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sEmptyRequest;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.adapter.ThirdAccountBoundAdapter;
import com.norsabex.android.msky.user.account.c2s.C2sTwitterBundelHasLgn;
import com.norsabex.android.msky.user.account.c2s.C2sTwitterCancelBound;
import com.norsabex.android.msky.user.account.event.EventPayloads;
import com.norsabex.android.msky.user.account.event.UnbindEvent;
import com.norsabex.android.msky.user.account.s2c.S2cBoundlistinit;
import com.norsabex.android.msky.user.account.s2c.S2cCancelBindAccount;
import com.norsabex.android.msky.user.account.s2c.S2cLogoutTips;
import com.norsabex.android.msky.user.account.s2c.S2cTwitterBundelHasLgnP3Ruler;
import com.norsabex.android.msky.user.login.entity.BindMode;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.entity.CommonResponse;
import com.norsabex.android.umelog.UmeLog;

import java.util.List;

import me.shaohui.shareutil.login.LoginListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 账号信息
 */

public class AccountInfoActivity extends AbstractActivity implements
        View.OnClickListener, ThirdAccountBoundAdapter.BindActionListener
{

    /**
     * Null when the launching intent had no "data" extra; in that case the Chinese and English
     * name rows never get click listeners, so the edit paths that read this field are not reached.
     */
    private S2cUserinfoinit userInfo;
    private TextView logNameView;
    private TextView mobileView;
    private TextView chnNameView;
    private TextView engNameView;
    private CommonTitleBar titleBar;
    private ThirdAccountBoundAdapter bindAdapter;
    private RecyclerView bindRecyclerView;
    private RelativeLayout logoutLayout;
    //第三方绑定平台
    private BindMode bindMode;

    /**
     * Receives the outcome of the LoginUtil.login calls made in startShareLogin and maps the
     * platform number back to a BindMode, using the same numbers startShareLogin passes: 1 for QQ,
     * 3 for WeChat and 5 for Sina.
     */
    private LoginListener shareListener = new LoginListener() {
        @Override
        public void loginSuccess(me.shaohui.shareutil.login.LoginResult shareResult) {
            switch (shareResult.getPlatform())
            {
                case 1:
                    bindWithShare(BindMode.BindQQ, shareResult);
                    break;
                case 3:
                    bindWithShare(BindMode.BindWeChat, shareResult);
                    break;
                case 5:
                    bindWithShare(BindMode.BindSina, shareResult);
                    break;
                // Platform 4, which startShareLogin uses for Alipay, has no case here, so a
                // successful login on it sends no bind request; Alipay binding goes through the
                // authCode handling in onResume and onNewIntent instead.
                default:
                    break;
            }
        }

        @Override
        public void loginFailure(Exception e) {
            // Failure and cancel only show a toast; the bound list is left as it was and nothing
            // is retried.
            Toast.makeText(AccountInfoActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void loginCancel() {
            Toast.makeText(AccountInfoActivity.this, "登录取消", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_info_layout);
        // Registration is needed for the two @Subscribe handlers below and is undone in onDestroy.
        EventBus.getDefault().register(this);
        // initViews must run before loadBoundList because renderBoundList uses the adapter and
        // RecyclerView created there.
        initViews();
        loadBoundList();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Handles a launch whose data URI carries an "authCode" query parameter and binds it as an
        // Alipay account.
        Intent intent = getIntent();

        if (intent != null)
        {
            try
            {
                if (intent.getData() != null)
                {
                    String authCode = intent.getData().getQueryParameter("authCode");
                    UmeLog.logWithTag("alipay authCode=====", authCode != null ? "received" : "null");
                    // Clearing the data stops a later onResume on the same intent from sending the
                    // same code a second time.
                    intent.setData(null);

                    // A missing or empty code leaves the intent ignored with no bind request.
                    if (authCode != null && !"".equals(authCode))
                    {

                        C2sTwitterBundelHasLgn twitterBundelHasLgn = new C2sTwitterBundelHasLgn();

                        // The type is set directly to 4 here and no appIdType is set, unlike
                        // buildBindRequest, which takes the type from bindMode.getType().
                        twitterBundelHasLgn.setRtwitterType(4);
                        twitterBundelHasLgn.setCode(authCode);

                        bindAccount(BindMode.BindAliPay, twitterBundelHasLgn);
                    }

                }
            }
            catch (Exception ex)
            {
                // Any exception while reading the URI is printed and swallowed, so the screen
                // keeps running without a bind attempt.
                ex.printStackTrace();
            }

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles a new intent delivered to a running instance; it reads the passed intent
        // directly, and since setIntent is not called, getIntent() in onResume still returns the
        // original intent.
        super.onNewIntent(intent);

        if (intent != null)
        {
            try
            {
                // An intent without data throws a NullPointerException here, which the catch below
                // swallows, so such intents cause no bind.
                String authCode = intent.getData().getQueryParameter("authCode");
                UmeLog.logWithTag("alipay authCode", authCode != null ? "received" : "null");

                if (authCode != null && !"".equals(authCode))
                {
                    C2sTwitterBundelHasLgn twitterBundelHasLgn = new C2sTwitterBundelHasLgn();

                    twitterBundelHasLgn.setRtwitterType(4);
                    twitterBundelHasLgn.setCode(authCode);

                    bindAccount(BindMode.BindAliPay, twitterBundelHasLgn);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
    }

    private void initViews() {
        initTitleBar();
        logNameView = (TextView) findViewById(R.id.tv_logname);
        mobileView = (TextView) findViewById(R.id.tv_mobile);
        chnNameView = (TextView) findViewById(R.id.tv_chnname);
        engNameView = (TextView) findViewById(R.id.tv_engname);

        // These two fields come from the global UmeSystem.userInfo rather than from the "data"
        // extra used for the name fields.
        logNameView.setText(UmeSystem.userInfo.getPnickname());
        // Area code and number are joined with one space, e.g. area code "86" and number "1234567"
        // show as "86 1234567".
        mobileView.setText(UmeSystem.userInfo.getpAreaCode() + " " + UmeSystem.userInfo.getPmob
                ());

        // The mobile, password and auth-management rows are always clickable; login name and the
        // two name rows become clickable only under the conditions below.
        findViewById(R.id.rl_mobile).setOnClickListener(this);
        findViewById(R.id.rl_change_psw).setOnClickListener(this);
        findViewById(R.id.rl_auth_management).setOnClickListener(this);
        userInfo = (S2cUserinfoinit) getIntent().getSerializableExtra("data");

        if (userInfo != null)
        {
            // A complete flag of 1 shows the stored name; any other value shows the "未设置"
            // placeholder, which onClick recognises and sends as an empty string.
            if (userInfo.getChnNameComplete() == 1)
            {
                chnNameView.setText(userInfo.getChnName());
            }
            else
            {
                chnNameView.setText("未设置");
            }
            // A validated name (flag 1) is read-only: its arrow is hidden and its row gets no
            // click listener.
            if (userInfo.getValidateChnName() == 1)
            {
                findViewById(R.id.iv_chnname_arrow).setVisibility(View.INVISIBLE);
            }
            else
            {
                findViewById(R.id.rl_chnname).setOnClickListener(this);
            }
            if (userInfo.getEngNameComplete() == 1)
            {
                // Given name comes first and a space is added only when both parts exist, e.g.
                // given "Ming" and surname "Li" give "Ming Li", while surname "Li" alone gives
                // "Li".
                StringBuilder engNameBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(userInfo.getGivenName()))
                {
                    engNameBuilder.append(userInfo.getGivenName());
                }
                if (!TextUtils.isEmpty(userInfo.getSurName()))
                {
                    if (engNameBuilder.length() > 0)
                    {
                        engNameBuilder.append(" ");
                    }
                    engNameBuilder.append(userInfo.getSurName());
                }
                engNameView.setText(engNameBuilder.toString());
            }
            else
            {
                engNameView.setText("未设置");
            }
            if (userInfo.getValidateEngName() == 1)
            {
                findViewById(R.id.iv_engname_arrow).setVisibility(View.INVISIBLE);
            }
            else
            {
                findViewById(R.id.rl_engname).setOnClickListener(this);
            }
        }
        // An empty registration type makes the login name read-only; otherwise the row opens the
        // login-name editor, and after one successful edit onActivityResult makes it read-only as
        // well.
        if (TextUtils.isEmpty(UmeSystem.userInfo.getRegType()))
        {
            findViewById(R.id.iv_logname_arrow).setVisibility(View.INVISIBLE);
        }
        else
        {
            findViewById(R.id.rl_loginname).setOnClickListener(this);
        }

        // 第三方账号绑定
        bindRecyclerView = (RecyclerView) findViewById(R.id.rv_account_bind);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bindRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data and is filled by renderBoundList once loadBoundList
        // returns; passing this activity as the listener routes row taps to onBindAction.
        bindAdapter = new ThirdAccountBoundAdapter(R.layout.account_third_bound_item, null, this);
        bindRecyclerView.setAdapter(bindAdapter);

        // 注销账号
        View footer = View.inflate(this, R.layout.account_info_logout_layout, null);
        // The logout row is hidden only when userInfo exists and its switch is 0; a switch of 1,
        // any other value or a null userInfo all leave it visible.
        if (footer != null)
        {
            logoutLayout = (RelativeLayout) footer.findViewById(R.id.logout_account_rl);
            logoutLayout.setOnClickListener(this);
            if (userInfo != null && userInfo.getUnRegSwitch() == 0)
            {
                logoutLayout.setVisibility(View.GONE);
            }
            else if (userInfo != null && userInfo.getUnRegSwitch() == 1)
            {
                logoutLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                logoutLayout.setVisibility(View.VISIBLE);
            }
        }
        // The logout row lives as the adapter's footer, so it scrolls below the bound accounts.
        bindAdapter.addFooterView(footer);
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("账户信息");
    }

    /**
     * Fetches the bound-account list (pid "300167", version "2.0", no request body); it runs once
     * from onCreate and again after every successful bind or unbind.
     */
    private void loadBoundList() {
        // 请求绑定列表
        UmeHttp
                .defaultRequest()
                .pid("300167")
                .version("2.0")
                .data(null)
                .doRequest(new RequestCallback<S2cBoundlistinit>(this) {
                    @Override
                    public void onRequestSuccess(S2cBoundlistinit data, boolean showMessage) {
                        handleBoundList(data, showMessage);
                    }

                    public void handleBoundList(S2cBoundlistinit responseData, boolean
                            showMessage) {
                        // A null payload leaves the current list unchanged.
                        if (responseData != null)
                        {
                            renderBoundList(responseData);
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponse<S2cBoundlistinit>> response) {
                        super.onError(response);
                        // A transport-level error closes the whole screen, while a server error
                        // code goes only to the default handling in onRequestError.
                        AccountInfoActivity.this.finish();
                    }

                    @Override
                    public void onRequestError(int resultCode, String resultMsg) {
                        super.onRequestError(resultCode, resultMsg);
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; the request codes match those started in onClick, and each
        // editor returns its display text in the "result" extra.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case 5:
                    logNameView.setText(data.getStringExtra("result"));
                    // After a successful login-name change, the row loses its listener and arrow,
                    // the same state as an empty registration type, so the name can be changed
                    // only once per screen.
                    findViewById(R.id.rl_loginname).setOnClickListener(null);
                    findViewById(R.id.iv_logname_arrow).setVisibility(View.INVISIBLE);
                    break;
                case 6:
                    mobileView.setText(data.getStringExtra("result"));
                    break;
                case 7:
                    chnNameView.setText(data.getStringExtra("result"));
                    break;
                case 8:
                    // The new parts are written back into userInfo because the next English-name
                    // edit takes its pre-filled values from there, not from the view.
                    userInfo.setSurName(data.getStringExtra("surName"));
                    userInfo.setGivenName(data.getStringExtra("givenName"));
                    engNameView.setText(data.getStringExtra("result"));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent is shared by all branches, each of which sets its own target class and
        // extras.
        Intent intent = new Intent();
        int id = v.getId();
        if (id == R.id.rl_loginname)
        {
            intent.setClass(AccountInfoActivity.this, AccountChangeInfoActivity.class);
            intent.putExtra("type", "loginname");
            startActivityForResult(intent, 5);
        }
        else if (id == R.id.rl_mobile)
        {
            intent.setClass(AccountInfoActivity.this, ModifyMobileActivity.class);
            startActivityForResult(intent, 6);
        }
        else if (id == R.id.rl_chnname)
        {
            intent.setClass(AccountInfoActivity.this, AccountChangeInfoActivity.class);
            intent.putExtra("type", "chnname");
            // The placeholder text is sent as an empty string so that the editor does not pre-fill
            // "未设置" as a real name.
            intent.putExtra("data", chnNameView.getText().toString().equals("未设置") ? ""
                    : chnNameView.getText().toString());
            startActivityForResult(intent, 7);
        }
        else if (id == R.id.rl_engname)
        {
            intent.setClass(AccountInfoActivity.this, AccountChangeInfoActivity.class);
            intent.putExtra("type", "engname");
            intent.putExtra("surname", userInfo.getSurName());
            intent.putExtra("givenname", userInfo.getGivenName());
            startActivityForResult(intent, 8);
        }
        else if (id == R.id.logout_account_rl)
        {
            requestLogout();
        }
        else if (id == R.id.rl_change_psw)
        {
            intent.setClassName(this, UmeClass.MODIFY_PASSWORD);
            startActivity(intent);
        }
        else if (id == R.id.rl_auth_management)
        {
            // The flag "is_red_show_auth" is cleared on every tap of this row, before deciding
            // where the tap goes.
            PreferenceData.putMQCBoolean("is_red_show_auth", false);
            // Only a known userInfo whose status is not 1 triggers the prompt, whose confirm
            // button opens ACCOUNT_LIST with the name and status extras; a null userInfo or status
            // 1 goes straight to AUTH_MANAGEMENT.
            if (userInfo != null && userInfo.getAuthenStatus() != 1)
            {
                DialogUtil.showMaterialDialog(this, null, "您尚未认证，请先认证。", "前往认证", "暂不认证", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent intent = new Intent();
                        if(userInfo != null)
                        {
                            intent.putExtra("validateChnName", userInfo.getValidateChnName());
                            intent.putExtra("validateEngName", userInfo.getValidateEngName());
                            intent.putExtra("chnName", userInfo.getChnName());
                            intent.putExtra("surName", userInfo.getSurName());
                            intent.putExtra("givenName", userInfo.getGivenName());
                            intent.putExtra("authStatus", userInfo.getAuthenStatus());
                        }

                        intent.setClassName(AccountInfoActivity.this, UmeClass.ACCOUNT_LIST);
                        AccountInfoActivity.this.startActivity(intent);
                    }
                }, null);
            }
            else
            {
                intent.setClassName(this, UmeClass.AUTH_MANAGEMENT);
                startActivity(intent);
            }
        }
    }

    /**
     * A bound platform leads to a confirm dialog and then an unbind; an unbound one starts the
     * third-party login whose result ends up in bindAccount.
     */
    private void onBindToggle(BindMode bindMode, boolean isBound) {
        this.bindMode = bindMode;
        if (isBound)
        {
            showCancelDialog(bindMode);
        }
        else
        {
            startShareLogin(bindMode);
        }
    }

    /**
     * Asks the server for the logout notices (pid "1100073") and opens LogoutAccountActivity with
     * them.
     */
    private void requestLogout() {
        C2sEmptyRequest request = new C2sEmptyRequest();

        // 请求注销提示
        UmeHttp
                .defaultRequest()
                .pid("1100073")
                .data(request)
                .request(new RequestCallback<S2cLogoutTips>(this, true) {
                    @Override
                    public void onRequestSuccess(S2cLogoutTips data, boolean showMessage) {
                        handleLogoutTips(data, showMessage);
                    }

                    public void handleLogoutTips(S2cLogoutTips responseData, boolean
                            showMessage) {
                        List<String> infoStr = responseData.getUnRegisterInfo();
                        Gson gson = new Gson();
                        // The notice list is passed as one JSON string, e.g. ["a","b"] becomes the
                        // text ["a","b"] in the "param_list" extra.
                        String param_list = gson.toJson(infoStr);
                        Intent intent = new Intent(AccountInfoActivity.this, LogoutAccountActivity
                                .class);
                        intent.putExtra("param_list", param_list);
                        AccountInfoActivity.this.startActivity(intent);
                    }
                });

    }

    private void renderBoundList(S2cBoundlistinit responseData) {
        // The response can arrive after the screen has been closed, such as after the onError
        // finish, so rendering is skipped then.
        if (this.isFinishing())
        {
            return;
        }
        CertItemDecoration certItemDecoration = new CertItemDecoration();
        bindRecyclerView.addItemDecoration(certItemDecoration);
        // Replaces the adapter's rows with the server's list while keeping the logout footer.
        bindAdapter.setNewData(responseData.getBoundListBeans());

    }

    /**
     * 取消绑定
     */
    private void cancelBind(final BindMode bindMode) {
        // Unbinds by platform type only (pid "300174"); only a status of 1 reloads the list, and
        // any other status leaves the list unchanged with no message.
        final C2sTwitterCancelBound cancelBound = new C2sTwitterCancelBound();
        cancelBound.setRtwitterType(bindMode.getType());

        UmeHttp
                .defaultRequest()
                .pid("300174")
                .data(cancelBound)
                .doRequest(new RequestCallback<S2cCancelBindAccount>(this) {
                    @Override
                    public void onRequestSuccess(S2cCancelBindAccount data, boolean showMessage) {
                        handleCancelBind(data, showMessage);
                    }

                    public void handleCancelBind(S2cCancelBindAccount responseData, boolean
                            showMessage) {
                        if (responseData != null && responseData.getStatus() == 1)
                        {
                            //取消绑定成功
                            loadBoundList();
                        }

                    }

                    @Override
                    public void onRequestError(int resultCode, String resultMsg) {
                        super.onRequestError(resultCode, resultMsg);
                    }
                });
    }

    private void showCancelDialog(final BindMode bindMode) {
        // This general title stays in use for any mode that the switch does not name.
        int resId = R.string.cancel_account_bind;
        switch (bindMode)
        {
            case BindQQ:
                resId = R.string.cancel_account_qq_title;
                break;
            case BindSina:
                resId = R.string.cancel_account_sina_blog_title;
                break;
            case BindWeChat:
                resId = R.string.cancel_account_wechat_title;
                break;
            case BindAliPay:
                resId = R.string.cancel_account_alipay_title;
                break;
        }

        DialogUtil.showMaterialDialog(this, null, getString(resId), "确定",
                "取消", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        cancelBind(bindMode);
                    }
                }, null);
    }

    /**
     * 发起第三方登录授权
     */
    private void startShareLogin(BindMode bindMode) {
        // Each mode is passed to LoginUtil as a platform number: QQ 1, WeChat 3, Sina 5, Alipay 4;
        // the result comes back through shareListener.
        switch (bindMode)
        {
            case BindQQ:
                me.shaohui.shareutil.LoginUtil.login(this, 1, shareListener);
                break;
            case BindWeChat:
                me.shaohui.shareutil.LoginUtil.login(this, 3, shareListener);
                break;
            case BindSina:
                me.shaohui.shareutil.LoginUtil.login(this, 5, shareListener);
                break;
            case BindAliPay:
                me.shaohui.shareutil.LoginUtil.login(this, 4, shareListener);
                break;
        }
    }

    /**
     * 第三方绑定
     */
    private void bindWithShare(BindMode bindMode, me.shaohui.shareutil.login.LoginResult shareResult) {
        bindAccount(bindMode, buildBindRequest(bindMode, shareResult));
    }

    /**
     * Shared by the third-party login path and the Alipay authCode path (pid "300173"); status 1
     * reloads the list, while any other status or a null payload shows the "绑定失败" toast.
     */
    private void bindAccount(BindMode bindMode, C2sTwitterBundelHasLgn request) {
        UmeHttp
                .defaultRequest()
                .pid("300173")
                .data(request)
                .request(new RequestCallback<S2cTwitterBundelHasLgnP3Ruler>(this, true) {
                    @Override
                    public void onRequestSuccess(S2cTwitterBundelHasLgnP3Ruler data, boolean showMessage) {
                        handleBindResult(data, showMessage);
                    }

                    public void handleBindResult(S2cTwitterBundelHasLgnP3Ruler responseData,
                                                 boolean
                                                         showMessage) {
                        if (responseData != null && responseData.getStatus() == 1)
                        {
                            loadBoundList();
                        }
                        else
                        {
                            UmeSystem.showToast(AccountInfoActivity.this, "绑定失败");
                        }
                    }

                });

    }

    private C2sTwitterBundelHasLgn buildBindRequest(BindMode bindMode, me.shaohui.shareutil.login.LoginResult shareResult) {
        // A paid build sends appIdType 1 and any other build sends 0.
        int appIdType = UmeSystem.isPaid(this) ? 1 : 0;
        C2sTwitterBundelHasLgn request = new C2sTwitterBundelHasLgn();
        request.setAppIdType(appIdType);
        request.setRtwitterType(bindMode.getType());
        // Each platform fills different fields: QQ sends its access token and openid with the
        // literal "period"; WeChat sends only the login code; Sina sends its token, a key constant
        // from UmeSystem.ConstShareKey and the openid. Any other mode sends only the type and
        // appIdType.
        switch (bindMode)
        {
            case BindQQ:
                request.setRtwitterKey(shareResult.getToken().getAccessToken());
                request.setRtwitterPwd(shareResult.getToken().getOpenid());
                //有效期
                request.setRtwitterPeriod("period");
                break;
            case BindWeChat:
                request.setCode(shareResult.getCode());
                request.setAppIdType(appIdType);
                break;
            case BindSina:
                request.setRtwitterKey(shareResult.getToken().getAccessToken());
                request.setRtwitterPwd(UmeSystem.ConstShareKey.WEIBO_SECRET);
                request.setRtwitterId(shareResult.getToken().getOpenid());
                request.setRtwitterPeriod("period");
                break;
        }
        return request;
    }

    @Subscribe
    public void onEventMainThread(EventPayloads.IntPayload event) {
        // Only the value 1 closes this screen; any other value is ignored.
        if (1 == event.value)
        {
            finish();
        }
    }

    /**
     * 收到事件后标记为已认证
     * @param unbindEvent 事件
     */
    @Subscribe
    public void onMain(UnbindEvent unbindEvent)
    {
        // With status 1, the next tap on the auth-management row skips the prompt and opens
        // AUTH_MANAGEMENT directly.
        userInfo.setAuthenStatus(1);
    }


    public String getPageId() {
        return "110004";
    }


    @Override
    public void onBindAction(BindMode mode, boolean isBound) {
        onBindToggle(mode, isBound);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(Activity.RESULT_CANCELED);
        // Matches the registration in onCreate so that EventBus no longer holds this destroyed
        // activity or sends it events.
        EventBus.getDefault().unregister(this);
    }
}
