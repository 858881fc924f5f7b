/*
 * Screen listing the other travellers on the same flight. onCreate binds the header views, fills
 * listItems from the intent extras, and only then builds a SimpleAdapter over that list, which
 * maps each item's single "same_trip_list_item_name" value onto one text view per row. The header
 * shows the flight date, the route text when given and, when at least one traveller is found,
 * their count. Row taps go to TripListItemClickListener, which is created with this activity when
 * the instance is built.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cGetSameTripMsg;
import com.braranor.android.lib.common.s2c.S2cGetSameTripMsgStub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SameTripListActivity extends AbstractActivity {
	private ListView listView;
	private List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
	private AdapterView.OnItemClickListener itemClickListener = new TripListItemClickListener(
			this);
	ImageView airCorpImage;
	TextView dateView;
	TextView airCorpView;
	TextView amountView;
	/**
	 * Kept as a field after population so the trip records outlive onCreate. Row i of the list
	 * comes from stubs[i], because the loop appends in array order.
	 */
	S2cGetSameTripMsgStub[] stubs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.d("AboutActivity.onCreate", "AboutActivity.onCreate");
		setContentView(R.layout.sametriplist);
		initTitleBar();
		dateView = (TextView) findViewById(R.id.sametriplist_date);
		airCorpView = (TextView) findViewById(R.id.sametriplist_aircorp);
		amountView = (TextView) findViewById(R.id.sametriplist_amount);
		airCorpImage = (ImageView) findViewById(R.id.sametriplist_aircorp_img);
		// Must run after the header views are looked up, since it writes to them, and before the
		// adapter is created, since listItems is filled directly and no change notification is
		// sent.
		populateTripList();
		listView = (ListView) findViewById(R.id.sametrip_list);
		listView.setAdapter(new SimpleAdapter(this, listItems,
				R.layout.samplelist_item,
				new String[] { "same_trip_list_item_name" },
				new int[] { R.id.same_trip_list_item_name }));
		listView.setOnItemClickListener(itemClickListener);

	}

	private void initTitleBar() {
		CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		commonTitleBar.setReturnOrRefreshClick(systemBack);
		commonTitleBar.setReturn(true);
		commonTitleBar.setLogoVisible(false);
		commonTitleBar.setTitle("同道中人");
	}

	private void populateTripList() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			dateView.setText("日期：" + bundle.getString("flydate"));
			// The route view is only written when the value is non-empty; otherwise the layout's
			// own text stays.
			if (!StringUtils.isEmpty(bundle.getString("flyLine"))) {
				airCorpView.setText(bundle.getString("flyLine"));
			}
			S2cGetSameTripMsg s2cGetSameTripMsg = (S2cGetSameTripMsg) bundle
					.getSerializable("s2cGetSameTripMsg");
			if (s2cGetSameTripMsg != null) {
				stubs = s2cGetSameTripMsg.getS2cGetSameTripMsgStub();
				// The count line is only written when at least one record exists; three records,
				// for example, give "已有3个同道中人".
				if (stubs.length > 0) {
					amountView.setText("已有" + stubs.length + "个同道中人");
				}
				for (int i = 0; i < stubs.length; i++) {
					S2cGetSameTripMsgStub stub = stubs[i];
					String displayName = stub.getNickName2();
					// The second nickname is used when present; if it is null or empty, the first
					// nickname is used instead.
					if (displayName == null || displayName.length() == 0) {
						displayName = stub.getNickName();
					}
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("same_trip_list_item_name", displayName);
					listItems.add(map);
				}
			}

		}

	}

	@Override
	protected int getActivityId() {
		// Returns a fixed 0 for the base activity's id hook.
		return 0;
	}
}
