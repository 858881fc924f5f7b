/*
 * Shows a flight's route on an osmdroid map and, in a sliding drawer, a horizontal strip of route
 * cities with progress dashes. onCreate reads the S2cFlightRoute from the intent, turns its
 * positions into GeoPoints and great-circle segment lengths, and derives displayedDistance from
 * flyDisRatio or the arrival status. It then sets the zoom and the plane overlay duration from the
 * total distance and fills the detail texts from one of two flight beans. Last it calls
 * updateRouteScroll, which finds the current segment and fraction, builds the strip through
 * addCityViews, addSegment and addLine, and scrolls to it. These steps share the distance and
 * progress fields, so onCreate must fill them before updateRouteScroll runs.
 */
package com.norsabex.android.msky.activity.flightstatus;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.norsabex.android.msky.app.entity.s2c.data.S2cFlightRoute;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;
import cn.hx.msky.mob.p1.s2c.data.S2cSearchFlyByCode;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.app.common.view.FlightMapMessageLayout;
import com.norsabex.android.msky.view.SystemTitle;
import com.norsabex.android.msky.view.TabListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public class FlightMapActivity extends AbstractActivity implements View.OnClickListener,
		TabListener {

	/**
	 * Departure time label. It is highlighted by onTabSelected, and clicking it asks messageLayout
	 * for the departure message.
	 */
	private TextView departTimeView;
	private TextView arriveTimeView;
	private LinearLayout routeContainer;
	/**
	 * Route from the intent extras. Its posList order indexes geoPoints, segmentDistances and the
	 * strip's rows.
	 */
	private S2cFlightRoute flightRoute;
	/** 离散航路点 */
	List<GeoPoint> geoPoints = new ArrayList<GeoPoint>();
	/** 航段距离数组 */
	List<Double> segmentDistances = new ArrayList<Double>();
	MapView mapView;
	PlaneOverlay planeOverlay;
	double totalDistance;
	/**
	 * Distance flown along the route. It equals totalDistance once the status is 到达.
	 */
	double displayedDistance;
	/**
	 * Share of the current segment already flown. updateRouteScroll writes it and addCityViews
	 * reads it to split a segment's dashes.
	 */
	float segmentFraction;
	ProgressDialog progressDialog;
	Handler loadHandler;
	SlidingDrawer drawer;
	/** 滚动单位 */
	int scrollUnits = 0;
	/**
	 * Receives the delayed message posted in onResume.
	 */
	private Handler refreshHandler = new RefreshHandler(this);
	/** 飞行比例 */
	private double flyDisRatio;
	private String pStatus;
	private FlightMapMessageLayout messageLayout;
	/**
	 * Keeps a click from showing a second message. onTabSelected resets it to false.
	 */
	private boolean messageShown;

	/**
	 * One instance shared by both touch areas set up in onCreate.
	 */
	private View.OnTouchListener touchListener = new TouchListener(this);

	private static double toRadians(double degrees) {
		return degrees / 180d * Math.PI;
	}

	/** 获取屏幕宽度 */
	private static int getScreenWidthDp(Context context) {
		return (int) (context.getResources().getDisplayMetrics().widthPixels
				/ context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 时间格式化 */
	private static String formatDuration(String duration) {
		String str = "";
		if (!CommonUtil.isEmpty(duration)) {
			try {
				int time = Integer.parseInt(duration);
				int hour = 0;
				int minute = time;
				if (time > 60) {
					hour = time / 60;
					minute = time % 60;
				}
				if (hour > 0) {
					str = str + hour + "小时";
				}
				str = str + minute + "分钟";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return str;
	}

	/** 更新航路滚动条 */
	private void updateRouteScroll() {
		// The strip needs at least two positions, because it draws one segment between each pair.
		if (flightRoute == null || flightRoute.getPosList() == null || flightRoute.getPosList().size() <= 1) {
			return;
		}
		
		int segmentIndex = 0;

		double distance = 0;
		int segmentAmount = segmentDistances.size();
		// The walk stops at the first cumulative segment start that reaches displayedDistance, or
		// at the last segment. With segments 100, 200, 300, 400 and displayedDistance 250, it
		// stops at i = 2 (start 300), so segmentIndex = 1 and segmentFraction = 1 - (300 - 250) /
		// 200 = 0.75.
		if (displayedDistance != totalDistance && !"到达".equals(pStatus)) {
			for (int i = 0; i < segmentAmount; i++) {
				if (distance >= displayedDistance || i >= segmentAmount - 1) {
					double end = distance;
					int seg = i - 1;
					// If the walk reached the last segment without passing displayedDistance, the
					// fraction is measured against that segment's own end.
					if (distance < displayedDistance) {
						end = distance + segmentDistances.get(i);
						seg = i;
					}
					// seg is -1 when displayedDistance is 0, since the first check passes at i =
					// 0. segmentIndex then stays 0 and segmentFraction keeps its previous value.
					if (seg >= 0) {
						segmentFraction = (float) (1 - (end - displayedDistance)
								/ segmentDistances.get(seg).doubleValue());
						segmentIndex = seg;
					}
					break;
				}

				distance += segmentDistances.get(i).doubleValue();
			}
		} else {
			segmentFraction = 1.0f;
			segmentIndex = segmentAmount - 1;
		}

		// Finds the last position after index 0 with a non-blank city name. The strip ends there,
		// and segmentIndex is capped so it never points past that city. With five positions and
		// the last name at index 3, routeNameCount is 3 and segmentIndex is at most 2. If no name
		// is found, routeNameCount stays 0.
		int routeNameCount = 0;
		for (int j = flightRoute.getPosList().size() - 1; j > 0; j--) {
			if (!CommonUtil.isBlank(flightRoute.getPosList().get(j).getCityName())) {
				if (segmentIndex <= j - 1) {
					routeNameCount = j;
				} else {
					segmentIndex = j - 1;
					routeNameCount = j;
				}
				break;
			}
		}
		
		// With at most one named city the strip is hidden and the drawer height is set to 164 dp
		// in pixels, e.g. 328 px at densityDpi 320.
		if (routeNameCount <= 1) {
			routeContainer.setVisibility(View.GONE);
			ViewGroup.LayoutParams layoutParams = drawer.getLayoutParams();
			DisplayMetrics displayMetrics = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			layoutParams.height = (int) ((164f * displayMetrics.densityDpi) / 160f);
		} else {
			addCityViews(routeNameCount, segmentIndex);
		}

		HorizontalScrollView horizontalScrollView = (HorizontalScrollView) findViewById(R.id.route_scroll);
		// Scroll offset is 26 px per segment passed plus scrollUnits dashes at 23 dp each.
		// segmentIndex 2, scrollUnits 10 and density 2 give 52 + 460 = 512. It is posted so the
		// scroll runs after the new views are laid out.
		final int m = segmentIndex * 26 + (int) (scrollUnits * 23
				* getResources().getDisplayMetrics().density + 0.5f);
		horizontalScrollView.post(new ScrollRunnable(this, horizontalScrollView, m));
	}

	/**
	 * Adds one row for each position 0 to routeNameCount - 1, each with the dashes of its outgoing
	 * segment. It then appends the destination city at index routeNameCount with a second layout.
	 * Dashes before the current position are white and dashes after it are grey.
	 */
	private void addCityViews(int routeNameCount, int segmentIndex) {
		String name = "";
		for (int k = 0; k < routeNameCount; k++) {
			if (flightRoute != null && flightRoute.getPosList() != null) {
				name = flightRoute.getPosList().get(k).getCityName();
			}

			View layout = LayoutInflater.from(FlightMapActivity.this).inflate(
					R.layout.flight_map_route_city_item, null);
			RelativeLayout 里程单位 = (RelativeLayout) layout.findViewById(R.id.flight_map_route_city_line);
			TextView nameTextView = (TextView) layout.findViewById(R.id.flight_map_route_city_name);
			ImageView imageView = (ImageView) layout.findViewById(R.id.flight_map_route_city_icon);
			里程单位.setTag(String.valueOf(k));

			// Dash count: with two names the screen width minus 80 dp is filled with 25 dp steps
			// (360 dp gives 11). With three names it is half of that. Otherwise each full 4% of
			// the total distance gives one dash, so a segment of 30% gets 7. The count is never
			// below 2.
			int amount = 0;
			if (routeNameCount == 2) {
				amount = (FlightMapActivity.getScreenWidthDp(FlightMapActivity.this) - 80) / 25;
			} else if (routeNameCount == 3) {
				amount = (FlightMapActivity.getScreenWidthDp(FlightMapActivity.this) - 80) / 25 / 2;
			} else {
				amount = (((int) (segmentDistances.get(k) / totalDistance * 100)) / 4);
			}
			if (amount < 2) {
				amount = 2;
			}

			if (k < segmentIndex) {
				scrollUnits += amount;
			}

			// The first row uses the current-waypoint icon. If its segment is the current one, the
			// icon is made invisible and a marker line is placed after the flown dashes.
			if (k == 0) {
				里程单位.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.VISIBLE);
				
				if (segmentIndex == k) {
					// With 8 dashes and fraction 0.75, 6 dashes are white and 2 grey, and the
					// marker is anchored to the view with id 6, the last white dash.
					int amount2 = (int) (amount * segmentFraction);

					for (int l = 0; l < amount; l++) {
						if (l < amount2) {
							addSegment(l, 里程单位, 0);
						} else {
							addSegment(l, 里程单位, 1);
						}
					}
					imageView.setVisibility(View.INVISIBLE);
					addLine(amount2, 里程单位, 1);
				} else {
					int flag2 = 0;
					if (k < segmentIndex) {
						flag2 = 0;
					} else {
						flag2 = 1;
					}

					for (int i4 = 0; i4 < amount; i4++)
						addSegment(i4, 里程单位, flag2);
				}

				imageView.setImageResource(R.drawable.waypoint_current);
				nameTextView.setTextSize(14.0F);
			} else if (k == routeNameCount - 1) {
				int flag = 0;
				
				if (k <= segmentIndex) {
					flag = 0;
					imageView.setImageResource(R.drawable.waypoint_passed);
				} else {
					flag = 1;
					imageView.setImageResource(R.drawable.waypoint_default);
				}

				里程单位.setVisibility(View.VISIBLE);
				for (int j4 = 0; j4 < amount; j4++) {
					addSegment(j4, 里程单位, flag);
				}
				nameTextView.setTextSize(12.0F);
			} else {
				// A middle row on the current segment splits its dashes by segmentFraction and
				// places the marker without the extra left margin.
				if (k == segmentIndex) {
					int amount3 = (int) (amount * segmentFraction);
					里程单位.setVisibility(View.VISIBLE);
					imageView.setImageResource(R.drawable.waypoint_passed);

					for (int k4 = 0; k4 < amount; k4++) {
						if (k4 < amount3) {
							addSegment(k4, 里程单位, 0);
						} else {
							addSegment(k4, 里程单位, 1);
						}
					}
					addLine(amount3, 里程单位, 0);
				} else {
					int amount3 = 0;
					里程单位.setVisibility(View.VISIBLE);
					
					if (k <= segmentIndex) {
						amount3 = 0;
						imageView.setImageResource(R.drawable.waypoint_passed);
					} else {
						amount3 = 1;
						imageView.setImageResource(R.drawable.waypoint_default);
					}

					for (int l4 = 0; l4 < amount; l4++) {
						addSegment(l4, 里程单位, amount3);
					}
				}
				nameTextView.setTextSize(12.0F);
			}

			// A blank name hides the icon but keeps the text invisible so the row keeps its width.
			// Names over 4 characters are cut to 4 plus "...".
			if (CommonUtil.isBlank(name)) {
				imageView.setVisibility(View.GONE);
				nameTextView.setVisibility(View.INVISIBLE);
			} else {
				if (name.length() > 4)
					name = name.substring(0, 4) + "...";
				nameTextView.setText(name);
			}

			routeContainer.addView(layout);
			// After the last row, the destination city is added. An unfinished current last
			// segment gets a marker in the last row's dash layout and a visible destination icon.
			// A finished one gets the marker at the start of the destination layout and a hidden
			// icon.
			if (k == routeNameCount - 1) {
				name = flightRoute.getPosList().get(routeNameCount).getCityName();
				View v3 = LayoutInflater.from(FlightMapActivity.this).inflate(
						R.layout.flight_map_route_city_item_second, null);

				ImageView imageView3 = (ImageView) v3.findViewById(R.id.flight_map_route_city_icon);
				RelativeLayout routeRelativeLayout = (RelativeLayout) v3
						.findViewById(R.id.flight_map_route_city_line_layout);
				if (segmentFraction < 1.0F && k == segmentIndex) {
					addLine((int) (amount * segmentFraction), 里程单位, 0);
					imageView3.setVisibility(View.VISIBLE);
				} else if (k == segmentIndex) {
					addLine(0, routeRelativeLayout, 0);
					imageView3.setVisibility(View.INVISIBLE);
				}

				TextView nameTextView2 = (TextView) v3
						.findViewById(R.id.flight_map_route_city_name_text);
				nameTextView2.setTextSize(14.0F);
				nameTextView2.setText(name);
				routeContainer.addView(v3);
			}
		}
	}

	/**
	 * Adds a vertical marker. It sits right of the view whose id equals amount, which is the
	 * amount-th dash since addSegment gives ids index + 1. With amount 0 it gets no horizontal
	 * rule and stays at the left. index 1 adds a 20 px left margin. -1 is RelativeLayout.TRUE.
	 */
	private void addLine(int amount, RelativeLayout relativeLayout, int index) {
		View view2 = LayoutInflater.from(this).inflate(R.layout.flight_map_route_vertical_line,
				null);
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (amount > 0)
			layoutParams2.addRule(RelativeLayout.RIGHT_OF, amount);
		if (index == 1)
			layoutParams2.leftMargin = 20;
		layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		relativeLayout.addView(view2, layoutParams2);
	}

	/** 将地图中心移到航线起点与终点之间，shiftDown 时纬度再减 8 度 */
	static void centerOnRoute(FlightMapActivity activity, boolean shiftDown) {
		// Does nothing with fewer than two points. The centre is the plain average of the first
		// and last points' latitude and longitude.
		if (activity.geoPoints != null && activity.geoPoints.size() > 1) {
			GeoPoint start = activity.geoPoints.get(0);
			GeoPoint end = activity.geoPoints.get(activity.geoPoints.size() - 1);
			if (shiftDown) {
				org.osmdroid.api.IMapController controller = activity.mapView.getController();
				double latitude = (start.getLatitude() + end.getLatitude()) / 2.0 - 8.0;
				double startLongitude = start.getLongitude();
				double longitude = (end.getLongitude() + startLongitude) / 2.0;
				controller.animateTo(new GeoPoint(latitude, longitude));
			} else {
				org.osmdroid.api.IMapController controller = activity.mapView.getController();
				double latitude = (start.getLatitude() + end.getLatitude()) / 2.0;
				double startLongitude = start.getLongitude();
				double longitude = (end.getLongitude() + startLongitude) / 2.0;
				controller.animateTo(new GeoPoint(latitude, longitude));
			}
		}
	}

	/**
	 * Chains dashes left to right. Dash 0 sits right of the city icon, and each later dash sits
	 * right of the view with id equal to its own index, which is the previous dash, with a 10 px
	 * gap. index 1 colours it grey, any other value white.
	 */
	private void addSegment(int amount, RelativeLayout relativeLayout, int index) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		View view2 = LayoutInflater.from(this).inflate(
				R.layout.flight_map_route_horizontal_line, null);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		if (amount == 0)
			layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.flight_map_route_city_icon);
		else {
			layoutParams.leftMargin = 10;
			layoutParams.addRule(RelativeLayout.RIGHT_OF, amount);
		}

		view2.setId(amount + 1);
		if (index == 1) {
			view2.setBackgroundColor(Color.parseColor("#939393"));
		} else
			view2.setBackgroundColor(Color.WHITE);
		relativeLayout.addView(view2, layoutParams);
	}

	@Override
	public final void onTabSelected(int index) {
		if (index == 0) {
			messageShown = false;
			departTimeView.setTextColor(Color.WHITE);
			arriveTimeView.setTextColor(Color.parseColor("#BAE18D"));
		} else {
			messageShown = false;
			arriveTimeView.setTextColor(Color.WHITE);
			departTimeView.setTextColor(Color.parseColor("#BAE18D"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.flight_map_depart:
			if (!messageShown && messageLayout.showDepartMessage()) {
				messageShown = true;
				return;
			}
			break;
		case R.id.flight_map_arrive:
			if (!messageShown && messageLayout.showArriveMessage()) {
				messageShown = true;

				return;
			}
			break;

		}
	}

	@Override
	protected void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.flight_map);

		Bundle extras = getIntent().getExtras();
		flightRoute = (S2cFlightRoute) extras.getSerializable("S2cFlightRoute");
		List<S2cFlyRoutePos> list = flightRoute.getPosList();
		// The loop stops at the first unparsable position. The later geoPoints.get(0) needs at
		// least one parsed point.
		for (S2cFlyRoutePos S2cFlyRoutePos : list) {
			try{
				geoPoints.add(new GeoPoint(Double.parseDouble(S2cFlyRoutePos.getLat()), Double
						.parseDouble(S2cFlyRoutePos.getLon())));	
			}catch(Exception e){
				break;
			}
		}
		
		for (int i3 = 0; i3 < list.size() - 1; i3++) {
			final double lat1;
			final double lon1;
			final double lat2;
			final double lon2;
			try {
				lat1 = Double.parseDouble(list.get(i3).getLat());
				lon1 = Double.parseDouble(list.get(i3).getLon());
				lat2 = Double.parseDouble(list.get(i3 + 1).getLat());
				lon2 = Double.parseDouble(list.get(i3 + 1).getLon());
			} catch (Exception e) {
				segmentDistances.add(Double.valueOf(0d));
				continue;
			}

			// Spherical law of cosines. The clamp keeps rounding from pushing the cosine outside
			// [-1, 1], where acos returns NaN.
			double sinLat = Math.sin(toRadians(lat1)) * Math.sin(toRadians(lat2));
			double cosLat = Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2));
			double cosDistance = sinLat + cosLat * Math.cos(toRadians(lon1 - lon2));
			if (cosDistance > 1) {
				cosDistance = 1d;
			} else if (cosDistance < -1) {
				cosDistance = -1d;
			}
			// Central angle in degrees times 60 gives nautical miles, and times 1.1515 gives
			// statute miles, so 1 degree is about 69.09.
			double distance = Math.acos(cosDistance) * 180 / Math.PI * 60 * 1.1515;
			totalDistance += distance;

			segmentDistances.add(Double.valueOf(distance));
		}

		flyDisRatio = extras.getDouble("flyDisRatio");
		pStatus = extras.getString("pstatus");

		// pStatus must be present in the extras, since equals is called on it.
		if (pStatus.equals("到达")) {
			displayedDistance = totalDistance;
		} else {
			// A total of 1000 with ratio 0.4 gives 400.
			displayedDistance = totalDistance * flyDisRatio;
		}

		SystemTitle systemTitle = (SystemTitle) findViewById(R.id.systemtitle);
		systemTitle.init();
		systemTitle.setBackListener(systemBack);
		systemTitle.init();
		systemTitle.requestFocus();

		((TextView) findViewById(R.id.flight_transfer_direction)).setText("飞行图");

		mapView = (MapView) findViewById(R.id.mapview);
		mapView.setTileSource(TileSourceFactory.MAPNIK);
		// ±85.05112877980658 is the Web Mercator latitude limit, so panning stays within the
		// drawable world.
		mapView.setScrollableAreaLimit(new BoundingBoxE6(85.05112877980658, 180.0, -85.05112877980658, -180.0));

		GeoPoint leftTop = geoPoints.get(0);
		GeoPoint rightBottom = geoPoints.get(geoPoints.size() - 1);

		long duration = 0;

		// Zoom and plane duration depend on the total distance. For example, 1200 falls in the
		// second band: zoom 5 and duration 1200 * 10 / 3 = 4000.
		if (totalDistance < 800) {
			mapView.getController().setZoom(5);
			duration = (long) (totalDistance * 10 / 2d);
		} else if (totalDistance < 1600) {
			mapView.getController().setZoom(5);
			duration = (long) (totalDistance * 10 / 3d);
		} else if (totalDistance < 5500) {
			mapView.getController().setZoom(3);
			duration = (long) (totalDistance * 10 / 6d);
		} else {
			mapView.getController().setZoom(2);
			duration = (long) (totalDistance * 10 / 9d);
		}
		
		mapView.setMultiTouchControls(true);
		// The route overlay gets the first and last route positions.
		RouteOverlay routeOverlay = new RouteOverlay(this, this, flightRoute.getPosList().get(0), flightRoute.getPosList().get(flightRoute.getPosList().size()-1));
		mapView.getOverlayManager().add(routeOverlay);
		mapView.setOnTouchListener(new MapTouchListener(this));

		planeOverlay = new PlaneOverlay(this, this);
		planeOverlay.setDuration(duration);
		mapView.getOverlayManager().add(planeOverlay);

		departTimeView = (TextView) findViewById(R.id.flight_map_depart);
		arriveTimeView = (TextView) findViewById(R.id.flight_map_arrive);
		departTimeView.setOnClickListener(this);
		arriveTimeView.setOnClickListener(this);

		messageLayout = (FlightMapMessageLayout) findViewById(R.id.flight_message_layout);
		messageLayout.setTabListener(this);

		routeContainer = (LinearLayout) findViewById(R.id.route_container);

		findViewById(R.id.flight_map_touch_area_first).setOnTouchListener(touchListener);
		findViewById(R.id.flight_map_touch_area_second).setOnTouchListener(touchListener);

		drawer = (SlidingDrawer) findViewById(R.id.SlidingDrawer);
		drawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
		drawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
		drawer.animateOpen();

		// When a file named togong exists under the osmdroid tile base path, a progress dialog is
		// shown and LoadThread is started with LoadHandler.
		if (new File(org.osmdroid.tileprovider.constants.OpenStreetMapTileProviderConstants.TILE_PATH_BASE, "togong").exists()) {
			progressDialog = ProgressDialog.show(this, null, "首次启动初始化地图数据");
			loadHandler = new LoadHandler(this);
			new LoadThread(this).start();
		}

		Bundle extrasOne = this.getIntent().getExtras();
		// A flyByCode extra takes precedence over flightStatus. Both branches fill the same views,
		// and missing values become "--".
		if (extrasOne != null && getIntent().getExtras().containsKey("flyByCode")) {
			S2cSearchFlyByCode flyByCode = (S2cSearchFlyByCode) extrasOne.getSerializable("flyByCode");
			if (flyByCode != null) {
				((TextView) findViewById(R.id.flight_transfer_direction)).setText(flyByCode
						.getPflycode());

				TextView tv = (TextView) findViewById(R.id.flight_map_date);
				tv.getPaint().setFakeBoldText(true);
				tv.setText(flyByCode.getOffTimeDesc());

				TextView airportDepartTerminalElement = (TextView) findViewById(R.id.flight_map_flight_distance);
				String routeInfo = "";
				if (!CommonUtil.isEmpty(flyByCode.getFlightDistance())) {
					routeInfo = flyByCode.getFlightDistance() + "  ";
				}
				if (!CommonUtil.isEmpty(flyByCode.getFlyTime())) {
					routeInfo = routeInfo + formatDuration(flyByCode.getFlyTime());
				}
				// The 全程： prefix is added only when there is a distance or a time to show.
				airportDepartTerminalElement
						.setText(CommonUtil.isEmpty(routeInfo) ? routeInfo : ("全程：" + routeInfo));

				((TextView) findViewById(R.id.flight_map_flight_plane_type)).setText(flyByCode
						.getPlanetype());

				findViewById(R.id.flight_map_depart);
				// Departure time falls back from prealtime1 to ptd to pplantime1, then "--".
				// Arrival follows the same order.
				if (!CommonUtil.isBlank(flyByCode.getPrealtime1())) {
					departTimeView.setText(flyByCode.getPrealtime1());
				} else if (!CommonUtil.isBlank(flyByCode.getPtd())) {
					departTimeView.setText(flyByCode.getPtd());
				} else if (!CommonUtil.isBlank(flyByCode.getPplantime1())) {
					departTimeView.setText(flyByCode.getPplantime1());
				} else {
					departTimeView.setText("--");
				}

				if (!CommonUtil.isBlank(flyByCode.getPrealtime2())) {
					arriveTimeView.setText(flyByCode.getPrealtime2());
				} else if (!CommonUtil.isBlank(flyByCode.getPta())) {
					arriveTimeView.setText(flyByCode.getPta());
				} else if (!CommonUtil.isBlank(flyByCode.getPplantime2())) {
					arriveTimeView.setText(flyByCode.getPplantime2());
				} else {
					arriveTimeView.setText("--");
				}

				String temp = flyByCode.getPterminal1();
				String temp1 = CommonUtil.isEmpty(temp) ? "--" : temp;
				((TextView) findViewById(R.id.flight_map_depart_airport_terminal)).setText(temp1);

				String temp2 = flyByCode.getCkiCounter();
				String temp3 = CommonUtil.isEmpty(temp2) ? "--" : temp2;
				((TextView) findViewById(R.id.flight_map_checkin_counter)).setText(temp3);

				String temp4 = flyByCode.getPgate1();
				String temp5 = CommonUtil.isEmpty(temp4) ? "--" : temp4;
				((TextView) findViewById(R.id.flight_map_gate)).setText(temp5);

				String temp10 = flyByCode.getPterminal2();
				String temp11 = CommonUtil.isEmpty(temp10) ? "--" : temp10;
				((TextView) findViewById(R.id.flight_map_arrive_airport_terminal)).setText(temp11);

				String temp6 = flyByCode.getBaggageTurn();
				String temp7 = CommonUtil.isEmpty(temp6) ? "--" : temp6;
				((TextView) findViewById(R.id.flight_map_arrive_baggage_turn)).setText(temp7);

				String temp8 = flyByCode.getExit();
				String temp9 = CommonUtil.isEmpty(temp8) ? "--" : temp8;
				((TextView) findViewById(R.id.flight_map_arrive_exit)).setText(temp9);
			}
		} else if (extrasOne != null && extrasOne.containsKey("flightStatus")) {
			S2cFlightStatusBean s2cFlightStatusBean = (S2cFlightStatusBean) extrasOne.getSerializable("flightStatus");
			if (s2cFlightStatusBean != null) {
				((TextView) findViewById(R.id.flight_transfer_direction)).setText(s2cFlightStatusBean.getFlightNo());

				TextView h2Element = (TextView) findViewById(R.id.flight_map_date);
				h2Element.getPaint().setFakeBoldText(true);
				h2Element.setText(s2cFlightStatusBean.getFlyMapTitle());
				
				TextView divElement = (TextView) findViewById(R.id.flight_map_flight_distance);
				String content = "";
				if (!CommonUtil.isEmpty(s2cFlightStatusBean.getDistanceDesc())) {
					content = s2cFlightStatusBean.getDistanceDesc() + " ";
				}
				// A flyTime of 0 counts as no time.
				if (s2cFlightStatusBean.getFlyTime() != 0) {
					content = content + formatDuration(s2cFlightStatusBean.getFlyTime() + "");
				}
				divElement.setText(CommonUtil.isEmpty(content) ? content : ("全程：" + content));
				
				((TextView) findViewById(R.id.flight_map_flight_plane_type)).setText(s2cFlightStatusBean.getPlaneType());
				
				findViewById(R.id.flight_map_depart);
				// Departure prefers ATD, then ETD, then STD. Arrival prefers ATA, ETA, STA.
				if (!CommonUtil.isBlank(s2cFlightStatusBean.getAtd())) {
					departTimeView.setText(s2cFlightStatusBean.getAtd());
				} else if (!CommonUtil.isBlank(s2cFlightStatusBean.getEtd())) {
					departTimeView.setText(s2cFlightStatusBean.getEtd());
				} else if (!CommonUtil.isBlank(s2cFlightStatusBean.getStd())) {
					departTimeView.setText(s2cFlightStatusBean.getStd());
				} else {
					departTimeView.setText("--");
				}
				
				if (!CommonUtil.isBlank(s2cFlightStatusBean.getAta())) {
					arriveTimeView.setText(s2cFlightStatusBean.getAta());
				} else if (!CommonUtil.isBlank(s2cFlightStatusBean.getEta())) {
					arriveTimeView.setText(s2cFlightStatusBean.getEta());
				} else if (!CommonUtil.isBlank(s2cFlightStatusBean.getSta())) {
					arriveTimeView.setText(s2cFlightStatusBean.getSta());
				} else {
					arriveTimeView.setText("--");
				}
				
				String temp = s2cFlightStatusBean.getDeptTerminal();
				String temp1 = CommonUtil.isEmpty(temp) ? "--" : temp;
				((TextView) findViewById(R.id.flight_map_depart_airport_terminal)).setText(temp1);
				
				String temp2 = s2cFlightStatusBean.getCkiCounter();
				String temp3 = CommonUtil.isEmpty(temp2) ? "--" : temp2;
				((TextView) findViewById(R.id.flight_map_checkin_counter)).setText(temp3);
				
				String temp4 = s2cFlightStatusBean.getDeptGate();
				String temp5 = CommonUtil.isEmpty(temp4) ? "--" : temp4;
				((TextView) findViewById(R.id.flight_map_gate)).setText(temp5);

				String temp10 = s2cFlightStatusBean.getDestTerminal();
				String temp11 = CommonUtil.isEmpty(temp10) ? "--" : temp10;
				((TextView) findViewById(R.id.flight_map_arrive_airport_terminal)).setText(temp11);

				String temp6 = s2cFlightStatusBean.getCarousel();
				String temp7 = CommonUtil.isEmpty(temp6) ? "--" : temp6;
				((TextView) findViewById(R.id.flight_map_arrive_baggage_turn)).setText(temp7);

				String temp8 = s2cFlightStatusBean.getDestExit();
				String temp9 = CommonUtil.isEmpty(temp8) ? "--" : temp8;
				((TextView) findViewById(R.id.flight_map_arrive_exit)).setText(temp9);
			}
		}

		// Must come last: it needs the distances, displayedDistance, routeContainer and drawer set
		// above.
		updateRouteScroll();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView = null;
		flightRoute = null;
		geoPoints = null;
		segmentDistances = null;
		planeOverlay = null;
		routeContainer = null;
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// Each resume posts one message to refreshHandler after 1000 ms.
		super.onResume();
		Message message = refreshHandler.obtainMessage();
		refreshHandler.sendMessageDelayed(message, 1000L);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && getIntent().getExtras().containsKey("flyByCode")) {
			S2cSearchFlyByCode flyByCode = (S2cSearchFlyByCode) bundle
					.getSerializable("flyByCode");
			String status = flyByCode.getPstatus();
			if ("到达".equals(status)) {
				if (messageLayout.showArriveMessage()) {
					messageShown = true;
				}
			}
		}
	}
}
