/*
 * Lets the user pick the airline of a frequent-flyer card. onCreate binds an AirlineAdapter to the
 * list, sends item clicks to FfcAirlineItemClickListener and at once sends a query business
 * request built from FfpAirlineParam. The reply, named by the S2cGetFFCCardAirlineList class, goes
 * to resultHandler. Like the adapter and the click listener, that handler is built on this
 * activity and can reach airlines and airlineAdapter.
 */
package com.norsabex.android.msky.activity.checkin;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cSupportFFPAirline;

import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.ArrayList;
import java.util.List;

public class FFCAirlineListActivity extends AbstractActivity {

	private ListView airlineList;
	Context context;

	/**
	 * Starts empty, and the adapter is bound before any reply arrives, so the list is empty until
	 * the data comes back.
	 */
	List<S2cSupportFFPAirline> airlines = new ArrayList<S2cSupportFFPAirline>();

	AirlineAdapter airlineAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chioce_ffp_airline);
		context = this;

		SystemTitle systemTitle = (SystemTitle) this
				.findViewById(R.id.screen_system_title);
		systemTitle.init();

		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();

		systemTitle.requestFocus();

		((TextView) findViewById(R.id.customTitle)).setText("常客卡航空公司");

		airlineList = (ListView) findViewById(R.id.air_list);
		airlineAdapter = new AirlineAdapter(this);
		airlineList.setAdapter(airlineAdapter);
		airlineList
				.setOnItemClickListener(new FfcAirlineItemClickListener(this));

		BusinessRequest bizRequest = new BusinessRequest("query", "1101001",
				new FfpAirlineParam(this), 3);
		// Carries the failure text for the airline list, the reply class name, and resultHandler
		// as the reply target.
		BusinessCallback businessCallback = new BusinessCallback(
				0, "获取常客卡航空公司列表失败",
				"com.norsabex.android.msky.checkin.checkin.s2c.S2cGetFFCCardAirlineList", resultHandler);
		doBusiness(bizRequest, businessCallback);
	}

	/**
	 * As a field initializer, this is created before onCreate, so doBusiness always receives a
	 * non-null handler.
	 */
	private Handler resultHandler = new AirlineResultHandler(this);
}
