/*
 * Shows either an airport's transport list or its boarding gates, chosen by the intent's integer
 * extra "type". A value of 0 means transport; any other value, including the default 1, means
 * gates. requestData sets the heading from the city name and sends one of two requests.
 * handleResponse installs a TrafficListAdapter or a GateListAdapter depending on the returned
 * request id. For gates, images are then fetched one at a time: loadNextGateImage starts a load
 * for gates[currentIndex], and showGateImage stores the result at that index, advances the index
 * and starts the next load, so images are added in list order.
 */
package com.norsabex.android.msky.activity.airport;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.norsabex.android.msky.app.entity.c2s.param.C2sAirPortTrafficList;
import com.braranor.android.lib.common.s2c.S2cAirPortGate;
import com.braranor.android.lib.common.s2c.S2cAirPortGateSub;
import com.braranor.android.lib.common.s2c.S2cAirPortTrafficList;
import com.braranor.android.lib.common.s2c.S2cAirPortTrafficListSub;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.adapter.GateListAdapter;
import com.norsabex.android.msky.adapter.TrafficListAdapter;
import com.norsabex.android.msky.global.LogUtil;
import com.norsabex.android.msky.media.image.ImageLoader;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;

/**
 * 机场交通和登机口
 */
public class AirportTrafficAndBoardingGateActivity extends
		BaseAirportActivity {
	/**
	 * Gate entries from the latest gate reply; loadNextGateImage reads each entry's picture URL
	 * from here.
	 */
	private S2cAirPortGateSub[] gates;
	/**
	 * Position of the gate whose image is loading. It is reset to 0 for each gate reply and
	 * advanced once per finished load.
	 */
	int currentIndex;
	private Handler handler = new GateTrafficHandler(this);
	private TextView titleView;
	ListView listView;

	// 显示下载完成的登机口图片，然后加载下一张
	static void showGateImage(AirportTrafficAndBoardingGateActivity activity,
			Bundle bundle) {
		try {
			// A null byte array still adds a null entry at the index, so the adapter's image list
			// keeps one slot per gate, in step with currentIndex.
			byte[] bytes = bundle.getByteArray("response_data");
			if (bytes != null) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0,
						bytes.length);
				GateListAdapter adapter = (GateListAdapter) activity.listView
						.getAdapter();
				adapter.getImages().add(activity.currentIndex, bitmap);
				adapter.notifyDataSetChanged();
			} else {
				((GateListAdapter) activity.listView.getAdapter()).getImages()
						.add(activity.currentIndex, null);
			}
		} catch (Exception e) {
			LogUtil.error("AirPortDetailActivity.dealWithGateImage",
					e.toString());
		} finally {
			// This runs in finally so that a failed decode or cast still moves on to the next gate
			// instead of ending the chain.
			activity.currentIndex++;
			activity.loadNextGateImage();
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.airporttrafficandgate;
	}

	@Override
	protected final void handleResponse(final Bundle msgData) {
		int reqId = msgData.getInt("requestid");

		// These ids are the ones given to BusinessCallback in requestData: 45 for gates and 46 for
		// transport.
		if (reqId == 45) {
			currentIndex = 0;
			S2cAirPortGate portGates = (S2cAirPortGate) msgData
					.getSerializable("data");
			gates = portGates.getParray();

			GateListAdapter gateAdapter = new GateListAdapter(
					AirportTrafficAndBoardingGateActivity.this, gates);
			listView.setAdapter(gateAdapter);
			// Starts the image chain at index 0; each later load is started from showGateImage.
			loadNextGateImage();
		} else if (reqId == 46) {
			S2cAirPortTrafficList trafficLists = (S2cAirPortTrafficList) msgData
					.getSerializable("data");
			TrafficListAdapter trafficAdapter = new TrafficListAdapter(
					AirportTrafficAndBoardingGateActivity.this, trafficLists
							.getParray());
			listView.setAdapter(trafficAdapter);
			// Only transport rows get a click listener, and it receives the adapter along with the
			// activity.
			listView.setOnItemClickListener(new TrafficItemClickListener(
					AirportTrafficAndBoardingGateActivity.this, trafficAdapter));
		}
	}

	@Override
	protected final void requestData(String cityCode, Handler handler) {
		if (!TextUtils.isEmpty(cityCode)) {
			// The type extra defaults to 1 here as in onCreate, so a missing extra selects the
			// gate request and the gate heading.
			if (getIntent().getIntExtra("type", 1) == 0) {
				AirlineNameHelper.init(getApplicationContext());
				titleView.setText(AirlineNameHelper.getCityName(cityCode)
						.concat("机场交通"));
				C2sAirPortTrafficList c2sAirPortTrafficList = new C2sAirPortTrafficList();
				c2sAirPortTrafficList.setRcode(cityCode);
				doBusiness(
						new BusinessRequest("airporttrafficlist",
								"100046",
								c2sAirPortTrafficList,
								1),
						new BusinessCallback(46,
								getString(R.string.select_localfail),
								S2cAirPortTrafficList.class.getName(), handler));
			} else {
				AirlineNameHelper.init(getApplicationContext());
				titleView.setText(AirlineNameHelper.getCityName(cityCode)
						.concat("机场登机口"));
				C2sAirPortTrafficList c2sAirPortTrafficList = new C2sAirPortTrafficList();
				c2sAirPortTrafficList.setRcode(cityCode);
				doBusiness(
						new BusinessRequest("airportgate",
								"100045",
								c2sAirPortTrafficList,
								1),
						new BusinessCallback(45,
								getString(R.string.airport_gate_nodata),
								S2cAirPortGate.class.getName(), handler));
			}
		}
	}

	@Override
	protected final void clearData() {
		// Installs or empties an adapter of the kind that matches the intent's type, so the cast
		// agrees with the adapter that handleResponse sets for the same type.
		if (getIntent().getIntExtra("type", 1) == 0) {
			TrafficListAdapter adapter = (TrafficListAdapter) listView
					.getAdapter();
			if (adapter == null) {
				TrafficListAdapter trafficAdapter = new TrafficListAdapter(
						AirportTrafficAndBoardingGateActivity.this,
						new S2cAirPortTrafficListSub[] {});
				listView.setAdapter(trafficAdapter);
			} else {
				adapter.setData(new S2cAirPortTrafficListSub[] {});
			}
		} else {
			GateListAdapter adapter = (GateListAdapter) listView.getAdapter();
			if (adapter == null) {
				GateListAdapter gateAdapter = new GateListAdapter(
						AirportTrafficAndBoardingGateActivity.this,
						new S2cAirPortGateSub[] {});
				listView.setAdapter(gateAdapter);
			} else {
				adapter.setData(new S2cAirPortGateSub[] {});
			}
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getIntExtra("type", 1) == 0) {
			setPageTitle("机场交通");
		} else {
			setPageTitle("登机口");
		}
		titleView = (TextView) findViewById(R.id.note);
		listView = (ListView) findViewById(R.id.lv_airport_traffic_and_gate);
	}

	final void loadNextGateImage() {
		// The chain stops once currentIndex reaches the number of gates; with 3 gates, loads run
		// for indexes 0, 1 and 2 and then stop.
		if (currentIndex < gates.length) {
			String url = gates[currentIndex].getPtermpic().toString();
			ImageLoader loader = new ImageLoader();
			loader.load(url, handler);
		}
	}
}
