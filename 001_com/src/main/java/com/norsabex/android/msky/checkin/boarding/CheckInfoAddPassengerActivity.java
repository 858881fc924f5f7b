/*
 * Hosts two tabs in R.id.content, a seat-selection form fragment and a selected-record fragment,
 * shown according to login and verification state. Each onResume runs checkLoginState against the
 * stored account key and the user's puuid. Only when both are present does requestInit fetch
 * S2cCkiInit, after which applyInitInfo stores the flags and calls updateAuthState. That method
 * opens the form tab only for status 1 and otherwise shows a floating action button. switchTab
 * hides both fragments and then adds or shows one in a single transaction, creating each fragment
 * lazily the first time. EventBus registration spans onCreate to onDestroy, so a SeatEvent can
 * clear the form or jump to the record tab.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.WebViewActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.event.CommonEvents;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.NoticeSettingsStore;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCkiInit;
import com.norsabex.android.msky.checkin.checkin.CheckInRecordFragment;
import com.norsabex.android.msky.checkin.checkin.CheckInfoAddPassengerFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 手机选座(选座 / 已选)
 */
public class CheckInfoAddPassengerActivity extends AbstractActivity implements View.OnClickListener {

    public FragmentManager fragmentManager;
    private CheckInfoAddPassengerFragment passengerFragment;
    private CheckInRecordFragment recordFragment;

    private Button actionButton;
    /**
     * Set to the page passed to switchTab.
     */
    private int currentTab;
    private CommonTitleBar titleBar;
    private ImageView feedbackIcon;

    private TextView chooseSeatTab; //选座Tab
    private TextView haveChooseTab; //已选Tab
    private RelativeLayout floatingLayout;
    private TextView tipsText;
    /**
     * The latest init response, null until requestInit succeeds. openFeedback does nothing while
     * it is null.
     */
    S2cCkiInit initInfo;

    Context context;
    /**
     * These two flags are copied from the init response and passed into the form fragment's
     * arguments only when that fragment is first created.
     */
    private boolean showFlightNo;
    private boolean showIntlCki;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        setContentView(R.layout.activity_choose_seat);
        context = this;
        initTitleBar();
        initViews();
        // Registered here and unregistered in onDestroy, so SeatEvent delivery covers the whole
        // life of the activity.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化
     */
    private void requestInit() {
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this, true);
        okHttpWrapper.setCallBack(new OkHttpWrapper.AbstractOkHttpCallback() {
            @Override
            public void successResponse(Class responseClass, String reqNo, Object response) {
                // Every resume replaces the stored response and applies its state again.
                initInfo = (S2cCkiInit) response;
                applyInitInfo();
            }
        });
        // The request body is an empty anonymous C2sParamInf, so request "1400002" carries no
        // fields of its own.
        okHttpWrapper.request(S2cCkiInit.class, "1400002", true, new C2sParamInf() {
        });
    }

    final void applyInitInfo() {
        showFlightNo = initInfo.isShowFlightNo();
        showIntlCki = initInfo.isShowIntlCki();
        updateAuthState(initInfo.getAuthenStatus());
    }

    // 认证状态 0 表示未认证；1 表示已认证 ;2 表示认证审核中
    private void updateAuthState(int authenStatus) {
        // Status 1 hides the floating layout, shows the top alert only if it is non-empty, and
        // opens the form tab. -1 is treated like 0. Any status other than 0, -1, 1 or 2 shows the
        // floating layout but leaves the button as it was.
        if (authenStatus == 1) {
            floatingLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(initInfo.getPageTopAlert())) {
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText(initInfo.getPageTopAlert());
            }
            // Because this runs on each successful init, every resume with status 1 brings the
            // form tab back to the front.
            switchTab(0);
        } else {
            floatingLayout.setVisibility(View.VISIBLE);
            if (authenStatus == 0 || authenStatus == -1) {
                actionButton.setText("立即认证，解锁特权");
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PersonAuthActivity.start(CheckInfoAddPassengerActivity.this);
                    }
                });
            } else if (authenStatus == 2) {
                actionButton.setText("认证审核中");
                actionButton.setClickable(false);
            }
        }
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);

        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("手机选座");
    }

    private void initViews() {
        feedbackIcon = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
        feedbackIcon.setImageResource(R.drawable.ic_question);
        feedbackIcon.setOnClickListener(this);
        feedbackIcon.setVisibility(View.VISIBLE);
        chooseSeatTab = (TextView) findViewById(R.id.tv_choose_seat);
        haveChooseTab = (TextView) findViewById(R.id.tv_have_choose);
        tipsText = (TextView) findViewById(R.id.tv_cki_tips);
        chooseSeatTab.setOnClickListener(this);
        haveChooseTab.setOnClickListener(this);

        floatingLayout = (RelativeLayout) findViewById(R.id.rl_floating);
        actionButton = (Button) floatingLayout.findViewById(R.id.btn);
    }


    /***
     * 选座Tab切换
     */
    public void switchTab(int page) {
        // A single transaction hides every existing fragment and then adds or shows the target. A
        // page other than 0 or 1 still commits, leaving both fragments hidden.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        currentTab = page;
        switch (page) {
            case 0: //选座页
                updateTabStyle(0);
                if (passengerFragment == null) {
                    Bundle bundle;
                    // When jsonStr is non-empty, newInstance supplies the argument bundle and the
                    // two flags are added to it. Otherwise a new bundle is used. Arguments are set
                    // before the fragment is added.
                    if (!TextUtils.isEmpty(jsonStr)) {
                        passengerFragment = CheckInfoAddPassengerFragment.newInstance(jsonStr);
                        bundle = passengerFragment.getArguments();
                    } else {
                        passengerFragment = new CheckInfoAddPassengerFragment();
                        bundle = new Bundle();
                    }
                    bundle.putBoolean("showFlightNo", showFlightNo);
                    bundle.putBoolean("showIntlCki", showIntlCki);
                    passengerFragment.setArguments(bundle);
                    transaction.add(R.id.content, passengerFragment); //第一次添加fragment
                } else {
                    transaction.show(passengerFragment);
                }
                break;
            case 1: //已选页面
                updateTabStyle(1);
                if (recordFragment == null) {
                    recordFragment = new CheckInRecordFragment();
                    transaction.add(R.id.content, recordFragment);
                } else {
                    transaction.show(recordFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets a switch triggered after the state has been saved still
        // commit, instead of throwing. The change can be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }


    public void hideFragments(FragmentTransaction transaction) {  //通过隐藏哪个 界面，从而控制显示哪个界面
        if (passengerFragment != null) {
            transaction.hide(passengerFragment);
        }

        if (recordFragment != null) {
            transaction.hide(recordFragment);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_have_choose) { //已选航班Tab
            switchTab(1);
        } else if (v.getId() == R.id.tv_choose_seat) { //选座
            switchTab(0);
        } else if (v.getId() == R.id.titlebar_iv_right) { //我的客服
            openFeedback();
        }
    }

    /**
     * 打开我的客服页面
     */
    private void openFeedback() {
        // Does nothing until init has supplied a non-empty feedback URL.
        if (initInfo == null || TextUtils.isEmpty(initInfo.getFeedbackUrl())) return;
        String url = initInfo.getFeedbackUrl();
        Intent intent = new Intent();
        intent.setClass(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "我的客服");
        startActivity(intent);
    }

    private void updateTabStyle(int page) {
        if (page == 0) {
            // Page 0 marks the left tab as selected. Any other page marks the right tab as
            // selected.
            chooseSeatTab.setBackground(getResources().getDrawable(R.drawable.choose_seat_tap_seleted_lift));
            haveChooseTab.setBackground(getResources().getDrawable(R.drawable.choose_seat_tap_unseleted_right));
            chooseSeatTab.setTextColor(getResources().getColor(R.color.white));
            haveChooseTab.setTextColor(getResources().getColor(R.color.tab_choose));
        } else {
            chooseSeatTab.setBackground(getResources().getDrawable(R.drawable.choose_seat_tap_unseleted_left));
            haveChooseTab.setBackground(getResources().getDrawable(R.drawable.choose_seat_tap_seleted_right));
            chooseSeatTab.setTextColor(getResources().getColor(R.color.tab_choose));
            haveChooseTab.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 选座事件: 1 重置选座页; 2 切换到已选页并重置选座页
     */
    @Subscribe
    public void onEventMainThread(CommonEvents.SeatEvent event) {
        // Type 2 clicks the record tab, which runs switchTab(1) through onClick, and then clears
        // the form fragment behind it.
        if (event.type == 1) {
            passengerFragment.clearInputs();
        } else if (event.type == 2) { //已选航班显示
            haveChooseTab.performClick();
            passengerFragment.clearInputs();
        }
    }

    /**
     * 校验登录状态
     */
    private boolean checkLoginState() {
        boolean isLogin = true;
        // An empty stored account key shows the create-account prompt. An account with an empty
        // puuid shows the login prompt. Both prompts open LoginActivity, and both return false so
        // that onResume skips the init request.
        if (TextUtils.isEmpty(PreferenceStorage.getString(NoticeSettingsStore.ACCOUNT_KEY, ""))) {
            isLogin = false;
            floatingLayout.setVisibility(View.VISIBLE);
            actionButton.setText("创建账号，解锁特权");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.start(CheckInfoAddPassengerActivity.this);
                }
            });
        } else if (TextUtils.isEmpty(AppContext.user.getPuuid())) {
            isLogin = false;
            floatingLayout.setVisibility(View.VISIBLE);
            actionButton.setText("登录账号，解锁特权");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.start(CheckInfoAddPassengerActivity.this);
                }
            });
        }
        return isLogin;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from login or verification refreshes the prompt
        // and the init data.
        if (checkLoginState())
            requestInit();
    }
}
