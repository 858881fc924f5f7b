/*
 * Shows a risk warning for an account and offers four links: log in, reset the password, go
 * through review, or open a feedback web page. onCreate registers with EventBus, binds the views,
 * reads the certificate details passed in, and then requests the tip text. The reply fills the
 * title and instruction and supplies the feedback URL. The certificate fields read at start decide
 * where the review link leads and are forwarded to that screen. A RefreshEvent closes the page,
 * and back returns to the account list.
 */
package com.norsabex.android.msky.user.account;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.IntentBuilder;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.event.RefreshEvent;
import com.norsabex.android.msky.user.account.s2c.S2cRiskTip;
import com.norsabex.android.msky.user.login.ForgetPswActivity;
import com.norsabex.android.msky.user.login.LoginActivity;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.UmeHttpCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RiskTipActivity extends AbstractActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_tip);
        // This registration is paired with the unregister in onDestroy; initViews must run before
        // loadRiskTip because the reply handler writes into the title and instruction views.
        EventBus.getDefault().register(this);
        initViews();
        readParams();
        loadRiskTip();
    }

    private TextView loginView;
    private TextView resetPasswordView;
    private TextView strictReviewView;
    private TextView feedbackView;
    private TextView titleView;
    private TextView instructionView;
    private TextView tip1View;
    private TextView tip2View;
    private TextView tip3View;
    private TextView tip4View;
    private int certType;//证件类型
    private String certNo;//证件号
    /**
     * Set only by a successful tip reply; until then it holds null.
     */
    private String feedbackUrl;//反馈风险地址
    private String chineseName;//中文姓名
    private String surName;//英文姓
    private String givenName;//英文名
    private boolean isChinese;//是否中国人

    private void loadRiskTip() {
        UmeHttp.defaultRequest().pid("1100076").request(this, new UmeHttpCallback<S2cRiskTip>(this) {
            @Override
            public void onRequestSuccess(S2cRiskTip responeObj, boolean isCache) {
                S2cRiskTip s2c = responeObj;
                handleTip(s2c, isCache);
            }

            public void handleTip(S2cRiskTip tip, boolean isCache) {
                // A null reply leaves the views with their layout text and leaves feedbackUrl as
                // it was.
                if (tip != null) {
                    titleView.setText(toHalfWidth(tip.getTitle()));
                    instructionView.setText(toHalfWidth(tip.getInstruction()));
                    feedbackUrl = tip.getFeedbackUrl();
                }
            }
        });
    }

    private void initViews() {
        setTitleWithReturn("风险提示");
        loginView = (TextView) findView(R.id.tv_login);
        titleView = (TextView) findView(R.id.tv_title);
        instructionView = (TextView) findView(R.id.tv_instruction);
        resetPasswordView = (TextView) findView(R.id.tv_reset_password);
        strictReviewView = (TextView) findView(R.id.tv_strict_review);
        feedbackView = (TextView) findView(R.id.tv_feedback);

        // Both helpers take varargs, so the four link views share the underline style and this
        // activity's onClick.
        setUnderline(loginView, resetPasswordView, strictReviewView, feedbackView);
        setOnClickListeners(this, loginView, resetPasswordView, strictReviewView, feedbackView);

        tip1View = (TextView) findViewById(R.id.tv_1);
        tip2View = (TextView) findViewById(R.id.tv_2);
        tip3View = (TextView) findViewById(R.id.tv_3);
        tip4View = (TextView) findViewById(R.id.tv_4);

        tip1View.setText(toHalfWidth(getString(R.string.risk_tip_1)));
        tip2View.setText(toHalfWidth(getString(R.string.risk_tip_2)));
        tip3View.setText(toHalfWidth(getString(R.string.risk_tip_3)));
        tip4View.setText(toHalfWidth(getString(R.string.risk_tip_4)));
    }

    private void setUnderline(TextView... views) {
        if (views != null) {
            for (TextView view : views) {
                // setFlags replaces the paint's existing flags rather than adding to them, which
                // is why anti-aliasing is switched back on in the next line.
                view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                view.getPaint().setAntiAlias(true);
            }
        }
    }

    private void readParams() {
        // When returnParameter is null all six fields keep their defaults: type 0, null strings
        // and false; a type of 0 sends a later review tap to the strict-review screen.
        if (returnParameter != null) {
            certType = returnParameter.getInt("type");
            certNo = returnParameter.getString("no");
            chineseName = returnParameter.getString("chnName");
            surName = returnParameter.getString("surName");
            givenName = returnParameter.getString("givenName");
            isChinese = returnParameter.getBoolean("isChn");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //跳转到登录页面
        if (id == R.id.tv_login) {
            new IntentBuilder(UmeSystem.context, LoginActivity.class).intParam("type", 100).intParam("event", 101).startActivity();
        } else if (id == R.id.tv_reset_password) {//跳转到重置密码页面
            new IntentBuilder(UmeSystem.context, ForgetPswActivity.class).intParam("event", ForgetPswActivity.REQUEST_CODE).startActivity();
        } else if (id == R.id.tv_strict_review) {//跳转到严格审核页面
            // Types 0 and 5 go to strict review, which needs only the type, number and Chinese
            // name; every other type goes to the authentication screen with the full set of
            // identity fields, plus fromPage 1 and rushflag 1.
            if (certType==0||certType==5) {//进入严格审核页面
                new IntentBuilder(UmeSystem.context, StrictAuthActivity.class)
                        .intParam("type", certType)
                        .StringParam("no", certNo)
                        .StringParam("chnName", chineseName)
                        .startActivity();
            }else {//进入认证页面
                new IntentBuilder(UmeSystem.context, AuthActivity.class)
                        .intParam("fromPage", 1)//上个界面来自RiskTipActivity
                        .intParam("type", certType)
                        .intParam("rushflag", 1)
                        .StringParam("no", certNo)
                        .StringParam("chnName", chineseName)
                        .StringParam("surName", surName)
                        .StringParam("givenName", givenName)
                        .booleanParam("isChn", isChinese)
                        .startActivity();
            }
        } else if (id == R.id.tv_feedback) {
            new IntentBuilder(UmeSystem.context, WebViewActivity.class)
                    .StringParam("url", feedbackUrl)
                    .startActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Any RefreshEvent posted on the default bus closes the page, unless it is already
        // finishing.
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Description: 返回到账号列表界面
     */
    @Override
    protected boolean onBack() {
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing account list instance,
        // this page included, instead of popping back one screen; returning true reports the back
        // press as handled.
        new IntentBuilder(this, AccountListActivity.class).setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP).startActivity();
        return true;
    }

    @Override
    public String getPageId() {
        return "110018";
    }

    public static String toHalfWidth(String str) {
        // Maps full-width characters to half-width. The ideographic space (12288) becomes an ASCII
        // space, and each character strictly between 65280 and 65375 moves down by 65248, so
        // full-width 'Ａ' (65313) becomes 'A' (65). The argument must be non-null.
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = ' ';
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        String returnString = new String(c);
        return returnString;
    }
}
