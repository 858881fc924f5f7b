/*
 * Lists the flights whose guess activities the user can join. onCreate sets up the title bar and
 * list view, then sends one request whose JourneyListCallback holds this activity. showJourneyList
 * binds the returned flights to a JourneyListAdapter and attaches JourneyItemClickListener. The
 * guess centre opens this screen for a result and reads "activityId" from it.
 */
package com.norsabex.android.msky.skypeas;

import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.skypeas.adapter.JourneyListAdapter;
import com.norsabex.android.msky.skypeas.s2c.S2cSkypeasRecList;

import java.util.List;

public class SkypeasGuessJourneyListActivity extends
		AbstractActivity {

	private ListView listView;
	private JourneyListAdapter adapter;
	List<SkypeasFlightInfo> availableActivities;
	private Context context;

	// item listener
	private AdapterView.OnItemClickListener itemClickListener = new JourneyItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skypeas_travel_list_layout);

		initTitleBar();
		initViews();
	}

	/**
	 * 初始化header
	 */
	private void initTitleBar() {
		CommonTitleBar myCommonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		myCommonTitleBar.setReturnOrRefreshClick(systemBack);
		myCommonTitleBar.setReturn(true);
		myCommonTitleBar.setLogoVisible(false);
		myCommonTitleBar.setTitle(getResources().getString(
				R.string.skypeas_journey_list));
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
        context = this;
        listView = (ListView) findViewById(R.id.lv_skypeas_travel);
		// The request is sent after listView is looked up, so showJourneyList always has a list
		// view to fill.
		requestJourneyList();
	}

	/**
	 * 请求接口
	 */
	private void requestJourneyList() {
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(new JourneyListCallback(this));
		JourneyListParam dataParams = new JourneyListParam(this);
		okHttpWrapper.request(S2cSkypeasRecList.class,
				"1102023", true, dataParams);
	}

	final void showJourneyList(S2cSkypeasRecList response) {
		availableActivities = response.getAvailableActivitys();
		// A null list leaves the view without an adapter or click listener, so the list stays
		// empty.
		if (availableActivities != null) {
			adapter = new JourneyListAdapter(context, availableActivities);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);
		}
	}
}
