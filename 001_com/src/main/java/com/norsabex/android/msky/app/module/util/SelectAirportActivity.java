/*
 * Lists the airports for a home city code and returns the one the user taps. onCreate finds the
 * list view, then requestAirports sends a C2sGetAirport request for the code stored under
 * "AirPortHomeCityCode", falling back to "PEK", and routes the reply to AirportListCallback.
 * loadAirports takes the reply's Bundle and keeps its "data" list in airports. Only then does it
 * attach the adapter and the click listener, so no row can be tapped before the list exists. A tap
 * puts that airport under "city" with RESULT_OK and closes the activity.
 */
package com.norsabex.android.msky.app.module.util;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.c2s.param.C2sGetAirport;
import cn.hx.msky.mob.p1.s2c.data.S2cGetAirport;
import cn.hx.msky.mob.p1.s2c.data.S2cGetAirportList;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.List;

/**
 * @desc 选择机场类
 */
public class SelectAirportActivity extends AbstractActivity implements AdapterView.OnItemClickListener {
	ListView airportListView;
	/**
	 * Stays null until a non-empty reply arrives; AirportAdapter and onItemClick read it directly.
	 */
	List<S2cGetAirport> airports;
	Handler handler = new AirportHandler(this);

	/**
	 * A single Intent is used for the result, and onItemClick only adds the "city" extra to it
	 * before finishing.
	 */
	Intent resultIntent = new Intent();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_airport_activity);
		initViews();
		requestAirports();
	}

	private void initViews() {
		airportListView=(ListView) findViewById(R.id.airport_list_listview);

		initTitleBar();
	}

	private void initTitleBar() {
		final CommonTitleBar findViewById = (CommonTitleBar) findViewById(R.id.common_toolbar);
		findViewById.setReturnOrRefreshClick(systemBack);
		findViewById.setReturn(true);
		findViewById.setLogoVisible(false);
		findViewById.setTitle("选择机场");
		
	}

	private void requestAirports() {
		C2sGetAirport p = new C2sGetAirport();
		p.setCityCode(PreferenceUtils.getString("AirPortHomeCityCode", "PEK"));
		OkHttpWrapper c = new OkHttpWrapper(this);
		c.setCallBack(new AirportListCallback(this));
		// The reply is parsed as S2cGetAirportList and delivered to the AirportListCallback set
		// just above.
		c.request(S2cGetAirportList.class, "300769", true, p);
	}

	final void loadAirports(Bundle bundle) {
		if (bundle != null) {
			S2cGetAirportList data = (S2cGetAirportList) bundle.getSerializable("data");
			// A missing, null or empty list shows a long toast and leaves the list view without an
			// adapter.
			if (data != null && data.getS2cAirportInfo() != null && data.getS2cAirportInfo().size() > 0) {// 判断机场列表是否为空
				airports = data.getS2cAirportInfo();
				airportListView.setAdapter(new AirportAdapter());
				airportListView.setOnItemClickListener(this);
			} else {
				Toast.makeText(getApplicationContext(), "机场列表为空,该机场不支持送机服务", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		try {
			setResult(RESULT_OK, resultIntent.putExtra("city", airports.get(position)));
			finish();
		} catch (Exception e) {
		}
	}

	class AirportAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return airports.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Inflates wf_item1 only for a fresh row and caches its two text views in a tag
			// holder; recycled rows reuse that holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(SelectAirportActivity.this).inflate(R.layout.wf_item1, null);
				viewHolder = new ViewHolder();
				viewHolder.cityNameView = (TextView) convertView.findViewById(R.id.text);
				viewHolder.englishNameView = (TextView) convertView.findViewById(R.id.tv_english);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			S2cGetAirport city = airports.get(position);
			// The first line shows the airport name and terminal joined by one space, and the
			// second text view shows the English name.
			viewHolder.cityNameView.setText(city.getAirportName() + " " + city.getTerminal());
			viewHolder.englishNameView.setText(city.getAirportEnName());

			return convertView;
		}

		class ViewHolder {
			TextView cityNameView;
			TextView englishNameView;
		}

		@Override
		public Object getItem(int position) {
			return airports.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}
}
