/*
 * Shows a map of flights around a home city and lets the user open a looked-up flight's details.
 * onCreate checks the session, then centres an osmdroid map on the stored home city. doQuery
 * either asks the server for radar permission or calls requestRadarData, which sends a box around
 * the city; the reply, request id 154, reaches handleRadarResponse and is drawn as a position
 * overlay. searchFlight stores the flight's code, date and cities on the activity, and
 * showFlightDetail reads those fields back when it opens FlightDetailActivity.
 */
package com.norsabex.android.msky.activity.airport;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.android.msky.app.entity.c2s.param.C2sRadarFlightPos;
import cn.hx.msky.mob.p1.c2s.param.C2sSearchFlyByCode;
import com.braranor.android.lib.common.c2s.C2sVerifyexchangecode;
import cn.hx.msky.mob.p1.s2c.data.S2cFlyStatusOrFlyList;
import cn.hx.msky.mob.p1.s2c.data.S2cRadarPosition;
import cn.hx.msky.mob.p1.s2c.data.S2cRadarPostionInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cSearchFlyByArea;
import cn.hx.msky.mob.p1.s2c.data.S2cSearchFlyByCode;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.MainActivity;
import com.norsabex.android.msky.activity.account.LoginActivity;
import com.norsabex.android.msky.activity.flightstatus.FlightDetailActivity;
import com.norsabex.android.msky.bean.CityInfo;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.AppUtil;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * 雷达图Activity
 */
public class RadarMapActivity extends BaseAirportActivity
		implements
			View.OnClickListener {

	private SystemTitle title;
	private MapView mapView;
	EditText exchangeCodeInput;
	Dialog dialog;
	/**
	 * Filled by handleRadarResponse with the raw positions and their matching GeoPoints, index for
	 * index, before the overlay that receives this activity is added.
	 */
	List<S2cRadarPosition> flightPositions;
	private boolean requested;
	CityInfo cityInfo;
	List<GeoPoint> geoPoints;
	String startCity;
	String endCity;
	/**
	 * Set by searchFlight and read later by showFlightDetail, so the detail page reflects the most
	 * recent searchFlight call.
	 */
	String flightCode;
	String flightDate;
	/**
	 * Half-size of the radar query box in degrees; because latSpan is negative, lat1 comes out
	 * north of the city and lat2 south of it, while lng1 is west and lng2 east.
	 */
	private final float latSpan = -1.1f;
	private final float lngSpan = 1.2f;

	private FlightOverlay flightOverlay;
	Handler handler = new RadarHandler(this);

	/**
	 * Called when activity is first created
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing or empty session id sends the user to LoginActivity and finishes this screen,
		// so none of the map set-up runs. There is no setContentView here; the layout id comes
		// from getLayoutId.
		if (UserSession.getSessionId() != null
				&& UserSession.getSessionId().length() > 0) {
			title = (SystemTitle) this
					.findViewById(R.id.title);
			title.init();
			title.setBackListener(systemBack);
			title.hideRightButton();
			title.requestFocus();
			TextView centerTitle = (TextView) findViewById(R.id.txv_centertitle);
			centerTitle.setText("雷达图");
			mapView = (MapView) findViewById(R.id.mapview);
			mapView.setTileSource(org.osmdroid.tileprovider.tilesource.TileSourceFactory.MAPNIK);
			mapView.setBuiltInZoomControls(true);
			mapView.setMultiTouchControls(true);
			// Falls back to "PEK" when no home city is stored; the map is only centred and given
			// the flight overlay when the code is non-empty.
			String cityCode = PreferenceData.getMQCString(
					"AirPortHomeCityCode",
					"PEK");
			if (!TextUtils.isEmpty(cityCode)) {
				AirlineNameHelper.init(getApplicationContext());
				cityInfo = AirlineNameHelper
						.getCityInfo(cityCode);

				mapView.getController().setCenter(cityInfo.getGeoPoint());
				mapView.getController().setZoom(9);
				// Scrolling is limited to latitudes within ±85.05112877980658 and longitudes
				// within ±180, the square extent of the Web Mercator projection used by MAPNIK
				// tiles.
				mapView.setScrollableAreaLimit(new BoundingBoxE6(
						85.05112877980658, 180, -85.05112877980658,
						-180));

				flightOverlay = new FlightOverlay(this, this);
				mapView.getOverlayManager().add(flightOverlay);
			}
		} else {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
	}

	/**
	 * 打开查到的航班的详情页
	 */
	static void showFlightDetail(RadarMapActivity activity, Bundle bundle) {
		try {
			// Only a response whose ptype is "1" opens the detail page. The flight array is
			// wrapped in an S2cSearchFlyByArea, and the page opens only if the array is non-empty
			// and its first entry is non-null.
			S2cFlyStatusOrFlyList flyStatus = (S2cFlyStatusOrFlyList) bundle
					.getSerializable("data");
			if ("1".equals(flyStatus.getPtype())) {
				S2cSearchFlyByArea area = new S2cSearchFlyByArea();
				S2cSearchFlyByCode[] pflystatus = flyStatus.getPflystatus();
				area.setPcont(pflystatus);
				if (pflystatus != null && pflystatus.length > 0) {
					S2cSearchFlyByCode code = pflystatus[0];
					if (code != null && code != null) {
						Bundle detailBundle = new Bundle();
						detailBundle.putSerializable("data", area);
						detailBundle.putString("code",
								activity.flightCode.toUpperCase());
						detailBundle.putString("date", activity.flightDate);
						detailBundle.putString("city1_code", activity.startCity);
						detailBundle.putString("city2_code", activity.endCity);
						Intent intent = new Intent();
						intent.setClass(activity, FlightDetailActivity.class);
						intent.putExtras(detailBundle);
						intent.putExtra("layoutheight", activity.getIntent()
								.getIntExtra("layoutheight", 0));
						activity.startActivity(intent);
					}
				}
			}
		} catch (Exception e) {
			// Any exception, for example a bundle whose "data" is not an S2cFlyStatusOrFlyList, is
			// only logged, so the user sees no error.
			Logger.error("FlightNewsListActivity.dealWithCodeSuccess",
					e.toString());
		}
	}

	/**
	 * 按航班号查询航班动态
	 */
	static void searchFlight(RadarMapActivity activity, String flightCode,
			String flightDate, String startCity, String endCity) {
		activity.flightCode = flightCode;
		activity.flightDate = flightDate;
		activity.startCity = startCity;
		activity.endCity = endCity;
		C2sSearchFlyByCode param = new C2sSearchFlyByCode();
		param.setRstartcity(startCity);
		param.setRendcity(endCity);
		param.setRflycode(flightCode);
		param.setRdate(flightDate);
		// The signature is built from code, start city, end city and date, in that order. If it is
		// empty or "ERROR", no request is sent and a toast reports a client data error.
		String signature = AppUtil.getSignature(4,
				activity.getApplicationContext(), new String[]{flightCode,
						startCity, endCity, flightDate});
		if (!TextUtils.isEmpty(signature) && !signature.equals("ERROR")) {
			BusinessRequest req = new BusinessRequest("searchflybycode",
					"300027", param, signature);
			BusinessCallback callback = new BusinessCallback(27,
					activity.getString(R.string.flight_search_failed),
					"cn.hx.msky.mob.p1.s2c.data.S2cFlyStatusOrFlyList",
					activity.handler);
			activity.doBusiness(req, callback);
		} else {
			Toast.makeText(activity.getApplicationContext(), "客户端数据错误",
					Toast.LENGTH_SHORT).show();
		}
	}

	final void requestRadarData(String cityCode, Handler handler) {
		// Set before the city check, so it becomes true even when cityCode is empty and nothing is
		// sent.
		requested = true;
		if (!TextUtils.isEmpty(cityCode)) {
			AirlineNameHelper.init(getApplicationContext());
			cityInfo = AirlineNameHelper.getCityInfo(cityCode);

			C2sRadarFlightPos param = new C2sRadarFlightPos();
			// Example: a city at latitude 40.0 and longitude 116.0 gives roughly lat1 41.1, lng1
			// 114.8, lat2 38.9 and lng2 117.2.
			param.setLat1(String.valueOf(cityInfo.getGeoPoint().getLatitude()
					- latSpan));
			param.setLng1(String.valueOf(cityInfo.getGeoPoint().getLongitude()
					- lngSpan));
			param.setLat2(String.valueOf(cityInfo.getGeoPoint().getLatitude()
					+ latSpan));
			param.setLng2(String.valueOf(cityInfo.getGeoPoint().getLongitude()
					+ lngSpan));
			param.setNum(100);

			BusinessRequest req = new BusinessRequest(
					"getflightpos", "200154",
					param, 2);

			BusinessCallback callback = new BusinessCallback(
					154, "获取雷达图数据失败",
					"cn.hx.msky.mob.p1.s2c.data.S2cRadarPostionInfo", handler);
			doBusiness(req, callback);
		}
	}

	@Override
	protected final void doQuery(String airportCity,
			Handler handler) {

		// When the "RadarP" preference is false or unset, a permission query with request id 111
		// is sent through the activity's own handler rather than the handler argument; otherwise
		// radar data is requested with the handler passed in.
		if (PreferenceData
				.getBoolean("RadarP", false) == false) {
			BusinessRequest req = new BusinessRequest(
					"query", "310111",
					3);
			BusinessCallback callback = new BusinessCallback(
					111, "读取权限失败",
					"com.braranor.android.lib.common.s2c.S2cIfhaveexchangecode",
					this.handler);
			doBusiness(req, callback);
		} else {
			requestRadarData(airportCity, handler);
		}
	}

	/**
	 * 返回上一个activity
	 */
	@Override
	public boolean onBack() {
		// When the intent's "isgoMainActivity" flag is set, MainActivity is started before this
		// screen finishes; true is returned either way.
		if (getIntent().getBooleanExtra("isgoMainActivity", false)) {
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
		}
		this.finish();
		return true;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.airport_radarmap_layout;
	}

	@Override
	protected final void handleRadarResponse(Bundle bundle) {
		int requestId = bundle.getInt("requestid");
		// Only request id 154, matching the callback in requestRadarData, is handled here; other
		// ids fall through with no effect.
		switch (requestId) {
			case 154 :
				S2cRadarPostionInfo postionInfo = (S2cRadarPostionInfo) bundle
						.getSerializable("data");
				// A null position list shows the response's error text as a toast and leaves the
				// map as it was.
				if (postionInfo.getFlightPos() != null) {
					flightPositions = postionInfo.getFlightPos();
					geoPoints = new ArrayList<GeoPoint>(flightPositions.size());
					for (S2cRadarPosition flightPosition : flightPositions) {
						geoPoints.add(new GeoPoint(Double.parseDouble(flightPosition
								.getLat()), Double.parseDouble(flightPosition
								.getLon())));
					}
					// Clearing removes every overlay, including the FlightOverlay added in
					// onCreate, before the single position overlay is added. The map is then
					// recentred on the city at the same zoom 9 used in onCreate.
					mapView.getOverlayManager().clear();
					mapView.getOverlayManager().add(new FlightPositionOverlay(this,
							getApplicationContext()));
					mapView.getController().setCenter(cityInfo.getGeoPoint());
					mapView.getController().setZoom(9);// 地图缩放比例
					mapView.postInvalidate();
				} else {
					Toast.makeText(getApplicationContext(),
							postionInfo.getError(), Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
			case R.id.btn_sure :

				String exchangeCode = exchangeCodeInput
						.getText().toString();
				// An empty code only shows a prompt; otherwise the code is sent for verification
				// with request id 101 through the activity's handler.
				if (TextUtils.isEmpty(exchangeCode)) {
					Toast.makeText(
							getApplicationContext(),
							"请输入验证码", Toast.LENGTH_SHORT)
							.show();
				} else {
					C2sVerifyexchangecode param = new C2sVerifyexchangecode();
					param.setExchangeCode(exchangeCode);
					BusinessRequest req = new BusinessRequest(
							"query", "310101", param,
							3);
					BusinessCallback callback = new BusinessCallback(
							101, "获取雷达图数据失败",
							"com.braranor.android.lib.common.s2c.S2cVerifyexchangecode", handler);
					doBusiness(req, callback);
				}

				break;
			case R.id.cancel_btn :
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
		}
	}
}
