/*
 * Collects a frequent-flyer card number, a password and, when required, a verification code for
 * one partner, and submits them to the server. onCreate binds the views, disables the OK button
 * and attaches text watchers. It requests partner details only if the "FFC_Partner" extra is
 * present. Each server call goes through OkHttpWrapper with its own callback object: partner info,
 * an image verification code and the final add request. updateOkButton decides from the three
 * inputs and the code row's visibility whether OK can be pressed.
 */
package com.norsabex.android.msky.app.module.cardbusiness;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.SystemSettinsUtil;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.card.c2s.C2sAddFFC;
import com.braranor.android.lib.common.c2s.C2sAirlineCode;
import com.norsabex.android.msky.user.card.c2s.C2sGetAddFFC;
import com.norsabex.android.msky.user.card.s2c.GetAddFFC;
import com.braranor.android.lib.common.s2c.S2cEmptyResponse;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFFCAirlineVericode;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.util.WebViewActivity;

import java.lang.reflect.Method;

public class FFCAddCardActivity extends AbstractActivity {

    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;
    @Bind(R.id.add_airline_icon_iv)
    ImageView addAirlineIconIv;
    @Bind(R.id.add_airline_arrow_iv)
    ImageView addAirlineArrowIv;
    @Bind(R.id.add_airline_name_tv)
    TextView addAirlineNameTv;
    @Bind(R.id.add_airline_detail_tv)
    TextView addAirlineDetailTv;

    @Bind(R.id.add_card_no_et)
    EditText addCardNoEt;
    @Bind(R.id.add_card_pw_et)
    EditText addCardPwEt;

    @Bind(R.id.add_code_tips_tv)
    TextView addCodeTipsTv;
    @Bind(R.id.add_code_iv)
    ImageView addCodeIv;
    @Bind(R.id.add_code_et)
    EditText addCodeEt;

    @Bind(R.id.add_agree_ll)
    LinearLayout addAgreeLl;
    @Bind(R.id.add_ok_bt)
    Button addOkBt;
    @Bind(R.id.add_agree_tv)
    TextView addAgreeTv;
    @Bind(R.id.add_card_no_ll)
    LinearLayout addCardNoLl;
    @Bind(R.id.add_card_pw_ll)
    LinearLayout addCardPwLl;
    @Bind(R.id.add_card_code_rl)
    RelativeLayout addCardCodeRl;
    @Bind(R.id.add_forgetpw_tv)
    TextView addForgetpwTv;
    @Bind(R.id.add_forgetpw_ll)
    LinearLayout addForgetpwLl;

    /**
     * Set only from the "FFC_Partner" extra; without that extra it stays null, and each request
     * built here sends a null partner.
     */
    private String partner;
    private Context context;
    /**
     * Nothing in this class assigns these two URLs; onViewClicked opens a page for each one only
     * when it is non-empty.
     */
    String agreementUrl;
    String forgetPwUrl;

    /**
     * Time of the last code request that was actually sent; it starts at 0, so the first tap
     * always passes the 3-second check.
     */
    private long lastCodeClickTime;

    /**
     * Created up front, so showAuthCode has an object to read even before any code response
     * arrives.
     */
    S2cFFCAirlineVericode verifyCodeResponse = new S2cFFCAirlineVericode();
    int codeRetryCount = 0;
    /**
     * One runnable instance shared by every startCodeTimer call.
     */
    private Runnable codeRunnable = new CodeTimerRunnable(this);

    /**
     * Tries the hidden showSoftInputUnchecked method by reflection, passing a null ResultReceiver.
     * Any exception, such as the method not existing, falls back to the public showSoftInput on
     * the given view.
     */
    static void showKeyboard(View view, InputMethodManager imm, int flags) {
        try {
            Method em = imm.getClass().getMethod("showSoftInputUnchecked", int.class, ResultReceiver.class);
            em.setAccessible(true);
            em.invoke(imm, flags, null);
        } catch (Exception e) {
            imm.showSoftInput(view, flags);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffc_card_add);
        ButterKnife.bind(this);
        context = this;

        initViews();
        Intent intent = getIntent();
        if (intent.hasExtra("FFC_Partner")) {
            partner = intent.getStringExtra("FFC_Partner");
            loadPartnerInfo();
        }
    }

    private void initViews() {
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle("添加常客卡");
        // Starts disabled until updateOkButton decides otherwise.
        addOkBt.setEnabled(false);
        addCardNoLl.setOnClickListener(new CardNoClickListener(this));
        addCardCodeRl.setOnClickListener(new CardCodeClickListener(this));
        addCardPwLl.setOnClickListener(new CardPwClickListener(this));

        watchInput(addCardNoEt);
        watchInput(addCardPwEt);
        watchInput(addCodeEt);
    }

    private void watchInput(EditText et) {
        et.addTextChangedListener(new InputWatcher(this));
    }

    final void updateOkButton() {
        String cardNo = addCardNoEt.getText().toString(),
                cardPass = addCardPwEt.getText().toString(),
                code = addCodeEt.getText().toString();

        // Card number and password must both be non-empty. A visible code row then also needs a
        // code, and a gone code row needs the code field to be empty. Example: a GONE row with
        // code "12" keeps OK disabled, and an INVISIBLE row never enables it.
        boolean enabled = !TextUtils.isEmpty(cardNo) &&
                !TextUtils.isEmpty(cardPass) &&
                ((addCardCodeRl.getVisibility() == View.VISIBLE
                        && !TextUtils.isEmpty(code)) ||
                        (addCardCodeRl.getVisibility() == View.GONE
                                && TextUtils.isEmpty(code)));
        addOkBt.setEnabled(enabled);
    }


    @OnClick({R.id.add_code_iv, R.id.add_agree_ll, R.id.add_forgetpw_ll, R.id.add_ok_bt})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.add_code_iv:
                // Taps within 3000 ms of the last sent request are ignored: a request sent at
                // 10,000 ms blocks further taps until after 13,000 ms. The stored time changes
                // only when a request actually goes out.
                if (System.currentTimeMillis() - lastCodeClickTime > 3000) {
                    lastCodeClickTime = System.currentTimeMillis();
                    requestAuthCode();
                }

                break;
            case R.id.add_agree_ll:


                if (!TextUtils.isEmpty(agreementUrl)) {
                    intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", "常客免责声明");
                    intent.putExtra("url", agreementUrl);
                    startActivity(intent);
                }

                break;
            case R.id.add_forgetpw_ll:
                if (!TextUtils.isEmpty(forgetPwUrl)) {
                    intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", "常客忘记密码");
                    // A trimmed, non-empty card number is passed to the page as a cardNo query
                    // parameter, as in the base URL followed by "?cardNo=123"; otherwise the base
                    // URL is used unchanged.
                    String cardNo = addCardNoEt.getText().toString().trim();
                    String url;
                    if (!TextUtils.isEmpty(cardNo)) {
                        url = forgetPwUrl + "?" + "cardNo=" + cardNo;
                    } else {
                        url = forgetPwUrl;
                    }

                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                break;
            case R.id.add_ok_bt:
                submitAddCard();
                break;
        }
    }

    final void startCodeTimer() {
        // Each call starts a new thread running the same codeRunnable, so two calls close together
        // can have it running on two threads at once.
        new Thread(codeRunnable).start();
    }

    final void requestAuthCode() {
        C2sAirlineCode c2sAirlineCode = new C2sAirlineCode();
        c2sAirlineCode.setAirlineCode(partner);
        AirlineCodeCallback back = new AirlineCodeCallback(this);
        OkHttpWrapper http = new OkHttpWrapper(context);
        http.setCallBack(back);
        http.request(S2cFFCAirlineVericode.class, "1110002", true, c2sAirlineCode);
    }

    final void showAuthCode() {
        byte[] codeData = verifyCodeResponse.getAuthCode().toByteArray();
        if (codeData != null && codeData.length >= 0) {
            // Screen brightness is raised to 200 before the code image is shown.
            SystemSettinsUtil.setBrightness(this, 200);
            // decodeByteArray returns null for bytes it cannot decode, and setting that null
            // clears the image view.
            Bitmap bitmap = BitmapFactory.decodeByteArray(codeData, 0, codeData.length);
            addCodeIv.setImageBitmap(bitmap);
        }
    }

    private void loadPartnerInfo() {
        C2sGetAddFFC c2sGetAddFFC = new C2sGetAddFFC();
        c2sGetAddFFC.setPartner(partner);
        PartnerInfoCallback back = new PartnerInfoCallback(this);
        OkHttpWrapper http = new OkHttpWrapper(context);
        http.setCallBack(back);
        http.request(GetAddFFC.class, "1110015", true, c2sGetAddFFC);
    }

    private void submitAddCard() {
        C2sAddFFC c2sAddFFC = new C2sAddFFC();
        c2sAddFFC.setPartner(partner);
        // Sends whatever the three fields hold, which means an empty code when the code row is
        // gone and OK was enabled.
        c2sAddFFC.setAuthCode(addCodeEt.getText().toString());
        c2sAddFFC.setCardNo(addCardNoEt.getText().toString());
        c2sAddFFC.setPassword(addCardPwEt.getText().toString());
        AddCardCallback back = new AddCardCallback(this);
        OkHttpWrapper http = new OkHttpWrapper(context);
        http.setCallBack(back);
        http.request(S2cEmptyResponse.class, "1110003", true, c2sAddFFC);
    }
}
