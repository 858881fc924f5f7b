/*
 * Shows the airline list fetched by request 100038 and, when an airline code is passed in, jumps
 * straight to that airline by simulating a click on its row. onCreate reads the optional extras,
 * sets up the title and list, then sends the request with corpListHandler as callback.
 * refreshCorpListView turns the S2cAirCorpList under the bundle's data key into rows holding name,
 * code and logo, binds them through a SimpleAdapter, then calls selectAirCorp if a code was given.
 */
package com.norsabex.android.msky.activity.airline;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.app.entity.s2c.data.S2cAirCorpList;
import com.norsabex.android.msky.airline.s2c.S2cAirCorpListSub;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.braranor.android.lib.common.log.Logger;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AirLineActivity extends AbstractActivity {

	ListView listView = null;
	SimpleAdapter adapter = null;
	/**
	 * Each row map uses the keys local_aircorp_name, local_aircorp_code and local_aircorp_icon;
	 * the adapter displays only name and icon, while the code is used for matching.
	 */
	List<Map<String, Object>> corpItems = new ArrayList<Map<String, Object>>();
	String airLineCode;
	String content;
	private SystemTitle systemTitle = null;

	/**
	 * 根据航空公司编码，选中列表中对应的项
	 */
	final void selectAirCorp() {

		// Linear search for the first row whose code equals airLineCode; with rows coded X, Y, Z
		// and airLineCode Y, position becomes 1, and -1 means no match.
		int position = -1;
		for (int i = 0; i < corpItems.size(); i++) {
			Map<String, Object> m = corpItems.get(i);
			if (m.get("local_aircorp_code").equals(airLineCode)) {
				position = i;
				break;
			}
		}
		// With no match the user gets a toast and the screen closes, since there is nothing to
		// preselect.
		if (position == -1) {
			Toast.makeText(this, "暂无该航空公司信息", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// A row view is built from the adapter only to hand to performItemClick, which runs
			// CorpItemClickListener as if the row had been tapped.
			View view = listView.getAdapter().getView(position, null, null);
			listView.performItemClick(view, position, listView
					.getItemIdAtPosition(position));
		}
	}

	/**
	 * 用返回的航空公司列表填充列表视图
	 */
	static void refreshCorpListView(AirLineActivity activity, Bundle bundle) {
		// A null bundle is only logged, and the list stays empty.
		if (bundle == null) {
			Logger.error("AirCorpListActivity.refreshCorpListView", "data is null");
		} else {
			S2cAirCorpListSub[] corps = ((S2cAirCorpList) bundle
					.getSerializable("data")).getParray();
			for (int i = 0; i < corps.length; i++) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("local_aircorp_name", corps[i].getPname());
				item.put("local_aircorp_code", corps[i].getPcode());
				item.put("local_aircorp_icon", CommonUtil.getAirlineLogo(corps[i].getPcode()));
				// Rows are appended to corpItems, which is not cleared here first.
				activity.corpItems.add(item);
			}
			activity.adapter = new SimpleAdapter(activity, activity.corpItems, R.layout.item_airline_corp,
					new String[] { "local_aircorp_name", "local_aircorp_icon" },
					new int[] { R.id.air_line_item_aircorp_name, R.id.air_line_item_aircorp_icon });
			activity.listView.setAdapter(activity.adapter);
			// Preselection runs only after the adapter is set, because selectAirCorp reads views
			// and ids through listView's adapter.
			if (activity.airLineCode != null) {
				activity.selectAirCorp();
			}
		}
	}

	private Handler corpListHandler = new CorpListHandler(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// -------------------------处理传入的值
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// 有航空公司的编码
			if (bundle.containsKey("airLineCode")) {
				airLineCode = bundle.getString("airLineCode");
			}
			// 有传入的搜索内容
			if (bundle.containsKey("content")) {
				content = bundle.getString("content");
			}
		}
		Logger.debug("AirCorpListActivity", "onCreate()");
		setContentView(R.layout.air_corp_list);
		systemTitle = (SystemTitle) findViewById(R.id.air_line_system_title);
		systemTitle.showBackButton();
		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();
		systemTitle.requestFocus();
		TextView title = (TextView) findViewById(R.id.textTitle);
		title.setText(R.string.airlines);
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new CorpItemClickListener(this));

		doBusiness(new BusinessRequest("getaircorplist",
				"100038", 1),
				new BusinessCallback(38, getString(
						R.string.load_aircorplist_failure),
						"com.norsabex.android.msky.app.entity.s2c.data.S2cAirCorpList", corpListHandler));
	}
}
