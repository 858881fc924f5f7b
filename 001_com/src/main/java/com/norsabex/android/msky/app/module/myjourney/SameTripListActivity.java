/*
 * Lists the people sharing a trip, taken from the "s2cGetSameTripMsg" intent extra. onCreate finds
 * the header views first, then bindExtras fills the date, flight line and count, and adds one row
 * per stub to items. The adapter is built over items only after that, so the rows are already
 * present when the list first draws. Each row shows a stub's second nickname, or its first
 * nickname when the second is null or empty. Item clicks go to TripItemClickListener.
 */
package com.norsabex.android.msky.app.module.myjourney;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.braranor.android.lib.common.log.LogUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.s2c.data.S2cGetSameTripMsg;
import com.braranor.android.lib.common.s2c.S2cGetSameTripMsgStub;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 同道中人 列表
 */
public class SameTripListActivity extends AbstractActivity {
	private ListView listView;
	private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	TextView dateText;
	TextView airlineText;
	TextView amountText;
	ImageView airlineImage;
	/**
	 * Filled in list order, so list position i corresponds to stubs[i]; stays null when the extra
	 * is missing.
	 */
	S2cGetSameTripMsgStub[] stubs;
	private AdapterView.OnItemClickListener itemClickListener = new TripItemClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.debug("AboutActivity.onCreate", "AboutActivity.onCreate");
		setContentView(R.layout.sametriplist);
		initTitleBar();
		dateText = (TextView) findViewById(R.id.sametriplist_date);
		airlineText = (TextView) findViewById(R.id.sametriplist_aircorp);
		amountText = (TextView) findViewById(R.id.sametriplist_amount);
		airlineImage = (ImageView) findViewById(R.id.sametriplist_aircorp_img);
		// Must come after the header views are looked up, since it writes to them, and before the
		// adapter is created, since it fills items.
		bindExtras();
		listView = (ListView) findViewById(R.id.sametrip_list);
		SimpleAdapter adapter = new SimpleAdapter(this, items,
				R.layout.samplelist_item,
				new String[] { "same_trip_list_item_name" },
				new int[] { R.id.same_trip_list_item_name });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	private void initTitleBar() {
		CommonTitleBar titleBar = (CommonTitleBar) this
				.findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("同道中人");
	}

	/**
	 * 航班日期 航班号 已有多少个同道中人
	 */
	private void bindExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String flydate = extras.getString("flydate");
			dateText.setText("日期：" + flydate);
			// The flight line text is replaced only when the extra is non-empty; otherwise the
			// layout's own text stays.
			if (!AppUtils.isEmpty(extras.getString("flyLine"))) {
				airlineText.setText(extras.getString("flyLine"));
			}
			S2cGetSameTripMsg s2cGetSameTripMsg = (S2cGetSameTripMsg) extras
					.getSerializable("s2cGetSameTripMsg");
			if (s2cGetSameTripMsg != null) {
				stubs = s2cGetSameTripMsg.getS2cGetSameTripMsgStub();
				// With zero stubs the count text is left as the layout sets it.
				if (stubs.length > 0) {
					amountText.setText("已有" + stubs.length + "个同道中人");
				}
			
				for (int i = 0; i < stubs.length; i++) {
					S2cGetSameTripMsgStub stub = stubs[i];
					String name = stub.getNickName2();
					// Fallback example: a stub whose second nickname is "" and whose first is "Li"
					// gets a row showing "Li".
					if (name == null || name.length() == 0) {
						name = stub.getNickName();
					}
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("same_trip_list_item_name", name);
					items.add(map);
				}
			}
		}
	}

	@Override
	protected int getActivityId() {
		return 0;
	}

}
