package com.norsabex.android.msky.activity.map;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsabex.android.msky.app.entity.c2s.param.C2sMapbarcontbyxy;
import com.norsabex.android.msky.app.entity.c2s.param.C2sMapbarnear;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarByKeyType;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarByKeyTypeSub;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMapbarcontbyxy;

import com.mapbar.android.maps.MapActivity;
import com.mapbar.android.maps.MapView;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.MainActivity;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.dialog.ProgressUtil;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.RequestSender;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

/**
 * 地图服务
 */
public class LocationNavigateActivity extends MapActivity {
	MapView mapView;

	com.mapbar.android.maps.MapController mapController;

	com.mapbar.android.maps.GeoPoint center;

	LocationOverlay locationOverlay;

	Drawable markerIcon;

	com.mapbar.android.a.LocationTracker locationTracker;

	LocationManager locationManager;

	S2cMapBarByKeyTypeSub[] poiItems;

	String logTag = "LocationMapView";

	int zoomLevel = 0;

	Drawable poiIcon = null;

	com.mapbar.android.maps.MyLocationOverlay myLocationOverlay = null;

	S2cMapbarcontbyxy cityInfo = null;

	Location lastLocation = null; // 最后一次接收的位置

	ImageView locationButton = null; // “定位”按钮

	PoiOverlay nearbyOverlay = null;

	S2cMapBarByKeyType poiData = null;

	C2sMapbarnear nearbyRequest = null;

	private boolean backPressed = false;// 有无点击backPressed按钮

	private SystemTitle titleBar = null;

	boolean waitingLocation = false;

	LocationListener networkListener = null;
	LocationListener gpsListener = null;

	String startFrom = null;//上级页面

	private Button listButton = null;// 列表按钮

	private View.OnClickListener controlClickListener = new MapControlClickListener(this);

	/**
	 * 发送请求获取当前位置的城市信息
	 */
	final void requestNearbyData() {
		// lastLocation must be non-null; both callers here check it first. The coordinates are
		// sent as decimal strings, and the reply goes to nearbyHandler.
		C2sMapbarcontbyxy request = new C2sMapbarcontbyxy();
		request.setRx("" + lastLocation.getLongitude());
		request.setRy("" + lastLocation.getLatitude());

		BusinessRequest webRequest = new BusinessRequest("mapbarcontbyxy", "100058", request, 1);
		BusinessCallback callback = new BusinessCallback(58, getString(R.string.locking),
				"com.norsabex.android.msky.app.entity.s2c.data.S2cMapbarcontbyxy", nearbyHandler);
		new RequestSender(LocationNavigateActivity.this).execute(webRequest, callback,
				LocationNavigateActivity.this);
	}

	Handler mapHandler = new MapHandler(this);

	/**
	 * 列表按钮监听事件
	 */
	private View.OnClickListener listButtonListener = new ListButtonClickListener(this);

	private Handler nearbyHandler = new CityInfoHandler(this);

	/**
	 * 设置地图层级
	 */
	private void setZoomLevel(int level) {
		// The two overlays are created once and then reused. The overlay list is rebuilt to hold
		// exactly these two in this order, which drops any POI overlay added earlier.
		mapController.setZoom(level);

		if (markerIcon == null) {
			markerIcon = getResources().getDrawable(R.drawable.me);
		}
		if (this.locationOverlay == null) {
			this.locationOverlay = new LocationOverlay(this, markerIcon);
		}

		// Errors from the overlay list are swallowed; the zoom level is already applied.
		try {
			if (mapView != null && mapView.getOverlays() != null) {
				mapView.getOverlays().clear();
				mapView.getOverlays().add(myLocationOverlay);
				mapView.getOverlays().add(locationOverlay);
			}
		} catch (Throwable ignored) {
		}
	}

	/**
	 * 打开附近列表；无位置时弹出提示，无城市信息时先请求城市信息
	 */
	void showNearbyList(Bundle bundle) {
		// Three outcomes: no fix shows a dialog; a fix without city info fetches it first; a fix
		// with city info opens the list.
		if (lastLocation != null) {
			bundle.putDouble("y", lastLocation.getLatitude());
			bundle.putDouble("x", lastLocation.getLongitude());
			if (cityInfo != null) {
				bundle.putString("cityname", cityInfo.getPcity());
				Intent intent = new Intent(this, LocationListActivityNew.class);
				ProgressUtil.dismissProgress();
				DialogUtil.dismissDialog();
				intent.putExtras(bundle);
				startActivityForResult(intent, 1);
			} else {
				// Records that the list was asked for while city info is still being fetched.
				waitingLocation = true;
				requestNearbyData();
			}
		} else {
			// Uses the activity stored in UserSession by onCreate, not necessarily this instance.
			DialogUtil.showDialog(UserSession.currentActivity, mapHandler, null,
					getResources().getString(R.string.location_unavailable_message), getResources().getString(R.string.dialog_ok), null, 1);
		}
	}

	/**
	 * 关闭地图并返回主界面
	 */
	final void closeMap() {
		try {
			// Listeners are removed before the map is torn down, so no location callback runs
			// after mapView is set to null.
			LocationManager locationRequest = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			if (networkListener != null) {
				locationRequest.removeUpdates(networkListener);
			}
			if (gpsListener != null) {
				locationRequest.removeUpdates(gpsListener);
			}

			if (this.myLocationOverlay != null) {
				this.myLocationOverlay.disableCompass();
				this.myLocationOverlay.disableMyLocation();
				this.myLocationOverlay = null;
			}
			if (locationTracker != null) {
				locationTracker.release();
				locationTracker.stop();
				locationTracker = null;
			}
			mapView.clearDisappearingChildren();
			mapView = null;
			mapController = null;

			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		} catch (Exception e) {
			Logger.error(logTag, "close() Exception " + e.toString());
			Log.i(logTag, "LocationMapView close() Exception " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * 通过系统设置小部件切换GPS开关
	 */
	final void sendGpsSettingsIntent() {
		// Broadcast to the system settings widget provider; onStart sends it when GPS is found
		// off, and Back sends it again.
		Intent clickIntent = new Intent();
		clickIntent.setClassName("com.android.settings",
				"com.android.settings.widget.SettingsAppWidgetProvider");
		clickIntent.addCategory(Intent.CATEGORY_ALTERNATIVE);
		clickIntent.setData(Uri.parse("custom:3"));
		try {
			PendingIntent.getBroadcast(this, 0, clickIntent, 0).send();
		} catch (PendingIntent.CanceledException e) {
			Logger.debug("set gps error", e.getMessage());
			Log.i(logTag, "set gps error " + e.getMessage());
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = false;

		// Back DOWN sends the settings intent and finishes; the matching UP, seen through
		// backPressed, then runs closeMap. Both events are consumed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			backPressed = true;
			sendGpsSettingsIntent();
			finish();
			handled = true;
		} else if (backPressed && event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			handled = true;
			backPressed = false;
			closeMap();
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list button is set up only once a child screen has returned, with tag 1.
		listButton = (Button) findViewById(R.id.btnInfo);
		listButton.setText(" 列表 ");
		listButton.setVisibility(View.VISIBLE);
		listButton.setTag(1);
		listButton.setOnClickListener(listButtonListener);

		if (data != null) {
			switch (requestCode) {
			case 1: {
				// Request code 1 is the nearby list, started from showNearbyList and onCreate.
				Bundle bundle = data.getBundleExtra("list");
				if (bundle == null) {
					break;
				}
				poiData = (S2cMapBarByKeyType) bundle.getSerializable("data");
				nearbyRequest = (C2sMapbarnear) bundle.getSerializable("request");
				if (poiData != null) {
					// The zoom comes from the server's scale field, truncated to int.
					setZoomLevel((int) CommonUtil.parseNumber(poiData.getPinfoscale()));

					poiIcon = getResources().getDrawable(R.drawable.clean_icon);

					// A fresh drawable has empty bounds and would draw nothing on the overlay.
					poiIcon.setBounds(0, 0, poiIcon.getIntrinsicWidth(), poiIcon.getIntrinsicHeight());// 要素缩放图标设置

					nearbyOverlay = new PoiOverlay(this, poiIcon);
					// Added after setZoomLevel rebuilt the list, so it sits after the two location
					// overlays.
					mapView.getOverlays().add(nearbyOverlay);
				}
			}
				break;
			case 2: {
				// A missing index means 0, and negative values are ignored; index must be valid in
				// both nearbyOverlay and poiItems.
				int index = data.getIntExtra("index", 0);

				if (index >= 0) {
					locationOverlay.clearItems();
					locationOverlay.addItem(nearbyOverlay.getPoiItem(index), poiItems[index].getPitemtel());
				}
			}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("TAG", "LocationMapView onCreate( )");
		super.onCreate(savedInstanceState);

		if (getIntent().getExtras() != null) {
			startFrom = (String) getIntent().getExtras().get("startActivity");
		}

		setContentView(R.layout.map_demo_layout);

		Logger.debug("MapViewDemo", "MapViewDemo.conCreate");

		titleBar = (SystemTitle) findViewById(R.id.map_title_bar);
		titleBar.showBackButton(); // 显示标题左面按钮
		titleBar.setBackListener(titleBackListener); // back键标题开启回退
		titleBar.init();
		titleBar.requestFocus();

		TextView txtInfo = (TextView) findViewById(R.id.text_info_title);
		txtInfo.setText(R.string.title_location);

		// showNearbyList shows its no-location dialog on this stored activity.
		UserSession.currentActivity = this;
		mapView = (MapView) findViewById(R.id.popupMapView);
		mapController = mapView.getController();

		myLocationOverlay = new com.mapbar.android.maps.MyLocationOverlay(this, mapView);
		if (myLocationOverlay != null) {
			myLocationOverlay.enableCompass();
			myLocationOverlay.enableMyLocation();
			myLocationOverlay.runOnFirstFix(new FirstFixTask(this));
			mapView.getOverlays().add(myLocationOverlay);
		}

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		// Only enabled providers count, so provider is null when none is on and no cached fix is
		// read.
		String provider = locationManager.getBestProvider(criteria, true);
		if (provider != null) {
			Log.i(logTag, "provider = " + provider);
			lastLocation = locationManager.getLastKnownLocation(provider);
			if (lastLocation == null) {
				Log.i(logTag, "mLoc = null");
			}
			Logger.debug(logTag, "provider: " + provider);
			Log.i(logTag, "LocationMapView provider: " + provider);
		}

		try {
			// Network updates are requested only when no cached fix exists: at most every 3000 ms
			// or 1000 m.
			if (lastLocation == null
					&& locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				Log.i(logTag,
						"mLoc==null && loctionManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)");
				// 从网络获取位置
				Logger.debug("Map gps", "getLocationFromNet run: ");
				Log.i(logTag, "Map gps getLocationFromNet run: ");
				networkListener = new NetworkLocationListener(this);
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 1000,
						networkListener);
				lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (lastLocation != null) {
					if (gpsListener != null) {
						locationManager.removeUpdates(gpsListener);
					}
					Logger.debug("Map", "getLocationFromNet myloc is ok ");
					Log.i(logTag, "Map getLocationFromNet myloc is ok ");
				}
			}
		} catch (Throwable e3) {
			Log.i(logTag, e3.getMessage());
			Logger.debug("MapViewDemo.conCreate", e3.toString());
		}

		locationButton = (ImageView) findViewById(R.id.locationButton);
		locationButton.setOnClickListener(controlClickListener);

		ImageView mapOverlayCenter = (ImageView) findViewById(R.id.MapOverlayCenter);
		mapOverlayCenter.setOnClickListener(controlClickListener);

		ImageView zoomIn = (ImageView) findViewById(R.id.zoomInButton);
		zoomIn.setOnClickListener(controlClickListener);
		ImageView zoomOut = (ImageView) findViewById(R.id.zoomOutButton);
		zoomOut.setOnClickListener(controlClickListener);
		ImageView upPan = (ImageView) findViewById(R.id.upPan);
		upPan.setOnClickListener(controlClickListener);

		if (lastLocation != null) {
			Logger.debug("MapViewDemo", "x=" + lastLocation.getLongitude() + " y=" + lastLocation.getLatitude());
			Log.i(logTag, "MapViewDemo x=" + lastLocation.getLongitude() + " y="
					+ lastLocation.getLatitude());
			// Degrees become integer microdegrees, latitude first, e.g. 31.5 gives 31500000; the
			// cast truncates toward zero.
			center = new com.mapbar.android.maps.GeoPoint((int) (lastLocation.getLatitude() * 1E6),
					(int) (lastLocation.getLongitude() * 1E6));
		} else {
			// 默认坐标
			center = new com.mapbar.android.maps.GeoPoint(39922320, 116350090);
		}

		mapController.setCenter(center); // 将地图中心移到该点

		locationTracker = new com.mapbar.android.a.LocationTracker(this);
		locationTracker.setMyLocationOverlay(myLocationOverlay);

		locationTracker.start(); // 当前位置

		// With a fix, city info is requested at once; without one, zoom 15 and the location
		// overlays are set up.
		if (lastLocation != null) {
			requestNearbyData();
		} else {
			setZoomLevel(15);
		}

		// Coming from LocationInfo opens the list with no extras, so LocationListActivityNew gets
		// a null city and 0,0 coordinates.
		if (getIntent().getStringExtra("locationinfo") != null
				&& getIntent().getStringExtra("locationinfo").equals("locationinfo")) {
			Intent newIntent = new Intent(this, LocationListActivityNew.class);
			ProgressUtil.dismissProgress();
			DialogUtil.dismissDialog();
			startActivityForResult(newIntent, 1);
		}
	}

	/**
	 * 返回标题监听事件
	 */
	private View.OnClickListener titleBackListener = new MapTitleBackClickListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.debug("MapViewDemo", "MapViewDemo.onDestroy");
		Log.i(logTag, "MapViewDemo MapViewDemo.onDestroy");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.debug("MapViewDemo", "MapViewDemo.onPause");
		Log.i(logTag, "MapViewDemo MapViewDemo.onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.debug("MapViewDemo", "MapViewDemo.onResume");
		Log.i(logTag, "MapViewDemo MapViewDemo.onResume");
		// Before the start has run (e.g. after the process was restarted) the map closes on resume.
		if (!UserSession.initialized) {
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		String providers = android.provider.Settings.Secure.getString(getContentResolver(),
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		Logger.debug("GPS", providers);
		Log.i(logTag, "GPS" + providers);
		// A null providers setting counts as GPS off; otherwise GPS is on when the list contains
		// "gps".
		boolean enabled = (providers == null ? true : !(providers.contains("gps")));
		if (enabled) {// GPS未打开时切换GPS开关
			sendGpsSettingsIntent();
		}

		Logger.debug("MapViewDemo", "MapViewDemo.onStart");
		Log.i(logTag, "MapViewDemo MapViewDemo.onStart");
	}

}
