/*
 * Shows one flight's route on an AMap map together with a sliding drawer of status text, an
 * optional line chart, a stop progress view and a radar weather player. onCreate reads the
 * serialized route and status from the intent first, because the view binding, map drawing, chart
 * setup and weather player built after it all read the shared route field. The map draws the flown
 * positions and the upcoming positions as two lines that meet, then fits the camera to the stops.
 * Buttons toggle plane centering, map type, tips and weather playback through listener classes
 * built with this activity. Starting playback opens and locks the drawer, and pausing unlocks and
 * closes it.
 */
package com.norsabex.android.msky.app.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cLatLng;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.flight.route.map.FlightRouteRenderer;
import com.norsabex.android.msky.app.flight.route.map.RouteChartLoader;
import com.norsabex.android.msky.app.flight.route.map.RouteDrawer;
import com.norsabex.android.msky.app.flight.route.map.StopMarkerDrawer;
import com.norsabex.android.msky.app.flight.route.map.weather.WeatherPlayController;
import com.norsabex.android.msky.app.flight.route.map.weather.overlay.RadarImageOverlay;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightRoute;
import com.norsabex.android.msky.app.flight.s2c.S2cFlyRoutePos;
import com.norsabex.android.msky.app.flight.view.CustomSlidingDrawer;
import com.norsabex.android.msky.app.flight.view.flight.progress.FlightStopView;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.flight.R;
import com.norsabex.charts.NorsabexLineChartView;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

import feature.permission.PermissionChecker;

@SuppressWarnings({"Convert2Lambda", "Anonymous2MethodRef"})
public class FlightRouteMapActivity extends AbstractActivity {

    // Zoom for moving the camera to the first stop; markerZoom is the closer level used when
    // centering on the plane marker.
    private float defaultZoom = 5.0f;
    private float markerZoom = 10;

    // Created last in onCreate by initWeatherPlayer and null before that, which is why the weather
    // helpers below check it before use.
    private WeatherPlayController weatherPlayController;

    //构建雷达图片列表
    private ArrayList<RadarImageOverlay> buildRadarImages(S2cFlightRoute data) {
        // The result is never null: a null route or a null radar list gives an empty list, so the
        // weather controller always receives a list.
        ArrayList<RadarImageOverlay> images = new ArrayList<>();
        //用航线数据构建雷达图片overlay list
        ArrayList<S2cFlightRoute.RadarPointPngBean> radarPointPngBeans = data != null ? data.getRadarPointPngBeans() : null;
        // One bounds object is shared by every frame, so all radar images cover the same area; it
        // is null when the route has fewer than two bound points.
        LatLngBounds bounds = buildImageBounds(data);
        if (radarPointPngBeans != null) {
            for (S2cFlightRoute.RadarPointPngBean radarPoint : radarPointPngBeans) {
                images.add(new RadarImageOverlay(radarPoint.picture, bounds, radarPoint.sendtime));
            }
        }
        return images;
    }

    private LatLngBounds buildImageBounds(S2cFlightRoute data) {
        LatLngBounds bounds = null;
        // At least two points are needed: the first is the southwest corner and the second the
        // northeast corner, e.g. [(20,100),(40,120)] gives a box from latitude 20 to 40 and
        // longitude 100 to 120.
        if (data != null && data.getImageBounds() != null && data.getImageBounds().size() >= 2) {
            ArrayList<S2cLatLng> imageBounds = data.getImageBounds();
            LatLng southwest = toLatLng(imageBounds.get(0));
            LatLng northeast = toLatLng(imageBounds.get(1));
            bounds = new LatLngBounds(southwest, northeast);
            for (int i = 2; i < imageBounds.size(); i++) {
                LatLng minLatLng = toLatLng(imageBounds.get(i));
                bounds.including(minLatLng);
            }
        }
        return bounds;
    }

    private LatLng toLatLng(S2cLatLng s2cLatLng) {
        // Converts a server coordinate to AMap's LatLng and keeps null as null.
        return s2cLatLng != null ? new LatLng(s2cLatLng.latitude, s2cLatLng.longitude) : null;
    }

    //数据类型
    private final int typeLineChart = 1;
    private final int typeRoute = 2;
    private final int typeStops = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: readIntentExtras fills route and flightStatus before initViews builds
        // the title from flightStatus. initViews must find the buttons before initMap, since
        // toggleMapType sets mapTypeBtn's background. initWeatherPlayer runs last because it needs
        // aMap from initMap.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_route_map_activity);
        readIntentExtras();
        initViews();
        initMap(savedInstanceState);
        setupDrawerAndChart();
        initWeatherPlayer();
    }

    //生命周期监听 start
    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each lifecycle event forwarded to it, so resume, pause, destroy and save
        // all call through.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused before the map, and pauseWeatherPlay also restores the normal layout,
        // so leaving mid-playback returns with the drawer unlocked and closed.
        pauseWeatherPlay();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map state saved here comes back as the bundle that initMap passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    //生命周期监听 end

    //地图   start
    //地图上画线的options
    private PolylineOptions dottedLineOptions;
    private PolylineOptions solidLineOptions;

    private final List<GeoPoint> geoPoints = new ArrayList<>(); //航线点集合
    AMap aMap;

    // Starts true so that the first tap on the centering button zooms onto the plane;
    // togglePlaneCenter flips it on each effective tap.
    private boolean isPlaneCentered = true;

    Marker planeMarker;

    // Created only when the route has positions; fitFlightStops does nothing while it is null.
    private RouteDrawer routeLinePainter;
    private MapView mapView;
    private S2cFlightRoute route;

    private void initViews() {
        CommonTitleBar common_toolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        ImageView ivShare = (ImageView) common_toolbar.findViewById(R.id.titlebar_iv_right);
        common_toolbar.setReturnOrRefreshClick(systemBack);
        common_toolbar.setReturn(true);
        common_toolbar.setLogoVisible(false);
        String title;
        // The title is the flight number when one is known, otherwise the generic map title.
        if (flightStatus != null && !StringUtils.isEmpty(flightStatus.getFlightNo())) {
            title = flightStatus.getFlightNo();
        } else {
            title = getString(R.string.flight_map_title);
        }
        common_toolbar.setTitle(title);
        common_toolbar.setRightIcon(R.drawable.actionbar_share_selector, R.drawable.home_title_bg_selector);
        //分享图标的点击监听
        PermissionChecker.apply(this, "106004", ivShare);
        ivShare.setOnClickListener(shareListener);

        slidingDrawer = (CustomSlidingDrawer) findViewById(R.id.slidingdrawer);
        planeCenterBtn = (Button) findViewById(R.id.plane_center_btn);
        planeCenterBtn.setOnClickListener(planeCenterListener);
        mapTypeBtn = (Button) findViewById(R.id.change_map_type_btn);
        mapTypeBtn.setOnClickListener(mapTypeListener);
        weatherMapBtn = (Button) findViewById(R.id.view_weather_map_btn);
        weatherMapBtn.setOnClickListener(weatherMapListener);
        showTipsBtn = (Button) findViewById(R.id.showTipsBtn);
        showTipsBtn.setOnClickListener(showTipsListener);
        hideTipsBtn = (Button) findViewById(R.id.hideTipsBtn);
        hideTipsBtn.setOnClickListener(hideTipsListener);

        chart = (NorsabexLineChartView) findViewById(R.id.chart);
        flightStatusTv = (TextView) findViewById(R.id.flight_status_tv);
        flightStatusDescTv = (TextView) findViewById(R.id.flight_status_desc_tv);
        progressLeftDescTv = (TextView) findViewById(R.id.flight_progress_left_desc_tv);
        progressRightDescTv = (TextView) findViewById(R.id.flight_progress_right_desc_tv);
        currentTimeTv = (TextView) findViewById(R.id.current_time);
        currentSpeedTv = (TextView) findViewById(R.id.current_speed);
        currentAltitudeTv = (TextView) findViewById(R.id.current_altitude);
        timeZoneTv = (TextView) findViewById(R.id.time_zone);
        routeStatusLl = (LinearLayout) findViewById(R.id.flight_route_status_ll);
        // The same touch listener serves the status strip and the content layout;
        // routeStatusLayout below looks up the same view id, so both fields hold the same layout.
        routeStatusLl.setOnTouchListener(touchListener);
        slidingStatusIcon = (ImageView) findViewById(R.id.sliding_drawer_status);
        chartLayout = (LinearLayout) findViewById(R.id.chart_ll);
        routeStatusLayout = (LinearLayout) findViewById(R.id.flight_route_status_ll);
        progressDescLayout = (LinearLayout) findViewById(R.id.flight_progress_desc_ll);
        contentLayout = (LinearLayout) findViewById(R.id.content);
        contentLayout.setOnTouchListener(touchListener);
        routeTipsRoot = (LinearLayout) findViewById(R.id.flight_route_tips_root);
        weatherPlayParent = (RelativeLayout) findViewById(R.id.flight_weather_play_parent);
        nonWeatherPlayParent = (LinearLayout) findViewById(R.id.flight_non_weather_play_parent);
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Either key may be missing and leave route or flightStatus null; the binding and map
            // methods check route for null.
            route = (S2cFlightRoute) bundle.getSerializable("S2cFlightRoute");
            flightStatus = (S2cFlightStatusBean) bundle.getSerializable("S2cFlightStatusBean");
            linkRoutePositions(route);
        }
    }

    private void linkRoutePositions(S2cFlightRoute route) {
        // Prepends the last flown position to the upcoming list so the two drawn lines join, e.g.
        // real [A,B,C] and next [D,E] give next [C,D,E]. It changes the route object in place and
        // does nothing when either list is empty.
        if (!StringUtils.isAnyEmpty(route) && !StringUtils.isAnyEmpty(route.getNextPos(), route.getRealPos())) {
            int index = route.getRealPos().size() - 1;
            route.getNextPos().add(0, route.getRealPos().get(index));
        }
    }

    private void setupDrawerAndChart() {
        bindRouteInfo(route);
        slidingDrawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
        slidingDrawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
        // The chart is shown only when either chart position list has data; otherwise its layout
        // is removed from the flow.
        if (hasRouteData(route, typeLineChart)) {
            chartLayout.setVisibility(View.VISIBLE);
            RouteChartLoader chartLoader = new RouteChartLoader(chart, route);
            chartLoader.setContainer(chartLayout);
            chartLoader.load();
        } else {
            chartLayout.setVisibility(View.GONE);
        }

        bindRouteInfo(route);
        bindProgressView();
    }

    // Each click and touch handler is its own class built with this activity. The package-visible
    // and final members here, such as startWeatherPlay, pauseWeatherPlay, isWeatherPlaying and
    // weatherMapBtn, are the ones such classes in this package can reach.
    private final View.OnClickListener shareListener = new ShareClickListener(this);

    private View.OnClickListener planeCenterListener = new PlaneCenterClickListener(this);

    private View.OnClickListener mapTypeListener = new MapTypeClickListener(this);

    private View.OnClickListener weatherMapListener = new WeatherMapClickListener(this);

    private View.OnClickListener showTipsListener = new ShowTipsClickListener(this);

    private View.OnClickListener hideTipsListener = new HideTipsClickListener(this);

    LinearLayout routeTipsRoot;

    // Returns false when the controller or its player is missing, rather than throwing; player
    // state is read only when both exist.
    final boolean isWeatherReady() {
        return weatherPlayController != null ? weatherPlayController.getPlayer() != null
                ? weatherPlayController.getPlayer().isReady()
                : false : false;
    }

    final boolean isWeatherPlaying() {
        return weatherPlayController != null ? weatherPlayController.getPlayer() != null
                ? weatherPlayController.getPlayer().isPlaying()
                : false : false;
    }

    //移动镜头到第一个站
    private void moveCameraToStop(boolean isInChina) {
        // Uses the first stop's latitude and longitude strings parsed as doubles, so a non-numeric
        // value throws. Inside China the target is shifted 8 degrees south, e.g. a stop at 39.9
        // centers the camera at 31.9. The camera moves only when geoPoints holds more than one
        // point.
        boolean hasStopData = hasRouteData(route, typeStops);
        if (hasStopData) {
            double lat = Double.parseDouble(route.getFlightStopList().get(0).getLat());
            double lon = Double.parseDouble(route.getFlightStopList().get(0).getLon());
            if (geoPoints.size() > 1) {
                if (isInChina) {
                    aMap.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(new LatLng(lat - 8, lon), defaultZoom));
                } else {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), defaultZoom));
                }
            }
        }
    }

    private void initMap(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map);
        // mapView.onCreate must run before getMap, and it receives the saved state bundle.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        initPolylines();
        if (hasRouteData(route, typeRoute)) {
            routeLinePainter = new RouteDrawer(aMap);
            // Flown positions are drawn with flag false and upcoming ones with flag true.
            // linkRoutePositions has already made the second line start at the last flown point.
            routeLinePainter.drawLine(route.getRealPos(), false);
            routeLinePainter.drawLine(route.getNextPos(), true);
        }
        if (hasRouteData(route, typeRoute)) {
            // The renderer gets markerCallback for its marker events, and the stop markers are
            // drawn from the same route's stop list.
            FlightRouteRenderer flightRouteRenderer = new FlightRouteRenderer(aMap, route, markerCallback);
            flightRouteRenderer.render();
            new StopMarkerDrawer(this, aMap, route.getFlightStopList()).draw();
        }
        //判断默认使用普通地图还是卫星地图
        toggleMapType(aMap);
        // Fits the camera only after all lines and markers are drawn.
        fitFlightStops();
        //禁用地图手势
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
    }

    private void fitFlightStops() {
        if (routeLinePainter != null) {
            // Does nothing when no route lines were drawn, so a route with stops but no positions
            // keeps the map's default camera.
            routeLinePainter.zoomToStops(route.getFlightStopList(), 200);
        }
    }

    //天气图播放相关  start
    private LinearLayout nonWeatherPlayParent;
    private RelativeLayout weatherPlayParent;
    private void initWeatherPlayer() {
        ArrayList<RadarImageOverlay> overlayList = buildRadarImages(route);
        // The controller gets the radar frames, the shared map and the weather play container in
        // which it lives.
        weatherPlayController = new WeatherPlayController(this,
                (ViewGroup) findViewById(R.id.flight_weather_play_parent), aMap, overlayList);
    }


    //播放到末尾时从头开始
    final void startWeatherPlay() {
        if (weatherPlayController != null) {
            // Rewinds to the start when the last frame has been reached, so pressing play after a
            // finished run replays it.
            if (weatherPlayController.getPlayer().isAtEnd()) {
                weatherPlayController.getPlayer().seekTo(0.0f);
            }
            weatherPlayController.prepare();
            weatherPlayController.play();
            showWeatherLayout();
        }
    }

    final void pauseWeatherPlay() {
        if (weatherPlayController != null) {
            weatherPlayController.pause();
            showNormalLayout();
        }
    }

    private void showWeatherLayout() {
        nonWeatherPlayParent.setVisibility(View.GONE);
        weatherPlayParent.setVisibility(View.VISIBLE);
        slidingStatusIcon.setVisibility(View.GONE);
        // The drawer is opened and then locked, so it stays open and cannot be dragged while
        // playback runs; the status icon is hidden meanwhile.
        slidingDrawer.open();
        slidingDrawer.lock();
    }

    private void showNormalLayout() {
        nonWeatherPlayParent.setVisibility(View.VISIBLE);
        weatherPlayParent.setVisibility(View.GONE);
        slidingStatusIcon.setVisibility(View.VISIBLE);
        // Reverses showWeatherLayout: the drawer is unlocked before it is closed, and the status
        // icon comes back.
        slidingDrawer.unlock();
        slidingDrawer.close();
    }
    //天气图播放相关  end


    private void togglePlaneCenter(Marker planeMarker) {
        // Ignores taps until the plane marker exists with a position. When the whole route is
        // shown, a tap zooms to the plane at markerZoom and swaps the icon; the next tap refits
        // all stops.
        if (planeMarker != null && planeMarker.getPosition() != null) {
            if (isPlaneCentered) {
                isPlaneCentered = false;
                planeCenterBtn.setBackgroundResource(R.drawable.view_whole_flight_route);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(planeMarker.getPosition(), markerZoom));
            } else {
                isPlaneCentered = true;
                planeCenterBtn.setBackgroundResource(R.drawable.center_airplane_disabled);
                fitFlightStops();
            }
        }
    }

    /**
     * 切换地图类型
     */
    private void toggleMapType(AMap aMap) {
        if (aMap != null) {
            // Any type other than normal, not only satellite, switches back to normal.
            if (aMap.getMapType() == AMap.MAP_TYPE_NORMAL) {
                aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                mapTypeBtn.setBackground(getResources().getDrawable(R.drawable.satellite_map_enabled));
            } else {
                aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                mapTypeBtn.setBackground(getResources().getDrawable(R.drawable.satellite_map_disabled));
            }
        }
    }

    //初始化线
    private void initPolylines() {
        // The option objects are created only once; their styles are set again on each call.
        if (solidLineOptions == null) {
            solidLineOptions = new PolylineOptions();
        }
        if (dottedLineOptions == null) {
            dottedLineOptions = new PolylineOptions();
        }
        solidLineOptions.setDottedLine(false);
        solidLineOptions.width(8); //设置线的宽度
        solidLineOptions.color(getResources().getColor(R.color.route_line_red));
        dottedLineOptions.setDottedLine(true);
        dottedLineOptions.width(8); //设置线的宽度
        dottedLineOptions.color(getResources().getColor(R.color.route_line_red));
    }

    private FlightRouteRenderer.MarkerCallback markerCallback = new RouteMarkerListener(this);
    //地图   end


    AMap.OnMapScreenShotListener screenShotListener = new MapScreenShotListener(this);

    // Set from the "S2cFlightStatusBean" extra at creation and replaced by the "flightStatus"
    // extra whenever window focus changes and that key exists.
    S2cFlightStatusBean flightStatus;

    //表格   start
    private LinearLayout routeStatusLayout;
    private LinearLayout progressDescLayout;
    private LinearLayout chartLayout;
    private CustomSlidingDrawer slidingDrawer;
    private Button planeCenterBtn;
    private Button mapTypeBtn;
    Button weatherMapBtn;
    boolean hasWeatherData;
    private Button showTipsBtn;
    private Button hideTipsBtn;
    private NorsabexLineChartView chart;
    private TextView flightStatusTv;
    private TextView flightStatusDescTv;
    private TextView progressLeftDescTv;
    private TextView progressRightDescTv;
    private TextView currentTimeTv;
    private TextView currentSpeedTv;
    private TextView currentAltitudeTv;
    private TextView timeZoneTv;
    private LinearLayout routeStatusLl;
    ImageView slidingStatusIcon;
    private LinearLayout contentLayout;

    private View.OnTouchListener touchListener = new RouteTouchListener(this);

    //是否有数据可显示  start
    private boolean hasRouteData(S2cFlightRoute route, int type) {
        // Returns false for a null route or an unknown type. E.g. typeRoute is true when either
        // the flown or the upcoming list has items, and typeStops only checks the stop list.
        boolean hasData = false;
        if (route != null) {
            if (type == typeRoute) {
                if (!StringUtils.isAnyEmpty(route.getRealPos()) || !StringUtils.isAnyEmpty(route.getNextPos())) {
                    hasData = true;
                }
            } else if (type == typeLineChart) {
                if (!StringUtils.isAnyEmpty(route.getLineChartNextPos())
                        || !StringUtils.isAnyEmpty(route.getLineChartRealPos())) {
                    hasData = true;
                }
            } else if (type == typeStops) {
                if (!StringUtils.isAnyEmpty(route.getFlightStopList())) {
                    hasData = true;
                }
            }
        }
        return hasData;
    }

    private boolean hasCurrentPosition(S2cFlightRoute route) {
        boolean hasData = false;
        if (route != null && route.getCurPos() != null) {
            S2cFlyRoutePos pos = route.getCurPos();
            // All four of altitude, speed, zone and time must be non-empty; otherwise
            // bindRouteInfo hides the whole status strip.
            if (!StringUtils.isAnyEmpty(pos.getAlt(), pos.getCas(), route.getCurZone(), pos.getTime())) {
                hasData = true;
            }
        }
        return hasData;
    }
    //是否有数据可显示  end

    private void bindRouteInfo(S2cFlightRoute route) {
        if (route != null) {
            flightStatusTv.setText(route.getFlightStatus());
            flightStatusDescTv.setText(route.getTotalFlyDesc());
            timeZoneTv.setText(route.getCurZone());
            // The progress description row is shown only when both the flight status and the
            // next-leg description are non-empty.
            if (StringUtils.isAnyEmpty(route.getFlightStatus(), route.getNextFlyDesc())) {
                progressDescLayout.setVisibility(View.GONE);
            } else {
                progressDescLayout.setVisibility(View.VISIBLE);
                progressLeftDescTv.setText(route.getFlyDesc());
                progressRightDescTv.setText(route.getNextFlyDesc());
            }
            if (hasCurrentPosition(route)) {
                routeStatusLayout.setVisibility(View.VISIBLE);
                S2cFlyRoutePos curPos = route.getCurPos();
                currentTimeTv.setText(curPos.getTime());
                // Units are added as plain text, e.g. speed "850" shows as "850km/h" and altitude
                // "9800" as "9800m".
                currentSpeedTv.setText(curPos.getCas() + "km/h");
                currentAltitudeTv.setText(curPos.getAlt() + "m");
            } else {
                routeStatusLayout.setVisibility(View.GONE);
            }
        }
    }
    //表格   end


    //展示进度条
    private void bindProgressView() {
        // Without a route the progress view keeps its layout defaults.
        if (route == null) {
            return;
        }
        FlightStopView progress = (FlightStopView) findViewById(R.id.flight_progress_view);
        // The view gets the stop list and the flown ratio, then is refreshed and invalidated so it
        // redraws with the new values.
        progress.setFlightStops(route.getFlightStopList());
        progress.setFlightRatio(route.getFlyRatio());
        progress.refresh();
        progress.invalidate();
    }


    //焦点改变时，赋值
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reads the extras again on every focus change, so a "flightStatus" extra set on this
        // intent later replaces the status read at creation.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (getIntent().getExtras().containsKey("flightStatus")) {
                flightStatus = (S2cFlightStatusBean) bundle.getSerializable("flightStatus");
            }
        }
    }

    //记录当前activity
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Records this activity as AppContext.currentActivity whenever any result returns,
        // whatever the request or result code.
        AppContext.currentActivity = FlightRouteMapActivity.this;
    }

}
