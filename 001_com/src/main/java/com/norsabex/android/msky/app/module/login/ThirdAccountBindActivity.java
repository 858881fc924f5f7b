/*
 * Screen for binding a third-party account with a phone number. onCreate inflates the layout,
 * binds the annotated views, and registers with EventBus. It then wires the remaining views and
 * listeners, and only after that reads the account extras from the launching intent. Tapping the
 * nation row opens the selector screen with a plain startActivity, so the chosen country comes
 * back as a CountryChangeEvent and not as an activity result. The EventBus registration made in
 * onCreate is paired with the unregister in onDestroy.
 */
package com.norsabex.android.msky.app.module.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.event.country.CountryChangeEvent;
import com.braranor.android.lib.common.util.EventTracker;
import com.norsabex.android.msky.app.common.util.NationSelectToolActivity;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.base.AbstractActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ThirdAccountBindActivity extends AbstractActivity {

    /******************控件************************/
    private TextView termsTv;
    @Bind(R.id.area_code)
    TextView areaCodeTv;
    /**
     * 手机号码输入框
     */
    EditText phoneNumberEt;
    /**
     * 验证码输入框
     */
    EditText verificationCodeEt;
    /**
     * 获取验证码按钮
     */
    Button getVerificationCodeBtn;
    /**
     * 下一步按钮
     */
    Button nextBtn;
    /**
     * 下一步按钮
     */
    private View.OnClickListener nextClickListener = new NextClickListener(this);
    private View.OnClickListener termsClickListener = new TermsClickListener(this);
    Handler handler = new BindHandler(this);

    @Bind(R.id.country)
    TextView countryTv;
    @Bind(R.id.bottom_tips)
    LinearLayout bottomTipsLl;

    /**
     * 获取验证码按钮
     */
    private View.OnClickListener verifyCodeClickListener = new VerifyCodeClickListener(this);
    /**
     * 上下文对象
     */
    Context context;
    /**
     * 标题栏
     */
    private CommonTitleBar titleBar;
    /**
     * In the shown code only isReady is assigned, set true once the views are wired.
     */
    boolean isBusy, isPending,isReady;
    /**
     * Stays -1 when the intent has no "type" extra.
     */
    int bindType;
    /**
     * Each is null when its extra is missing from the intent.
     */
    String accountId, accountKey, password, period;


    @OnClick(R.id.select_nation_ll)
    void jumpToValidataPhone() {
        Intent intent = new Intent(this, NationSelectToolActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thirdaccount_bind_layout);
        // Must follow setContentView, since the views are looked up in the inflated layout. It
        // must also precede initViews, which uses bottomTipsLl straight away.
        ButterKnife.bind(this);
        // The class has a @Subscribe method, which EventBus needs at registration. Otherwise
        // register throws.
        EventBus.getDefault().register(this);
        initViews();
        // Runs last, so views and listeners exist before the page is reported to EventTracker. The
        // pageFlag extra may be null.
        loadIntentExtras();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void loadIntentExtras() {
        bindType = getIntent().getIntExtra("type", -1);
        accountId = getIntent().getStringExtra("id");
        accountKey = getIntent().getStringExtra("key");
        password = getIntent().getStringExtra("pwd");
        period = getIntent().getStringExtra("period");
        EventTracker.onPageCreate(this, getIntent().getStringExtra("pageFlag"));
    }

    /**
     * 初始化界面元素
     */
    private void initViews() {
        // Makes sure the bottom tips are shown whatever visibility the layout gives them.
        bottomTipsLl.setVisibility(View.VISIBLE);
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.regist_phone_title));
        isReady = true;
        context = this;
        getVerificationCodeBtn = (Button) findViewById(R.id.get_verification_code_btn);
        getVerificationCodeBtn.setOnClickListener(verifyCodeClickListener);
        nextBtn = (Button) findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(nextClickListener);
        // Overrides the label from the layout, which this screen shares with others.
        nextBtn.setText("完成");
        phoneNumberEt = (EditText) findViewById(R.id.phone_number_et);
        phoneNumberEt.addTextChangedListener(new PhoneTextWatcher(this));
        verificationCodeEt = (EditText) findViewById(R.id.verification_code_et);
        verificationCodeEt.addTextChangedListener(new CodeTextWatcher(this));

        termsTv = (TextView) findViewById(R.id.tv_regist_terms);
        // setFlags replaces the paint's whole flag set with just the underline flag rather than
        // adding it.
        termsTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        termsTv.setOnClickListener(termsClickListener);
    }

    /**
     * With no threadMode given, EventBus delivers on the thread that posts the event. The method
     * name does not pick the thread.
     */
    @Subscribe
    public void onEventMainThread(CountryChangeEvent event) {
        areaCodeTv.setText(event.areaCode);
        countryTv.setText(event.country);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the activity from the bus so the bus no longer holds it after destruction.
        EventBus.getDefault().unregister(this);
    }
}
