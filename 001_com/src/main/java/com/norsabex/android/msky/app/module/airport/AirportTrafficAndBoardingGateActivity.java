/*
 * One screen lists either airport traffic lines (intent type 0) or boarding gates (any other type;
 * the default is 1). loadData sets the heading from the city name and sends request "100046" for
 * traffic or "100045" for gates. handleResult sends each reply to showTrafficList or showGateList
 * by its "requestid". Gate pictures load one at a time. index is the shared cursor: loadGateImage
 * fetches the picture for gateSubs[index], and onGateImageLoaded stores the bitmap and moves on to
 * the next gate, until every gate is done.
 */
package com.norsabex.android.msky.app.module.airport;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.adapter.GateInfoAdapter;
import com.norsabex.android.msky.app.common.adapter.TrafficInfoAdapter;
import com.norsabex.android.msky.media.image.ImageLoader;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAirPortTrafficList;
import com.braranor.android.lib.common.s2c.S2cAirPortGate;
import com.braranor.android.lib.common.s2c.S2cAirPortGateSub;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirPortTrafficList;
import com.braranor.android.lib.common.s2c.S2cAirPortTrafficListSub;

/**
 * 机场交通,登机口公用类
 */
public class AirportTrafficAndBoardingGateActivity extends BaseTrafficActivity{
	
	private TextView titleText;
	private ListView listView;
	private S2cAirPortGateSub[] gateSubs;
    private Handler imageHandler = new GateImageHandler(this);
	/**
	 * Position of the gate whose picture is being fetched. handleResult resets it to 0 before each
	 * new gate list.
	 */
	int index;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		
	}
	private void initViews() {
	     if (getIntent().getIntExtra("type", 1) == 0)
				setHeaderTitle("机场交通");
			else
				setHeaderTitle("登机口");
		titleText = (TextView) findViewById(R.id.tv_showMsg);
		listView = (ListView) findViewById(R.id.listview);
	}
	private void showGateList(Bundle data) {
		S2cAirPortGate serializable = (S2cAirPortGate) data.getSerializable("data");
		gateSubs = serializable.getParray();
		GateInfoAdapter adapter = new GateInfoAdapter(this, gateSubs);
		listView.setAdapter(adapter);
		loadGateImage();
	}
	private void loadGateImage() {
		// The chain stops when index reaches the array length. For three gates, pictures 0, 1 and
		// 2 are fetched, and the call with index 3 does nothing.
		if (index < gateSubs.length) {
			String url = gateSubs[index].getPtermpic().toString();
			ImageLoader loader = new ImageLoader();
			loader.load(url, imageHandler, 5);
		}
	}
	
	final void onGateImageLoaded(Bundle data) {
		try {
			byte[] picBuf = data.getByteArray("response_data");
			// Null bytes add a null picture, so the later gates' pictures keep their places.
			Bitmap bitmap = picBuf == null ? null : BitmapFactory.decodeByteArray(picBuf, 0, picBuf.length);
			GateInfoAdapter adapter = (GateInfoAdapter) listView.getAdapter();
			// Inserting at index keeps the pictures in gate order.
			adapter.getItems().add(index, bitmap);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			LogUtils.error("AirPortDetailActivity.dealWithGateImage", e.toString());
		} finally {
			// The finally block advances the chain even when decoding or inserting throws, so one
			// failed picture does not stop the gates after it.
			index++;
			loadGateImage();
		}
	}
	@Override
	protected int getLayoutId() {
		return R.layout.airport_traffic_activity;
	}
	
	@Override
	protected void loadData(String airportNo, Handler handler) {
		// An empty airport number sends no request and leaves the heading unchanged.
		if (!TextUtils.isEmpty(airportNo)) {
			if (getIntent().getIntExtra("type", 1) == 0) {
				// The heading is the looked-up city name plus the suffix. If CityDao returns "X",
				// the heading is "X机场交通"; an empty name gives just the suffix.
				String cityName = !TextUtils.isEmpty(CityDao.getInstance(
						getApplicationContext()).getCityName(airportNo)) ? CityDao
						.getInstance(getApplicationContext()).getCityName(
								airportNo).concat("机场交通") : "机场交通";
				titleText.setText(cityName);
				requestTrafficList(airportNo);
			} else {

				String cityName = !TextUtils.isEmpty(CityDao.getInstance(
						getApplicationContext()).getCityName(airportNo)) ? CityDao
						.getInstance(getApplicationContext()).getCityName(
								airportNo).concat("机场登机口") : "机场登机口";
				titleText.setText(cityName);
				requestGateList(airportNo);
			}
		}
	}
	
	private void requestGateList(String airportNo) {
		C2sAirPortTrafficList parray = new C2sAirPortTrafficList();
		parray.setRcode(airportNo);
		GateListCallback listCallback = new GateListCallback(this);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(listCallback);
		okHttpWrapper.request(S2cAirPortGate.class, "100045", true, parray);
	}

	private void requestTrafficList(String airportNo) {
		C2sAirPortTrafficList parray = new C2sAirPortTrafficList();
		parray.setRcode(airportNo);
		TrafficListCallback listCallback = new TrafficListCallback(this);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(listCallback);
		okHttpWrapper.request(S2cAirPortTrafficList.class, "100046", true, parray);
	}
	
	
	
	final void showTrafficList(Bundle data) {
		S2cAirPortTrafficList serializable = (S2cAirPortTrafficList) data.getSerializable("data");
		TrafficInfoAdapter adapter = new TrafficInfoAdapter(this, serializable.getParray());
		listView.setAdapter(adapter);
		// The click listener gets this adapter so it can find the clicked traffic entry.
		listView.setOnItemClickListener(new TrafficItemClickListener(this,adapter));
	}

	@Override
	protected void resetAdapter() {
		// Clears the list with an empty array, creating an adapter if none is set. The cast
		// assumes the adapter on the list matches the current type mode.
		if (getIntent().getIntExtra("type", 1) == 0) {
			TrafficInfoAdapter adapter = (TrafficInfoAdapter) listView.getAdapter();
			if (adapter == null) {
				adapter = new TrafficInfoAdapter(this, new S2cAirPortTrafficListSub[] {});
				listView.setAdapter(adapter);
			} else {
				adapter.setData(new S2cAirPortTrafficListSub[] {});
			}
		} else {
			GateInfoAdapter adapter = (GateInfoAdapter) listView.getAdapter();
			if (adapter == null) {
				adapter = new GateInfoAdapter(this, new S2cAirPortGateSub[] {});
				listView.setAdapter(adapter);
			} else {
				adapter.setData(new S2cAirPortGateSub[] {});
			}
		}
	}
	
	@Override
	protected void handleResult(Bundle data) {
		int requestId = data.getInt("requestid");
		if (requestId == 45) {// 100045->登机口
			// Restarts the picture chain from the first gate for the new list.
			index = 0;
			showGateList(data);
		} else if (requestId == 46) {// 100046->机场交通
			showTrafficList(data);
		}
	}

}
