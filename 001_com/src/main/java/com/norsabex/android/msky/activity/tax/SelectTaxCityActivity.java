/*
 * Lets the user pick a province and then a city in it from one list, and returns both names and
 * codes to the caller. onCreate loads the provinces through AirlineNameHelper and shows their
 * names. onItemClick uses provCode to tell the two stages apart: the first tap swaps in that
 * province's cities, and the second tap finishes with RESULT_OK.
 */
package com.norsabex.android.msky.activity.tax;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.bean.RegionInfo;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择开户行省市
 * 
 */
public class SelectTaxCityActivity extends AbstractActivity implements
		AdapterView.OnItemClickListener {

	private List<RegionInfo> provinces;
	private List<RegionInfo> cities;
	private String provName;
	/**
	 * Empty until a province is tapped; while it is empty, every tap is read as a province choice.
	 */
	private String provCode;
	private ListView listView;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tax_select_list);
		SystemTitle systemTitle = (SystemTitle) findViewById(R.id.title);
		systemTitle.init();
		systemTitle.setBackListener(systemBack);
		systemTitle.hideRightButton();
		systemTitle.requestFocus();
		((TextView) findViewById(R.id.center_title)).setText("开户省市");

		listView = (ListView) findViewById(R.id.list);

		AirlineNameHelper.init(getApplicationContext());
		provinces = AirlineNameHelper.getProvinces();

		// The names are listed in the same order as provinces, so a tapped position indexes
		// provinces directly.
		List<String> provincesNames = new ArrayList<String>();
		for (RegionInfo region : provinces) {
			provincesNames.add(region.getName());
		}

		RegionListAdapter adapter = new RegionListAdapter(this,
				this, provincesNames);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {

		// 未选省份时先选省份，再选城市
		if (TextUtils.isEmpty(provCode)) {
			RegionInfo region = provinces.get(position);
			// If the chosen province has an empty code, provCode stays empty and the next tap is
			// again handled as a province choice.
			provCode = region.getCode();
			provName = region.getName();
			AirlineNameHelper.init(getApplicationContext());
			cities = AirlineNameHelper.getCities(provCode);
			List<String> citiesName = new ArrayList<String>();
			for (RegionInfo region2 : cities) {
				citiesName.add(region2.getName());
			}
			RegionListAdapter adapter = new RegionListAdapter(this, this,
					citiesName);
			listView.setAdapter(adapter);
		} else {
			RegionInfo region = cities.get(position);
			// The caller's onActivityResult reads the result extras provName, cityName, provCode
			// and cityCode.
			Intent intent = new Intent();
			intent.putExtra("provName", provName);
			intent.putExtra("cityName", region.getName());
			intent.putExtra("provCode", provCode);
			intent.putExtra("cityCode", region.getCode());
			setResult(RESULT_OK, intent);
			finish();
		}
	}

}
