/*
 * Lets the user pick a departure and an arrival city through SelectCityActivity, then asks the
 * server for flight paths between them. Request code 1 fills the start city and 2 the end city.
 * The chosen codes are kept in fields that queryFlightPath reads when the search button is tapped,
 * and FlightPathCallback handles the response.
 */
package com.norsabex.android.msky.app.module.radar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.storage.bean.CityData;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightPathBySegRuler;
import com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByRegionRuler;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.util.SelectCityActivity;

/**
 *机场雷达-按照地区搜索
 */
public class RadarSearchByAreaActivity extends AbstractActivity implements View.OnClickListener{
	
	private TextView startCityView;
	private TextView endCityView;
	private CommonTitleBar titleBar;
	/**
	 * These defaults are sent if the user searches without picking a city; each pick replaces the
	 * matching code.
	 */
	String startCityCode = "PEK";
	String endCityCode = "SHA";
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		 super.onCreate(savedInstanceState);
	     setContentView(R.layout.radar_search_area_layout);
	     initViews();
	}
	
	private void initViews(){
		titleBar =  (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("机场雷达");
		findViewById(R.id.ll_startCity).setOnClickListener(this);
		findViewById(R.id.ll_endCity).setOnClickListener(this);
		findViewById(R.id.btn_search).setOnClickListener(this);
		startCityView = (TextView) findViewById(R.id.tv_startCityName);
		endCityView = (TextView) findViewById(R.id.tv_endCityName);
	}

	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.ll_startCity:
			// Request code 1 tells onActivityResult to treat the result as the start city; code 2
			// below marks the end city.
			startActivityForResult(new Intent(RadarSearchByAreaActivity.this, SelectCityActivity.class), 1);
			break;
		case R.id.ll_endCity:
			startActivityForResult(new Intent(RadarSearchByAreaActivity.this, SelectCityActivity.class), 2);
			break;
		case R.id.btn_search:
			queryFlightPath();
			break;
		default:
			break;
		}
	}
	
	@Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // A cancelled pick leaves the current codes and labels unchanged.
        if (arg1 == RESULT_OK) {
        	 if (arg0 == 1) {
                 // Expects a serializable CityData under "city". Its code goes to the field the
                 // query reads, and its name goes to the label.
                 CityData cityinfo = (CityData) arg2.getSerializableExtra("city");
                 startCityCode = cityinfo.getCityCode();
                 startCityView.setText(cityinfo.getCityName());
             }
        	 else if (arg0 == 2) {
                 CityData cityinfo = (CityData) arg2.getSerializableExtra("city");
                 endCityCode = cityinfo.getCityCode();
                 endCityView.setText(cityinfo.getCityName());
             }
        	}
	}
	
	//查询航线信息
	private void queryFlightPath(){
		C2sGetFlightPathBySegRuler c2s=new C2sGetFlightPathBySegRuler();
		// The city codes from the picker are sent as the departure and destination airport codes.
		c2s.setDeptAirportCode(startCityCode);
		c2s.setDestAirportCode(endCityCode);
		OkHttpWrapper request=new OkHttpWrapper(this);
		request.setCallBack(new FlightPathCallback(this));
		request.request(S2cGetFlightPathByRegionRuler.class, "1060027", true, c2s);
	}
	
}
