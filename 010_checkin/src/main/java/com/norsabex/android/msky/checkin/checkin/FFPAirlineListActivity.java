/*
 * Lists the airlines whose frequent-flyer cards the member can add, and opens the card-add screen
 * for one of them. onCreate registers with the default EventBus, builds the list and then loads
 * the airlines from the server into the shared airlines list, which both the adapter and the item
 * click read. An IntHolder.Value event with value 1 closes the screen, and onDestroy unregisters
 * before the activity goes away.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cSupportFFPAirline;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.checkin.model.IntHolder;
import com.norsabex.android.msky.checkin.checkin.adapter.FfpCorpAdapter;
import cn.hx.msky.mob.p1.c2s.param.C2sAdvdata;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetFFCCardAirlineList;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 常客卡航空公司列表
 * 
 */
public class FFPAirlineListActivity extends AbstractActivity {
	private CommonTitleBar titleBar;
	private ListView listView;
	private FfpCorpAdapter adapter;
	private Context context;
	/**
	 * Starts empty and is replaced by the response list; the click handler indexes this same list,
	 * so it must stay the list given to the adapter.
	 */
	private List<S2cSupportFFPAirline> airlines = new ArrayList<S2cSupportFFPAirline>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listlayout);
		EventBus.getDefault().register(this);
		initViews();
		loadAirlines();
	}

	/**
	 * 加载航空公司
	 */
	private void loadAirlines() {
		// The request reports no future trip and the current screen size.
		C2sAdvdata advdata = new C2sAdvdata();
		advdata.setHaveFutureTrip(0);
		advdata.setScreenHeight(UmeSystem.screenHeight);
		advdata.setScreenWidth(UmeSystem.screenWidth);
		UmeHttp
				.defaultRequest()
				.pid("1050030")
				.data(advdata)
				.request(
						new RequestCallback<S2cGetFFCCardAirlineList>(this,
								true) {

							public void onRequestSuccess(S2cGetFFCCardAirlineList s2cResp,
									boolean isNeedProgress) {
								onAirlinesLoaded(s2cResp, isNeedProgress);
							}

							public void onAirlinesLoaded(
									S2cGetFFCCardAirlineList s2cResp, boolean isNeedProgress) {
								
								if (s2cResp != null) {
									airlines = s2cResp.getSupportFFPAirlines();
									// A response with no airline list shows an empty list; a null
									// response shows a failure toast and keeps the current list.
									if (airlines == null) {
										airlines = new ArrayList<S2cSupportFFPAirline>();
									}
									adapter.setAirlines(airlines);
									adapter.notifyDataSetChanged();
								} else {
									UmeSystem
											.showToast(
													context,
													"获取常客卡航空公司列表失败，请稍后再试");
								}
							};
						});
	}

	private void initViews() {
		context = this;
		titleBar = ((CommonTitleBar) this.findViewById(R.id.common_toolbar));
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("常客卡航空公司");
		listView = (ListView) this.findViewById(R.id.listview);
		// Copies the list's current layout params and adds a 30-pixel top margin, since setMargins
		// takes pixels.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(listView.getLayoutParams());
		params.setMargins(0, 30, 0, 0);
		listView.setLayoutParams(params);
		adapter = new FfpCorpAdapter(this);
		adapter.setAirlines(airlines);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				S2cSupportFFPAirline airline = airlines.get(position);
				// An airline already marked as added only shows a toast; any other airline opens
				// FFCCardAddActivity with a "from" marker and the selected airline as a
				// Serializable extra.
				if (airline.isAdded()) {
					UmeSystem.showToast(getApplicationContext(), "已添加");
				} else {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					intent.setClass(FFPAirlineListActivity.this,
							FFCCardAddActivity.class);
					bundle.putString("from", "FFPAirlineListActivity");
					bundle.putSerializable("ffpAirlineItem", airline);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Any IntHolder.Value with value 1 finishes this screen; other values and null events are
	 * ignored.
	 */
	@Subscribe
	public void onEventMainThread(IntHolder.Value event) {
		if (event != null) {
			if (event.getValue() == 1)
				FFPAirlineListActivity.this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering here balances the register call in onCreate, so the bus stops delivering
		// events to a destroyed activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public String getPageId() {
		return "104128";
	}
}
