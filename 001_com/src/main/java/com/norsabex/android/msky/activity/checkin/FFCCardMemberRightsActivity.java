/*
 * Shows the privileges of each card level for one airline as swipeable tabs. onCreate reads the
 * airline code and card level from the intent and sends a privilege query whose callback holds a
 * PrivilegeHandler. showPrivileges then takes a bundle holding the response under "data" and
 * splits its map into four level lists. It adds one tab title per non-empty list and attaches
 * SelectPagerAdapter and the tab indicator to the pager. The adapter reads cardTypeTitles and the
 * four lists straight from the activity, so they must be filled before the adapter is set.
 */
package com.norsabex.android.msky.activity.checkin;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.checkin.checkin.c2s.C2sGetFfpPrivilege;
import com.braranor.android.lib.common.s2c.S2cFfpPrivilegeInfoBean;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFfpPrivilege;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.RequestSender;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.checkin.checkin.view.UmeTabPageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常旅客会员卡权益界面
 */
public class FFCCardMemberRightsActivity extends AbstractActivity implements View.OnClickListener{
	private String airlineCode;
	/**
	 * Comes from the "cardlevel" extra and is 0 when that is absent; findSelectedPosition matches
	 * 0 to 3 with the titles 普通卡, 银卡, 金卡 and 白金卡 in that order.
	 */
	private int cardLevel;

	List<S2cFfpPrivilegeInfoBean> ordinaryPrivileges;
	List<S2cFfpPrivilegeInfoBean> silverPrivileges;
	List<S2cFfpPrivilegeInfoBean> goldPrivileges;
	List<S2cFfpPrivilegeInfoBean> whiteGoldPrivileges;
	FFCCardTypeDetailsFragment detailsFragment;
	Bundle fragmentArgs;
	List<String> cardTypeTitles;
	/**
	 * Keyed by level 0 to 3. showPrivileges replaces a null map with an empty one, so the lookups
	 * that follow never dereference null.
	 */
	Map<Integer, List<S2cFfpPrivilegeInfoBean>> privilegeMap;
	private Handler handler = new PrivilegeHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ffc_card_member_rights);
		airlineCode=getIntent().getStringExtra("airlinecode");
		cardLevel=getIntent().getIntExtra("cardlevel", 0);

		SystemTitle systemTitle = (SystemTitle) findViewById(R.id.systemTitle);
		systemTitle.showBackButton();
		systemTitle.setBackListener(systemBack);
		systemTitle.showTitleText();
		systemTitle.requestFocus();
		((TextView)findViewById(R.id.tv_systemtitle)).setText("会员权益");
		cardTypeTitles=new ArrayList<String>();
		//根据航空公司代码请求权益
		C2sGetFfpPrivilege c2sGetFfpPrivilege =new C2sGetFfpPrivilege();
		c2sGetFfpPrivilege.setAirlineCode(airlineCode);
		BusinessRequest privilegeRequest=new BusinessRequest("query", "1101071", c2sGetFfpPrivilege, 3);
		BusinessCallback privilegeBusinessCallback =new BusinessCallback(0 , "常客卡数据查询失败,请稍后再试", "cn.hx.msky.mob.p1.s2c.data.S2cGetFfpPrivilege", handler);
		new RequestSender(this).execute(privilegeRequest, privilegeBusinessCallback, this);
	}

	/**
	 * 处理权益查询结果，生成卡类型标签并初始化分页
	 */
	void showPrivileges(Bundle bundle) {
		S2cGetFfpPrivilege privilegeData = (S2cGetFfpPrivilege) bundle.getSerializable("data");
		if (privilegeData != null) {
			privilegeMap = privilegeData.getPrivilegeMap();
			if (privilegeMap == null) {
				privilegeMap = new HashMap<Integer, List<S2cFfpPrivilegeInfoBean>>();
			}
			ordinaryPrivileges = new ArrayList<S2cFfpPrivilegeInfoBean>();
			silverPrivileges = new ArrayList<S2cFfpPrivilegeInfoBean>();
			goldPrivileges = new ArrayList<S2cFfpPrivilegeInfoBean>();
			whiteGoldPrivileges = new ArrayList<S2cFfpPrivilegeInfoBean>();
			// A missing key leaves that level with the empty list made above, so the isEmpty
			// checks below can run on all four lists.
			if (privilegeMap.get(0) != null) {
				ordinaryPrivileges = privilegeMap.get(0);
			}
			if (privilegeMap.get(1) != null) {
				silverPrivileges = privilegeMap.get(1);
			}
			if (privilegeMap.get(2) != null) {
				goldPrivileges = privilegeMap.get(2);
			}
			if (privilegeMap.get(3) != null) {
				whiteGoldPrivileges = privilegeMap.get(3);
			}
		} else {
			// With no response data, no tabs are built and the pager never gets an adapter.
			Toast.makeText(getApplicationContext(), "操作失败,请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}
		// Titles are appended in fixed level order and empty levels are skipped; e.g. with only
		// levels 0 and 2 filled, the tabs are 普通卡 at index 0 and 金卡 at index 1.
		if (!ordinaryPrivileges.isEmpty()) {
			cardTypeTitles.add("普通卡");
		}
		if (!silverPrivileges.isEmpty()) {
			cardTypeTitles.add("银卡");
		}
		if (!goldPrivileges.isEmpty()) {
			cardTypeTitles.add("金卡");
		}
		if (!whiteGoldPrivileges.isEmpty()) {
			cardTypeTitles.add("白金卡");
		}
		ViewPager pager = (ViewPager) findViewById(R.id.ffc_card_view_pager);
		pager.setAdapter(new SelectPagerAdapter(this, getSupportFragmentManager()));
		((UmeTabPageIndicator) findViewById(R.id.ffc_card_tab_indicator)).setViewPager(pager);
		pager.setCurrentItem(findSelectedPosition());
	}

	/**
	 * 计算Fragment的下标
	 */
	private int  selectedPosition;
	/**
	 * Scans every title and keeps the index of the one equal to cardLevel's title. With tabs [普通卡,
	 * 金卡] and cardLevel 2 it returns 1. If that level has no tab, or cardLevel is outside 0 to 3
	 * so temp is "null", it returns 0.
	 */
	final int findSelectedPosition() {
		selectedPosition=0;
		for (int i = 0; i < cardTypeTitles.size(); i++) {
			String title=cardTypeTitles.get(i);
			String temp ;
			switch (cardLevel) {
			case 0:
				temp="普通卡";
				break;
			case 1:
				temp ="银卡";
				break;
			case 2:
				temp="金卡";
				break;
			case 3:
				temp ="白金卡";
				break;

			default:
				temp="null";
				break;
			}
			if (title.equals(temp)) {
				selectedPosition=i;
			}
		}
		return selectedPosition;
	}

	/**
	 * Builds one page per entry of the activity's cardTypeTitles, so the page count and page
	 * titles follow that list exactly.
	 */
	public static class SelectPagerAdapter extends FragmentPagerAdapter {
		final FFCCardMemberRightsActivity activity;
		public SelectPagerAdapter(
				FFCCardMemberRightsActivity activity,
				FragmentManager fm) {
			super(fm);
			this.activity=activity;
		}

		@Override
		public int getCount() {
			return activity.cardTypeTitles.size();
		}


		@Override
		public Fragment getItem(int position) {
			// Maps the tab title back to its level list; every title comes from the same four
			// strings, so one branch matches.
			List<S2cFfpPrivilegeInfoBean> tempPrivileges = null;
			String title=activity.cardTypeTitles.get(position);
			if (title.equals("普通卡")) {
				tempPrivileges = activity.ordinaryPrivileges;
			}else if (title.equals("银卡")) {
				tempPrivileges = activity.silverPrivileges;
			}else if (title.equals("金卡")) {
				tempPrivileges= activity.goldPrivileges;
			}else if (title.equals("白金卡")) {
				tempPrivileges = activity.whiteGoldPrivileges;
			}
			// Each call makes a new fragment and overwrites the activity's detailsFragment and
			// fragmentArgs, so those fields hold only the most recently created page.
			activity.detailsFragment=new FFCCardTypeDetailsFragment();
			activity.fragmentArgs=new Bundle();

			// Stored under "ffc_card_details", the key FFCCardTypeDetailsFragment reads. The cast
			// needs the list to be Serializable: the ArrayList defaults are, and a list taken from
			// the response map must be too.
			activity.fragmentArgs.putSerializable("ffc_card_details", (Serializable)tempPrivileges);

			activity.detailsFragment.setArguments(activity.fragmentArgs);
			return activity.detailsFragment;
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return activity.cardTypeTitles.get(position);
		}
	}


	@Override
	public void onClick(View v) {

	}
}
