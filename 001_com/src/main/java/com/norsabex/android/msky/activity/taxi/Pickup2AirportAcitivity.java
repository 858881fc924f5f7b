/*
 * Runs the airport pickup screen. It fills the flight, arrival time and phone fields from the
 * flight passed in the starting Intent, or, when none is passed, from a last-trip query. It also
 * shows how many drivers nearby can take orders, using a network location fix. Flight and
 * destination picks come back through onActivityResult under request codes 1 and 1000. Every
 * server reply reaches the shared handler under its what value. The call button checks the fields
 * in a fixed order, then builds a C2sCallTaxi from flightInfo, destMapData and tripInfo, and that
 * call's reply opens CallTaxiAnimationActivity.
 */
package com.norsabex.android.msky.activity.taxi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sCallTaxi;
import cn.hx.msky.mob.p1.c2s.param.C2sGetAroundTaxi;
import cn.hx.msky.mob.p1.c2s.param.C2sGetLastTrip;
import com.braranor.android.lib.common.s2c.S2cBaiduMapData;
import com.norsabex.android.msky.app.entity.s2c.data.S2cGetTaxiAround;
import com.norsabex.android.msky.app.entity.s2c.data.S2cTaxiTtrip;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.bean.PickupFlightInfo;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.RequestCallBack;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

import java.io.Serializable;

import org.osmdroid.util.GeoPoint;

/**
 * 接机页面
 */
public class Pickup2AirportAcitivity extends AbstractActivity implements
		View.OnClickListener {

	TextView flightNoView;
	TextView cityView;
	TextView timeView;
	private TextView addressView;
	EditText mobileEdit;

	/**
	 * Holds the flight from the starting Intent or from SelectFlightActivity. It stays null when
	 * the screen was filled from the last trip, and then the call carries no flight number, use
	 * time or coordinates.
	 */
	PickupFlightInfo flightInfo;

	/**
	 * Set only by the request-1000 result; its name and address are joined into the call's
	 * destination.
	 */
	S2cBaiduMapData destMapData;

	/**
	 * Holds the last trip from the 300761 reply, and its id is sent with the call. It is reset to
	 * null when another flight is picked, so a stale trip id never goes out with a new flight.
	 */
	S2cTaxiTtrip tripInfo;
	Button callButton;
	LocationManager locationManager;
	/**
	 * Handles only the first fix after requestLocationUpdates: it queries nearby taxis and then
	 * unregisters itself, so each startLocating call refreshes the count at most once from
	 * updates.
	 */
	LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			queryAroundTaxi(location);
			locationManager.removeUpdates(locationListener);
		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

	};

	@Override
	public void onDestroy() {
		// Stops location updates from reaching this activity after it is destroyed.
		locationManager.removeUpdates(locationListener);
		super.onDestroy();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The what values are the first BusinessCallback argument: 0 for the nearby-taxi query,
			// 1 for the last-trip query and 3 for the call, whose order waits for a driver.
			switch (msg.what) {
			case 0:
				showAroundTaxiCount(msg.getData());
				break;
			case 1:
				showLastTrip(msg.getData());
				break;
			case 3:
				// Passes the call reply's "data" payload unchanged to the waiting screen.
				startActivity(new Intent(Pickup2AirportAcitivity.this, CallTaxiAnimationActivity.class)
						.putExtra("data", msg.getData().getSerializable("data")));
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Sends the fix's coordinates as strings to service 300760 without a progress dialog. The
	 * reply is parsed as S2cGetTaxiAround and arrives at the handler with what 0. A null location,
	 * such as when there is no cached fix, is ignored.
	 */
	final void queryAroundTaxi(Location location) {
		if (location == null) {
			return;
		}
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		C2sGetAroundTaxi around = new C2sGetAroundTaxi();
		// Concatenating with "" gives Double.toString output; for example, 22.5 becomes "22.5".
		around.setLatitude(latitude + "");
		around.setLongitude(longitude + "");
		doBusinessNoProgress(new BusinessRequest("query", "300760", around, 3),
				new BusinessCallback(0, null,
						"com.norsabex.android.msky.app.entity.s2c.data.S2cGetTaxiAround", handler));
		Logger.debug("location", "Latitude:" + latitude + "Longitude:" + longitude);
	}

	/** 通过网络定位获取当前位置，定位不可用时提示去设置 */
	private void startLocating() {
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			// Uses the cached network fix first so a count can appear at once, then asks for
			// updates at least 1000 ms and 10 m apart, and the listener takes the first of them.
			queryAroundTaxi(locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 1000L, 10.0F,
					locationListener);
			// When the network provider is off, shows a dialog that leads to the system location
			// settings; cancel only closes it.
			if (!locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				new AlertDialog.Builder(UserSession.currentContext)
						.setCancelable(false)
						.setMessage("无法获取您的位置信息，请设置！")
						.setNegativeButton(
								getResources().getString(R.string.cancel), null)
						.setPositiveButton(
								getResources().getString(R.string.go_setting),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										startActivity(new Intent(
												Settings.ACTION_LOCATION_SOURCE_SETTINGS));
									}
								}).show();
			}
		} catch (Exception e) {
			// Any exception from the location service, such as a SecurityException without
			// permission, is only printed, and the shown count stays as it was.
			e.printStackTrace();
		}
	}

	/** 显示周边可接单的司机数 */
	private void showAroundTaxiCount(Bundle bundle) {
		// A missing bundle or payload returns without touching the count view.
		if (bundle == null) {
			return;
		}
		S2cGetTaxiAround around = (S2cGetTaxiAround) bundle.getSerializable("data");
		if (around == null) {
			return;
		}
		String countText = getApplicationContext().getResources().getString(
				R.string.taxi_around_count);
		try {
			// The resource string is a format pattern that takes the count as a string. If
			// formatting throws, the raw pattern is shown instead.
			countText = String.format(countText, "" + around.getPushDriverCount());
		} catch (Exception e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.taxi_count_view)).setText(countText);
	}

	/** 显示最近一次的接机行程 */
	private void showLastTrip(Bundle bundle) {
		tripInfo = (S2cTaxiTtrip) bundle.getSerializable("data");
		// A trip id of 0 counts as no previous trip, so the fields keep what fillFlightInfo set.
		if (tripInfo != null && tripInfo.getTripId() != 0L) {
			flightNoView.setText(tripInfo.getFlightNo());
			cityView.setText(tripInfo.getDeptAddr());
			timeView.setText(tripInfo.getUseTaxiTime());
			mobileEdit.setText(tripInfo.getMobile());
			findViewById(R.id.address_indicate_layout).setVisibility(
					View.VISIBLE);
		}
	}

	/**
	 * 处理航班选择和目的地选择结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is the SelectFlightActivity result, which carries a PickupFlightInfo under
		// "data".
		if (resultCode == RESULT_OK && requestCode == 1) {
			flightInfo = (PickupFlightInfo) data
					.getSerializableExtra("data");
			flightNoView.setText(flightInfo.getFlightNo());
			cityView.setText(flightInfo.getCityName() + " " + flightInfo.getTerminal());
			String date = flightInfo.getFlightDate();
			try {
				// Drops the first five characters, turning a yyyy-MM-dd value into MM-dd; if
				// substring throws, the full value is kept.
				date = date.substring(5);
			} catch (Exception e) {
			}
			timeView.setText(date + " " + flightInfo.getArriveTime());

			findViewById(R.id.address_indicate_layout).setVisibility(
					View.VISIBLE);
			// 如果切换了航班.则行程需要重置
			tripInfo = null;
		}
		// Request 1000 is the AdressSearchActivity result; a null payload leaves the destination
		// unchanged.
		if (resultCode == RESULT_OK && requestCode == 1000) {
			Serializable searchModel = data.getSerializableExtra("data");
			if (searchModel != null) {
				destMapData = (S2cBaiduMapData) searchModel;
				addressView.setText(destMapData.getAddress());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_taxi_flight:
			startActivityForResult(new Intent(this, SelectFlightActivity.class), 1);
			break;
		case R.id.destination_layout:
			startActivityForResult(new Intent(this, AdressSearchActivity.class), 1000);
			break;
		case R.id.call_taxi_btn:
			boolean canCall = true;
			// Checks run in order (flight number, destination, time, then a valid mobile), and
			// only the first failing check shows a toast.
			if (TextUtils.isEmpty(flightNoView.getText().toString())) {
				Toast.makeText(getApplicationContext(), R.string.input_flight_number,
						Toast.LENGTH_SHORT).show();
				canCall = false;
			} else if (TextUtils.isEmpty(addressView.getText().toString())) {
				Toast.makeText(getApplicationContext(),
						R.string.input_destination, Toast.LENGTH_SHORT).show();
				canCall = false;
			} else if (TextUtils.isEmpty(timeView.getText().toString())) {
				Toast.makeText(getApplicationContext(), R.string.input_use_time,
						Toast.LENGTH_SHORT).show();
				canCall = false;
			} else if (TextUtils.isEmpty(mobileEdit.getText().toString())
					|| !CommonUtil.isMobile(mobileEdit.getText().toString())) {
				Toast.makeText(getApplicationContext(), R.string.input_valid_mobile,
						Toast.LENGTH_SHORT).show();
				canCall = false;
			}
			if (canCall) {
				C2sCallTaxi ct = new C2sCallTaxi();
				if (flightInfo != null) {
					ct.setFlightNo(flightInfo.getFlightNo());
					// The use time is the flight date, then the arrival time, then ":00" for
					// seconds; for example, an arrival of "14:30" ends as "14:30:00".
					ct.setUseTaxiTime(flightInfo.getFlightDate() + " "
							+ flightInfo.getArriveTime() + ":00");
					ct.setFlightDate(flightInfo.getFlightDate());
					GeoPoint gp = null;
					try {
						// Coordinates come from the arrival airport's location. Any failure in
						// that lookup leaves them unset instead of stopping the call.
						AirlineNameHelper.init(getApplicationContext());
						gp = AirlineNameHelper.getAirport(
								flightInfo.getAirportCode()).getLocation();
					} catch (Exception e) {
					}
					if (gp != null) {
						ct.setLatitude(gp.getLatitude() + "");
						ct.setLongitude(gp.getLongitude() + "");
					}
				}
				ct.setMobile(mobileEdit.getText().toString());
				if (destMapData != null) {
					// Name and address each pass through CommonUtil.nullToEmpty and are joined
					// with no separator.
					ct.setDestAddr(CommonUtil.nullToEmpty(destMapData.getName())
							+ CommonUtil.nullToEmpty(destMapData.getAddress()));
				}
				if (tripInfo != null) {
					ct.setTripId(tripInfo.getTripId());
				}
				ct.setOrderType(1);
				// Unlike the two queries, which use doBusinessNoProgress, the call goes through
				// doBusiness, and its reply reaches the handler with what 3.
				doBusiness(new BusinessRequest("query", "300762", ct, 3),
						new BusinessCallback(3, null,
								"cn.hx.msky.mob.p1.s2c.data.S2cCallTaxi",
								handler));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pickup);

		SystemTitle sysTitle = (SystemTitle) this
				.findViewById(R.id.system_title);
		sysTitle.showBackButton();
		sysTitle.setBackListener(systemBack);
		sysTitle.hideRightButton();
		sysTitle.requestFocus();
		TextView title = (TextView) sysTitle
				.findViewById(R.id.system_title_content);
		title.setText("接机服务");

		flightNoView = (TextView) findViewById(R.id.flight_no_view);
		addressView = (TextView) findViewById(R.id.dest_addr_view);
		mobileEdit = (EditText) findViewById(R.id.user_phone_number);
		cityView = (TextView) findViewById(R.id.pickup_from_city_view);
		timeView = (TextView) findViewById(R.id.pickup_from_time_view);
		callButton = (Button) findViewById(R.id.call_taxi_btn);
		callButton.setOnClickListener(this);
		findViewById(R.id.select_taxi_flight).setOnClickListener(this);
		findViewById(R.id.destination_layout).setOnClickListener(this);

		// On screens shorter than 900 in UserSession.screenHeight, the service detail view is
		// hidden.
		if (UserSession.screenHeight < 900) {
			findViewById(R.id.taxi_service_detail_view).setVisibility(
					View.GONE);
		}
		boolean hasFlightInfo = fillFlightInfo();
		if (!hasFlightInfo) {
			// 没有航班信息时，查询最近一次的接机行程
			doBusinessNoProgress(new BusinessRequest("query", "300761",
					new RequestCallBack() {
						@Override
						public Object getCallBackData() {
							// The parameters are built only when the request asks for them through
							// getCallBackData; the flag and city code are fixed values.
							C2sGetLastTrip param = new C2sGetLastTrip();
							param.setFlag("1");
							param.setCityCode("SZX");
							return param;
						}
					}, 3),
					new BusinessCallback(1, null,
							"com.norsabex.android.msky.app.entity.s2c.data.S2cTaxiTtrip",
							handler));
		}
	}

	/**
	 * 从 Intent 中读取航班信息并填充界面
	 * 
	 * @return 是否有航班信息
	 */
	private boolean fillFlightInfo() {
		// Mirrors the request-1 branch of onActivityResult, except that a null terminal shows as
		// empty. The mobile field is prefilled from the session user even when no flight was
		// passed, and a later last-trip reply may overwrite it.
		boolean hasFlight = false;
		if (getIntent() != null && getIntent().getSerializableExtra("data") != null) {
			flightInfo = (PickupFlightInfo) getIntent()
					.getSerializableExtra("data");
			flightNoView.setText(flightInfo.getFlightNo());
			cityView.setText(flightInfo.getCityName() + " "
					+ CommonUtil.nullToEmpty(flightInfo.getTerminal()));
			String date = flightInfo.getFlightDate();
			try {
				date = date.substring(5);
			} catch (Exception e) {
			}
			timeView.setText(date + " " + flightInfo.getArriveTime());
			findViewById(R.id.address_indicate_layout)
					.setVisibility(View.VISIBLE);
			hasFlight = true;
		}
		mobileEdit.setText(UserSession.userInfo.getPmob());
		return hasFlight;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts locating each time the screen resumes, for example on return from the location
		// settings screen. runOnUiThread runs the task at once when called on the main thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startLocating();
			}
		});
	}

}
