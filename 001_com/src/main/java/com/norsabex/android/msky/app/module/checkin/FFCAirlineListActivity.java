/*
 * Lists the airlines that support frequent-flyer cards, requested from the server as soon as the
 * screen is created. initViews has to run first because it binds the adapter to the shared
 * airlines list that the response handling fills. The callback and request listener are both
 * handed this activity. Each row shows the airline code and name; row taps go to
 * AirlineItemClickListener.
 */
package com.norsabex.android.msky.app.module.checkin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetFFCCardAirlineList;
import com.braranor.android.lib.common.s2c.S2cSupportFFPAirline;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class FFCAirlineListActivity extends AbstractActivity {

	/**
	 * Starts empty, so the list shows no rows until the response arrives. The adapter reads this
	 * list directly, so changes show only after the adapter is notified.
	 */
	List<S2cSupportFFPAirline> airlines = new ArrayList<S2cSupportFFPAirline>();
	private ListView listView;
	private CommonTitleBar titleBar;
	AirlineAdapter adapter;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listlayout);
		initViews();
		requestAirlines();
	}

	private void requestAirlines() {
		OkHttpWrapper httpWrapper = new OkHttpWrapper(this);
		httpWrapper.setCallBack(new AirlineCallBack(this));
		httpWrapper.request(S2cGetFFCCardAirlineList.class, "1101001", true, new AirlineRequestListener(this));
	}

	private void initViews() {
		context = this;
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("常客卡航空公司");
		listView = (ListView) findViewById(R.id.listview);
		adapter = new AirlineAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AirlineItemClickListener(this));
	}

	class AirlineAdapter extends BaseAdapter {

		private AirlineAdapter() {
		}

		@Override
		public int getCount() {
			return airlines.size();
		}

		@Override
		public Object getItem(int position) {
			return airlines.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view;
			// Each row layout is cast to TextView, so the layout's root must be a TextView. Making
			// it non-clickable leaves the touch to the ListView, so the item click listener still
			// fires.
			if (convertView == null) {
				view = (TextView) View.inflate(getApplicationContext(),
						R.layout.checkinfo_frequentflyercard_list_item, null);
				view.setClickable(false);
			} else {
				view = (TextView) convertView;
			}
			S2cSupportFFPAirline item = (S2cSupportFFPAirline) getItem(position);
			// Code and name are joined by a single space.
			view.setText(item.getAirlineCode() + " " + item.getAirlineName());
			return view;
		}

	}

}
