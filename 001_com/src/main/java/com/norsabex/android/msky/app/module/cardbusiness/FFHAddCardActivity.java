/*
 * Binds a partner membership card by mobile number and verification code. onCreate sets up the
 * title bar and reads the partner name from the "FFC_Partner" extra; if the extra is present, it
 * fetches the add-card info with code "1110015". Both buttons start disabled and text watchers are
 * attached to the two fields. The get-code button sends the mobile and partner with code
 * "1110018", and the confirm button sends mobile, partner and code with "1110009". The agreement
 * row opens agreementUrl in WebViewActivity when it is set.
 */
package com.norsabex.android.msky.app.module.cardbusiness;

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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.card.c2s.C2sAddFfhCard;
import com.norsabex.android.msky.user.card.c2s.C2sGetAddFFC;
import com.norsabex.android.msky.user.card.c2s.C2sGetFfhAuthCode;
import com.norsabex.android.msky.user.card.s2c.GetAddFFC;
import com.braranor.android.lib.common.s2c.S2cEmptyResponse;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.util.WebViewActivity;

/**
 * 常旅合作伙伴添加会员绑定会员卡页面
 */
public class FFHAddCardActivity extends AbstractActivity {

    @Bind(R.id.common_toolbar)
    CommonTitleBar titleBar;
    @Bind(R.id.add_card_no_et)
    EditText addCardNoEt;
    @Bind(R.id.add_card_no_ll)
    LinearLayout addCardNoLl;
    @Bind(R.id.add_code_tips_tv)
    TextView addCodeTipsTv;
    @Bind(R.id.get_authcode_bt)
    Button getAuthcodeBt;
    @Bind(R.id.add_authcode_et)
    EditText addAuthcodeEt;
    @Bind(R.id.add_card_code_rl)
    RelativeLayout addCardCodeRl;
    @Bind(R.id.add_agree_tv)
    TextView addAgreeTv;
    @Bind(R.id.add_agree_ll)
    LinearLayout addAgreeLl;
    @Bind(R.id.add_ok_bt)
    Button addOkBt;

    Context context;
    /**
     * Created when the field is initialised and given this activity, so it exists before onCreate
     * runs.
     */
    Handler handler = new AddCardHandler(this);

    /**
     * Stays null when the intent has no "FFC_Partner" extra. The later requests then carry a null
     * partner.
     */
    private String partner;
    /**
     * Package-visible and read only when the agreement row is clicked. While it is null or empty,
     * that click does nothing.
     */
    String agreementUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffh_card_add);
        ButterKnife.bind(this);

        // initTitleBar also sets context, and loadAddCardInfo builds its OkHttpWrapper from
        // context. It has to run before readPartner.
        initTitleBar();
        //先读取参数，在加载数据
        readPartner();
        //后加载监听器
        initListeners();
    }

    private void initTitleBar() {
        context = this;
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.add_ffh_title));
    }


    private void readPartner() {
        // Without the extra, no add-card info is requested and partner stays null.
        if (getIntent().hasExtra("FFC_Partner")) {
            partner = getIntent().getStringExtra("FFC_Partner");

            loadAddCardInfo();
        }
    }

    private void loadAddCardInfo() {
        C2sGetAddFFC addFFC = new C2sGetAddFFC();
        addFFC.setPartner(partner);
        OkHttpWrapper wrapper = new OkHttpWrapper(context);
        wrapper.setCallBack(new AddCardInfoCallback(this));
        wrapper.request(GetAddFFC.class, "1110015", true, addFFC);
    }


    private void initListeners() {
        // 默认值设置
        getAuthcodeBt.setEnabled(false);
        addOkBt.setEnabled(false);

        addCardNoEt.addTextChangedListener(new CardNoTextWatcher(this));
        addAuthcodeEt.addTextChangedListener(new AuthCodeTextWatcher(this));
    }

    @OnClick({R.id.get_authcode_bt, R.id.add_agree_ll, R.id.add_ok_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_authcode_bt:
                requestAuthCode();
                break;
            case R.id.add_agree_ll:
                // TextUtils.isEmpty covers both null and "", so the viewer opens only once a URL
                // is known.
                if (!TextUtils.isEmpty(agreementUrl)) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", getString(R.string.ffc_add_card_service));
                    intent.putExtra("url", agreementUrl);
                    startActivity(intent);
                }

                break;
            case R.id.add_ok_bt:
                submitCard();
                break;
        }
    }

    /**
     * The card-number field's trimmed text is sent as the mobile number, together with the partner
     * read at startup. The reply is an empty response handled by AuthCodeCallback.
     */
    private void requestAuthCode() {
        String toString = addCardNoEt.getText().toString().trim();
        C2sGetFfhAuthCode request = new C2sGetFfhAuthCode();
        request.setMobile(toString);
        request.setPartner(partner);
        AuthCodeCallback resultCallback = new AuthCodeCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(context);
        wrapper.setCallBack(resultCallback);
        wrapper.request(S2cEmptyResponse.class, "1110018", true, request);
    }

    /**
     * Trims both fields before sending. The number field supplies the mobile, as in
     * requestAuthCode, so the code is checked against the same number it was requested for.
     */
    private void submitCard() {
        String mobile = addCardNoEt.getText().toString().trim();
        String validateCode = addAuthcodeEt.getText().toString().trim();
        C2sAddFfhCard c2sAddFfhCard = new C2sAddFfhCard();
        c2sAddFfhCard.setMobile(mobile);
        c2sAddFfhCard.setPartner(partner);
        c2sAddFfhCard.setValidateCode(validateCode);
        AddCardResultCallback callback = new AddCardResultCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(context);
        wrapper.setCallBack(callback);
        wrapper.request(S2cEmptyResponse.class, "1110009", true, c2sAddFfhCard);
    }
}
