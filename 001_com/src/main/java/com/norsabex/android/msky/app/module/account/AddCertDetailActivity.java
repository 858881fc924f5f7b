/*
 * Collects a certificate number and a name for one of six verification kinds, chosen by the
 * "certType" extra, then validates the input and submits it through OkHttpWrapper. onCreate reads
 * the intent extras and sets up labels and hints for that kind. A submit click runs validateInput,
 * then submitCert, and AddCertCallback hands the response back through handleAddCertResult to
 * onAddCertResult. On success the kind picks the next step: save the number to the local user,
 * start Alipay authorization, request a WeChat payment, or open AuthActivity for photo upload.
 * Follow-up steps run from onResume, driven by awaitingAlipayAuth, the static UmeSystem flags and
 * orderId.
 */
package com.norsabex.android.msky.app.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.storage.adapter.SqliteUserInfoAdapter;
import com.norsabex.android.msky.user.account.c2s.C2sAddCert;
import com.norsabex.android.msky.user.account.c2s.C2sWeChatAuth;
import com.norsabex.android.msky.user.account.s2c.S2cAddCert;
import com.norsabex.android.msky.user.account.s2c.S2cWeChatAuth;
import com.norsabex.android.msky.app.entity.s2c.data.S2cWeChatAuthDesc;
import com.norsabex.android.msky.app.entity.s2c.data.S2cWeChatPayParm;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.startup.MSkyApplication;

public class AddCertDetailActivity extends AbstractActivity implements View.OnClickListener
{

    Button submitButton;

    TextView nameText;
    TextView engNameText;

    TextView certTypeLabel;
    TextView chnNameTips;
    TextView certDescText;


    TextView certTips;

    EditText certNoInput;

    private TextView certTitleTips;


    private CommonTitleBar titleBar;


    /**
     * This is the screen's own kind, not the type code sent to the server: submitCert receives 0
     * for kinds 0, 1, 2 and 5, 1 for kind 3 and 2 for kind 4.
     */
    private int certType;// 0.支付宝 1.微信 2.身份证 3.护照 4.其他 5.电信

    /**
     * Package-visible and never assigned in this class; requestWeChatAuth refuses to send a
     * request while it is empty.
     */
    String orderId;
    /**
     * The name fields start from intent extras and are replaced by onActivityResult; validateInput
     * checks them and onAddCertResult forwards them to AuthActivity.
     */
    private String chnName;
    private String engName;
    private String surName;
    private String givenName;

    MSkyApplication app;

    /**
     * Set right after AlipaySDK.auth is launched, so that the next onResume (when the user comes
     * back) goes to the account list instead of running the WeChat checks.
     */
    private boolean awaitingAlipayAuth;

    // 供证件添加回调使用
    static void handleAddCertResult(AddCertDetailActivity activity, S2cAddCert cert)
    {
        activity.onAddCertResult(cert);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be set before initViews looks up views, and initViews
        // must fill certType and the names before bindCertView reads them.
        setContentView(R.layout.add_cert_detail_layout);
        initViews();
        bindCertView();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (awaitingAlipayAuth)
        {
            // Cleared before navigating so that a later resume of this screen does not jump to the
            // list again.
            awaitingAlipayAuth = false;
            goToAccountList();
        }
        else
        {
            app = (MSkyApplication) getApplicationContext();
            // UmeSystem.isReqWechatPay and UmeSystem.payCode are static and shared across screens;
            // each is reset here so that a single signal triggers one auth request.
            if (UmeSystem.isReqWechatPay)// 微信授权，启动后认证
            {
                requestWeChatAuth();
                UmeSystem.isReqWechatPay = false;
            }
            if (!TextUtils.isEmpty(UmeSystem.payCode) && UmeSystem.payCode.equals("0"))
            {
                UmeSystem.payCode = null;
                requestWeChatAuth();
            }

        }
    }

    private void initViews()
    {
        // A missing extra defaults to 0, so the screen then behaves as the Alipay kind.
        certType = getIntent().getIntExtra("certType", 0);
        submitButton = (Button) findViewById(R.id.account_add_submit);
        certDescText = (TextView) findViewById(R.id.tv_cert_desc);
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(this);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);

        certTypeLabel = (TextView) findViewById(R.id.account_add_no_type);
        certNoInput = (EditText) findViewById(R.id.account_add_no_et);
        chnNameTips = (TextView) findViewById(R.id.tv_chnname_tips);
        nameText = (TextView) findViewById(R.id.account_add_name_tv);
        engNameText = (TextView) findViewById(R.id.account_add_enname_tv);
        certTips = (TextView) findViewById(R.id.tv_cert_tips);

        certTitleTips = (TextView) findViewById(R.id.tv_cert_title_tips);

        submitButton.setOnClickListener(this);

        if (null != getIntent())
        {
            chnName = getIntent().getStringExtra("chnName");
            surName = getIntent().getStringExtra("surName");
            givenName = getIntent().getStringExtra("givenName");
            // The English name is not an extra; it is built from the surname and given name by
            // AppUtils.formatEngName.
            engName = AppUtils.formatEngName(surName, givenName);
        }
    }

    private void bindCertView()
    {
        // Kinds 0, 1, 2 and 5 use setupIdCardLayout, which hides the English-name row; kind 3
        // hides the Chinese-name row; kind 4 keeps both. Any other value matches no case and
        // leaves the layout defaults in place.
        switch (certType)
        {
        case 0:
            titleBar.setTitle(getResources().getString(R.string.cert_alipay_title));
            submitButton.setText(getResources().getString(R.string.cert_alipay_title));
            setupIdCardLayout();
            certDescText.setText("通过您本人的支付宝授权后即可快速完成认证");
            certTitleTips.setText("请输入您支付宝帐号绑定的姓名和身份证号");
            break;
        case 1:
            titleBar.setTitle(getResources().getString(R.string.cert_wechat_title));
            setupIdCardLayout();
            // Kind 1 fetches its description from the server asynchronously, and it sets no submit
            // text, so the button keeps the layout's label.
            requestWeChatAuthDesc();
            certDescText.setText("通过您本人的微信支付0.01元后即可快速完成认证");
            certTitleTips.setText("请输入您微信支付帐号绑定的姓名和身份证号");
            break;
        case 2:
            titleBar.setTitle(getResources().getString(R.string.cert_idcard_add_tips));
            submitButton.setText(getResources().getString(R.string.cert_next_step));
            setupIdCardLayout();
            certDescText.setText("按要求上传证件照片后1~2个工作日内完成人工审核");
            certTitleTips.setText("请输入与您身份证信息一致的姓名和身份证号");
            break;
        case 3:
            titleBar.setTitle(getResources().getString(R.string.cert_passport_add_tips));
            submitButton.setText(getResources().getString(R.string.cert_next_step));
            findViewById(R.id.account_add_name_ll).setVisibility(View.GONE);
            findViewById(R.id.view_chnname_line).setVisibility(View.GONE);
            certTypeLabel.setText(R.string.cert_type_passport);
            engNameText.setText(getResources().getString(R.string.account_engname_input));
            certNoInput.setHint(getString(R.string.account_add_cert_type1_hint));
            certDescText.setText("按要求上传证件照片后1~2个工作日内完成人工审核");
            certTitleTips.setText("·请输入与您护照信息一致的英文姓名和护照号\n" + "·若有多张证件请分别添加");
            break;

        case 4:
            titleBar.setTitle(getResources().getString(R.string.cert_other_add_tips));
            submitButton.setText(getResources().getString(R.string.cert_next_step));
            engNameText.setText(getResources().getString(R.string.account_engname_input));
            certTypeLabel.setText(R.string.cert_type);
            certNoInput.setHint(getString(R.string.account_add_cert_type2_hint));
            certDescText.setText("按要求上传证件照片后1~2个工作日内完成人工审核");
            certTitleTips.setText("·请输入与您证件信息一致的姓名和证件号\n" + "·支持港澳通行证、台胞证、军官证等\n" + "·若有多张证件请分别添加");
            break;

        case 5:
            titleBar.setTitle(getResources().getString(R.string.cert_chinatelecom_auth));
            certTips.setVisibility(View.VISIBLE);
            // Fills the tip with the current user's mobile number, so UserSession.currentUser must
            // be set before kind 5 is shown.
            certTips.setText(String.format(getResources().getString(R.string.cert_telecom_tips),
                    UserSession.currentUser.getMobile()));
            setupIdCardLayout();
            submitButton.setText(getResources().getString(R.string.cert_chinatelecom_auth));
            break;
        }
        // Runs after the per-kind setup so that a known name overwrites the placeholder prompt
        // that setupIdCardLayout or case 3/4 put in the same views.
        if (!AppUtils.isEmpty(chnName))
        {
            nameText.setText(chnName);
        }
        if (!AppUtils.isEmpty(engName))
        {
            engNameText.setText(engName);
        }

        // A name row becomes tappable only when its validate extra is 0 or absent; otherwise the
        // name stays fixed.
        if (getIntent().getIntExtra("validateChnName", 0) == 0)
        {
            findViewById(R.id.account_add_name_ll).setOnClickListener(this);
        }
        if (getIntent().getIntExtra("validateEngName", 0) == 0)
        {
            findViewById(R.id.account_add_enname_ll).setOnClickListener(this);
        }
    }

    /**
     * Shared by kinds 0, 1, 2 and 5: hides the English-name row and its divider and switches the
     * label, hint and name prompt to the ID-card wording.
     */
    private void setupIdCardLayout()
    {
        findViewById(R.id.account_add_enname_ll).setVisibility(View.GONE);
        findViewById(R.id.view_engname_line).setVisibility(View.GONE);
        certTypeLabel.setText(R.string.account_add_cert_type0);
        certNoInput.setHint(getString(R.string.account_add_cert_type0_hint));
        nameText.setText(getResources()
                .getString(R.string.account_chnname_idcard_input));
        chnNameTips.setText(getResources().getString(R.string.cert_name));
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = null;
        switch (v.getId())
        {
        // Request codes 1 and 2 must match the branches in onActivityResult. The current value
        // passed in comes from the launching intent, not from an earlier edit on this screen.
        case R.id.account_add_name_ll:
            intent = new Intent(this, AccountChangeInfoActivity.class);
            intent.putExtra("type", "chnname");
            intent.putExtra("data", getIntent().getStringExtra("chnName"));
            startActivityForResult(intent, 1);
            break;
        case R.id.account_add_enname_ll:
            intent = new Intent(this, AccountChangeInfoActivity.class);
            intent.putExtra("type", "engname");
            intent.putExtra("surname", getIntent().getStringExtra("surName"));
            intent.putExtra("givenname", getIntent().getStringExtra("givenName"));
            startActivityForResult(intent, 2);
            break;
        case R.id.account_add_submit:
            if (validateInput())
            {
                // Maps the screen kind to the server type code; for example, passport (3) is sent
                // as 1 and other documents (4) as 2.
                if (certType <= 2)
                {
                    submitCert(0);
                }
                else if (certType == 3)
                {
                    submitCert(1);
                }
                else if (certType == 4)
                {
                    submitCert(2);
                }
                else if (certType == 5)
                {
                    submitCert(0);
                }
            }
            break;


        case R.id.titlebar_iv_return:
            // The return button asks for confirmation first; CancelCertDialogListener handles the
            // OK choice.
            DialogUtils.showDialog(this, getResources().getString(R.string.tip),
                    getResources().getString(R.string.cert_cancel_dialog_desc),
                    getResources().getString(R.string.dialog_ok), getResources()
                            .getString(R.string.dialog_cancel),
                    new CancelCertDialogListener(this), null);
            break;


        }

    }

    /**
     * Checks run in order, and the first failure shows one toast and returns false. An empty
     * trimmed number fails for every kind. Kinds 0–2 and 5 need a Chinese name and an ID number
     * accepted by isValidIdCardNo. Kind 3 needs only an English name. Kind 4 needs either name and
     * a number that passes isValidCertNo and is shorter than 15 characters; a 15-character number
     * is rejected.
     */
    private boolean validateInput()
    {
        boolean flag = false;
        if (TextUtils.isEmpty(certNoInput.getText().toString().trim()))
        {
            Toast.makeText(getApplicationContext(), R.string.account_add_cert_no_fail,
                    Toast.LENGTH_SHORT).show();
            return flag;
        }
        if ((certType < 3 || certType == 5) && TextUtils.isEmpty(chnName))
        {
            Toast.makeText(getApplicationContext(), R.string.account_add_cert_need_chnname,
                    Toast.LENGTH_SHORT).show();
        }
        else if (certType == 3 && TextUtils.isEmpty(engName))
        {
            Toast.makeText(getApplicationContext(), R.string.account_add_cert_need_enname,
                    Toast.LENGTH_SHORT).show();
        }
        else if (certType == 4 && TextUtils.isEmpty(chnName) && TextUtils.isEmpty(engName))
        {
            Toast.makeText(getApplicationContext(), R.string.account_add_cert_need_name,
                    Toast.LENGTH_SHORT).show();
        }
        else if (certType == 4 && (!AppUtils.isValidCertNo(certNoInput.getText().toString().trim()) || certNoInput.getText().toString().trim().length() >= 15))
        {
            Toast.makeText(getApplicationContext(), R.string.account_add_cert_no_fail,
                    Toast.LENGTH_SHORT).show();
        }
        else if ((certType < 3 || certType == 5) && !AppUtils.isValidIdCardNo(certNoInput.getText().toString().trim()))
        {
            Toast.makeText(getApplicationContext(), R.string.account_add_cert_no_fail,
                    Toast.LENGTH_SHORT).show();
        }
        else
        {
            flag = true;
        }
        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and in that case data is read without a null check.
        if (resultCode == RESULT_OK)
        {
            String result = data.getStringExtra("result");
            if (requestCode == 1)
            {
                chnName = result;
                nameText.setText(result);
            }
            else if (requestCode == 2)
            {
                // Surname and given name are kept as well because AuthActivity receives them
                // separately from the formatted English name.
                engName = result;
                surName = data.getStringExtra("surName");
                givenName = data.getStringExtra("givenName");
                engNameText.setText(result);
            }

        }
    }

    /**
     * 
     * 提交证件到服务器
     */
    private void submitCert(int certType)
    {
        C2sAddCert c2sAddCert = new C2sAddCert();
        c2sAddCert.setCertNo(certNoInput.getText().toString().trim());
        c2sAddCert.setCertType(certType);
        AddCertCallback callback = new AddCertCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        // The response goes to AddCertCallback, which holds this activity for the result.
        wrapper.request(S2cAddCert.class, "300316", true, c2sAddCert);
    }

    /**
     * A null response is ignored. Status 1 continues by kind, status 3 shows a dialog for kinds 0,
     * 1 and 5 and otherwise opens AuthActivity with rushflag 1, and any other status shows a
     * failure toast.
     */
    void onAddCertResult(S2cAddCert t)
    {
        if (t != null)
        {
            if (t.getStatus() == 1)
            {
                // 支付宝 微信 身份证 电信 直接添加完成
                if (certType < 3 || certType == 5)
                {
                    // Runs before the Alipay or WeChat step, so the number is stored locally even
                    // if the user then leaves that step unfinished.
                    saveCertToAccount();
                }
                if (certType == 0)// 支付宝
                {
                    MobileSecurePayer msp = new MobileSecurePayer();
                    // Authorization starts only if the installed wallet passes MobileSecurePayer's
                    // version check; otherwise a toast asks the user to install it.
                    if (msp.aliWalletVersionSatisfied(this))
                    {
                        authWithAlipay("ALIPAY_APP_ID", "WAP_FAST_LOGIN",
                                "ALIPAY_PID");
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "请安装支付宝钱包", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                else if (certType == 1)// 微信
                {
                    IWXAPI api = WXAPIFactory.createWXAPI(this, AppSession.ThirdPartyKeys.wechatAppId, true);

                    api.registerApp(AppSession.ThirdPartyKeys.wechatAppId);
                    // The payment request is sent only when the installed app's supported API
                    // level is at least the fixed minimum in this comparison.
                    if (api.getWXAppSupportAPI() >= 0x22000001)
                    {
                        requestWeChatPay();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "微信版本过低，不支持支付，请选择其他认证方式", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                else
                // 其它证件需要上传证件照片
                {
                    // Reached for kinds 2 to 5. It reuses the incoming intent, so its extras carry
                    // over, and sends "type" as certType − 2: ID card 2 → 0, passport 3 → 1, other
                    // 4 → 2, kind 5 → 3.
                    Intent intent = getIntent();
                    intent.setClass(this, AuthActivity.class);
                    intent.putExtra("type", certType - 2);
                    intent.putExtra("rushflag", 0);
                    intent.putExtra("no", certNoInput.getText().toString().trim());
                    intent.putExtra("chnName", chnName);
                    intent.putExtra("surName", surName);
                    intent.putExtra("givenName", givenName);
                    intent.putExtra("backtoList", true);
                    startActivity(intent);
                }
            }
            else if (t.getStatus() == 3)
            {
                if (certType == 0 || certType == 1 || certType == 5)
                {
                    DialogUtils.showDialog(this, getResources().getString(R.string.tip),
                            getResources().getString(R.string.cert_alipay_overlap),
                            getResources().getString(R.string.dialog_ok), null,
                            new OverlapDialogListener(this), null);
                }
                else
                {
                    // Only kinds 2, 3 and 4 reach this branch, with rushflag 1 instead of the 0
                    // used after status 1.
                    Intent intent = getIntent();
                    intent.setClass(this, AuthActivity.class);
                    intent.putExtra("type", certType - 2);
                    intent.putExtra("rushflag", 1);
                    intent.putExtra("no", certNoInput.getText().toString().trim());
                    intent.putExtra("chnName", chnName);
                    intent.putExtra("surName", surName);
                    intent.putExtra("givenName", givenName);
                    intent.putExtra("backtoList", true);
                    startActivity(intent);

                }
            }
            else
            {
                Toast.makeText(getApplicationContext(), R.string.cert_add_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 支付宝，微信，身份证，电信证件添加成功后，数据本地化
     */
    private void saveCertToAccount()
    {
        // 将身份证号添加到用户账户
        UserSession.currentUser.setPcert(certNoInput.getText().toString().trim());
        SqliteUserInfoAdapter.insertOrUpdate(UserSession.currentUser);
    }

    /**
     * 支付宝授权
     */
    private void authWithAlipay(String appid, String scope, String userid)
    {
        // The SDK returns its result through this callback URI. The stored "alipayAuth" preference
        // and awaitingAlipayAuth are both set after the auth call is launched.
        APAuthInfo authInfo = new APAuthInfo(appid, scope, "authresult://com.alipayauth.callback",
                userid);
        AlipaySDK.auth(this, authInfo);
        PreferenceUtils.putBoolean("alipayAuth", true);
        awaitingAlipayAuth = true;
    }


    /**
     * 获取微信认证描述
     */
    private void requestWeChatAuthDesc()
    {
        // Used only for kind 1 at bind time; the response goes to WeChatAuthDescCallback, and the
        // request object is a WeChatAuthDescRequestListener bound to this activity.
        WeChatAuthDescCallback callback = new WeChatAuthDescCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        wrapper.request(S2cWeChatAuthDesc.class, "1100067", true,
                new WeChatAuthDescRequestListener(this));
    }

    /**
     * 发送微信支付请求
     */
    private void requestWeChatPay()
    {
        // The name is taken from the displayed text view, which shows chnName when one is known;
        // the response with payment parameters goes to WeChatPayCallback.
        C2sAddCert c2sAddCert = new C2sAddCert();
        c2sAddCert.setCertNo(certNoInput.getText().toString().trim());
        c2sAddCert.setChnName(nameText.getText().toString().trim());
        WeChatPayCallback callback = new WeChatPayCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        wrapper.request(S2cWeChatPayParm.class, "1100065", true, c2sAddCert);

    }


    /**
     * 发送微信授权信息
     */
    private void requestWeChatAuth()
    {
        C2sWeChatAuth c2sWeChatAuth = new C2sWeChatAuth();
        // Without an order id there is nothing to confirm, so a failure toast is shown and no
        // request is sent.
        if (AppUtils.isEmpty(orderId))
        {
            Toast.makeText(getApplicationContext(), "认证失败,请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        c2sWeChatAuth.setOrderId(orderId);
        WeChatAuthCallback callback = new WeChatAuthCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        wrapper.request(S2cWeChatAuth.class, "1100066", true, c2sWeChatAuth);
    }



    /**
     * 认证完成后，返回账户列表界面
     */
    final void goToAccountList()
    {
        // FLAG_ACTIVITY_CLEAR_TOP reuses an AccountListActivity already in the task and finishes
        // the activities above it, including this screen.
        Intent intent = new Intent(this, AccountListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


}
