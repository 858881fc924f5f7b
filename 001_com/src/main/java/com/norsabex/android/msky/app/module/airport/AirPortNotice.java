/*
 * Shows weather notices for one airport in a list. getTemplateParam sets airportCode from the
 * "AirportCode" intent extra, and an airport code parsed from jsonStr replaces it when present.
 * onCreate inflates the layout, runs initViews, then runs requestWeatherInfo, which sends the code
 * with request id "1150001" through OkHttpWrapper and a WeatherInfoCallback. showWeatherInfo puts
 * a response into the list, and falls back to an empty layout when the response carries no
 * entries.
 */
package com.norsabex.android.msky.app.module.airport;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.airport.adapter.AirportWeatherAdapter;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.airport.c2s.C2sGetAirportWeatherInfo;
import com.norsabex.android.msky.airport.c2s.AirportParam;
import com.norsabex.android.msky.airport.s2c.AirportWeatherInfo;
import com.norsabex.android.msky.airport.s2c.S2cGetAirportWeatherInfo;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class AirPortNotice extends AbstractActivity {
    private ListView noticeList;
    private List<AirportWeatherInfo> weatherInfos;
    private AirportWeatherAdapter adapter;
    private Context context;
    private ImageView bgLineImage;
    private LinearLayout emptyLayout;
    private String airportCode;
    private AirportParam airportParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.airport_notice_activity);
        initViews();
        requestWeatherInfo();
    }

  
    private void initViews() {
        // Both requestWeatherInfo (for its toast) and showWeatherInfo (for the adapter) use
        // context, so initViews must run before either; onCreate keeps that order.
        context = this;
        // Stores false under "AirportNoticeFlag" each time this screen sets up its views.
        PreferenceUtils.putBoolean("AirportNoticeFlag", false);
        CommonTitleBar mBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        mBar.setReturnOrRefreshClick(systemBack);
        mBar.setReturn(true);
        mBar.setLogoVisible(false);
        mBar.setTitle("机场通知");
        noticeList = (ListView) findViewById(R.id.lv_airport_notice);
        bgLineImage = (ImageView) findViewById(R.id.bglineIV);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_null_data);
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        
        /*从外部界面获取机场code*/
		airportCode = getIntent().getStringExtra("AirportCode");
		
		//jsonStr中有机场参数时以其中的机场code为准
		if (!TextUtils.isEmpty(jsonStr)) {
			Gson gson = new GsonBuilder().create();
			LogUtils.debug("AirPortNotice", "jsonStr:"+jsonStr);
			// A parse failure is caught and printed, and airportCode keeps the intent value.
			try {
				airportParam = gson.fromJson(jsonStr, AirportParam.class);
				if (airportParam != null) {
					airportCode = airportParam.getAirportCode();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			
    }

    
    private void requestWeatherInfo() {
    	 // Without an airport code no request is sent; the user only sees a long failure toast.
    	 if(AppUtils.isEmpty(airportCode)){
    		 Toast.makeText(context, "操作失败，请稍后再试", Toast.LENGTH_LONG).show();
    	 }else{
    		C2sGetAirportWeatherInfo parameter = new C2sGetAirportWeatherInfo();
    		parameter.setAirPort(airportCode);
 			WeatherInfoCallback weatherInfoCallback = new WeatherInfoCallback(this);
 			OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
 			okHttpWrapper.setCallBack(weatherInfoCallback);
 			okHttpWrapper.request(S2cGetAirportWeatherInfo.class, "1150001", true, parameter);
    	 }
       
    }

	/**
	 * 设置天气数据
	 */
	final void showWeatherInfo(S2cGetAirportWeatherInfo result) {
		// A null response shows a short failure toast and leaves the list as it was.
		if(result != null){
			bgLineImage.setVisibility(View.VISIBLE);
			 weatherInfos = result.getWeatherInfo();
	           // A non-empty list is used as is. A null or empty list shows the empty layout and
	           // is replaced by a new empty list, so the adapter never gets null.
	           if(weatherInfos != null && weatherInfos.size() != 0 ){
	           }else{
	        	   emptyLayout.setVisibility(View.VISIBLE);
	        	   weatherInfos = new ArrayList<AirportWeatherInfo>();
	           }
	           // Each response builds a new adapter instead of updating the old one.
	           adapter = new AirportWeatherAdapter(context, weatherInfos);
	           noticeList.setAdapter(adapter);
	           adapter.notifyDataSetChanged();
		}else{
			
			 Toast.makeText(getApplicationContext(), "操作失败,请稍后再试", Toast.LENGTH_SHORT).show();
		}
		
	}


}
