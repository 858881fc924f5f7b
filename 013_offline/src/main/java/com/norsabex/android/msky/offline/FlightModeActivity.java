/*
 * Shows a finished flight on a satellite map with its statistics, photos and an optional chart.
 * getTemplateParam parses the request parameters from jsonStr. onCreate sets up the views and map
 * and then sends the request. The response drives showRouteData, which draws the route, stops and
 * airplane, centres the camera, adds photo markers and fills the header and statistics. Photo
 * markers are kept in pictureMarkers so a tap can open the matching picture. Sharing captures the
 * map asynchronously and merges it with the bottom layout, and MapView lifecycle calls are
 * forwarded from the activity's own.
 */
package com.norsabex.android.msky.offline;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.chat.util.PhotoUtil;
import com.braranor.android.lib.common.entity.Picture;
import com.norsabex.android.msky.app.flight.s2c.FlightStop;
import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.braranor.android.lib.common.util.ShareNotifyServerUtil;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.adapter.OfflineAdapter;
import com.norsabex.android.msky.business.map.AirplaneDrawer;
import com.norsabex.android.msky.business.map.FlightStopOnMapDrawer;
import com.norsabex.android.msky.business.map.MapLineBuilder;
import com.norsabex.android.msky.offline.c2s.C2sGetFlightModeData;
import com.norsabex.android.msky.offline.chart.RouteChartRenderer;
import com.norsabex.android.msky.offline.s2c.S2cOfflineRouteData;
import com.norsabex.android.msky.offline.util.MapContainer;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.charts.NorsabexLineChartView;

import java.util.ArrayList;
import java.util.List;

import app.share.ShareHelper;
import me.shaohui.shareutil.ShareManager;
import listener.ShareStatusListener;
import share.bitmap.IconLoader;

/**
 * 飞行模式首页
 * */
public class FlightModeActivity extends AbstractActivity implements View.OnClickListener, ShareStatusListener {
	private AMap map;
	private MapView mapView;
	/**
	 * Starts at 5 and is replaced by updateZoomLevel, from the route distance, before the camera
	 * moves.
	 */
	private float zoomLevel = 5.0f;
	private MapLineBuilder lineBuilder;
	private RelativeLayout backLayout;
	private RelativeLayout shareLayout;
	private ImageView avatarView;
	private TextView userNameText;
	private TextView flightNoText;
	private TextView flightTimeText;
	private TextView mileageText;
	private TextView useTimeText;
	private TextView maxSpeedText;
	private TextView maxHeightText;
	private Marker planeMarker;
	private ScrollView scrollView;
	private MapContainer mapContainer;
	private LinearLayout bottomDataLayout;
	private NorsabexLineChartView chartView;
	private LinearLayout chartLayout;
	private LinearLayout bottomLayout;

	/** 获取飞行模式数据接口所需请求参数 */
	private C2sGetFlightModeData requestData;

	/** 飞行模式数据响应 */
	private S2cOfflineRouteData routeData;

	private TextView numText;
	private RelativeLayout bigDotLayout;
	private TextView bigNumText;
	/**
	 * Pairs each placed photo marker with its picture; rebuilt by loadPictureMarkers and searched
	 * on every marker click.
	 */
	private List<PictureMarker> pictureMarkers;

	/**
	 * Parsed from the request's activity id; selects the local album and is passed on to
	 * ShowPicActivity.
	 */
	private int tripId;
	private RelativeLayout smallDotLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_mode);
		mapView = (MapView) findViewById(R.id.mv_flight_mode_map);
		// MapView needs onCreate with the saved state before initMap calls getMap.
		mapView.onCreate(savedInstanceState);
		initViews();
		initMap();
		// Sent after initMap so the response handler finds the map ready.
		requestRouteData();
	}

	private void initViews() {
		chartView = (NorsabexLineChartView) findViewById(R.id.chart);
		chartLayout = (LinearLayout) findViewById(R.id.chart_ll);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
		scrollView = (ScrollView) findViewById(R.id.sc_flight_mode);
		mapContainer = (MapContainer) findViewById(R.id.map_container);
		mapContainer.setScrollView(scrollView);
		backLayout = (RelativeLayout) findViewById(R.id.rl_flight_mode_back);
		shareLayout = (RelativeLayout) findViewById(R.id.rl_flight_mode_share);
		avatarView = (ImageView) findViewById(R.id.iv_flight_mode_avatar);
		userNameText = (TextView) findViewById(R.id.tv_flight_mode_user_name);
		flightNoText = (TextView) findViewById(R.id.tv_flight_name);
		flightTimeText = (TextView) findViewById(R.id.tv_flight_time);
		mileageText = (TextView) findViewById(R.id.tv_flight_mode_mileage);
		useTimeText = (TextView) findViewById(R.id.tv_flight_mode_use_time);
		maxSpeedText = (TextView) findViewById(R.id.tv_flight_mode_max_speed);
		maxHeightText = (TextView) findViewById(R.id.tv_flight_mode_max_height);
		bottomDataLayout = (LinearLayout) findViewById(R.id.ll_flight_mode_bottom_data);

		ShareHelper.setShareViewVisibility(this, "", bottomDataLayout);

		backLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(shareClickListener);
	}

	private void initMap() {
		if (map == null) {
			map = mapView.getMap();
		}
		// Rotation, tilt and zoom buttons are turned off, and zoom 4 is used until route data sets
		// its own level.
		map.getUiSettings().setRotateGesturesEnabled(false);
		map.getUiSettings().setTiltGesturesEnabled(false);
		map.getUiSettings().setZoomControlsEnabled(false);
		map.setMapType(AMap.MAP_TYPE_SATELLITE);
		map.moveCamera(CameraUpdateFactory.zoomTo(4));
		map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker arg0) {
				// Linear search for the tapped marker. Returning true marks the click as handled,
				// so the map's default marker behaviour is skipped.
				for (int i = 0; i < pictureMarkers.size(); i++) {
					if (arg0.equals(pictureMarkers.get(i).marker)) {
						Intent intent = new Intent(FlightModeActivity.this, ShowPicActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("picture", pictureMarkers.get(i).picture);
						bundle.putInt("tripId", tripId);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
				return true;
			}

		});
	}

	@Override
	protected void getTemplateParam() {
		super.getTemplateParam();
		// Any failure is only printed. tripId then stays 0, and requestData stays null unless the
		// JSON parsed and only the id did not.
		try {
			if (!TextUtils.isEmpty(jsonStr)) {
				requestData = new GsonBuilder().create().fromJson(jsonStr, C2sGetFlightModeData.class);
				tripId = Integer.parseInt(requestData.getActivityId());
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求路线数据
	 * */
	private void requestRouteData() {
		// The callback stores the response and draws it only when it is not null; a null result
		// leaves the screen as it was initialized.
		UmeHttp.requestFor(3)
				.pid("").version("1.0")
				.data(requestData)
				.request(new RequestCallback<S2cOfflineRouteData>(this, true) {
					@Override
					public void onRequestSuccess(S2cOfflineRouteData result, boolean emptyData) {
						handleRouteData(result, emptyData);
					}

					public void handleRouteData(S2cOfflineRouteData data, boolean isEmptyData) {
						routeData = data;
						if (routeData != null) {
							showRouteData();
						}
					}
				});
	}

	/**
	 * 显示路径相关数据
	 * */
	private void showRouteData() {
		// Without a flight route nothing is drawn, and the header and statistics stay empty.
		if (routeData.getFlightRoute() == null) {
			return;
		}
		drawRouteLine();
		// 绘制起讫点
		drawFlightStops();
		drawAirplane();
		// Must run before moveCameraToRoute, which reads zoomLevel.
		updateZoomLevel();
		moveCameraToRoute();

		// Runs after the route is loaded so that pictures without coordinates can fall back to the
		// first flight stop.
		loadPictureMarkers(tripId);

		// 头像 昵称 航班号 起飞日期
		Tools.getHeadPhoto(getApplicationContext(), routeData.getHeadimgbig(), avatarView, true);
		userNameText.setText(routeData.getNickname());
		// Flight number and date come from the request parameters, not from the response.
		flightNoText.setText(requestData.getFlightNo());
		flightTimeText.setText(requestData.getDeptFlightDate());

		// 底部DATA
		ArrayList<S2cOfflineRouteData.CountData> items = routeData.getItems();
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				S2cOfflineRouteData.CountData countData = items.get(i);
				String text = countData.getTitle();
				if (text.equals("")) {
					mileageText.setText(countData.getContent());
				}
				if (text.equals("")) {
					useTimeText.setText(countData.getContent());
				}
				if (text.equals("")) {
					maxSpeedText.setText(countData.getContent());
				}
				if (text.equals("")) {
					maxHeightText.setText(countData.getContent());
				}
			}
		}

		// The chart block is shown and rendered only when line-chart positions exist; otherwise it
		// is hidden so no empty chart takes space.
		if (hasChartData(routeData)) {
			chartLayout.setVisibility(View.VISIBLE);
			RouteChartRenderer chartRenderer = new RouteChartRenderer(chartView, routeData);
			chartRenderer.setView(chartLayout);
			chartRenderer.render();
		} else {
			chartLayout.setVisibility(View.GONE);
		}
	}

	private boolean hasChartData(S2cOfflineRouteData routeData) {
		// Wraps the single chart position list in an array for Tools.hasEmptyObject, and negates
		// the result so that true means data exists.
		return !Tools.hasEmptyObject(new Object[] { routeData.getLineChartRealPos() });
	}

	/**
	 * 根据测量的距离更新缩放级别
	 * */
	private void updateZoomLevel() {
		// tpm arrives as a string; for example "2500" gives zoom 4.
		zoomLevel = zoomForDistance(Integer.parseInt(routeData.getTpm()));
	}

	private void drawRouteLine() {
		if (routeData.getFlightRoute().getPosList() != null) {
			lineBuilder = new MapLineBuilder(map);
			PolylineOptions options = new PolylineOptions();
			// Dotted red polyline 8 px wide; zIndex 10 places it above map overlays with a lower
			// z-index.
			options.setDottedLine(true);
			// 路线颜色
			options.color(Color.parseColor("#c52c00"));
			// 路线的宽度
			options.width(8);
			options.zIndex(10);
			// 绘制轨迹线
			lineBuilder.drawLines(routeData.getFlightRoute().getPosList(), true, options);
		}
	}

	/**
	 * 绘制起、讫点图标
	 * */
	private void drawFlightStops() {
		if (routeData.getFlightRoute().getFlightStopList() == null) {
			return;
		}
		// Skipped when there is no stop list; otherwise the drawer places the stop icons on the
		// map.
		new FlightStopOnMapDrawer(this, map, routeData.getFlightRoute().getFlightStopList()).draw();
	}

	/**
	 * 加载照片的marker
	 */
	private void loadPictureMarkers(int tripId) {
		// Pictures are read from local storage for this trip, and pictureMarkers is recreated so
		// that old entries are dropped.
		List<Picture> loadAlbum = OfflineAdapter.instance().getPictures(tripId);
		pictureMarkers = new ArrayList<FlightModeActivity.PictureMarker>();
		if (loadAlbum != null && loadAlbum.size() > 0) {
			for (int i = 0; i < loadAlbum.size(); i++) {
				Picture picture = loadAlbum.get(i);
				// Pictures missing either the thumbnail path or the full image path get no marker.
				if (TextUtils.isEmpty(picture.getThumbPath()) || TextUtils.isEmpty(picture.getPath())) {
					continue;
				}
				LatLng pictureLatLng = null;
				// 照片无经纬度，改为起飞点经纬度
				if (parseLatLng(picture.getLatitude(), picture.getLongitude()) == null) {
					ArrayList<FlightStop> list = routeData.getFlightRoute().getFlightStopList();
					if (list == null || list.isEmpty()) {
						continue;
					}
					pictureLatLng = parseLatLng(list.get(0).getLat(), list.get(0).getLon());
				} else {
					pictureLatLng = parseLatLng(picture.getLatitude(), picture.getLongitude());
				}

				View layout = View.inflate(this, R.layout.marker_photo_view, null);
				Bitmap bitmap = BitmapUtil.decodeFile(picture.getThumbPath());
				ImageView imageView = (ImageView) layout.findViewById(R.id.iv_photo);
				imageView.setImageBitmap(bitmap);
				// 数字标签部分
				numText = (TextView) layout.findViewById(R.id.tv_num);
				bigDotLayout = (RelativeLayout) layout.findViewById(R.id.rl_blue_dot_big);
				smallDotLayout = (RelativeLayout) layout.findViewById(R.id.rl_blue_dot);
				bigNumText = (TextView) layout.findViewById(R.id.tv_num_big);
				// The badge shows the whole album size, not a per-marker count. One picture shows
				// no badge, 2 to 9 use the small dot and 10 or more the big dot. For example, 12
				// pictures put "12" on every marker.
				if (loadAlbum.size() > 1 && loadAlbum.size() < 10) {
					smallDotLayout.setVisibility(View.VISIBLE);
					numText.setText(String.valueOf(loadAlbum.size()));
				} else if (loadAlbum.size() >= 10) {
					bigDotLayout.setVisibility(View.VISIBLE);
					bigNumText.setText(String.valueOf(loadAlbum.size()));
				}
				// 在view上添加图片和数字
				Marker marker = map.addMarker(new MarkerOptions().position(pictureLatLng).icon(BitmapDescriptorFactory.fromBitmap(viewToBitmap(layout))));
				pictureMarkers.add(new PictureMarker(marker, picture));
			}
		}
	}

	/**
	 * render a view into its drawing cache bitmap
	 */
	public static Bitmap viewToBitmap(View view) {
		// A detached view must be measured and laid out by hand. UNSPECIFIED lets it take its
		// natural content size before the drawing cache is built at that size.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		return view.getDrawingCache();
	}

	/**
	 * 飞机定位，及初始化
	 * */
	private void drawAirplane() {
		// The plane is placed between the last two stops; with stops A, B, C it goes from B toward
		// C. Fewer than two stops, or unparseable coordinates, draw no plane.
		AirplaneDrawer drawer = new AirplaneDrawer(map, null, planePositionListener);
		if (routeData.getFlightRoute().getFlightStopList() != null
				&& routeData.getFlightRoute().getFlightStopList().size() > 1) {
			ArrayList<FlightStop> list = routeData.getFlightRoute().getFlightStopList();
			LatLng fromLatLng = parseLatLng(list.get(list.size() - 2).getLat(), list.get(list.size() - 2).getLon());
			LatLng toLatLng = parseLatLng(list.get(list.size() - 1).getLat(), list.get(list.size() - 1).getLon());
			if (fromLatLng != null && toLatLng != null) {
				drawer.drawAirplane(map, fromLatLng, toLatLng, 2, -1);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The back button finishes the activity; the share button's view is wired to
		// shareClickListener instead.
		if (id == R.id.rl_flight_mode_back) {
			finish();
		}
		if (id == R.id.rl_flight_mode_share) {
		}
	}

	/**
	 * 解析经纬度
	 * */
	public LatLng parseLatLng(String lat, String lon) {
		// Returns null if either string is null or not a number; "31.2" and "121.5" give
		// LatLng(31.2, 121.5).
		LatLng latLng = null;
		double latitude, longitude;
		try {
			latitude = Double.parseDouble(lat);
			longitude = Double.parseDouble(lon);
		} catch (NumberFormatException | NullPointerException e) {
			return latLng;
		}
		latLng = new LatLng(latitude, longitude);
		return latLng;
	}

	/**
	 * 根据航程距离返回缩放级别
	 * */
	private float zoomForDistance(double distance) {
		// Thresholds are exclusive upper bounds, so exactly 1000 falls to zoom 5. The zoomLevel
		// field is also assigned as a side effect.
		if (distance < 1000) {
			zoomLevel = 6;
		} else if (distance < 2000) {
			zoomLevel = 5;
		} else if (distance < 4000) {
			zoomLevel = 4;
		} else if (distance < 8000) {
			zoomLevel = 3;
		} else {
			zoomLevel = 2;
		}
		return zoomLevel;
	}

	/**
	 * 底部分享按钮
	 * */
	private final View.OnClickListener shareClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CountlyHelper.recordEventToCountly("", new String[] { "飞行模式回顾分享" });
			// The screenshot arrives later in screenShotListener, and nothing is shared until
			// then.
			map.getMapScreenShot(screenShotListener);
		}
	};

	private AMap.OnMapScreenShotListener screenShotListener = new AMap.OnMapScreenShotListener() {

		@Override
		public void onMapScreenShot(Bitmap arg0) {

		}

		@Override
		public void onMapScreenShot(Bitmap bitmap, int arg1) {
			// A null screenshot shares nothing. Otherwise the map image is combined with a capture
			// of the bottom layout and handed to the share dialog.
			if (bitmap != null) {
				Bitmap backBitmap = PhotoUtil.getScreenPhoto(bottomLayout);
				Bitmap shareBitmap = IconLoader.combineBitmaps(FlightModeActivity.this, bitmap, backBitmap);
				ShareManager shareManager = new ShareManager(FlightModeActivity.this);
				shareManager.initData(FlightModeActivity.this, "", null, shareBitmap);
				shareManager.showDialog();
			}
		}
	};

	/**
	 * 相机定位
	 * */
	private void moveCameraToRoute() {
		ArrayList<FlightStop> flightStopList = routeData.getFlightRoute().getFlightStopList();
		ArrayList<S2cFlyRoutePos> positionList = routeData.getFlightRoute().getNextPosList();
		ArrayList<S2cFlyRoutePos> posList = routeData.getFlightRoute().getPosList();
		// Centring priority is the midpoint of the first and last stops, else the first point of
		// posList, else the first point of getNextPosList. Stops at (30, 100) and (40, 120) centre
		// on (35, 110). Unparseable stop coordinates skip the move without trying the next source.
		if (flightStopList != null && flightStopList.size() > 0) {
			LatLng fromLatLng = parseLatLng(flightStopList.get(0).getLat(), flightStopList.get(0).getLon());
			LatLng endLatLng = parseLatLng(flightStopList.get(flightStopList.size() - 1).getLat(), flightStopList.get(flightStopList.size() - 1).getLon());
			if (fromLatLng != null && endLatLng != null) {
				LatLng latLng = midpoint(fromLatLng, endLatLng);
				map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
			}
		} else if (posList != null && posList.size() != 0) {
			LatLng startLatLng = parseLatLng(posList.get(0).getLat(), posList.get(0).getLon());
			if (startLatLng != null) {
				map.animateCamera(CameraUpdateFactory.newLatLngZoom(startLatLng, zoomLevel));
			}
		} else if (positionList != null && positionList.size() != 0) {
			LatLng startLatLng = parseLatLng(positionList.get(0).getLat(), positionList.get(0).getLon());
			if (startLatLng != null) {
				map.animateCamera(CameraUpdateFactory.newLatLngZoom(startLatLng, zoomLevel));
			}
		}
	}

	/**
	 * Keeps the latest airplane marker reported by AirplaneDrawer.
	 */
	private AirplaneDrawer.PlanePositionIi planePositionListener = new AirplaneDrawer.PlanePositionIi() {

		@Override
		public void onPositionChange(Marker marker) {
			planeMarker = marker;
		}
	};

	/**
	 * 分享界面回调
	 * */
	@Override
	public void notifyServerShareStatus(Activity arg0, String arg1, int arg2, int arg3, int arg4) {
		// Forwards the share status with all arguments unchanged.
		ShareNotifyServerUtil.staticstics(arg0, arg1, arg2, arg3, arg4);
	}

	// 求两个经纬度的中点坐标
	private LatLng midpoint(LatLng startLatLng, LatLng endLatLng) {
		// A plain average of degrees, not a great-circle midpoint. When one point is null the
		// other is returned, and (0, 0) when both are.
		double middleLatitude;
		double middleLongitude;
		if (startLatLng != null && endLatLng != null) {
			middleLatitude = (startLatLng.latitude + endLatLng.latitude) / 2;
			middleLongitude = (startLatLng.longitude + endLatLng.longitude) / 2;
			return new LatLng(middleLatitude, middleLongitude);
		} else {
			if (startLatLng == null) {
				if (endLatLng != null) {
					return endLatLng;
				} else {
					return new LatLng(0, 0);
				}
			} else {
				return startLatLng;
			}
		}
	}

	public class PictureMarker {
		/**
		 * Lets onMarkerClick map a tapped marker back to the picture it should open.
		 */
		Marker marker;
		Picture picture;

		public PictureMarker(Marker marker, Picture picture) {
			this.marker = marker;
			this.picture = picture;
		}
	}

	@Override
	public String getPageId() {
		return "";
	}
}
