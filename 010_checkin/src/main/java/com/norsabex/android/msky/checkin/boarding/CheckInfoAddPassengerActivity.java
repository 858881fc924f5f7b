/*
 * Runs the mobile check-in screen, which hosts two tabs: a passenger entry fragment and a check-in
 * record fragment. Each time the screen resumes, it checks the stored login user name and the
 * session puuid. If either is missing, it turns the floating banner into a register or login
 * prompt. Otherwise it requests the check-in init data, whose auth status decides between the
 * banner and the tabs. The init data also supplies flags passed to the passenger fragment, a top
 * alert text and the feedback URL. Check results arriving over EventBus clear the passenger inputs
 * and may switch to the record tab.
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

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.event.CheckResultEvent;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCkiInit;
import com.norsabex.android.msky.checkin.checkin.CheckInRecordFragment;
import com.norsabex.android.msky.checkin.checkin.CheckInfoAddPassengerFragment;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CheckInfoAddPassengerActivity extends AbstractActivity implements View.OnClickListener {

    private CommonTitleBar titleBar;
    private TextView chooseSeatTab, haveChooseTab, tipsText;
    private RelativeLayout floatingLayout;
    private Button actionButton;
    /**
     * Tab last shown by switchTab; selectedTab is the tab the user picked, and it is restored
     * after each init reload.
     */
    private int currentTab;
    private int selectedTab = 0;
    public FragmentManager fragmentManager;
    private S2cCkiInit ckiInit;
    private ImageView questionIcon;
    private CheckInfoAddPassengerFragment passengerFragment;
    private CheckInRecordFragment recordFragment;
    /**
     * Copied from the init response and read only when the passenger fragment is first built, so
     * later responses do not reach an existing fragment.
     */
    private boolean showFlightNo, showIntlCki;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        setContentView(R.layout.activity_choose_seat);
        context = this;
        initTitleBar();
        initViews();

        // Registered after the views exist, because the event handler touches the tab view;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    private void loadCkiInit() {
        // The request sends an empty parameter object; only the pid selects the init call.
        UmeHttp.defaultRequest().pid("1400002").data(new C2sParamInf() {
        })
                .request(new RequestCallback<S2cCkiInit>(this, true, true) {
                    public void onRequestSuccess(S2cCkiInit obj, boolean isResultNull) {
                        handleInit(obj, isResultNull);
                    }

                    public void handleInit(S2cCkiInit obj, boolean isResultNull) {
                        // A null response leaves ckiInit null, which also makes the feedback icon
                        // do nothing.
                        ckiInit = obj;
                        if (ckiInit == null) {
                            return;
                        }
                        // Skips view updates if the response arrives after the activity began
                        // finishing.
                        if (isFinishing()) {
                            return;
                        }
                        applyInitConfig();
                    }
                });
    }

    private void applyInitConfig() {
        showFlightNo = ckiInit.isShowFlightNo();
        showIntlCki = ckiInit.isShowIntlCki();
        int authStatus = ckiInit.getAuthenStatus();
        updateAuthView(authStatus);
    }

    private void updateAuthView(int authStatus) {
        // Status 1 means authenticated: the banner is hidden and the previously selected tab is
        // shown. Any other value shows the banner.
        if (authStatus == 1) {
            floatingLayout.setVisibility(View.GONE);
            // The alert view is only made visible here and never hidden again, so an empty alert
            // on a later reload leaves the earlier text showing.
            if (!TextUtils.isEmpty(ckiInit.getPageTopAlert())) {
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText(ckiInit.getPageTopAlert());
            }
            switchTab(selectedTab);
        } else {
            floatingLayout.setVisibility(View.VISIBLE);
            // Both 0 and -1 lead to the account list; status values other than 0, -1, 1 and 2 show
            // the banner with the button left as it was.
            if (authStatus == 0 || authStatus == -1) {
                actionButton.setText("立即认证，解锁特权");
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        User.openAccountList(context, 0);
                    }
                });
            } else if (authStatus == 2) {
                actionButton.setText("认证审核中");
                // Only clickability is turned off; a listener set by an earlier reload stays
                // attached.
                actionButton.setClickable(false);
            }
        }
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("手机值机");
    }

    private void initViews() {
        questionIcon = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
        questionIcon.setImageResource(R.drawable.ic_question);
        questionIcon.setOnClickListener(this);
        questionIcon.setVisibility(View.VISIBLE);

        chooseSeatTab = (TextView) findViewById(R.id.tv_choose_seat);
        haveChooseTab = (TextView) findViewById(R.id.tv_have_choose);
        tipsText = (TextView) findViewById(R.id.tv_cki_tips);
        chooseSeatTab.setOnClickListener(this);
        haveChooseTab.setOnClickListener(this);
        floatingLayout = (RelativeLayout) findViewById(R.id.rl_floating);
        actionButton = (Button) floatingLayout.findViewById(R.id.btn);
    }

    public void switchTab(int tab) {
        // Hides both fragments first, then adds the requested one on first use or shows it
        // afterwards, so each fragment is created once and keeps its state across switches. A tab
        // other than 0 or 1 leaves both hidden and the tab styles unchanged.
        FragmentTransaction fragment = fragmentManager.beginTransaction();
        hideFragments(fragment);
        currentTab = tab;
        switch (tab) {
            case 0:
                updateTabStyle(0);
                if (passengerFragment == null) {
                    Bundle args;
                    if(!TextUtils.isEmpty(jsonStr)){
                        passengerFragment = CheckInfoAddPassengerFragment.newInstance(jsonStr);
                        args = passengerFragment.getArguments();
                    }else{
                        passengerFragment = new CheckInfoAddPassengerFragment();
                        args = new Bundle();
                    }
                    args.putBoolean("showFlightNo", showFlightNo);
                    args.putBoolean("showIntlCki", showIntlCki);
                    passengerFragment.setArguments(args);
                    fragment.add(R.id.content, passengerFragment);
                } else {
                    fragment.show(passengerFragment);
                }
                break;
            case 1:
                updateTabStyle(1);
                if (recordFragment == null) {
                    recordFragment = new CheckInRecordFragment();
                    fragment.add(R.id.content, recordFragment);
                } else {
                    fragment.show(recordFragment);
                }
                break;
        }
        // Allows the commit after state has been saved, which can happen because switchTab also
        // runs from the network callback.
        fragment.commitAllowingStateLoss();
    }

    public void hideFragments(FragmentTransaction fragment) {
        if (passengerFragment != null) {
            fragment.hide(passengerFragment);
        }
        if (recordFragment != null) {
            fragment.hide(recordFragment);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Records the user's choice so that updateAuthView restores this tab after the next resume
        // and reload.
        if (id == R.id.tv_have_choose) {
            switchTab(1);
            selectedTab = 1;
        } else if (id == R.id.tv_choose_seat) {
            switchTab(0);
            selectedTab = 0;
        } else if (id == R.id.titlebar_iv_right) {
            openFeedback();
        }
    }

    private void openFeedback() {
        // Does nothing until the init data has arrived with a non-empty feedback URL.
        if (ckiInit == null || TextUtils.isEmpty(ckiInit.getFeedbackUrl())) {
            return;
        }
        String feedbackUrl = ckiInit.getFeedbackUrl();
        Intent intent = new Intent();
        intent.setClass(this, WebViewActivity.class);
        intent.putExtra("url", feedbackUrl);
        intent.putExtra("title", "我的客服");
        startActivity(intent);
    }

    private void updateTabStyle(int tab) {
        // Any tab other than 0 gets the record-tab styling.
        if (tab == 0) {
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

    @Subscribe
    public void onEventMainThread(CheckResultEvent.CheckOver event) {
        // Status 1 only clears the passenger inputs. Status 2 first clicks the record tab, which
        // runs onClick, so selectedTab also becomes 1. Other statuses are ignored.
        if (event.status == 1) {
            passengerFragment.clearInputs();
        } else if (event.status == 2) {
            haveChooseTab.performClick();
            passengerFragment.clearInputs();
        }
    }

    /**
     * 判断是否已创建账号并登录
     *
     * @return 已创建账号并登录时为 true
     */
    private boolean isAccountAuthorized() {
        // Besides returning the result, this configures the banner for the register case or the
        // login case. The stored user name is checked before the puuid, so a missing name always
        // leads to registration.
        boolean isAuthorized = false;
        String userReName = PreferenceData.getMQCString(User.NORSABEX_lOGIN_USER_NAME, "");
        if (TextUtils.isEmpty(userReName)) {
            floatingLayout.setVisibility(View.VISIBLE);
            actionButton.setText("创建账号 解锁特权");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    User.register(context);
                }
            });
        } else if (TextUtils.isEmpty(UmeSystem.userInfo.getPuuid())) {
            floatingLayout.setVisibility(View.VISIBLE);
            actionButton.setText("登录账号 解锁特权");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    User.login(context);
                }
            });
        } else {
            isAuthorized = true;
        }
        return isAuthorized;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the register, login or account screens
        // re-checks the account and fetches the init data again.
        boolean result = isAccountAuthorized();
        if (result) {
            loadCkiInit();
        }
    }

    public String getPageId() {
        return "104103";
    }

}
