/*
 * Lists the signed-in user's flight subscriptions, or, when the screen was opened with a trip,
 * sends a request built from that trip. getTemplateParam parses the inherited jsonStr into a
 * TripDetailParam and copies its flight number, airport codes and date into subRequest. On each
 * resume, when there is a session id, it sends that request if tripParam is set and otherwise
 * loads the subscription list; without a session id it opens the login screen instead. A
 * RefreshEvent of type 0 repeats the trip-or-list choice, a successful list response is flattened
 * into the list that getAttentionList returns, and the title bar's add button opens
 * FasterSubSearchActivity.
 */
package com.norsabex.android.msky.app.module.flightsubscribe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.FlightAttSubPagerAdapter;
import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.braranor.android.lib.common.events.AppEvents;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.c2s.C2sFlightAttSub;
import com.braranor.android.lib.common.entity.TripDetailParam;
import com.norsabex.android.msky.app.flight.s2c.AttentionFlightBean;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightAttSub;
import cn.hx.msky.mob.p1.s2c.data.S2cUserRegist;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.fragment.FlightAttentionListFragment;
import com.norsabex.android.msky.app.module.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import com.norsabex.android.msky.user.account.event.RefreshEvent;

public class FlightSubListActivity extends AbstractActivity implements View.OnClickListener {

	/**
	 * Starting page passed to pager.setCurrentItem in setupPager.
	 */
	int pageIndex;
	private SmartTabLayout tabLayout;
	private ViewPager pager;
	private List<BaseEntity> entities;
	private List<BaseFragment> fragments;
	private CommonTitleBar titleBar;
	private ImageView addButton;
	private FlightAttentionListFragment attentionFragment;
	private TripDetailParam tripParam;
	/**
	 * Grouped list from the last successful response and its flattened form; both start empty and
	 * are replaced, not merged, on each successful load.
	 */
	private List<List<AttentionFlightBean>> subGroups = new ArrayList<>();
	private List<AttentionFlightBean> attentionList = new ArrayList<>();
	/**
	 * Filled by getTemplateParam from the trip with type "1", then sent as it is by each
	 * loadAttentionFlights call.
	 */
	private C2sFlightAttSub subRequest = new C2sFlightAttSub();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_subscribe_layout);
		// Registered here and unregistered in onDestroy, so this activity receives RefreshEvents
		// for its whole lifetime.
		EventBus.getDefault().register(this);
		initViews();
	}

	@Override
	protected void getTemplateParam() {
		super.getTemplateParam();
		try {
			// A parse failure is only printed and leaves tripParam null, so refreshData then loads
			// the subscription list instead.
			if (!TextUtils.isEmpty(jsonStr)) {
				tripParam = new GsonBuilder().create().fromJson(jsonStr, TripDetailParam.class);
				if (tripParam != null) {
					subRequest.setFlightNo(tripParam.getFlightNo());
					subRequest.setDeptAirportCode(tripParam.getDeptCode());
					subRequest.setDestAirportCode(tripParam.getDestCode());
					subRequest.setDeptFlightDate(tripParam.getFlightDate());
					subRequest.setType("1");
				}
			}
		} catch (com.google.gson.JsonSyntaxException e) {
			e.printStackTrace();
		} catch (com.google.gson.JsonParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshData();
	}

	public void refreshData() {
		// A null or empty session id counts as signed out. Because this check runs on every
		// resume, returning from the login screen retries the load.
		if (UserSession.getSessionId() != null && UserSession.getSessionId().length() > 0) {
			if (tripParam != null) {
				loadAttentionFlights();
			} else {
				loadSubscriptions();
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			intent.putExtra("startActivity", "FlightDetailActivity");
			startActivity(intent);
		}
	}

	private void initViews() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.flightsub_sub_list));
		addButton = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
		addButton.setImageResource(R.drawable.flight_sub_add);
		addButton.setOnClickListener(this);
		addButton.setVisibility(View.VISIBLE);
		tabLayout = (SmartTabLayout) findViewById(R.id.fragment_tab_smart);
		// The tab strip stays hidden, so only the pager shows.
		tabLayout.setVisibility(View.GONE);
		pager = (ViewPager) findViewById(R.id.fragment_view_pager);
	}

	/**
	 * Builds two tab titles from the string array but creates one fragment; the pager's off-screen
	 * page limit is set to the number of titles.
	 */
	final void setupPager() {
		entities = new ArrayList<BaseEntity>();
		String[] values = getResources().getStringArray(R.array.flight_subscribe_list_name);
		entities.add(new BaseEntity(null, values[0]));
		entities.add(new BaseEntity(null, values[1]));
		fragments = new ArrayList<BaseFragment>();
		attentionFragment = new FlightAttentionListFragment();
		fragments.add(attentionFragment);
		pager.setOffscreenPageLimit(entities.size());
		pager.setAdapter(new FlightAttSubPagerAdapter(getSupportFragmentManager(), entities, fragments));
		pager.setCurrentItem(pageIndex);
		pager.addOnPageChangeListener(new PageChangeListener(this));
	}

	public List<AttentionFlightBean> getAttentionList() {
		return attentionList;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_iv_right:
			Intent intent = new Intent();
			intent.setClass(this, FasterSubSearchActivity.class);
			startActivity(intent);
			break;
		}
	}

	final void loadSubscriptions() {
		SubscribeCallback callBack = new SubscribeCallback(this);
		OkHttpWrapper wrapper = new OkHttpWrapper(this);
		wrapper.setCallBack(callBack);
		// The request parameters come from a SubscribeParamProvider given this activity, whereas
		// loadAttentionFlights sends subRequest.
		wrapper.request(S2cFlightAttSub.class, "1060033", true, new SubscribeParamProvider(this), 3,
				"2.0");
	}

	void handleSubscriptionResult(S2cFlightAttSub response) {
		// Result 1 replaces both lists with the response contents; any other result keeps the
		// previous lists and shows a toast.
		if (response.getResult() == 1) {
			subGroups = response.getSubForSelfList();
			attentionList = flattenGroups(subGroups);
		} else {
			Toast.makeText(getApplicationContext(), "关注列表获取失败", Toast.LENGTH_SHORT).show();
		}
	}

	private void loadAttentionFlights() {
		TripAttentionCallback callBack = new TripAttentionCallback(this);
		OkHttpWrapper wrapper = new OkHttpWrapper(this);
		wrapper.setCallBack(callBack);
		wrapper.request(S2cUserRegist.class, "1060032", true, subRequest);
	}

	/**
	 * Concatenates the groups in order; e.g. [[a,b],[c]] gives [a,b,c], and an empty outer list
	 * gives an empty result.
	 */
	private List<AttentionFlightBean> flattenGroups(List<List<AttentionFlightBean>> subGroups) {
		List<AttentionFlightBean> list = new ArrayList<>();
		for (int i = 0; i < subGroups.size(); i++) {
			for (int j = 0; j < subGroups.get(i).size(); j++) {
				list.add(subGroups.get(i).get(j));
			}
		}
		return list;
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void onEventMainThread(RefreshEvent event) {
		// Only type 0 events reload, and they make the same trip-or-list choice as refreshData but
		// skip its session check.
		if (event != null && event.type == 0) {
			if (tripParam != null) {
				loadAttentionFlights();
			} else {
				loadSubscriptions();
			}
		}
	}
}
