/*
 * Shows one company authorization passed in through the "company" intent extra and lets the user
 * revoke it or submit it again. onCreate must set up the title bar and bind the views before
 * initData runs, because initData fills those views and picks the failed-state styling from the
 * company's status. The auth button reads the same company field. Status 1 sends a cancel request
 * that closes the page on success; any other status submits an authorization, and the returned
 * agreement data opens the agreement page. A RESULT_OK for request code 1101 is handed back to the
 * caller.
 */
package com.norsabex.android.msky.user.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.adapter.AgreementAdapter;
import com.norsabex.android.msky.user.account.c2s.C2sCompanyAuth;
import com.norsabex.android.msky.user.account.s2c.S2cCompanyAuth;
import com.norsabex.android.msky.user.account.s2c.S2cCompanyAuthAgreement;
import com.norsabex.android.msky.user.account.s2c.S2cCompanyAuthList;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.List;

/**
 * 企业（差旅）授权管理
 */

public class CompanyAuthDetailActivity extends AbstractActivity implements View.OnClickListener {
    private TextView authButton;
    private ListView agreementList;
    private ImageView companyLogo;
    private TextView companyNameText;
    private TextView taxNumText;
    private TextView agreementText;
    private TextView authStateText;
    private TextView stateText;
    private CommonTitleBar titleBar;
    private AgreementAdapter serviceAdapter;
    private Context context;
    /**
     * Company record read from the intent in initData; onClick and openAgreement read it later, so
     * the button only works once initData has run.
     */
    private S2cCompanyAuthList.DataBean company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_company_detail_activity);
        context = this;

        initTitleBar();
        initView();
        initData();
    }

    private void initData() {
        // The extra is cast without a null check, so the caller must supply a serialized DataBean
        // under "company".
        company = (S2cCompanyAuthList.DataBean) getIntent().getSerializableExtra("company");

        ImageLoaderUtil.loadeImage(company.getLogoToUrl(), companyLogo);
        setDescString(agreementText, company.getDescString(), company.getStrongFontList());
        taxNumText.setText("税号:" + company.getTfnNum());
        companyNameText.setText(company.getCompanyName());
        serviceAdapter = new AgreementAdapter(context, company.getServiceList());
        // Status 1 keeps the layout's default look. Any other status greys the agreement text and
        // the service list, shows "authorization failed" and "not authorized" in red, and relabels
        // the button as re-authorize. This matches onClick, which submits rather than cancels for
        // these statuses.
        if (company.getStatus() != 1){
            agreementText.setTextColor(getResources().getColor(R.color.rfab__color_background_pressed));
            stateText.setTextColor(getResources().getColor(R.color.red_fc));
            stateText.setText("授权失败");
            serviceAdapter.grayOut();
            authButton.setBackgroundColor(getResources().getColor(R.color.green_39));
            authButton.setText("重新授权");
            authStateText.setTextColor(Color.parseColor("#FFFC3438"));
            authStateText.setText("未授权");
        }
        // The adapter is attached only after the status branch, so grayOut has already been
        // applied when the list is given its adapter.
        agreementList.setAdapter(serviceAdapter);
    }

    /**
     * 将指定的关键字加粗
     *
     * @param keyword
     */
    private void setDescString(TextView textView, String wholetext, List<String> keyword) {
        SpannableString spannableString = new SpannableString(wholetext);
        // Each keyword is bolded only at its first occurrence, found with indexOf. For example,
        // wholetext "请阅读协议" with keyword "协议" gives indexOf 3, so characters 3 up to 5 (end
        // exclusive) are bold. The keyword list must not be null.
        for (String key : keyword) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), wholetext.indexOf(key), wholetext.indexOf(key) + key.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }

    /**
     * Binds every widget that initData and onClick use; only the auth button gets a click
     * listener, and it routes to this activity's onClick.
     */
    protected void initView() {
        this.stateText = (TextView) findViewById(R.id.tv_state);
        this.agreementText = (TextView) findViewById(R.id.tv_agreement);
        this.authStateText = (TextView) findViewById(R.id.item_tv_auth_state);
        this.companyNameText = (TextView) findViewById(R.id.item_tv_company);
        this.taxNumText = (TextView) findViewById(R.id.item_tv_account);
        this.companyLogo = (ImageView) findViewById(R.id.item_iv_company);
        this.agreementList = (ListView) findViewById(R.id.lv_agreement);
        this.authButton = (TextView) findViewById(R.id.btn_auth);
        this.authButton.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0, 2);
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setTitleBarWhiteStyle();
        // Back in the title bar reports RESULT_CANCELED, which is the same result a successful
        // cancelAuth sets.
        titleBar.setReturnOrRefreshClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setCenterTitle("授权管理");
    }

    public String getPageId() {
        return "110144";
    }

    @Override
    public void onClick(View v) {
        //授权，取消授权按钮
        if (v.getId() == R.id.btn_auth) {
            // Status 1 is the state initData leaves unstyled. Cancelling sends only the tax
            // number, while submitting also sends the company name.
            if (company.getStatus() == 1){
                cancelAuth(company.getTfnNum());
            } else {
                submitAuth(company.getCompanyName(), company.getTfnNum());
            }
        }
    }

    /**
     * 授权
     */
    private void submitAuth(String companyName, String tfnNum) {
        C2sCompanyAuth c2s = new C2sCompanyAuth();
        c2s.setCompanyName(companyName);
        c2s.setTfnNum(tfnNum);
        UmeHttp.defaultRequest()
                .pid("1011204")
                .data(c2s)
                .request(new RequestCallback<S2cCompanyAuthAgreement>(context, true) {
                    public void onRequestSuccess(S2cCompanyAuthAgreement result, boolean success) {
                        S2cCompanyAuthAgreement s2c = result;
                        handleAgreement(s2c, success);
                    }

                    public void handleAgreement(S2cCompanyAuthAgreement s2c, boolean success) {
                        // The agreement page opens only when the response has data and error code
                        // 1; for any other outcome this callback shows nothing and stays on the
                        // page.
                        if (s2c.getData() == null || s2c.getErrorCode() != 1){
                            return;
                        }
                        openAgreement(s2c.getData());
                    }
                });
    }

    private void openAgreement(S2cCompanyAuthAgreement.Data data) {
        // The agreement page receives the stored company's name and tax number together with the
        // server's agreement data.
        CompanyAuthAgreementActivity.start(context, company.getCompanyName(), company.getTfnNum(), data, true);
    }

    /**
     * 取消授权
     */
    private void cancelAuth(String tfnNum){
        C2sCompanyAuth c2s = new C2sCompanyAuth();
        c2s.setTfnNum(tfnNum);
        // The cancel request sends type "0" and no company name, unlike submitAuth, which sends
        // the name and no type.
        c2s.setType("0");
        UmeHttp.defaultRequest()
                .data(c2s)
                .pid("1011202")
                .request(new RequestCallback<S2cCompanyAuth>(context, true) {
                    public void onRequestSuccess(S2cCompanyAuth result, boolean success) {
                        S2cCompanyAuth s2c = result;
                        handleCancel(s2c, success);
                    }

                    public void handleCancel(S2cCompanyAuth s2c, boolean success) {
                        // Error code 1 closes the page with RESULT_CANCELED, so the caller gets
                        // the same result as from the back button; any other code toasts the
                        // server's error message and keeps the page open.
                        if (s2c.getErrorCode() == 1){
                            setResult(Activity.RESULT_CANCELED);
                            finish();
                        } else {
                            if (context != null){
                                ToastUtil.showToast(context, s2c.getErrorMsg());
                            }
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair of request code 1101 and RESULT_OK is forwarded, as RESULT_OK, before this
        // page closes; any other result leaves it open.
        if (requestCode == 1101 &&
                resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
