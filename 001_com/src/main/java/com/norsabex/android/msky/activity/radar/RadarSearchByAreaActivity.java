/*
 * Lets the user pick a departure and an arrival city and then queries the route between them. Each
 * city button opens the city picker with request code 1 or 2. onActivityResult copies the returned
 * city code into departureCode or arrivalCode and shows the city name in the matching label.
 * button1 builds the route request from the two current codes and passes it, with a callback, to
 * doBusiness. The reply is delivered to an AreaSearchHandler bound to this activity.
 */
package com.norsabex.android.msky.activity.radar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightPathBySegRuler;

import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.activity.util.SelectCityActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.data.CityData;
import com.norsabex.android.msky.view.SystemTitle;

/**   
 * @Description: 按城市对查找航班
 * 类名：RadarSearchByAreaActivity
 */
public class RadarSearchByAreaActivity extends AbstractActivity implements
		View.OnClickListener {

	//出发code
	String departureCode = "PEK";
	//到达code
	String arrivalCode = "SHA";

	//出发
	private TextView departureText;
	//到达
	private TextView arrivalText;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns a result other than RESULT_OK, so the previous code and label
		// are kept.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:// 出发地
				// The picker must return a CityData under the extra key "city"; both branches read
				// that same key.
				CityData departureCity = (CityData) data
						.getSerializableExtra("city");
				departureCode = departureCity.getCityCode();
				departureText.setText(departureCity.getCityName());
				break;
			case 2:// 目的地
				CityData arrivalCity = (CityData) data
						.getSerializableExtra("city");
				arrivalCode = arrivalCity.getCityCode();
				arrivalText.setText(arrivalCity.getCityName());
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.depature_btn:
			// Request code 1 routes the picked city to the departure branch of onActivityResult,
			// and 2 to the arrival branch.
			startActivityForResult(new Intent(this, SelectCityActivity.class),
					1);
			break;
		case R.id.arrive_btn:
			startActivityForResult(new Intent(this, SelectCityActivity.class),
					2);
			break;
		case android.R.id.button1:
			// 按出发、到达机场查询航线
			C2sGetFlightPathBySegRuler c2sGetRadarCity = new C2sGetFlightPathBySegRuler();
			// Whatever codes are current at click time are sent, whether they are the defaults or
			// picked values.
			c2sGetRadarCity
					.setDeptAirportCode(departureCode);
			c2sGetRadarCity
					.setDestAirportCode(arrivalCode);
			BusinessRequest r = new BusinessRequest("query",
					"1060027", c2sGetRadarCity,
					3);
			// The callback gets the response class as a fully qualified name string, plus the
			// handler that receives the result.
			BusinessCallback c = new BusinessCallback(0, null,
					"com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByRegionRuler",
					responseHandler);
			doBusiness(r, c);

			break;

		}

	}

	/**
	 * Built in a field initialiser, so it exists before onCreate and before any click can send a
	 * request.
	 */
	private Handler responseHandler = new AreaSearchHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.radar_search_by_city);
		SystemTitle mSystemTile = (SystemTitle) findViewById(R.id.title);
		mSystemTile.showBackButton();
		mSystemTile.setBackListener(systemBack);
		mSystemTile.hideRightButton();
		mSystemTile.requestFocus();
		TextView mTitle = (TextView) findViewById(R.id.tv_notification);
		mTitle.setText("机场雷达");
		findViewById(R.id.depature_btn).setOnClickListener(this);
		findViewById(R.id.arrive_btn).setOnClickListener(this);
		findViewById(android.R.id.button1).setOnClickListener(this);
		departureText = (TextView) findViewById(R.id.tv_depature);
		arrivalText = (TextView) findViewById(R.id.tv_arrive);

	}

}
