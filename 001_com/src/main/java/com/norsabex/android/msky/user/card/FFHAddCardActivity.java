/*
 * Adds a hotel frequent-guest card for the partner passed in the FFC_Partner extra, using the
 * number typed in the card field and a verification code. At creation it wires the views and
 * fetches the partner's details if a partner was given. Both buttons start disabled while text
 * watchers follow the two fields. The code button sends the number and partner to request a code,
 * and the confirm button sends number, partner and code to add the card. Each reply is handed to
 * its own callback object built around this activity.
 */
package com.norsabex.android.msky.user.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cEmptyResponse;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.card.c2s.C2sAddFfhCard;
import com.norsabex.android.msky.user.card.c2s.C2sGetAddFFC;
import com.norsabex.android.msky.user.card.c2s.C2sGetFfhAuthCode;
import com.norsabex.android.msky.user.card.s2c.GetAddFFC;
import com.norsabex.android.msky.user.card.s2c.S2cAddFfhCard;

/**
 * 添加酒店常客卡 界面
 */
public class FFHAddCardActivity extends AbstractActivity implements View.OnClickListener {
    CommonTitleBar titleBar;
    EditText cardNoEt;
    LinearLayout cardNoLl;
    TextView codeTipsTv;
    Button getAuthCodeBt;
    EditText authCodeEt;
    RelativeLayout codeRl;
    TextView agreeTv;
    LinearLayout agreeLl;
    Button okBt;

    Context context;
    // 由上一个界面传过来, 表示合作商
    private String partner;
    // 协议链接
    String agreementUrl;
    Handler handler = new AddCardHandler(this);

    private void findViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        cardNoEt = (EditText) findViewById(R.id.add_card_no_et);
        cardNoLl = (LinearLayout) findViewById(R.id.add_card_no_ll);
        codeTipsTv = (TextView) findViewById(R.id.add_code_tips_tv);
        getAuthCodeBt = (Button) findViewById(R.id.get_authcode_bt);
        getAuthCodeBt.setOnClickListener(this);
        authCodeEt = (EditText) findViewById(R.id.add_authcode_et);
        codeRl = (RelativeLayout) findViewById(R.id.add_card_code_rl);
        agreeTv = (TextView) findViewById(R.id.add_agree_tv);
        agreeLl = (LinearLayout) findViewById(R.id.add_agree_ll);
        agreeLl.setOnClickListener(this);
        okBt = (Button) findViewById(R.id.add_ok_bt);
        okBt.setOnClickListener(this);
    }

    public void onClicked(View view) {
        int id = view.getId();
        // The three views handled here are registered in findViews with this activity as listener,
        // and onClick forwards every click to this method.
        if (id == R.id.get_authcode_bt) {//获取验证码
            requestAuthCode();
        } else if (id == R.id.add_ok_bt) {//提交
            submitAddCard();
        } else if (id == R.id.add_agree_ll) {
            // A tap does nothing while agreementUrl is null or empty.
            if (!TextUtils.isEmpty(agreementUrl)) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.ffc_add_card_service));
                intent.putExtra("url", agreementUrl);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ffh_card_add);
        findViews();
        // initTitleBar must run before readIntent because it sets context, which loadAddFfcInfo
        // passes to OkHttpWrapper.
        initTitleBar();
        readIntent();
        setupListeners();
    }

    private void initTitleBar() {
        context = this;
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.add_ffh_title));
    }

    private void readIntent() {
        // Without the extra, partner stays null and no partner details are loaded. The later code
        // and add-card requests then send a null partner.
        if (getIntent().hasExtra("FFC_Partner")) {
            partner = getIntent().getStringExtra("FFC_Partner");
            //调用接口，加载详情
            loadAddFfcInfo();
        }
    }

    /**
     * 返回合作商信息
     */
    private void loadAddFfcInfo() {
        C2sGetAddFFC c2s = new C2sGetAddFFC();
        c2s.setPartner(partner);

        OkHttpWrapper ok = new OkHttpWrapper(context);
        ok.setCallBack(new AddFfcCallBack(this));
        ok.request(GetAddFFC.class, "1110015",true, c2s);
    }

    private void setupListeners() {
        // Both buttons start disabled; their enabled state afterwards is left to the text watchers
        // registered below, which receive this activity.
        getAuthCodeBt.setEnabled(false);
        // 监听输入, 改变确定按钮的状态
        okBt.setEnabled(false);
        CardNoWatcher cardNoWatcher = new CardNoWatcher(this);
        cardNoEt.addTextChangedListener(cardNoWatcher);

        AuthCodeWatcher authCodeWatcher = new AuthCodeWatcher(this);
        authCodeEt.addTextChangedListener(authCodeWatcher);
    }

    private void requestAuthCode() {
        // The card-number field's text is trimmed and sent as the mobile number.
        String phoneNo = cardNoEt.getText().toString().trim();

        C2sGetFfhAuthCode c2s = new C2sGetFfhAuthCode();
        c2s.setMobile(phoneNo);
        c2s.setPartner(partner);

        AuthCodeCallBack callBack = new AuthCodeCallBack(this);
        OkHttpWrapper ok = new OkHttpWrapper(context);
        ok.setCallBack(callBack);
        ok.request(S2cEmptyResponse.class, "1110018",true, c2s);
    }

    private void submitAddCard() {
        // Both fields are trimmed and sent as entered; this method itself checks neither one for
        // emptiness.
        String phoneNo = cardNoEt.getText().toString().trim();
        String authCode = authCodeEt.getText().toString().trim();

        C2sAddFfhCard c2s = new C2sAddFfhCard();
        c2s.setMobile(phoneNo);
        c2s.setPartner(partner);
        c2s.setValidateCode(authCode);

        AddCardCallBack callBack = new AddCardCallBack(this);
        OkHttpWrapper ok = new OkHttpWrapper(context);
        ok.setCallBack(callBack);
        ok.request(S2cAddFfhCard.class, "1110009",true, c2s);
    }

    @Override
    public void onClick(View view) {
        // Dispatch by view id happens in onClicked.
        onClicked(view);
    }
}
