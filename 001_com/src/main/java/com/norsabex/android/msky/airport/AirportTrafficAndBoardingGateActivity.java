/*
 * Shows either airport traffic lines (intent type 0) or boarding gates (any other type, 1 by
 * default) in one list, on top of BaseTrafficActivity. loadTrafficData takes a city code, sets the
 * heading, and sends the traffic request or the gate request. onRequestResult dispatches results
 * by request id: 45 for gates and 46 for traffic. After the gate list is shown, one terminal image
 * is fetched for each gate in turn. sendRequest fetches the image at index, and dealWithGateImage
 * stores that image, advances index and calls sendRequest again until every gate has been covered.
 */
package com.norsabex.android.msky.airport;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.http.GetImage;
import com.norsabex.android.msky.airport.adapter.GateListAdapter;
import com.norsabex.android.msky.airport.adapter.TrafficListAdapter;
import com.norsabex.android.msky.airport.c2s.C2sAirPortTrafficList;
import com.norsabex.android.msky.airport.s2c.S2cAirPortGate;
import com.norsabex.android.msky.airport.s2c.S2cAirPortGateSub;
import com.norsabex.android.msky.airport.s2c.S2cAirPortTrafficList;
import com.norsabex.android.msky.airport.s2c.S2cAirPortTrafficListSub;
import com.norsabex.android.msky.business.adapter.AirportCityResolver;

public class AirportTrafficAndBoardingGateActivity extends BaseTrafficActivity {
	private ListView listview;
	/**
	 * Gate entries from the last gate response. index walks through them while their images are
	 * fetched.
	 */
	private S2cAirPortGateSub[] parray;
	private TextView tv_showMsg;
	private Handler handler = new GateImageHandler(this);
	/**
	 * Position of the gate whose image is being fetched. It is also where that image is inserted
	 * into the adapter's bitmap list.
	 */
	int index;

	@Override
	protected int getLayoutId() {
		return R.layout.airport_traffic_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		// Any value other than 0, including a missing extra, gives the boarding-gate title.
		int currentType = getIntent().getIntExtra("type", 1);
		if (currentType == 0) {
			setTitleText("机场交通");
		} else
			setTitleText("登机口");
		tv_showMsg = (TextView) findViewById(R.id.tv_showMsg);
		listview = (ListView) findViewById(R.id.listview);
	}

	@Override
	protected void onRequestResult(Bundle bundle) {
		int requestid = bundle.getInt("requestid");
		if (requestid == 45) {
			// index is reset before the new gates are handled, so the image chain starts again at
			// the first gate of this response.
			index = 0;
			/** 登机口数据 */
			dealWithAirportGate(bundle);
		} else if (requestid == 46) {
			/** 交通数据 */
			handleTrafficResponse(bundle);
		}

	}

	void dealWithAirportGate(Bundle bundle) {
		S2cAirPortGate ret = (S2cAirPortGate) bundle
				.getSerializable("data");
		// The list appears with its gates before any image arrives, and the image chain starts
		// right after.
		parray = ret.getParray();
		GateListAdapter adapter = new GateListAdapter(this, parray);
		listview.setAdapter(adapter);
		sendRequest();
	}

	private void sendRequest() {
		// The chain stops once index reaches parray.length. An empty gate array fetches no images
		// at all.
		if (index < parray.length) {

			// 获取图片数据
			String ptermpicurl = parray[index].getPtermpic().toString();
			GetImage getImg = new GetImage();
			// The image result is delivered to the GateImageHandler in handler, not returned to
			// this method.
			getImg.request(ptermpicurl, handler, 5);
		}

	}

	void dealWithGateImage(Bundle b) {
		try {
			byte[] data = null;
			data = b.getByteArray("response_data");
			Bitmap bitmap = null;
			// When no bytes arrive, a null bitmap is still inserted at index, so bitmap position i
			// keeps matching gate i.
			if (data != null) {
				bitmap = BitmapFactory.decodeByteArray(data, 0,
						data.length);
			}
			GateListAdapter adapter = (GateListAdapter) listview
					.getAdapter();
			adapter.getBitmapList().add(index, bitmap);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			Logger.error("AirPortDetailActivity.dealWithGateImage", e.toString());
		} finally {
			// This runs in finally, so the chain still moves on when decoding or the adapter
			// update throws. One bad image does not stop the images for the remaining gates.
			index++;
			sendRequest();
		}

	}

	@Override
	protected void loadTrafficData(String rcode, Handler handler) {
		// An empty city code sends no request and leaves the heading unchanged.
		if (!TextUtils.isEmpty(rcode)) {
			int currentType = getIntent().getIntExtra("type", 1);
			if (currentType == 0) {
				String str = "机场交通";
				// The resolved city name goes in front of the label when there is one. Otherwise
				// the plain label is shown.
				if (!TextUtils.isEmpty(AirportCityResolver.getCityName(rcode)))
					str = AirportCityResolver.getCityName(rcode).concat(str);
				tv_showMsg.setText(str);
				/** 发送机场交通网络请求 */
				requestTrafficList(rcode);
			} else {
				String str = "机场登机口";
				if (!TextUtils.isEmpty(AirportCityResolver.getCityName(rcode)))
					str = AirportCityResolver.getCityName(rcode).concat(str);
				tv_showMsg.setText(str);
				doGettingAirportGateList(rcode);
			}

		}

	}

	private void doGettingAirportGateList(String rcode) {
		C2sAirPortTrafficList param = new C2sAirPortTrafficList();
		param.setRcode(rcode);
		GateListCallback callback = new GateListCallback(this);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(callback);
		okHttpWrapper.request(S2cAirPortGate.class,
				"100045", true, param);
	}

	@Override
	protected void clearAdapter() {
		// The cast depends on the type extra, so the adapter already on the list must be the one
		// this type installs. Clearing swaps in an empty array rather than removing the adapter.
		int currentType = getIntent().getIntExtra("type", 1);
		if (currentType == 0) {
			TrafficListAdapter adapter = (TrafficListAdapter) listview
					.getAdapter();
			if (adapter == null) {
				adapter = new TrafficListAdapter(this,
						new S2cAirPortTrafficListSub[]{});
				listview.setAdapter(adapter);
			} else {
				adapter.setData(new S2cAirPortTrafficListSub[]{});
			}
		} else {
			GateListAdapter adapter = (GateListAdapter) listview.getAdapter();
			if (adapter == null) {
				adapter = new GateListAdapter(this,
						new S2cAirPortGateSub[]{});
				listview.setAdapter(adapter);
			} else {
				adapter.setData(new S2cAirPortGateSub[]{});
			}
		}
	}

	private void requestTrafficList(String rcode) {
		C2sAirPortTrafficList param = new C2sAirPortTrafficList();
		param.setRcode(rcode);
		TrafficListCallback callback = new TrafficListCallback(this);
		OkHttpWrapper okHttpWrapper = new OkHttpWrapper(this);
		okHttpWrapper.setCallBack(callback);
		okHttpWrapper.request(S2cAirPortTrafficList.class,
				"100046", true, param);

	}

	final void handleTrafficResponse(Bundle bundle) {
		// The "data" entry in the bundle must hold an S2cAirPortTrafficList. A new adapter
		// replaces whatever the list showed before.
		S2cAirPortTrafficList ret =(S2cAirPortTrafficList)bundle.getSerializable("data");
		TrafficListAdapter adapter = new TrafficListAdapter(this,
				ret.getParray());
		listview.setAdapter(adapter);
		// The click listener gets this adapter so it can look up the line that was tapped.
		listview.setOnItemClickListener(new TrafficItemClickListener(this,
				adapter));
	}

}
