/*
 * Shows a flight's route on an AMap map. Flown positions are drawn as a solid line, remaining
 * positions as a dashed line continuing from the last flown point, and the map also carries a
 * plane marker and labelled stop markers; a sliding drawer shows terminal, gate and trip details.
 * onCreate reads the route and status beans from the intent extras first, because the title bar,
 * map and drawer setup all read those fields, and initTitleBar must run before setupDrawer and
 * initThroughCityView because it looks up the drawer and handle views. Sharing starts either from
 * a map screenshot, which opens a ShareManager dialog, or from activity results that lead to an
 * SMS draft, a text chooser or ShareDialog. The MapView receives the activity's lifecycle
 * callbacks, and the HandlerThread and share dialog are released in onDestroy.
 */
package com.norsabex.android.msky.app.module.flightstatus;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.app.R;
import me.shaohui.shareutil.ShareManager;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.common.view.FlightMapMessageLayout;
import com.norsabex.android.msky.app.flight.view.FlightStatusDetailView;
import com.norsabex.android.msky.app.constant.AppState;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlightRoute;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;
import com.norsabex.android.msky.app.entity.s2c.data.S2cFlyRoutePosExtend;
import com.braranor.android.lib.common.base.AbstractActivity;

import com.norsabex.android.msky.util.ShareDialog;
import stats.click.ClickStatistics;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

/**
 * Receives clicks, AMap screenshot callbacks and page changes from FlightMapMessageLayout; the
 * page-change callback does nothing.
 */
public class FlightRouteMapActivity extends AbstractActivity implements OnClickListener,
		AMap.OnMapScreenShotListener, FlightMapMessageLayout.ScrollListener {

	private MapView mapView;
	AMap aMap;
	Polyline routeLine;
	private PolylineOptions routeLineOptions; 
	private PolylineOptions dottedLineOptions;
	private Marker planeMarker;
	private MarkerOptions planeMarkerOptions; //飞机图标
	private SlidingDrawer drawer;
	private FlightMapMessageLayout messageLayout;
	private LinearLayout throughCityLayout;//经过城市列表
	private TextView handleView;
	private HandlerThread throughCityThread;
	private S2cFlightRoute flightRoute;
	private S2cFlightStatusBean flightStatus;
	private String rawJson;
	/**
	 * Progress fraction from the status bean, passed to FlightStatusDetailView when the status is
	 * "起飞".
	 */
	private double flyRatio;
	private String flightStatusText;
	private List<S2cFlyRoutePosExtend> stopList;
	private List<S2cFlyRoutePosExtend> nextPosList;
	/**
	 * animateCameraToStop only moves the camera when this list holds more than one point.
	 */
	private final List<GeoPoint> geoPoints = new ArrayList<GeoPoint>();
	/**
	 * Starts at 5; zoomForDistance overwrites it when a status bean is present, and every camera
	 * move reads it.
	 */
	private float zoomLevel = 5f;
	@Bind(R.id.iv_cancel_btn)
	ImageView ivCancelBtn;
	@Bind(R.id.rl_track_tips)
	RelativeLayout rlTrackTips;
	@Bind(R.id.tv_track_tips)
	TextView tvTrackTips;
	private ShareDialog shareHelper;

	private final OnClickListener shareClickListener = new ViewClickListener(this);
	/**
	 * Becomes true only after an automatic scroll of the message layout succeeds, so failed
	 * scrolls are retried on later clicks.
	 */
	private boolean tipsDismissed;
	/**
	 * Starts as an empty list rather than null, so the size check in initMap works even when no
	 * route extra was supplied.
	 */
	List<S2cFlyRoutePos> posList = new ArrayList<S2cFlyRoutePos>();

	/**
	 * 飞机动画线程
	 */
	private final Thread planeAnimThread = new Thread(new PlaneAnimRunnable(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_route_map_activity);
		ButterKnife.bind(this);
		// Must run before the other setup calls, which read flightStatus, posList, stopList and
		// flightStatusText.
		readIntentExtras();
		initTitleBar();
		initMap(savedInstanceState);
		setupDrawer();
		initThroughCityView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The MapView requires the host's lifecycle events, so onResume, onPause, onDestroy and
		// onSaveInstanceState are each passed on.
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
		if (shareHelper != null) {
			shareHelper.release();
		}
		if (throughCityThread != null) {
			// Stops the looper that ThroughCityHandler was created on in initThroughCityView.
			throughCityThread.quit();
		}
		mapView.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	private void initTitleBar() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		ImageView shareIv = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		// The flight number becomes the title; a fixed title is used when there is no status bean
		// or the number is empty.
		if(flightStatus!=null && !AppUtils.isEmpty(flightStatus.getFlightNo())){
			titleBar.setTitle(flightStatus.getFlightNo());
		}else{
			titleBar.setTitle("飞行图");
		}
		titleBar.setRightIcon(R.drawable.actionbar_share_selector, R.drawable.home_title_bg_selector);
		ClickStatistics.record(this, "106004", shareIv);
		shareIv.setOnClickListener(shareClickListener);
		// These views are used later by setupDrawer and initThroughCityView, so this method has to
		// run before them.
		handleView = (TextView) findViewById(R.id.handle);
		messageLayout = (FlightMapMessageLayout) findViewById(R.id.fmm);
		messageLayout.setScrollListener(this);
		drawer = (SlidingDrawer) findViewById(R.id.slidingdrawer);
		throughCityLayout = (LinearLayout) findViewById(R.id.routemap_ll_throughCity);
	}

	private void readIntentExtras() {
		final Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			flightRoute = (S2cFlightRoute) bundle.getSerializable("S2cFlightRoute");
			flightStatus = (S2cFlightStatusBean) bundle.getSerializable("S2cFlightStatusBean");
			rawJson = bundle.getString("rawJson");
			if (flightRoute != null) {
				// Missing fields become empty values only when a route was supplied. Without a
				// route, stopList, nextPosList and flightStatusText stay null, and only posList
				// keeps its empty default.
				flightStatusText = flightRoute.getFlightStatus() != null ? flightRoute.getFlightStatus() : "";
				stopList = flightRoute.getFlightStopList() != null ? flightRoute.getFlightStopList() : new ArrayList<S2cFlyRoutePosExtend>();
				nextPosList = flightRoute.getNextPosList() != null ? flightRoute.getNextPosList() : new ArrayList<S2cFlyRoutePosExtend>();
				posList = flightRoute.getPosList() != null ? flightRoute.getPosList() : new ArrayList<S2cFlyRoutePos>();
			}
			if (flightStatus != null) {
				flyRatio = flightStatus.getFlyRatio();
			}

		}

	}

	/**
	 * 初始化滑动抽屉
	 */
	private void setupDrawer() {
		handleView.getPaint().setFakeBoldText(true);
		if (flightStatus != null) {
			handleView.setText(flightStatus.getFlyMapTitle());
		}
		// showFlightInfo returns immediately on a null status, which leaves the drawer's text
		// views unchanged.
		showFlightInfo(flightStatus);
		drawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
		drawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
		// The drawer opens with animation as soon as the screen is set up.
		drawer.animateOpen();
	}

	final void requestMapScreenShot() {
		aMap.getMapScreenShot(this);
	}

	 
	void animateCameraToStop(boolean result) {
		// The first stop is the camera target, so the method returns when there are no stops.
		if (stopList.size() == 0) {
			return;
		}

		// Double.parseDouble throws when the coordinate string is null or not numeric; no
		// exception is caught here.
		double stopLat = Double.parseDouble(stopList.get(0).getLat());
		double stopLng = Double.parseDouble(stopList.get(0).getLon());

		if (geoPoints.size() > 1) {

			if (result) {
				// When result is true, the camera centre moves 8 degrees of latitude south of the
				// first stop. For example, a stop at latitude 39 centres the camera at 31.
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(stopLat-8, stopLng), zoomLevel));
			} else {
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(stopLat, stopLng), zoomLevel));
			}
		}
	}

	/**
	 * 初始化高德地图
	 *
	 * @param savedInstanceState
	 */
	@SuppressWarnings("deprecation")
	private void initMap(Bundle savedInstanceState) {
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		initLineOptions();
		if (posList != null&&posList.size()>0) {
			if (flightStatus != null) {
				// Flight distance picks the zoom. For example, 1500 gives 5, and zoomForDistance
				// also stores that value in the field.
				zoomLevel = zoomForDistance(flightStatus.getFlyDistance());
			}
			//绘制已飞线路
			routeLine = drawPolyline(aMap, routeLineOptions, posList);
			//添加飞机标记
			addStatusMarker();
			//绘制未飞点线路
			drawPolylineFrom( aMap, dottedLineOptions, toLatLng(posList.get(posList.size() - 1)), nextPosList);
			addThroughCityMarkers( stopList);
			//移动镜头到航线位置
			moveCameraToRoute();
		}
			
	}

	private void addStatusMarker() { //添加飞机标记
		// With "起飞" the animation thread places the plane. With "到达" or "备降" the plane sits on the
		// last flown point. Any other status puts it at the first stop, pointing toward the
		// second.
		if (flightStatusText.equals("起飞")) { 
			startPlaneAnimation();
		} else if (flightStatusText.equals("到达") || flightStatusText.equals("备降")) {
			if (posList.size() >= 2) {
				// The heading comes from the second-to-last flown point to the last, so at least
				// two positions are needed.
				placeFlightMarker(aMap, toLatLng(posList.get(posList.size() - 2)), toLatLng(posList.get(posList.size() - 1)),
						2);

			}
		} else {
			if (stopList.size() >= 2) {
				placeFlightMarker(aMap, toLatLngExtend(stopList.get(0)), toLatLngExtend(stopList.get(1)), 1);
			}
		}
	}

	/**
	 * <根据经停点或航线点移动镜头位置>
	 */
	private void moveCameraToRoute() {
		if (stopList.size() > 0) {
			// The camera centres on the midpoint of the first and last stops. Without stops it
			// falls back to the first flown point, then to the first upcoming point.
			final LatLng sydBounds = midpoint(toLatLngExtend(stopList.get(0)), toLatLngExtend(stopList.get(stopList.size() - 1)));
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(sydBounds, zoomLevel));
		} else {
			if (posList.size() != 0) {
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(posList.get(0)), zoomLevel));
			} else if (nextPosList.size() != 0) {
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(nextPosList.get(0)), zoomLevel));
			}
		}
	}

	/**
	 * 
	 * @param aMap2
	 * @param latLngs 起点
	 * @param latLng 终点
	 * @param type 点的类型
	 */
	private void placeFlightMarker(AMap aMap2, LatLng latLngs, LatLng latLng, int type) {
		//绘制飞机位置
		initPlaneMarkerOptions();
		// Type 1 places the plane on the start point; any other type places it on the end point.
		// In both cases it is rotated from start toward end.
		if (type == 1) { //出发点
			planeMarkerOptions.position(latLngs);
		} else {//到达点
			planeMarkerOptions.position(latLng);
		}

		planeMarker = aMap2.addMarker(planeMarkerOptions);
		//计算图片旋转的角度(地图)
		float angle = (float) calculateAngle(latLngs, latLng) + 90;
		planeMarker.setRotateAngle(angle);
		aMap2.getUiSettings().setZoomControlsEnabled(false);
	}

	/**
	 * 
	 * @param aMap2
	 * @param latLngs 飞机位置
	 * @param latLng 上一个点
	 * @param result 是否在添加后移除标记
	 */
	void placeFlightMarkerRotated(AMap aMap2, LatLng latLngs, LatLng latLng, boolean result) {
		//绘制飞机位置
		initPlaneMarkerOptions();
		planeMarkerOptions.position(latLngs);
		// Only one plane marker exists at a time, because the previous one is removed before the
		// new one is added.
		if (planeMarker != null) {
			planeMarker.remove();
		}
		planeMarker = aMap2.addMarker(planeMarkerOptions);
		//计算图片旋转的角度(地图,与地图北方向)
		float angle = (float) calculateAngle(latLng, latLngs) - 90;
		planeMarker.setRotateAngle(angle);
		aMap2.getUiSettings().setZoomControlsEnabled(false);
		// When result is true, the marker is removed right after it is added, so nothing stays on
		// the map.
		if (result) {
			if (planeMarker != null) {
				planeMarker.remove();
			}
		}
	}

	LatLng toLatLng(S2cFlyRoutePos s2cFlyRoutePos) {
		LatLng latLng = null;
		if (s2cFlyRoutePos != null) {
			// Returns null for a null position. A non-numeric coordinate throws instead of
			// returning null.
			Double lat = Double.parseDouble(s2cFlyRoutePos.getLat());
			Double lon = Double.parseDouble(s2cFlyRoutePos.getLon());
			latLng = new LatLng(lat, lon);
		}
		return latLng;
	}

	/**
	 * <字符串转高德经纬度，扩展字段>
	 * @param s2cFlyRoutePosExtend
	 * @return
	 */
	private LatLng toLatLngExtend(S2cFlyRoutePosExtend s2cFlyRoutePosExtend) {
		LatLng latLng = null;

		if (s2cFlyRoutePosExtend != null) {
			Double lat = Double.parseDouble(s2cFlyRoutePosExtend.getLat());
			Double lon = Double.parseDouble(s2cFlyRoutePosExtend.getLon());
			latLng = new LatLng(lat, lon);

		}
		return latLng;
	}

	private void initPlaneMarkerOptions() {
		if (planeMarkerOptions == null) {
			planeMarkerOptions = new MarkerOptions();
		}
		planeMarkerOptions = new MarkerOptions();
		planeMarkerOptions.setFlat(true);
		planeMarkerOptions.anchor(0.5f, 0.5f); //锚点, 0.5f-0.5f表示图片中心
		planeMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_flight));
	}

	private void startPlaneAnimation() {
		initPlaneMarkerOptions();
		// A Thread can be started only once, so a second call would throw
		// IllegalThreadStateException.
		planeAnimThread.start();
	}
 
	/**<根据距离转化为地图比例尺精度>
	 * @param distance 飞行距离
	 * @return
	 */
	private float zoomForDistance(double distance) {
		// Distance bands: below 1000 gives 6, below 2000 gives 5, below 4000 gives 4, below 8000
		// gives 3, and anything else gives 2. For example, 3000 gives 4.
		if (distance < 1000) {
			zoomLevel = 6f;
		} else if (distance < 2000) {
			zoomLevel = 5f;
		} else if (distance < 4000) {
			zoomLevel = 4f;
		} else if (distance < 8000) {
			zoomLevel = 3f;
		} else {
			zoomLevel = 2f;
		}
		return zoomLevel;
	}

	/**<计算两点的中点，任一点为空时返回另一点>
	 * @param a
	 * @param b
	 * @return
	 */
	private LatLng midpoint(LatLng a, LatLng b) {
		if (a != null && b != null) {
			// Example: (30,110) and (40,120) give (35,115). The plain average does not handle
			// routes that cross the 180th meridian.
			a = new LatLng((a.latitude + b.latitude) / 2, (a.longitude + b.longitude) / 2);
		} else {
			if (a == null) {
				if (b != null) {
					a = b;
				} else {
					// When both points are null the result is (0,0). When only b is null, a is
					// returned unchanged.
					a = new LatLng(0, 0);
				}
			}
		}
		return a;
	}

	/**<绘制航线点组成的线>
	 * @param aMap
	 * @param dottedLineOptions
	 * @param arrPositions
	 * @return
	 */
	private Polyline drawPolyline(AMap aMap, PolylineOptions dottedLineOptions, List<S2cFlyRoutePos> arrPositions) {
		// Returns null without drawing when there is no map, no options, or no positions.
		if (aMap == null || dottedLineOptions == null || arrPositions == null || arrPositions.size() == 0) {
			return null;
		}

		for (int i = 0; i < arrPositions.size(); i++) {
			try {
				// Coordinates are parsed as float. A malformed entry stops the loop, but the
				// points added before it are still drawn.
				float lon = Float.valueOf(arrPositions.get(i).getLon());
				float lat = Float.valueOf(arrPositions.get(i).getLat());

				dottedLineOptions.add(new LatLng(lat, lon));
			} catch (Exception e) {
				break;
			}
		}

		// The options object collects points across calls, so drawing again with the same options
		// would add the earlier points again.
		return aMap.addPolyline(dottedLineOptions);
	}

	/**
	 * <从某一点开始绘制路线>
	 * @param aMap
	 * @param dottedLineOptions
	 * @param startPos
	 * @param arrPositions
	 * @return
	 */
	private Polyline drawPolylineFrom(AMap aMap, PolylineOptions dottedLineOptions, LatLng startPos, List<S2cFlyRoutePosExtend> arrPositions) {
		if (aMap == null || dottedLineOptions == null || arrPositions == null || arrPositions.size() == 0) {
			return null;
		}

		// The start point is added before the upcoming positions, so the dashed line is connected
		// to it.
		dottedLineOptions.add(startPos);
		for (int i = 0; i < arrPositions.size(); i++) {
			try {
				float lon = Float.valueOf(arrPositions.get(i).getLon());
				float lat = Float.valueOf(arrPositions.get(i).getLat());
				dottedLineOptions.add(new LatLng(lat, lon));
			} catch (Exception e) {
				break;
			}

		}
		return aMap.addPolyline(dottedLineOptions);
	}

	/**
	 * <绘制路线样式(实线，虚线)>
	 */
	private void initLineOptions() {
		if (routeLineOptions == null) {
			routeLineOptions = new PolylineOptions();
		}
		if (dottedLineOptions == null) {
			dottedLineOptions = new PolylineOptions();
		}

		routeLineOptions.setDottedLine(false);
		routeLineOptions.width(8);
		// The flown line and the remaining line share width 8 and the same colour; only the dotted
		// flag tells them apart.
		routeLineOptions.color(getResources().getColor(R.color.route_line_red));

		dottedLineOptions.setDottedLine(true);
		dottedLineOptions.width(8);
		dottedLineOptions.color(getResources().getColor(R.color.route_line_red));
	}

	/**
	 * <添加经停点>
	 * @param arrPositions
	 */
	private void addThroughCityMarkers(List<S2cFlyRoutePosExtend> arrPositions) {
		// Every stop gets a label marker, including those with an empty airport name.
		if (arrPositions.size() == 0) {
			return;
		}

		for (int i = 0; i < arrPositions.size(); i++) {
			addCityLabel(arrPositions.get(i));
		}
	}

	/**
	 * <绘制单个经停点>
	 * @param airport
	 */
	private void addCityLabel(S2cFlyRoutePosExtend airport) {
		if (airport == null) {
			return;
		}
		Drawable d = getResources().getDrawable(R.drawable.routmap_anchor);
		TextPaint tp = new TextPaint();
		tp.setTextSize(28f);
		tp.setColor(Color.WHITE);
		tp.setAntiAlias(true);
		Paint.FontMetrics fm = tp.getFontMetrics();
		// The magnitude of bottom + top is used as the text's vertical offset when sizing and
		// drawing the label.
		float offset = Math.abs(fm.bottom + fm.top);
		float width = tp.measureText(airport.getAirportName() + "");
		// Label size example: text 100 px wide with offset 20 gives a width of 100 + 90 = 190 and
		// a height of 50 + 40 + 8 = 98.
		float height = 50 + 2 * offset;
		width += 90;
		height += 8;

		LatLng position = toLatLngExtend(airport);
		Bitmap bitmap = createLabelBitmap(width, height, airport.getAirportName(), d, tp, offset);

		aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap)).position(position));
	}

	/**
	 * <创建经停点图标>
	 * @param width
	 * @param height
	 * @param txt
	 * @param bgDrawable
	 * @param textPaint
	 * @param textOffsetY
	 * @return
	 */
	private Bitmap createLabelBitmap(float width, float height, String txt, Drawable bgDrawable, Paint textPaint, float textOffsetY) {
		// Fractional sizes are truncated to whole pixels, and the anchor drawable is stretched
		// over the whole bitmap.
		Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);

		bgDrawable.setBounds(0, 0, (int) width, (int) height);

		Canvas canvas = new Canvas(bitmap);
		bgDrawable.draw(canvas);
		if (txt != null) {
			// With offset 20 the text starts at x = 75 and its baseline sits at y = 50.
			canvas.drawText(txt, 3 * textOffsetY / 2 + 45, 3 * textOffsetY / 2 + 20, textPaint);
		}
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return bitmap;
	}
 
	/**<计算两点间夹角>
	 * @param start
	 * @param end
	 * @return
	 */
	private double calculateAngle(LatLng start, LatLng end) {
		// calculateSlope uses latitude change over longitude change and returns Double.MAX_VALUE
		// when the longitudes are equal.
		double slope = calculateSlope(start, end);
		if (slope == Double.MAX_VALUE) {
			// When the longitudes are equal the angle is 0 if end lies north of start, and 180
			// otherwise.
			return end.latitude > start.latitude ? 0 : 180;
		}
		double tx = Math.atan(slope) / Math.PI * 180.0 - 90;
		// Adds 180 when the latitude change and the slope have opposite signs. Example: start
		// (0,0), end (−1,−1) gives slope 1, so −45 stays −45. Example: end (1,−1) gives slope −1,
		// atan gives −135, and 180 is added to make 45.
		tx += (end.latitude - start.latitude) * slope < 0.0 ? 180 : 0;
		return tx;
	}

	/**<计算斜率>
	 * @param position0
	 * @param position1
	 * @return
	 */
	private double calculateSlope(LatLng position0, LatLng position1) {
		if (position1.longitude == position0.longitude) {
			return Double.MAX_VALUE;
		}
		return (position1.latitude - position0.latitude) / (position1.longitude - position0.longitude);
	}

	private void initThroughCityView() {
		throughCityThread = new HandlerThread("initThroughCity");
		// The drawer starts 138 dp tall; updateThroughCityVisibility shrinks it to 76 dp when
		// there is at most one named stop.
		drawer.getLayoutParams().height = dpToPx(138.0f);
		throughCityThread.start();
		// Message 100 goes to ThroughCityHandler, which runs on the background thread's looper.
		new ThroughCityHandler(this, throughCityThread.getLooper()).sendEmptyMessage(100);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.flight_dep_time:

			// Scroll automatically only once.
			if (!tipsDismissed) {
				// A failed scroll leaves tipsDismissed false, so the next click tries again.
				final boolean result = messageLayout.scrollToPrevious();
				if (result) {
					tipsDismissed = true;
				}
			}
			// falls through: the track tips are hidden as well
		case R.id.iv_cancel_btn:
			rlTrackTips.setVisibility(View.GONE);
			break;
		case R.id.flight_des_time:

			// Scroll automatically only once.
			if (!tipsDismissed) {
				// Unlike the departure-time case, this case leaves the track tips visible.
				final boolean result = messageLayout.scrollToNext();
				if (result) {
					tipsDismissed = true;
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageChanged(int index) {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		final Bundle bundle = getIntent().getExtras();
		// This reads the "flightStatus" extra, which is a different key from the
		// "S2cFlightStatusBean" read in readIntentExtras, and replaces the field on every focus
		// change.
		if (bundle != null && getIntent().getExtras().containsKey("flightStatus")) {
			flightStatus = (S2cFlightStatusBean) bundle.getSerializable("flightStatus");
			// An arrived status scrolls the message layout to the next page each time focus
			// changes.
			if ("到达".equals(flightStatus.getFlightStatus())) {
				if (messageLayout.scrollToNext()) {
					tipsDismissed = true;
				}
			}
		}
	}

	private void showFlightInfo(S2cFlightStatusBean item) {
		if (item == null) {
			return;
		}
		// Empty values show as "--" in each of the six detail fields.
		String deptTerminal = item.getDeptTerminal();
		deptTerminal = AppUtils.isEmpty(deptTerminal) ? "--" : deptTerminal;
		((TextView) findViewById(R.id.beg_one)).setText(deptTerminal);
		String ckiCounter = item.getCkiCounter();
		ckiCounter = AppUtils.isEmpty(ckiCounter) ? "--" : ckiCounter;
		((TextView) findViewById(R.id.beg_two)).setText(ckiCounter);
		String deptGate = item.getDeptGate();
		deptGate = AppUtils.isEmpty(deptGate) ? "--" : deptGate;
		((TextView) findViewById(R.id.beg_three)).setText(deptGate);

		String destTerminal = item.getDestTerminal();
		destTerminal = AppUtils.isEmpty(destTerminal) ? "--" : destTerminal;
		((TextView) findViewById(R.id.end_one)).setText(destTerminal);
		String carousel = item.getCarousel();
		carousel = AppUtils.isEmpty(carousel) ? "--" : carousel;
		((TextView) findViewById(R.id.end_two)).setText(carousel);
		String destExit = item.getDestExit();
		destExit = AppUtils.isEmpty(destExit) ? "--" : destExit;
		((TextView) findViewById(R.id.end_three)).setText(destExit);

		TextView tvTripMsg = (TextView) findViewById(R.id.tv_trip_msg);
		String desc = "";
		if (!AppUtils.isEmpty(item.getDistanceDesc())) {
			desc = item.getDistanceDesc() + " ";
		}
		// A flying time of 0 adds no duration text.
		if (item.getFlyTime() != 0) {
			desc = desc + formatDuration(item.getFlyTime() + "");
		}
		// Example: distance text "1200km" and flying time 150 give "全程：1200km 2小时30分钟". When both
		// are empty, an empty string is shown.
		tvTripMsg.setText(AppUtils.isEmpty(desc) ? desc : "全程：" + desc);

		((TextView) findViewById(R.id.tv_flight)).setText("机型:" + item.getPlaneType());

	}

	private String formatDuration(String time) {
		String result = "";
		if (!AppUtils.isEmpty(time)) {
			try {
				int oTime = Integer.parseInt(time);
				int hour = 0, min = 0;
				// Only values above 60 are split into hours. For example, 125 gives "2小时5分钟",
				// while 60 gives "60分钟". A non-numeric value gives an empty string.
				if (oTime > 60) {
					hour = oTime / 60;
					min = oTime % 60;
				} else {
					min = oTime;
				}
				if (hour > 0) {
					result += hour + "小时";
				}
				result += min + "分钟";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * <dp转换px>
	 * @param dp
	 * @return
	 */
	private int dpToPx(float dp) {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Example: densityDpi 480 and 138 dp give 480 × 138 / 160 = 414 px, truncated toward zero.
		return (int) (metrics.densityDpi * dp / 160f);
	}

	/**
	 * <添加飞行进度视图>
	 */
	private void addFlyPercentView() {
		// The progress view needs separate departure and arrival stops.
		if (stopList.size() < 2) {
			return;
		}
		/* 出发地 */
		final String deptAirport = stopList.get(0).getAirportName();
		/* 到达地 */
		final String desAirport = stopList.get(stopList.size() - 1).getAirportName();

		/* 加载 xml 布局 */
		LayoutInflater inflater = LayoutInflater.from(this);

		/* view 根布局 */
		View view = inflater.inflate(R.layout.flight_route_fly_percent, null);

		FlightStatusDetailView flightStatusDetailView = (FlightStatusDetailView) view.findViewById(R.id.view_flight);
		View lineView = view.findViewById(R.id.line);
		TextView tv_dept_airport = (TextView) view.findViewById(R.id.dept_airport);
		TextView tv_des_airport = (TextView) view.findViewById(R.id.dest_airport);
		ImageView iv_start = (ImageView) view.findViewById(R.id.start_point);
		ImageView iv_end = (ImageView) view.findViewById(R.id.end_point);

		// The status picks the display: "起飞" shows the progress view with the plane at flyRatio;
		// "到达" or "备降" draws a blue line with the plane at the end; any other status draws a grey
		// line with the plane at the start.
		if (flightStatusText.equals("起飞")) {
			lineView.setVisibility(View.GONE);
			flightStatusDetailView.setVisibility(View.VISIBLE);

			/* 图片 */
			iv_start.setImageResource(R.drawable.fly_blue_point_small);
			iv_end.setImageResource(R.drawable.fly_blue_point_small);

			/* 飞机小图标 */
			flightStatusDetailView.setBmpFlight(BitmapFactory.decodeResource(getResources(), R.drawable.plane_blue));
			flightStatusDetailView.setHasFlyColor(0xFF0E82D6);
			flightStatusDetailView.setProgress((float) flyRatio);
		} else if (flightStatusText.equals("到达") || flightStatusText.equals("备降")) {
			lineView.setVisibility(View.VISIBLE);
			flightStatusDetailView.setVisibility(View.GONE);

			iv_start.setImageResource(R.drawable.fly_blue_point_small);
			iv_end.setImageResource(R.drawable.plane_blue);

			/* 到达后线路图的颜色 */
			lineView.setBackgroundColor(getResources().getColor(R.color.city_blue));

		} else {
			lineView.setVisibility(View.VISIBLE);
			flightStatusDetailView.setVisibility(View.GONE);

			iv_start.setImageResource(R.drawable.plane_blue);
			iv_end.setImageResource(R.drawable.fly_blue_point_small);

			/* 起飞前线路图的颜色 */
			lineView.setBackgroundColor(getResources().getColor(R.color.gray_d6));
		}

		/* 设置始发地和终到地	*/
		tv_des_airport.setText(desAirport);
		tv_dept_airport.setText(deptAirport);

		//根据机场名宽度调整端点位置
		iv_start.setPadding(iv_start.getPaddingLeft() - tv_dept_airport.getWidth() / 2, 0, 0, 0);
		iv_end.setPadding(0, 0, iv_end.getPaddingRight() - tv_des_airport.getWidth() / 2, 0);

		// Each call adds another progress view to the layout.
		throughCityLayout.addView(view);
	}


	final void updateThroughCityVisibility() {
		int nextKeys = 0;
		// Counts stops that have a non-empty airport name. For example, stops "A", "", "B" give 2,
		// which leads to addFlyPercentView.
		for (int i = 0; i < stopList.size(); i++) {
			String airportName = stopList.get(i).getAirportName();
			if (!AppUtils.isEmpty(airportName)) {
				nextKeys++;
			}
		}
		//有效机场名不超过一个时隐藏经过城市列表
		if (nextKeys <= 1) {
			throughCityLayout.setVisibility(View.GONE);
			drawer.getLayoutParams().height = dpToPx(76.0f);
		} else {
			//绘制经过道路和时间
			addFlyPercentView();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		AppState.currentActivity = this;

		// Result code 9527 passes the request code to shareRoute as the share type.
		if (resultCode == 9527) {
			shareRoute(requestCode);
		} else if (resultCode == 9528) {
			// Result code 9528 clears the stored "share_image" preference.
			PreferenceUtils.put("share_image", null);
		} else {
			shareHelper.handleActivityResult(requestCode, resultCode, data);
		}
	}

	private String buildShareText() {
		String shareText = getApplicationContext().getResources().getString(R.string.flightstatus_roumap_share_text);

		if (!TextUtils.isEmpty(shareText)) {
			if (flightStatus == null) {
				shareText = "";
			} else {
				// The resource string is filled with the departure date, "departure-destination"
				// airport names and the flight number. Without a status bean the text is empty.
				shareText = String.format(shareText, this.flightStatus.getDeptFlightDate(),
						this.flightStatus.getDeptAirportName() + "-" + this.flightStatus.getDestAirportName(),
						this.flightStatus.getFlightNo());
			}
		}
		return shareText;
	}

	@Override
	public void onMapScreenShot(Bitmap bitmap) {
	}

	/**
	 * 截图代理方法
	 */
	@Override
	public void onMapScreenShot(Bitmap bitmap, int status) {
		// requestMapScreenShot leads here. A null bitmap shows nothing; otherwise the screenshot
		// and status go into a ShareManager dialog.
		if (bitmap != null) {
			ShareManager helper = new ShareManager();
			helper.initData(this, "106004", flightStatus, bitmap);
			helper.showDialog();
		}
	}

	private void shareRoute(int type) {
		String shareText = buildShareText();
		// 4 opens an SMS draft and 5 opens the system chooser for plain text. Other types go to
		// ShareDialog, which is kept in a field so onActivityResult can forward results
		// and onDestroy can release it.
		if (4 == type) {
			Uri uri = Uri.parse("smsto:");
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			it.putExtra("sms_body", shareText);
			startActivity(it);
		} else if (5 == type) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, shareText);
			startActivity(Intent.createChooser(intent, "分享"));
		} else {
			shareHelper = new ShareDialog(this, shareText);
			shareHelper.share(type);
		}
	}

}
