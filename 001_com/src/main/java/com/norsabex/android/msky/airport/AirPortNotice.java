/*
 * Shows weather information for one airport as a list. The airport code comes from the
 * "AirportCode" intent extra, and getTemplateParam replaces it with the code in the inherited
 * jsonStr template parameter when that JSON parses to a non-null NoticeParam. onCreate binds the
 * views and then calls loadWeatherInfo, which either shows a failure toast or sends one weather
 * request whose callback is built around this activity. onWeatherLoaded turns a parsed response
 * into the list, or into the empty-data panel when the response has no entries. loadWeatherInfo
 * reads the context field, which is set only in initViews, so initViews has to run first.
 */
package com.norsabex.android.msky.airport;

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
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.airport.adapter.WeatherListAdapter;
import com.norsabex.android.msky.airport.c2s.C2sGetAirportWeatherInfo;
import com.norsabex.android.msky.airport.s2c.AirportWeatherInfo;
import com.norsabex.android.msky.airport.s2c.S2cGetAirportWeatherInfo;
import com.norsabex.android.msky.business.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AirPortNotice extends AbstractActivity {
    private Context context;
    /**
     * Entries currently shown. After a non-null response this is never null, because an absent or
     * empty list is replaced with a new empty ArrayList.
     */
    private List<AirportWeatherInfo> weatherList;
    private WeatherListAdapter adapter;
    private ListView listView;
    /**
     * Set from the intent extra first, then possibly replaced by the template JSON. An empty value
     * stops loadWeatherInfo from sending any request.
     */
    private String airportCode;
    private NoticeParam noticeParam;
    private LinearLayout nullDataLayout;
    private ImageView bgLineImage;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.airport_notice_activity);
        initViews();
        loadWeatherInfo();
    }
    
    private void initViews(){
        // context is read by both loadWeatherInfo and onWeatherLoaded, so it must be set here
        // before either of them runs.
        context = this;
        // Each time the screen builds its views, the stored AirportNoticeFlag preference is reset
        // to false.
        PreferenceStorage.putBoolean("AirportNoticeFlag", false);
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("机场通知");
        listView = (ListView) findViewById(R.id.lv_airport_notice);
        bgLineImage = (ImageView) findViewById(R.id.bglineIV);
        nullDataLayout = (LinearLayout) findViewById(R.id.ll_null_data);
    }
    
    @Override
    protected void getTemplateParam() {
    	super.getTemplateParam();
        // The intent extra is the fallback. If the JSON below parses, its airport code wins, even
        // when that code is null.
        airportCode = getIntent().getStringExtra("AirportCode");
        if(!TextUtils.isEmpty(jsonStr)){
	        Gson gson=new GsonBuilder().create();
			Logger.d("AirPortNotice", "jsonStr:"+jsonStr);
			// A parse exception is only printed, so airportCode keeps the intent value, and so
			// does a null parse result.
			try {
				noticeParam = gson.fromJson(jsonStr, NoticeParam.class);
				if(noticeParam != null)
					airportCode = noticeParam.getAirportCode();
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
    
    private void loadWeatherInfo(){
        // With no airport code, only a long toast is shown, and the list keeps no adapter.
        if (StringUtils.isEmpty(airportCode)) {
            Toast.makeText(context, "操作失败，请稍后再试", Toast.LENGTH_LONG)
                    .show();
        } else {
            C2sGetAirportWeatherInfo param = new C2sGetAirportWeatherInfo();
            param.setAirPort(airportCode);
            WeatherCallback callback = new WeatherCallback(this);
            OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
            okHttpWrapper.setCallBack(callback);
            // S2cGetAirportWeatherInfo is the response type requested here, and it is also the
            // type that onWeatherLoaded takes.
            okHttpWrapper.request(S2cGetAirportWeatherInfo.class,
                    "1150001", true, param);
        }
    }
    
    final void onWeatherLoaded(S2cGetAirportWeatherInfo result){
    	// A null result counts as failure and only shows a short toast. The divider line and the
    	// list stay as they were.
    	if(result != null){
    		bgLineImage.setVisibility(View.VISIBLE);
            weatherList = result.getWeatherInfo();
            // Both null and zero entries show the empty-data panel. Nothing shown here hides that
            // panel again, so it stays visible even if a later result has data.
            if(weatherList == null || weatherList.size() == 0){
            	nullDataLayout.setVisibility(View.VISIBLE);
            	weatherList = new ArrayList<AirportWeatherInfo>();
            }
            // A new adapter is built for each result instead of reusing the previous one.
            adapter = new WeatherListAdapter(context, weatherList);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
    	}else{
    		Toast.makeText(getApplicationContext(), "操作失败,请稍后再试",
                    Toast.LENGTH_SHORT).show();
    	}
    }
}
