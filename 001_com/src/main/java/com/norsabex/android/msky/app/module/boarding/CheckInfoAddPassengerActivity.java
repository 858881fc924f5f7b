/*
 * Hosts seat selection as two tabs, CheckInfoAddPassengerFragment and CheckInRecordFragment, which
 * swap inside R.id.content. On creation it requests the check-in init data with code 1400002.
 * applyInitData then reads initData, which must already be set. Status 1 opens the first tab, and
 * any other status shows an authentication prompt. Each fragment is created on first use and
 * afterwards only hidden or shown, so it keeps its state across tab switches. An EventBus
 * subscription lets a check-in result clear the passenger form and, for one status, jump to the
 * record tab.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.event.CheckResultEvent;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCkiInit;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.checkin.CheckInRecordFragment;
import com.norsabex.android.msky.app.module.checkin.CheckInfoAddPassengerFragment;
import com.norsabex.android.msky.app.module.util.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 手机选座和选座记录的切换界面
 */
public class CheckInfoAddPassengerActivity extends AbstractActivity
		implements View.OnClickListener {
	
	public FragmentManager fragmentManager;
	private TextView chooseSeatTab;
	private TextView haveChooseTab;
	private int currentTab;
	private TextView tipsText;

	private CheckInfoAddPassengerFragment passengerFragment;
	private CheckInRecordFragment recordFragment;

	private ImageView titleRightIcon;
	S2cCkiInit initData;
	private boolean showFlightNo;
	private boolean showIntlCki;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager = getSupportFragmentManager();
		setContentView(R.layout.activity_choose_seat);
		// Registered here and unregistered in onDestroy; without the unregister, the bus would
		// keep delivering to a finished activity.
		EventBus.getDefault().register(this);
		chooseSeatTab = (TextView) findViewById(R.id.tv_choose_seat);
		haveChooseTab = (TextView) findViewById(R.id.tv_have_choose);
		tipsText = (TextView) findViewById(R.id.tv_cki_tips);
		chooseSeatTab.setOnClickListener(this);
		haveChooseTab.setOnClickListener(this);
		initTitleBar();

		// Called after initTitleBar and the tab lookups, since applyInitData may show tipsText and
		// switch tabs.
		loadInitData();
	}
	
	private void loadInitData() {
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(new CkiInitCallback(this));
		okHttpWrapper.request(S2cCkiInit.class, "1400002",
				true, new CkiInitListener(this));
	}

	/**
	 * initData must be non-null here. The two flags are stored before switchTab(0) because the
	 * passenger fragment's arguments are built from them only when that fragment is first created.
	 */
	final void applyInitData() {
		showFlightNo = initData.isShowFlightNo();
		showIntlCki = initData.isShowIntlCki();
		// Only status 1 opens a tab; for any other value no tab is opened here, and both fragments
		// stay null.
		if (initData.getAuthenStatus() == 1) {
			if (!TextUtils.isEmpty(initData.getPageTopAlert())) {
				tipsText.setVisibility(View.VISIBLE);
				tipsText.setText(initData.getPageTopAlert());
			}
			switchTab(0);
		} else {
			showUnauthDialog();
		}
	}

	private void initTitleBar() {
		CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		commonTitleBar.setReturnOrRefreshClick(systemBack);
		commonTitleBar.setReturn(true);
		commonTitleBar.setLogoVisible(false);
		commonTitleBar.setTitle("手机选座");
		titleRightIcon = (ImageView) commonTitleBar.findViewById(R.id.titlebar_iv_right);
		titleRightIcon.setImageResource(R.drawable.ic_question);
		titleRightIcon.setOnClickListener(this);
		titleRightIcon.setVisibility(View.VISIBLE);
	}

	// 根据索引切换TAB
	public void switchTab(int index) {
		// Every fragment already added is hidden first. Only the chosen one is then added or
		// shown, so for index 0 or 1 just that fragment is visible, and any other index leaves all
		// of them hidden.
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		hideFragments(fragmentTransaction);
		currentTab = index;
		switch (index) {
			case 0:
				updateTabStyle(0);
				if (passengerFragment == null) {
					// When jsonStr is non-empty, the fragment comes from newInstance and the two
					// flags are added to its existing arguments; otherwise a fresh Bundle carries
					// only the flags.
					if (!TextUtils.isEmpty(jsonStr)) {
						passengerFragment = CheckInfoAddPassengerFragment.newInstance(jsonStr);
						Bundle arguments = passengerFragment.getArguments();
						arguments.putBoolean("showFlightNo", showFlightNo);
						arguments.putBoolean("showIntlCki", showIntlCki);
						passengerFragment.setArguments(arguments);
					} else {
						passengerFragment = new CheckInfoAddPassengerFragment();
						Bundle args = new Bundle();
						args.putBoolean("showFlightNo", showFlightNo);
						args.putBoolean("showIntlCki", showIntlCki);
						passengerFragment.setArguments(args);
					}
					fragmentTransaction.add(R.id.content, passengerFragment);
				} else {
					fragmentTransaction.show(passengerFragment);
				}
				break;
			case 1:
				updateTabStyle(1);
				if (recordFragment == null) {
					recordFragment = new CheckInRecordFragment();
					fragmentTransaction.add(R.id.content, recordFragment);
				} else {
					fragmentTransaction.show(recordFragment);
				}
				break;
			default:
				break;
		}
		// commitAllowingStateLoss does not throw if the activity state was already saved, for
		// example when a network callback switches tabs in the background; the change may then be
		// lost when the state is restored.
		fragmentTransaction.commitAllowingStateLoss();
	}

	public void hideFragments(FragmentTransaction fragmentTransaction) {
		if (passengerFragment != null) {
			fragmentTransaction.hide(passengerFragment);
		}
		if (recordFragment != null) {
			fragmentTransaction.hide(recordFragment);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_choose_seat:
				switchTab(0);
				break;
			case R.id.tv_have_choose:
				switchTab(1);
				break;
			case R.id.titlebar_iv_right:
				openFeedback();
				break;
			default:
				break;
		}
	}

	private void openFeedback() {
		// Does nothing until init data has arrived with a non-empty feedback URL.
		if (initData != null && !TextUtils.isEmpty(initData.getFeedbackUrl())) {
			String url = initData.getFeedbackUrl();
			Intent h5intent = new Intent();
			h5intent.setClass(this, WebViewActivity.class);
			h5intent.putExtra("url", url);
			h5intent.putExtra("title", "我的客服");
			startActivity(h5intent);
		}
	}

	//修改两个按钮状态
	private void updateTabStyle(int index) {
		// Index 0 gives the left tab the selected style; any other value gives it to the right
		// tab.
		if (index == 0) {
			chooseSeatTab.setBackground(getResources().getDrawable(
					R.drawable.choose_seat_tap_seleted_lift));
			haveChooseTab.setBackground(getResources().getDrawable(
					R.drawable.choose_seat_tap_unseleted_right));
			chooseSeatTab.setTextColor(getResources().getColor(R.color.white));
			haveChooseTab.setTextColor(getResources().getColor(R.color.tab_choose));
		} else {
			chooseSeatTab.setBackground(getResources().getDrawable(
					R.drawable.choose_seat_tap_unseleted_left));
			haveChooseTab.setBackground(getResources().getDrawable(
					R.drawable.choose_seat_tap_seleted_right));
			chooseSeatTab.setTextColor(getResources().getColor(R.color.tab_choose));
			haveChooseTab.setTextColor(getResources().getColor(R.color.white));
		}
	}
	
	private void showUnauthDialog() {
		DialogUtils.showDialog(this, null, "未认证用户不能办理手机选座哦，请先到个人中心认证您的身份吧", "立即认证", "稍候再说", 
				new UnauthConfirmListener(this), new UnauthCancelListener(this));
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEventMainThread(CheckResultEvent.CheckOver event){
		// Status 1 only clears the form. Status 2 first opens the record tab through the same
		// click path as a tap. Both rely on passengerFragment, which exists only after
		// switchTab(0) has run.
		if(event.status==1){
			passengerFragment.clearInputs();
		}
		else if(event.status==2){
			haveChooseTab.performClick();
			passengerFragment.clearInputs();
		}
	}


}
