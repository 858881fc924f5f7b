/*
 * Shows the signed-in user's followed flights in a paged view, and can first send a follow request
 * built from trip JSON given to the activity. getTemplateParam parses jsonStr into tripDetail and
 * fills attentionRequest. On each resume, refresh either opens the login screen, submits the
 * follow and then reloads the list, or just reloads the list. A LoginSuccess event from EventBus
 * makes the same choice between submitting and reloading. Each successful load flattens the
 * grouped flights into attentionFlights, which getAttentionFlights exposes, and then builds the
 * pager again.
 */
package com.norsabex.android.msky.app.flight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sFlightAttSub;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.norsabex.android.msky.app.entity.BaseEntity;
import com.braranor.android.lib.common.entity.TripDetailParam;
import com.braranor.android.lib.common.event.LoginEvent;
import cn.hx.msky.mob.p1.s2c.data.S2cUserRegist;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.norsabex.android.msky.app.flight.adapter.FlightAttSubPagerAdapter;
import com.norsabex.android.msky.app.flight.s2c.AttentionFlightBean;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightAttSub;
import com.norsabex.android.msky.business.Flight;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FlightSubListActivity extends AbstractActivity implements View.OnClickListener{
	
    private CommonTitleBar titleBar;
	private ImageView addButton;
	private SmartTabLayout tabLayout;
	private ViewPager viewPager;
	private List<BaseEntity> tabEntities;//该集合用于获取标签的名字
	private List<BaseFragment> fragments;
	private List<List<AttentionFlightBean>> subscribedGroups = new ArrayList<>();//分组的关注航班
	private List<AttentionFlightBean> attentionFlights = new ArrayList<>();//航班关注列表
	/**
	 * Non-null only when getTemplateParam parsed the JSON, and it is never cleared. While it is
	 * set, refresh and the login handler submit the follow before loading the list, so every
	 * resume submits it again.
	 */
	private TripDetailParam tripDetail;
	/**
	 * Filled once from tripDetail with type "1" and reused as the body of every submitAttention
	 * call.
	 */
	private C2sFlightAttSub attentionRequest = new C2sFlightAttSub();
	private FlightAttentionListFragment attentionListFragment;
	/**
	 * Starts at 0 and is updated by the page listener, so a rebuilt pager reopens on the tab the
	 * user last selected.
	 */
	private int currentPage;
	private Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_subscribe_layout);
		context = this;
		// Registration here is paired with the unregister call in onDestroy, and it is what lets
		// onEventMainThread receive LoginSuccess.
		EventBus.getDefault().register(this);
		initTitleBar();
		initViews();
	}
	
	@Override
	protected void getTemplateParam() {
		super.getTemplateParam();
		// A parse failure only prints the stack trace and leaves tripDetail null, so the activity
		// falls back to loading the list alone.
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				Gson g = new GsonBuilder().create();
				tripDetail = g.fromJson(jsonStr, TripDetailParam.class);
				if (tripDetail != null) {
					attentionRequest.setFlightNo(tripDetail.getFlightNo());
					attentionRequest.setDeptAirportCode(tripDetail.getDeptCode());
					attentionRequest.setDestAirportCode(tripDetail.getDestCode());
					attentionRequest.setDeptFlightDate(tripDetail.getFlightDate());
					attentionRequest.setType("1");
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonParseException e) {
			e.printStackTrace();
		}	
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because refresh runs on every resume, the list reloads whenever the screen returns, for
		// example after FasterSubSearchActivity closes.
		refresh();
	}

	public void refresh(){
		if(UmeSystem.isNotLogin()){
			// Loading waits here until a LoginSuccess event arrives or the activity is resumed
			// again.
			Flight.goToLogin(this,"FlightDetailActivity");
		}else {
			if(tripDetail!=null) {
				submitAttention();
			}else {
				requestAttentionList();
			}
		}
	}
	
	private void initTitleBar() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle(getString(R.string.flightsub_sub_list));
	}

    private void initViews() {
		addButton = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
		addButton.setImageResource(R.drawable.flight_sub_add);
		addButton.setOnClickListener(this);
		addButton.setVisibility(View.VISIBLE);
    	tabLayout = (SmartTabLayout) findViewById(R.id.fragment_tab_smart);
    	// The tab strip stays hidden, so only the pager content is visible.
    	tabLayout.setVisibility(View.GONE);
    	viewPager = (ViewPager) findViewById(R.id.fragment_view_pager);
	}
    
    /**
     * Runs after every successful list load and installs a new adapter each time. It reads the
     * first two entries of the tab-name array, so that array needs at least two items.
     */
    private void initViewPager(){
		tabEntities = new ArrayList<>();
    	String[] tabNameArray = getResources().getStringArray(R.array.flight_subscribe_list_name);
    	tabEntities.add(new BaseEntity(null,tabNameArray[0]));
		tabEntities.add(new BaseEntity(null,tabNameArray[1]));
    	
		fragments = new ArrayList<>();
    	attentionListFragment = new FlightAttentionListFragment();
		fragments.add(attentionListFragment);
		// With a limit equal to the tab count (2), both pages stay attached instead of being
		// rebuilt on swipe.
		viewPager.setOffscreenPageLimit(tabEntities.size());
		viewPager.setAdapter(new FlightAttSubPagerAdapter(getSupportFragmentManager(),tabEntities,	fragments));
		viewPager.setCurrentItem(currentPage);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPage = position;
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
    }
    
	/**
	 * Each successful load replaces the list with a new one instead of changing it in place, so a
	 * reference taken earlier keeps the older contents.
	 */
	public List<AttentionFlightBean> getAttentionFlights(){
		return attentionFlights;
	}
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.titlebar_iv_right) {
		      Intent intent = new Intent();
		      intent.setClass(this, FasterSubSearchActivity.class);
		      startActivity(intent);
		}
	}
	
	private void requestAttentionList(){
		// Sends an empty anonymous parameter object with pid 1060033 and version 2.0. On success
		// the pager is rebuilt even when the body is null or the result is not 1, and it then
		// shows the previous attentionFlights.
		UmeHttp.requestFor(3).pid("1060033").version("2.0").data(new C2sParamInf() {})
		.request(new RequestCallback<S2cFlightAttSub>(FlightSubListActivity.this) {
			@Override
			public void onRequestSuccess(S2cFlightAttSub t, boolean newServer) {
				if (t != null) {
					handleAttentionResult(t);
				}
				initViewPager();
			}

			@Override
			public void onRequestError(int code, String msg) {
				Toast.makeText(getApplicationContext(),"服务器忙，登陆失败", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	private void handleAttentionResult(S2cFlightAttSub t) {
		// A result of 1 is the only one accepted. Any other value shows a toast and leaves both
		// lists as they were.
		if(t.getResult()==1){
			subscribedGroups = t.getSubForSelfList();
			attentionFlights = flattenAttentions(subscribedGroups);
		}else {
			Toast.makeText(getApplicationContext(), "关注列表获取失败", Toast.LENGTH_SHORT).show();
		}
	}

	private void submitAttention() {
		// The response body is ignored, and success just chains into requestAttentionList so the
		// list includes the new follow. On error only a toast is shown and the list is not loaded.
		UmeHttp.defaultRequest().pid("1060032").data(attentionRequest).request(new RequestCallback<S2cUserRegist>(FlightSubListActivity.this) {
			@Override
			public void onRequestSuccess(S2cUserRegist t, boolean newServer) {
				requestAttentionList();
			}
			@Override
			public void onRequestError(int code, String msg) {
				Toast.makeText(getApplicationContext(),"服务器忙，登陆失败", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/**
	 * Concatenates the groups in order, so [[A,B],[C]] becomes [A,B,C]. It expects a non-null
	 * outer list.
	 */
	private List<AttentionFlightBean> flattenAttentions(List<List<AttentionFlightBean>> groups) {
		List<AttentionFlightBean> attentions = new ArrayList<AttentionFlightBean>();
		for (int i = 0; i < groups.size(); i++) {
			attentions.addAll(groups.get(i));
		}
		return attentions;
	}
	
	public String getPageId() {
		return "106200";
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	@Subscribe
	public void onEventMainThread(LoginEvent.LoginSuccess loginEvent) {
		// Only status 0 triggers a reload. The login check in refresh is skipped because this
		// event already reports a successful login.
		if (loginEvent!=null && loginEvent.status ==0) {
			if(tripDetail!=null) {
				submitAttention();
			}else {
				requestAttentionList();
			}
		}
	}
}
