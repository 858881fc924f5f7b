/*
 * Shows the notice entries for the airport code passed in the "AirportCode" extra. onCreate clears
 * "AirportNoticeFlag" and sends one request. dataHandler passes the reply bundle to
 * showWeatherInfo, which fills the list or shows the empty layout.
 */
package com.norsabex.android.msky.activity.airport;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.airport.c2s.C2sGetAirportWeatherInfo;
import com.norsabex.android.msky.airport.s2c.AirportWeatherInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cGetAirportWeatherInfo;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.airport.adapter.AirportWeatherAdapter;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.ArrayList;
import java.util.List;

public class AirPortNotice extends AbstractActivity {
	
	
	ListView listView;
	AirportWeatherAdapter adapter;
	List<AirportWeatherInfo> weatherInfos;
	Context context;
	private String airportCode;
	
	LinearLayout emptyLayout;
	ImageView emptyImage;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_am_airporttthreetwo);
		context=this;
		// The flag is stored as false each time the screen opens.
		PreferenceData.putMQCBoolean("AirportNoticeFlag", false);

		SystemTitle t = (SystemTitle) findViewById(R.id.system_title);
		t.showBackButton();
		t.setBackListener(systemBack);
		t.hideRightButton();
		t.requestFocus();

		((TextView) findViewById(R.id.page_name))
				.setText("机场通知");

		airportCode=getIntent().getStringExtra("AirportCode");

		listView=(ListView)findViewById(R.id.listview);

		emptyImage=(ImageView)findViewById(R.id.set_mobile_logo);
		emptyLayout=(LinearLayout)findViewById(R.id.relativelayout);

		// Without an airport code only a toast is shown and no request is sent.
		if (CommonUtil.isEmpty(airportCode)) {
			Toast.makeText(context, "操作失败，请稍后再试", Toast.LENGTH_LONG).show();

		}else{
			C2sGetAirportWeatherInfo c2sGetAirportWeatherInfo=new C2sGetAirportWeatherInfo();
			c2sGetAirportWeatherInfo.setAirPort(airportCode);

			BusinessRequest businessRequest=new BusinessRequest(
					"query", "1150001", c2sGetAirportWeatherInfo, 3);


			BusinessCallback callback=new BusinessCallback(0,
					"网络异常请稍后再试",S2cGetAirportWeatherInfo.class.getName(),dataHandler);
		doBusiness(businessRequest,	callback);
		}

	}

	private void showWeatherInfo(Bundle bundle) {
		S2cGetAirportWeatherInfo res = (S2cGetAirportWeatherInfo) bundle.getSerializable("data");
		if (res != null) {
			// The image is shown for any non-null reply. The empty layout is shown only when there
			// are no entries.
			emptyImage.setVisibility(View.VISIBLE);
			weatherInfos=res.getWeatherInfo();
			if (weatherInfos == null || weatherInfos.size() == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
				// A null or empty list is replaced with an empty one, so the adapter always gets a
				// list.
				weatherInfos = new ArrayList<AirportWeatherInfo>();
			}
			adapter = new AirportWeatherAdapter(context, weatherInfos);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			// A null reply leaves the list unset and only shows a toast.
			Toast.makeText(getApplicationContext(), "操作失败,请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

	private Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showWeatherInfo(msg.getData());
		}
	};

}
