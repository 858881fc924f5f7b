/*
 * Shows the screen for binding a third-party account to a phone number and lets the user pick a
 * country and area code. onCreate sets up the views, registers with EventBus, reads the login
 * extras from the launching Intent and attaches listeners, in that order. Tapping the country row
 * opens NationSelectToolActivity, and the NationSelectEvent that comes back is written into the
 * area code and country views. The EventBus registration made in onCreate is released in
 * onDestroy, so each screen instance receives events only while it exists.
 */
package com.norsabex.android.msky.user.login;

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

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.event.nation.NationSelectEvent;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.user.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ThirdAccountBindActivity extends AbstractActivity implements View.OnClickListener {

    EditText phoneEdit;
    Button getCodeButton;
    EditText codeEdit;
    TextView areaCodeView;  // 区域码
    TextView countryView; // 国家
    private CommonTitleBar titleBar;

    Handler messageHandler = new MessageHandler(this);
    Button nextButton;   // 下一步按钮

    LinearLayout bottomTips;

    boolean phoneValid;
    boolean termsAccepted;
    private TextView termsView; // 服务许可
    int type;
    String id;
    String key;
    String pwd;
    String period;
    String wxCode;

    boolean titleSet;
    Context context;

    private View.OnClickListener nextListener = new NextButtonListener(this);
    private View.OnClickListener termsListener = new TermsClickListener(this);
    private View.OnClickListener getCodeListener = new GetCodeClickListener(this);

    /**
     * Must run before setupListeners, which makes bottomTips visible, and before EventBus
     * registration, since the event handler writes into areaCodeView and countryView. The
     * new-password row is hidden because this screen only needs the phone and code fields.
     */
    private void bindViews() {

        areaCodeView = (TextView) findViewById(R.id.area_code);
        countryView = (TextView) findViewById(R.id.country);
        bottomTips = (LinearLayout) findViewById(R.id.bottom_tips);
        // The nation row is the only view given this activity as its click listener, so onClick
        // does not need to check the view id.
        findViewById(R.id.select_nation_ll).setOnClickListener(this);
        findViewById(R.id.rl_new_psw).setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thirdaccount_bind_layout);
        bindViews();
        // Registration comes after bindViews so that an event arriving at once finds the area and
        // country views already bound.
        EventBus.getDefault().register(this);

        readIntentExtras();
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * A missing "type" extra leaves type at -1. Each missing string extra leaves its field null,
     * so later readers must allow for null.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", -1);
        id = intent.getStringExtra("id");
        key = intent.getStringExtra("key");
        pwd = intent.getStringExtra("pwd");
        period = intent.getStringExtra("period"); // 时限
        wxCode = intent.getStringExtra("wxCode");
    }


    /**
     * The get-code button, the next button and the terms link each get their own listener object,
     * while the two text watchers are created here for each field.
     */
    private void setupListeners() {
        bottomTips.setVisibility(View.VISIBLE);
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getResources().getString(R.string.regist_phone_title));
        titleSet = true;
        context = this;
        getCodeButton = (Button) findViewById(R.id.get_verification_code_btn);
        getCodeButton.setOnClickListener(getCodeListener);
        nextButton = (Button) findViewById(R.id.next_btn);
        nextButton.setOnClickListener(nextListener);
        nextButton.setText("完成");

        phoneEdit = (EditText) findViewById(R.id.phone_number_et);
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

        codeEdit = (EditText) findViewById(R.id.verification_code_et);
        codeEdit.addTextChangedListener(new CodeTextWatcher(this));

        termsView = (TextView) findViewById(R.id.tv_regist_terms);
        // Setting the flags replaces all existing paint flags with underline alone rather than
        // adding underline to them.
        termsView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        termsView.setOnClickListener(termsListener);
    }

    @Subscribe
    public void onEventMainThread(NationSelectEvent event) {
        // 处理地点选择改变工程
        areaCodeView.setText(event.areaCode);
        countryView.setText(event.countryName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the register call in onCreate, so the bus stops delivering
        // events to a finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        openNationSelect();
    }

    void openNationSelect() {
        Intent intent = new Intent(this, NationSelectToolActivity.class);
        startActivity(intent);
    }
}
