/*
 * Shows a frequent-flyer airline's privileges as one tab per card tier, opening on the tab for the
 * user's own tier. onCreate reads the airline code and tier level, sets up the title bar (which
 * also creates cardTypeNames), and then requests the privileges. On a successful response,
 * showPrivileges splits the server map by tier keys 0 to 3 into four lists and adds a tab name for
 * each non-empty tier. It then sets a ViewPager whose adapter builds one
 * FFCCardTypeDetailsFragment per tab. A failed response leaves the pager without an adapter.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkHttpWrapper.OkNetInterface;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sGetFfpPrivilege;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cFfpPrivilegeInfoBean;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetFfpPrivilege;
import com.norsabex.android.msky.checkin.checkin.view.UmeTabPageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 会员积分品牌级别信息显示类
 *
 */
public class FFCCardMemberRightsActivity extends AbstractActivity {
	private String airlineCode;								// 航空公司码
	private int cardLevel;									// 卡级别
	private List<String> cardTypeNames ;					// 卡名称
	/**
	 * Keyed by tier level, where 0 to 3 are read as regular, silver, gold and platinum; any other
	 * key is ignored.
	 */
	private Map<Integer, List<S2cFfpPrivilegeInfoBean>> privilegeMap;

	private List<S2cFfpPrivilegeInfoBean> regularRights;	// 普通卡权益明细
	private List<S2cFfpPrivilegeInfoBean> silverRights;		// 银卡权益明细
	private List<S2cFfpPrivilegeInfoBean> goldRights;		// 金卡权益明细
	private List<S2cFfpPrivilegeInfoBean> platinumRights;	// 白金卡权益明细
	
	/**
	 * Both fields are overwritten on each getItem call, so they only hold the last fragment that
	 * was built.
	 */
	private Bundle fragmentArgs;

	private int selectedTabIndex;
	FFCCardTypeDetailsFragment currentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ffc_card_member_rights);
		readIntentExtras();
		// initTitleBar must run before the response arrives, because it creates the cardTypeNames
		// list that showPrivileges appends to.
		initTitleBar();
		requestPrivilege();
	}

	// 初始化顶部条
	private void initTitleBar() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("会员权益");
		cardTypeNames = new ArrayList<String>();
	}

	// 读取Intent extras 数据
	private void readIntentExtras() {
		airlineCode = getIntent().getStringExtra("airlinecode");
		// With no "cardlevel" extra the level is 0, which selects the regular card tab when that
		// tab exists.
		cardLevel = getIntent().getIntExtra("cardlevel", 0);
	}

	// 请求网络
	private void requestPrivilege() {
		C2sGetFfpPrivilege c2sgetffpprivilege = new C2sGetFfpPrivilege();
		c2sgetffpprivilege.setAirlineCode(airlineCode);
		OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
		httpWrapper.setCallBack(new OkNetInterface<S2cGetFfpPrivilege>() {
			@Override
			public void onUpData(S2cGetFfpPrivilege t) {
				if (t.isOk()) {
					showPrivileges(t);
				}
			}

		});
		httpWrapper.request(S2cGetFfpPrivilege.class, "1101071", true, c2sgetffpprivilege);
	}

	
	// 初始化权益明细数据
	private void showPrivileges(S2cGetFfpPrivilege t) {
		if(t != null){
			privilegeMap = t.getPrivilegeMap();
			if(privilegeMap == null)
				privilegeMap = new HashMap<Integer, List<S2cFfpPrivilegeInfoBean>>();
			// Each tier list starts empty, so a tier missing from the map produces no tab.
			regularRights = new ArrayList<S2cFfpPrivilegeInfoBean>();
			silverRights = new ArrayList<S2cFfpPrivilegeInfoBean>();
			goldRights = new ArrayList<S2cFfpPrivilegeInfoBean>();
			platinumRights = new ArrayList<S2cFfpPrivilegeInfoBean>();
			
			if(privilegeMap.get(0) != null){
				regularRights = privilegeMap.get(0);// 普通卡
			}
			
			if(privilegeMap.get(1) != null){
				silverRights = privilegeMap.get(1);//银卡
			}
			
			if(privilegeMap.get(2) != null){
				goldRights = privilegeMap.get(2);//金卡
			}
			
			if(privilegeMap.get(3) != null){
				platinumRights = privilegeMap.get(3);//白金卡
			}
			
		}else{
			Toast.makeText(getApplicationContext(), "操作失败,请稍后再试", Toast.LENGTH_SHORT).show();
		}
		
		// Tabs are added in the fixed order regular, silver, gold, platinum, and only for
		// non-empty tiers. For example, a map with lists under keys 0 and 2 gives tabs [regular,
		// gold] at indices 0 and 1.
		if (!regularRights.isEmpty()) {
			cardTypeNames.add("普通卡");
			
		}
		if (!silverRights.isEmpty()) {
			cardTypeNames.add("银卡");
			
		}
		if (!goldRights.isEmpty()) {
			cardTypeNames.add("金卡");
			
		}
		if (!platinumRights.isEmpty()) {
			cardTypeNames.add("白金卡");
			
		}

		// 联网完成，显示Fragment布局
		ViewPager muViewPager = (ViewPager) findViewById(R.id.ll_fragment_conten);
		// The adapter is set only after cardTypeNames is filled, because getCount and getPageTitle
		// read it.
		muViewPager.setAdapter(new SelectPagerAdapter(getSupportFragmentManager()));

		UmeTabPageIndicator indicator = (UmeTabPageIndicator) findViewById(R.id.ffc_laucher_tab_top);
		indicator.setViewPager(muViewPager);

		// The tab is picked from the level extra. For example, level 2 with tabs [regular, gold]
		// selects index 1, and a level whose tier has no tab selects index 0.
		muViewPager.setCurrentItem(getSelectedTabIndex());
	}
	
	/**
	 * Fragment加载器
	 *
	 */
	public class SelectPagerAdapter extends FragmentPagerAdapter {

		public SelectPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * 通过传入的卡级别获取该级别的卡权益明细列表
		 * @param cardName
		 *            传入的卡级别名称
		 */
		private List<S2cFfpPrivilegeInfoBean> getRightsForCardType(String cardName) {
			// Tab names come from the same four literals, so each one maps back to its tier list;
			// any other name returns null.
			List<S2cFfpPrivilegeInfoBean> rights = null;
			if(cardName.equals("普通卡")){
				rights = regularRights;
			}else if(cardName.equals("银卡")){
				rights = silverRights;
			}else if(cardName.equals("金卡")){
				rights = goldRights;
			}else if(cardName.equals("白金卡")){
				rights = platinumRights;
			}
			return rights;
		}

		@Override
		public Fragment getItem(int index) {
			// Each call builds a new fragment and hands it the tier's list through the
			// "ffc_card_details" argument, cast to Serializable.
			String cardName = cardTypeNames.get(index);
			
			List<S2cFfpPrivilegeInfoBean> currentRights = getRightsForCardType(cardName);

			currentFragment = new FFCCardTypeDetailsFragment();
			fragmentArgs = new Bundle();
			fragmentArgs.putSerializable("ffc_card_details", (Serializable) currentRights);
			currentFragment.setArguments(fragmentArgs);
			return currentFragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return cardTypeNames.get(position);
		}

		@Override
		public int getCount() {
			return cardTypeNames.size();
		}

	}

	// 根据传入的卡级别获得相应的卡名称
	private String cardLevelName(int level) {
		// Levels outside 0 to 3 return the string "null", which matches no tab name.
		String name = "null";
		switch (level) {
		case 0:
			name = "普通卡";
			break;
		case 1:
			name = "银卡";
			break;
		case 2:
			name = "金卡";
			break;
		case 3:
			name = "白金卡";
			break;
		}
		return name;
	}
	// 该方法用于初始化显示页面，根据传入的Extra情况。默认选中该Extra对应的Tab页
	private int getSelectedTabIndex() {
		selectedTabIndex = 0;
		// The loop keeps the last matching index; tab names are unique, so at most one tab
		// matches.
		for (int i = 0; i < cardTypeNames.size(); i++) {
			if (cardTypeNames.get(i).equals(cardLevelName(cardLevel))) {
				selectedTabIndex = i;
			}
		}
		return selectedTabIndex;
	}
}
