/*
 * Shows a flight's route on an AMap map, with a sliding drawer that holds status, progress and
 * chart panels, plus buttons for map type, centring on the plane, weather replay and sharing a
 * screenshot. onCreate reads the route and status beans from the intent, binds the views, draws
 * the solid flown line and the dashed planned line, then fills the drawer and builds the weather
 * player. That order matters because each later step reads the route, the map or the line builder
 * set up by an earlier one. When the route qualifies for animation, a SmoothMoveMarker moves the
 * plane along the newest track points, and a Handler task that reposts itself asks for the route
 * again every 45 seconds and carries the movement on from the last point reached. Otherwise
 * AirplaneDrawer places a static plane marker, which the centre and map-type buttons then act on.
 */
package com.norsabex.android.msky.app.flight;

import app.share.ShareHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sGetFlightRoute;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cFlightRoute;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;
import com.braranor.android.lib.common.s2c.S2cLatLng;
import com.braranor.android.lib.common.util.ShareNotifyServerUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.flight.status.chart.FlightRouteChartPresenter;
import com.norsabex.android.msky.app.flight.weather.overlay.WeatherPlayBinder;
import com.norsabex.android.msky.app.flight.chart.model.OverlayItem;
import com.norsabex.android.msky.app.flight.view.CustomSlidingDrawer;
import com.norsabex.android.msky.app.flight.view.FlightRouteMapOverlay;
import com.norsabex.android.msky.app.flight.view.flight.progress.FlightStopView;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.map.AirplaneDrawer;
import com.norsabex.android.msky.business.map.MapLineBuilder;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.charts.NorsabexLineChartView;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.shareutil.ShareManager;
import listener.ShareStatusListener;

import org.osmdroid.util.GeoPoint;

/**
 * Implements ShareStatusListener so the share flow can report its result back; the result is
 * passed on to ShareNotifyServerUtil.
 */
public class FlightRouteMapActivity extends AbstractActivity implements ShareStatusListener {
    // 地图缩放级别
    private static float DEFAULT_ZOOM = 5;
    /**
     * Closer zoom used by toggleCenterOnPlane when it flies the camera to the plane marker.
     */
    private static float DETAIL_ZOOM = 10;
    private final List<GeoPoint> geoPoints = new ArrayList<>();
    private Context activityContext;
    private MapView mapView;
    private AMap aMap;
    // 按钮
    private Button planeCenterButton;
    private Button mapTypeButton;
    private Button weatherMapButton;
    /**
     * Flipped by weatherMapListener each time the replay is started or stopped from the weather
     * button, and it picks the button background.
     */
    private boolean weatherMapShown;  // 天气图显示标识
    private LinearLayout progressDescLayout; // 飞机进度布局
    private LinearLayout statusInfoLayout; // 机型,时间_TXT,实际高度布局
    private Button showTipsButton;
    private Button hideTipsButton;
    // 实线，虚线
    private PolylineOptions solidLineOptions;
    private PolylineOptions dottedLineOptions;
    // 飞机标注
    private Marker planeMarker;
    // 飞机是否显示在地图中心
    private boolean centerOnPlane = true;
    // 取尾部点的数量
    private final int tailPointCount = 6;
    // 拖拽锁标识
    private String drawerLockFlag;
    private LinearLayout contentLayout;
    private LinearLayout tipsLayout;
    private LinearLayout progressLayout;
    private LinearLayout specialProgressLayout;
    private LinearLayout specialProgressDescLayout;
    // 滚动抽屉支持
    private CustomSlidingDrawer slidingDrawer;
    private ImageView drawerStatusIcon;
    private NorsabexLineChartView lineChartView;
    private LinearLayout chartLayout;
    private LinearLayout statusLayout;
    private TextView statusText;
    private TextView statusDescText;
    private TextView progressLeftDescText;
    private TextView progressRightDescText;
    // 参数
    private TextView currentTimeText;
    private TextView currentSpeedText;
    private TextView timeZoneText;
    private TextView altitudeText;
    private TextView specialLeftDescText;
    private TextView specialRightDescText;
    // 航线绘制
    private MapLineBuilder mapLineBuilder;
    /**
     * Points the smooth-move marker travels through in the current pass; the move callback also
     * reads the air speed from it by the marker's index.
     */
    private ArrayList<S2cFlyRoutePos> trackPositions;
    /**
     * Points reached so far in the current pass, redrawn as a solid line on each move callback; it
     * starts with lastPos so the new segment joins the previous one.
     */
    private ArrayList<S2cFlyRoutePos> drawnPositions;
    SmoothMoveMarker smoothMoveMarker;
    /**
     * End point of the previous animation pass. Later passes start copying the refreshed track
     * from the point whose lat and lon strings match it.
     */
    private S2cFlyRoutePos lastPos;
    private AirplaneDrawer airplaneDrawer;
    // 天气回放支持
    private RelativeLayout weatherPlayParent;
    private LinearLayout nonWeatherPlayParent;
    private WeatherPlayBinder weatherPlayer;
    // 实时数据
    private S2cFlightRoute flightRoute;
    private S2cFlightStatusBean flightStatus;
    // 动画相关
    private final long refreshIntervalMs = 45 * 1000;   // 动画刷新间隔时间
    /**
     * Passed to SmoothMoveMarker.setTotalDuration as the total time, in seconds, of one pass over
     * trackPositions.
     */
    private final int moveDuration = 40; // 覆盖物的移动时间
    /**
     * True only for the first pass, which takes the last tailPointCount real points;
     * startPlaneAnimation clears it, so later passes use the lastPos matching instead.
     */
    private boolean useLastPoints = true;
    /**
     * Never set back to true, so only the very first move callback in the activity's lifetime
     * skips redrawing the line.
     */
    private boolean firstMove = true;
    /**
     * Created while the activity's fields are set up, so it posts to the main thread's looper,
     * where the map calls must run.
     */
    Handler handler = new Handler();
    /**
     * Reposts itself before calling refreshFlightRoute, so the 45-second cycle keeps going even
     * when a refresh returns early. onDestroy removes it.
     */
    Runnable refreshTask = new Runnable() {

        @Override
        public void run() {
            handler.postDelayed(this, refreshIntervalMs);
            refreshFlightRoute();
        }

    };

    /**
     * The call order matters: initViews reads flightStatus for the title, setupDrawerListeners and
     * setupWeatherPlayer need aMap from initMap, and the drawer callbacks use the route read from
     * the intent.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.flight_route_map_activity);

        // 获取从查询航班传递过来的参数
        readIntentExtras();

        // 初始化控件
        initViews();

        // 初始化地图相关设置
        initMap(bundle);

        // 设置参数显示内容
        setupDrawerListeners();

        // 初始化天气播放组件
        setupWeatherPlayer();
    }

    /**
     * 此方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // MapView has to be told about each lifecycle change so it can resume and pause its
        // rendering; onPause and onDestroy below do the same.
        mapView.onResume();
    }


    /**
     * 此方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Weather replay is stopped first, which also switches the layout back and closes the
        // drawer, so the replay does not keep running while the activity is in the background.
        stopWeatherPlay();
        mapView.onPause();
    }


    /**
     * 此方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();

        // 移除定时动画任务
        if (refreshTask != null) {
            // Without this the pending refresh would still fire after the map is destroyed and
            // would start a request and an animation on it.
            handler.removeCallbacks(refreshTask);
        }
    }


    /**
     * 此方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView store its own state in the same bundle that initMap later passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }


    /**
     * Binds the title bar, buttons, texts and layouts, and wires their listeners. It must run
     * after readIntentExtras because the title comes from flightStatus.
     */
    private void initViews() {
        CommonTitleBar mCustomToolBar = findViewById(R.id.common_toolbar);
        ImageView titleBarRightIv = mCustomToolBar.findViewById(R.id.titlebar_iv_right);
        mCustomToolBar.setReturnOrRefreshClick(systemBack);
        mCustomToolBar.setReturn(true);
        mCustomToolBar.setLogoVisible(false);
        // Falls back to the generic map title when there is no status bean or its flight number is
        // empty.
        if (flightStatus == null || Tools.isEmptyString(flightStatus.getFlightNo())) {
            mCustomToolBar.setTitle(getString(R.string.flight_map_title));
        } else {
            mCustomToolBar.setTitle(flightStatus.getFlightNo());
        }
        mCustomToolBar.setRightIcon(R.drawable.actionbar_share_selector, R.drawable.home_title_bg_selector);
        ShareHelper.setShareViewVisibility(this, "", titleBarRightIv);
        // Sharing starts with an asynchronous map screenshot; the dialog opens in
        // screenShotListener once the bitmap arrives.
        titleBarRightIv.setOnClickListener(shareClickListener);

        // 滚动抽屉支持
        slidingDrawer = findViewById(R.id.slidingdrawer);

        // 初始化按钮
        planeCenterButton = findViewById(R.id.plane_center_btn);
        planeCenterButton.setOnClickListener(planeCenterListener);
        mapTypeButton = findViewById(R.id.change_map_type_btn);
        mapTypeButton.setOnClickListener(mapTypeListener);
        weatherMapButton = findViewById(R.id.view_weather_map_btn);
        weatherMapButton.setOnClickListener(weatherMapListener);
        showTipsButton = findViewById(R.id.showTipsBtn);
        showTipsButton.setOnClickListener(showTipsListener);
        hideTipsButton = findViewById(R.id.hideTipsBtn);
        hideTipsButton.setOnClickListener(hideTipsListener);

        // 折线图支持
        lineChartView = findViewById(R.id.chart);

        // 文本支持
        statusText = findViewById(R.id.flight_status_tv);
        statusDescText = findViewById(R.id.flight_status_desc_tv);
        progressLeftDescText = findViewById(R.id.flight_progress_left_desc_tv);
        progressRightDescText = findViewById(R.id.flight_progress_right_desc_tv);
        currentTimeText = findViewById(R.id.current_time);
        currentSpeedText = findViewById(R.id.current_speed);
        altitudeText = findViewById(R.id.current_altitude);
        timeZoneText = findViewById(R.id.time_zone);

        // 布局支持
        statusLayout = findViewById(R.id.flight_route_status_ll);
        // touchBlocker consumes every touch on this panel, so the event is not handed on to the
        // views behind it; contentLayout below gets the same treatment.
        statusLayout.setOnTouchListener(touchBlocker);
        drawerStatusIcon = findViewById(R.id.sliding_drawer_status);
        chartLayout = findViewById(R.id.chart_ll);
        statusInfoLayout = findViewById(R.id.flight_route_status_ll);
        progressDescLayout = findViewById(R.id.flight_progress_desc_ll);
        contentLayout = findViewById(R.id.content);
        contentLayout.setOnTouchListener(touchBlocker);
        tipsLayout = findViewById(R.id.flight_route_tips_root);
        progressLayout = findViewById(R.id.ll_flight_progress);
        specialProgressLayout = findViewById(R.id.ll_flight_progress_special);
        specialProgressDescLayout = findViewById(R.id.flight_progress_desc_ll_special);
        specialLeftDescText = findViewById(R.id.flight_progress_left_desc_tv_special);
        specialRightDescText = findViewById(R.id.flight_progress_right_desc_tv_special);
        weatherPlayParent = findViewById(R.id.flight_weather_play_parent);
        nonWeatherPlayParent = findViewById(R.id.flight_non_weather_play_parent);
    }

    /**
     * Reads the serialized route and status beans that the launching screen put in the extras. If
     * there are no extras, every field stays null and the later steps skip their route-dependent
     * work.
     */
    private void readIntentExtras() {
        activityContext = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            flightRoute = (S2cFlightRoute) bundle.getSerializable("S2cFlightRoute");
            flightStatus = (S2cFlightStatusBean) bundle.getSerializable("S2cFlightStatusBean");
            drawerLockFlag = bundle.getString("");
            // Done here, before initMap draws anything, so the dashed planned line already begins
            // at the last flown point.
            prependLastRealPos(flightRoute);
        }
    }

    /**
     * Changes the route's own nextPos list in place. With realPos [A, B, C] and nextPos [D, E],
     * nextPos becomes [C, D, E]. It returns early when Tools.hasEmptyObject flags the route or
     * either list.
     */
    private void prependLastRealPos(S2cFlightRoute route) {
        if (Tools.hasEmptyObject(route)) { return; }
        if (Tools.hasEmptyObject(route.getNextPos(), route.getRealPos())) { return; }
        // realpos最后一个点，放到nextpos第一个
        int idx = route.getRealPos().size() - 1;
        route.getNextPos().add(0, route.getRealPos().get(idx));
    }

    /**
     * Registers the drawer open and close callbacks, shows the chart only when line-chart data
     * exists, fills the status texts and locks the drawer when the intent asked for that.
     */
    private void setupDrawerListeners() {
        slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                // Open mode centres the map 8 degrees of latitude south of the first stop, so that
                // stop appears above the screen centre.
                moveCameraToStart(true);
                drawerStatusIcon.setImageResource(R.drawable.slidedrawer_handle_down);
            }
        });

        slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                moveCameraToStart(false);
                drawerStatusIcon.setImageResource(R.drawable.slidedrawer_handle_up);
            }
        });

        // 折线图支持
        boolean hasLineChartData = hasRouteData(flightRoute, 1);
        if (hasLineChartData)//服务器返回的点位数据有值的时候才显示，否则不相应
        {
            chartLayout.setVisibility(View.VISIBLE);
            FlightRouteChartPresenter chartPresenter = new FlightRouteChartPresenter(lineChartView, flightRoute);
            chartPresenter.setContainer(chartLayout);
            chartPresenter.updateChart();
        } else {
            chartLayout.setVisibility(View.GONE);
        }
        updateStatusViews(flightRoute);

        if (drawerLockFlag != null && drawerLockFlag.equals("true")) {
            slidingDrawer.lock();
        }
    }

    /**
     * Fills the status, description and time-zone texts, picks which of the two progress layouts
     * to show, and fills the current time, speed and altitude from curPos. It does nothing when
     * the route is null.
     */
    private void updateStatusViews(S2cFlightRoute route) {
        // 初始化
        if (route != null) {
            // 飞行部分文本
            String flightStatusText = route.getFlightStatus();
            statusText.setText(flightStatusText);
            statusDescText.setText(route.getTotalFlyDesc());
            String begTime = route.getFlyDesc();
            String endTime = route.getNextFlyDesc();
            timeZoneText.setText(route.getCurZone());

            // When the status text matches any of the listed values, the special progress layout
            // is shown and the normal one hidden; otherwise it is the other way round.
            boolean isNormalFlightStatus =
                    !(flightStatusText.equals("")
                            || flightStatusText.equals("")
                            || flightStatusText.equals("")
                            || flightStatusText.equals("")
                            || flightStatusText.equals(""));

            // 特殊状态使用单独的进度条
            if (!isNormalFlightStatus) {
                // 设置进度条上的文本
                if (Tools.hasEmptyObject(flightStatusText, route.getNextFlyDesc())) {
                    specialProgressDescLayout.setVisibility(View.GONE);
                } else {
                    specialProgressDescLayout.setVisibility(View.VISIBLE);
                    specialLeftDescText.setText(begTime);
                    specialRightDescText.setText(endTime);
                }
                FlightStopView flightProgressView = findViewById(R.id.flight_progress_view_special);
                bindFlightStops(flightProgressView);

                specialProgressLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
            } else {
                if (Tools.hasEmptyObject(flightStatusText, route.getNextFlyDesc())) {
                    progressDescLayout.setVisibility(View.GONE);
                } else {
                    progressDescLayout.setVisibility(View.VISIBLE);
                    progressLeftDescText.setText(begTime);
                    progressRightDescText.setText(endTime);
                }
                FlightStopView flightProgressView = findViewById(R.id.flight_progress_view);
                bindFlightStops(flightProgressView);

                specialProgressLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
            }

            // The time, speed and altitude row only appears when the route has a current position.
            if (hasCurrentPos(route)) {
                statusInfoLayout.setVisibility(View.VISIBLE);
                S2cFlyRoutePos defaultPos = route.getCurPos();
                // 设置信息文本
                String time = defaultPos.getTime();
                // An empty time shows as "--" rather than as a blank field.
                if (Tools.hasEmptyObject(time)) {
                    currentTimeText.setText("--");
                } else {
                    currentTimeText.setText(time);
                }

                // 空速
                String cas = defaultPos.getCas();
                if (Tools.hasEmptyObject(cas)) {
                    currentSpeedText.setText("");
                } else {
                    cas += "";
                    currentSpeedText.setText(cas);
                }

                // 高度Alt
                String alt = defaultPos.getAlt();
                if (Tools.hasEmptyObject(alt)) {
                    altitudeText.setText("");
                } else {
                    alt += "";
                    altitudeText.setText(alt);
                }
            } else {
                statusInfoLayout.setVisibility(View.GONE);
            }
        }
    }

    private boolean hasCurrentPos(S2cFlightRoute route) {
        return route != null && route.getCurPos() != null;
    }

    /**
     * Returns unless the route has flight stops and the first stop has both coordinates. It parses
     * them as doubles, so a coordinate that is not a number throws NumberFormatException.
     */
    private void moveCameraToStart(boolean openMode) {
        if (!hasRouteData(flightRoute, 3)) { return; }
        if (Tools.hasEmptyObject(flightRoute.getFlightStopList().get(0).getLat(), flightRoute.getFlightStopList().get(0).getLon())) { return; }
        double lat = Double.parseDouble(flightRoute.getFlightStopList().get(0).getLat());
        double lng = Double.parseDouble(flightRoute.getFlightStopList().get(0).getLon());
        if (geoPoints.size() > 1) {
            if (openMode) {
                LatLng center = new LatLng(lat - 8, lng);
                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(center, DEFAULT_ZOOM);
                aMap.animateCamera(cu);
            } else {
                LatLng center = new LatLng(lat, lng);
                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(center, DEFAULT_ZOOM);
                aMap.animateCamera(cu);
            }
        }
    }

    /**
     * Treats a route as crossing the date line when one end is west of -24 degrees and the other
     * east of 70. For example, begLng -120 and endLng 116 gives true, while begLng -10 and endLng
     * 100 gives false because neither end is below -24.
     */
    private boolean isCrossingAntimeridian(float begLng, float endLng) {
        boolean crossed = false;

        // 一端经度小于-24且另一端经度大于70时视为跨越日期变更线
        if (begLng < -24f) {
            crossed = endLng > 70f;
        } else if (endLng < -24f) {
            crossed = begLng > 70f;
        }

        return crossed;
    }


    /**
     * MapView.onCreate must receive the saved bundle before getMap is called. The method then
     * decides whether to animate, draws both route lines through a MapLineBuilder suited to
     * date-line crossing, places the plane, renders the overlays and fits the camera.
     */
    private void initMap(Bundle bundle) {
        mapView = findViewById(R.id.map);
        mapView.onCreate(bundle);// 此方法必须重写
        aMap = mapView.getMap();
        initPolylineOptions();

        // 是否绘制飞机轨迹动画
        boolean usePlaneMovement = false;
        // After the status check rules animation out, animation is used only when there are more
        // than tailPointCount (6) real points, which the tail split below needs.
        if (flightRoute != null) {
            if (!"".equals(flightRoute.getFlightStatus()) && !"".equals(flightRoute.getFlightStatus())) {
                usePlaneMovement = false;
            } else if (flightRoute.getRealPos() != null && flightRoute.getRealPos().size() > tailPointCount) {
                usePlaneMovement = true;
            }
        }

        // 判断是否绘制航线
        boolean needDrawFlightRoute = hasRouteData(flightRoute, 2);
        if (needDrawFlightRoute) {
            // ======计算是否需要处理跨越日期变更线
            float beg = 0;
            float end = 0;
            if (flightRoute.getRealPos() != null && !flightRoute.getRealPos().isEmpty()) {
                // beg is the first flown longitude, or the first planned one when nothing has been
                // flown yet. end is the last planned longitude and stays 0 when there are no
                // planned points, in which case the plain builder is chosen.
                beg = Float.parseFloat(flightRoute.getRealPos().get(0).getLon());
            } else if (flightRoute.getNextPos() != null && !flightRoute.getNextPos().isEmpty()) {
                beg = Float.parseFloat(flightRoute.getNextPos().get(0).getLon());
            }

            if (flightRoute.getNextPos() != null && !flightRoute.getNextPos().isEmpty()) {
                end = Float.parseFloat(flightRoute.getNextPos().get(flightRoute.getNextPos().size() - 1).getLon());
            }

            // 起点和终点经度全部是正数或全部是负数时，不用处理
            boolean aroundTrue = beg > 0;
            // 起点和终点经度一正一负时，需要判断是否跨越日期变更线
            if ((beg > 0 && end < 0) || (beg < 0 && end > 0)) {
                if (isCrossingAntimeridian(beg, end)) {
                    mapLineBuilder = new MapLineBuilder(aMap, aroundTrue);
                } else {
                    mapLineBuilder = new MapLineBuilder(aMap);
                }
            } else {
                mapLineBuilder = new MapLineBuilder(aMap);
            }
            // ======================

            // =======绘制不同类型的线：实际飞行的线为实线，预测飞行的线为虚线
            // 绘制飞机动画时，实际点的尾部点移到预测线开头，两段线保留一个公共点衔接
            if (usePlaneMovement) {
                ArrayList<S2cFlyRoutePos> realPositions = new ArrayList<>();
                ArrayList<S2cFlyRoutePos> nextPositions = new ArrayList<>();
                realPositions.addAll(flightRoute.getRealPos());
                nextPositions.addAll(flightRoute.getNextPos());

                // Puts the last 6 real points in front of the planned points, in their original
                // order, because each add goes to index 0 and takes an older point each time.
                for (int j = 1; j < tailPointCount + 1; j++) {
                    nextPositions.add(0, realPositions.get(realPositions.size() - j));
                }

                // Removes only 5 points, so with 10 real points the solid line keeps indices 0 to
                // 4 and the dashed line starts at index 4: the two lines share one point.
                for (int j = tailPointCount; j > 1; j--) {
                    realPositions.remove(realPositions.size() - 1);
                }

                // 绘制剩余的点路径Lines
                mapLineBuilder.drawLines(realPositions, false);

                // 绘制未来计划飞行的路径Lines
                mapLineBuilder.drawLines(nextPositions, true);
            } else {
                // 绘制剩余的点路径Lines
                mapLineBuilder.drawLines(flightRoute.getRealPos(), false);

                // 绘制未来计划飞行的路径Lines
                mapLineBuilder.drawLines(flightRoute.getNextPos(), true);
            }
        }

        if (usePlaneMovement) {
            // The first pass runs now; after that refreshTask fetches fresh data every
            // refreshIntervalMs.
            startPlaneAnimation(flightRoute);
            // 创建定时刷新任务
            handler.postDelayed(refreshTask, refreshIntervalMs);
        } else {
            if (hasRouteData(flightRoute, 2)) {
                airplaneDrawer = new AirplaneDrawer(aMap, flightRoute, planePositionListener);
                // Argument 2 is the one toggleMapType passes for the normal map type, and 1 the
                // one it passes for satellite.
                airplaneDrawer.draw(2);
            }
        }

        // 绘制地图覆盖物
        new FlightRouteMapOverlay(this, aMap, flightRoute, flightStatus).render();

        // 调整地图视野到合适的范围
        fitCameraToRoute();

        //设置禁止地图旋转和倾斜
        if (null != aMap) {
            // Rotation and tilt are turned off, so the map always keeps its flat, north-up camera.
            aMap.getUiSettings().setRotateGesturesEnabled(false);
            aMap.getUiSettings().setTiltGesturesEnabled(false);
        }

    }

    /**
     * AirplaneDrawer calls this with each plane marker it draws, and that is the only place
     * planeMarker is assigned.
     */
    private AirplaneDrawer.PlanePositionIi planePositionListener = new AirplaneDrawer.PlanePositionIi() {
        @Override
        public void onPositionChange(Marker plane) {
            planeMarker = plane;
        }
    };

    /**
     * Builds a route request from the flight number, departure and arrival codes and departure
     * date in flightStatus. It shows a toast and sends nothing when there is no status bean.
     */
    private void refreshFlightRoute() {
        if (flightStatus == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.flightstatus_roumap_null), Toast.LENGTH_SHORT).show();
            return;
        }
        C2sGetFlightRoute data = new C2sGetFlightRoute();
        data.setFlightNo(flightStatus.getFlightNo());
        data.setDepAirport(flightStatus.getDeptCityCode());
        data.setArrAirport(flightStatus.getDestCityCode());
        data.setDeptFlightDate(flightStatus.getDeptFlightDate());

        UmeHttp.defaultRequest().pid("").data(data).request(new RequestCallback<S2cFlightRoute>(this, false) {
            // Starts a new animation pass only when the fresh route has more than tailPointCount
            // real points; a shorter track leaves the plane where it stopped.
            public void updateRoute(S2cFlightRoute flightRoute, boolean isError) {
                // 实际飞行的有坐标点，并且点数大于制定的尾部点
                if (null != flightRoute && null != flightRoute.getRealPos() && flightRoute.getRealPos().size() > tailPointCount) {
                    startPlaneAnimation(flightRoute);
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRequestSuccess(S2cFlightRoute t, boolean isCache) {
                S2cFlightRoute result = t;
                updateRoute(result, isCache);
            }
        });
    }

    /**
     * Fills trackPositions for this pass, seeds drawnPositions with the previous end point, and
     * drives the reused SmoothMoveMarker over the points. At the end it records the new end point
     * for the next pass.
     */
    private void startPlaneAnimation(S2cFlightRoute route) {
        if (trackPositions == null) {
            trackPositions = new ArrayList<>();
        }
        if (drawnPositions == null) {
            drawnPositions = new ArrayList<>();
        }
        trackPositions.clear();
        drawnPositions.clear();
        int posSize = route.getRealPos().size();
        if (useLastPoints) {
            // First pass: the last 6 real points, oldest first. For example, with 30 real points
            // it takes indices 24 to 29.
            for (int i = tailPointCount; i > 0; i--) {
                trackPositions.add(route.getRealPos().get(posSize - i));
            }
        } else {
            if (lastPos != null) {
                boolean copyEnabled = false;
                // Later passes: copying starts at the first point whose lat and lon strings equal
                // lastPos and runs to the end. If lastPos is at index 20 of 30, indices 20 to 29
                // are taken; if no point matches, the list stays empty.
                for (int j = 0; j < posSize; j++) {
                    if (route.getRealPos().get(j).getLat().equals(lastPos.getLat()) && route.getRealPos().get(j).getLon().equals(lastPos.getLon())) {
                        copyEnabled = true;
                    }
                    if (copyEnabled) {
                        trackPositions.add(route.getRealPos().get(j));
                    }
                }
            }
        }

        // 第一个数据点为上次的结束坐标(用于衔接)
        if (lastPos != null) {
            drawnPositions.add(lastPos);
        }

        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i < trackPositions.size(); i++) {
            points.add(new LatLng(Double.parseDouble(trackPositions.get(i).getLat()), Double.parseDouble(trackPositions.get(i).getLon())));
        }

        if (smoothMoveMarker == null) {
            smoothMoveMarker = new SmoothMoveMarker(aMap);
        }
        // 这个需要重新设置样式
        smoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.icon_plane_blue_positive));

        // 设置滑动的总时间(秒)
        smoothMoveMarker.setTotalDuration(moveDuration);

        // 设置滑动的坐标点
        smoothMoveMarker.setPoints(points);

        // 设置滑动的监听器
        smoothMoveMarker.setMoveListener(new SmoothMoveMarker.MoveListener() {
            @Override
            public void move(final double distance) {
                // Records the marker's current position as a new point, using the air speed of the
                // track point the marker has reached, then redraws the solid line through all
                // points reached so far.
                S2cFlyRoutePos pos = new S2cFlyRoutePos();
                pos.setLat(smoothMoveMarker.getPosition().latitude + "");
                pos.setLon(smoothMoveMarker.getPosition().longitude + "");

                // 依据平滑滚动索引获取空速值
                int index = smoothMoveMarker.getIndex();
                pos.setCas(trackPositions.get(index).getCas());
                drawnPositions.add(pos);

                // 首次回调不绘制
                if (!firstMove) {
                    mapLineBuilder.drawLines(drawnPositions, false);
                }

                firstMove = false;
            }
        });

        smoothMoveMarker.startSmoothMove();

        if (trackPositions != null && trackPositions.size() > 1) {
            // lastPos is set as soon as the movement starts, to the final point of this pass's
            // track, and is only replaced when the track has more than one point.
            lastPos = trackPositions.get(trackPositions.size() - 1);
        }
        useLastPoints = false;
    }

    /**
     * Uses MapLineBuilder.adjustCamera with the flight stops and a padding of 200.
     */
    private void fitCameraToRoute() {
        if (flightRoute == null || flightRoute.getFlightStopList() == null) {
            return;
        }

        mapLineBuilder.adjustCamera(flightRoute.getFlightStopList(), 200);
    }

    /**
     * 设置天气雷达图回放组件
     */
    private void setupWeatherPlayer() {
        // 初始化天气数据
        ArrayList<OverlayItem> items = buildRadarItems(flightRoute);

        weatherPlayer = new WeatherPlayBinder(this, findViewById(R.id.flight_weather_play_parent), aMap, items);
    }

    /**
     * 开始天气回放
     */
    private void startWeatherPlay() {
        // A replay that has finished is moved back to progress 0, so a new start plays from the
        // beginning rather than ending at once.
        if (weatherPlayer == null) { return; }
        if (weatherPlayer.getPlayController().isFinished()) {
            weatherPlayer.getPlayController().setProgress(0f);
        }
        weatherPlayer.show();
        weatherPlayer.play();
        showWeatherLayout();
    }

    /**
     * 停止天气回放
     */
    private void stopWeatherPlay() {
        // Stopping also restores the normal layout, unlocks the drawer and closes it.
        if (weatherPlayer == null) { return; }
        weatherPlayer.stop();
        showNonWeatherLayout();
    }

    /**
     * 切换到天气回放布局
     */
    private void showWeatherLayout() {
        nonWeatherPlayParent.setVisibility(View.GONE);
        weatherPlayParent.setVisibility(View.VISIBLE);
        // 显示天气回放布局时，隐藏抽屉小图标
        drawerStatusIcon.setVisibility(View.GONE);
        slidingDrawer.open();
        // 控制状态（锁住拖拽使开放状态）
        slidingDrawer.lock();
    }

    /**
     * 切换到非天气回放布局
     */
    private void showNonWeatherLayout() {
        nonWeatherPlayParent.setVisibility(View.VISIBLE);
        weatherPlayParent.setVisibility(View.GONE);
        drawerStatusIcon.setVisibility(View.VISIBLE);
        slidingDrawer.unlock();
        slidingDrawer.close();
        weatherPlayer.stop();
    }

    private OnClickListener shareClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            aMap.getMapScreenShot(screenShotListener);
        }
    };

    private AMap.OnMapScreenShotListener screenShotListener = new AMap.OnMapScreenShotListener() {
        @Override
        public void onMapScreenShot(Bitmap arg0) {

        }

        @Override
        public void onMapScreenShot(Bitmap bitmap, int status) {

            if (null != bitmap) {
                ShareManager shareManager = new ShareManager(FlightRouteMapActivity.this);
                shareManager.initData(FlightRouteMapActivity.this, "", flightStatus, bitmap);
                shareManager.showDialog();
            }
        }
    };


    /**
     * Type codes for hasRouteData; the calls elsewhere pass the same numbers 1, 2 and 3 as
     * literals.
     */
    private final int typeLineChart = 1;
    private final int typePosition = 2;
    private final int typeFlightStops = 3;

    /**
     * 将地图移动到飞机的当前位置，以缩放地图到合适的比例
     */
    private OnClickListener planeCenterListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleCenterOnPlane(planeMarker);
        }

    };

    /**
     * 切换地图类型
     */
    private OnClickListener mapTypeListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleMapType(aMap);
        }

    };

    /**
     * 是否显示天气图
     * 1. yes
     * (1) 切换布局
     * (2) 加载天气图
     * 2. no
     * (1) 切换布局
     * (2) 卸载天气图
     */
    private OnClickListener weatherMapListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shows a tip and stops when the player or its controller is missing, or when the
            // controller reports the weather map as unsupported.
            if (!isWeatherMapSupported()) {
                UmeSystem.showShortToast(getString(R.string.weather_map_not_support_tips));
                return;
            }
            // The toggle only acts once the play controller reports ready; until then taps are
            // ignored without a message.
            if (isWeatherPlaying()) {
                if (weatherMapShown) {
                    weatherMapShown = false;
                    stopWeatherPlay();
                    weatherMapButton.setBackgroundResource(R.drawable.weather_map_not_shown);
                    UmeSystem.showShortToast(getString(R.string.weather_map_close_tips));
                } else {
                    startWeatherPlay();
                    weatherMapShown = true;
                    weatherMapButton.setBackgroundResource(R.drawable.weather_map_has_shown);
                    UmeSystem.showShortToast(getString(R.string.weather_map_open_tips));
                }
            }
        }

    };

    private OnClickListener showTipsListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            tipsLayout.setVisibility(View.VISIBLE);
        }

    };

    private OnClickListener hideTipsListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            tipsLayout.setVisibility(View.GONE);
        }

    };

    /**
     * 让飞机部分自适应显示到中间位置或平移到地图中心
     *
     * @param marker 飞机的标注
     */
    private void toggleCenterOnPlane(Marker marker) {
        if (marker == null || marker.getPosition() == null) { return; }
        if (centerOnPlane) {
            centerOnPlane = false;
            planeCenterButton.setBackgroundResource(R.drawable.view_whole_flight_route);
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(marker.getPosition(), DETAIL_ZOOM);
            aMap.animateCamera(cu);
        } else {
            centerOnPlane = true;
            planeCenterButton.setBackgroundResource(R.drawable.center_airplane_disabled);
            fitCameraToRoute();
        }
    }


    /**
     * 卫星和普通地图模式的切换
     *
     * @param mapService 地图服务
     */
    private void toggleMapType(AMap mapService) {
        if (mapService == null) { return; }


        if (mapService.getMapType() == AMap.MAP_TYPE_NORMAL) {
            mapService.setMapType(AMap.MAP_TYPE_SATELLITE);
            mapTypeButton.setBackground(getResources().getDrawable(R.drawable.satellite_map_enabled));

            if (planeMarker != null) {
                planeMarker.remove();
                airplaneDrawer.draw(1);
            } else {
                if (smoothMoveMarker != null) {
                    smoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.icon_plane_white_positive));
                }
            }
        } else {
            mapService.setMapType(AMap.MAP_TYPE_NORMAL);
            mapTypeButton.setBackground(getResources().getDrawable(R.drawable.satellite_map_disabled));

            if (planeMarker != null) {
                planeMarker.remove();
                airplaneDrawer.draw(2);
            } else {
                if (smoothMoveMarker != null) {
                    smoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.icon_plane_blue_positive));
                }
            }
        }


    }

    /**
     * Creates both option objects on first use, then sets them to the same width of 8 and the same
     * red, differing only in the dotted flag.
     */
    private void initPolylineOptions() {
        if (solidLineOptions == null) {
            solidLineOptions = new PolylineOptions();
        }
        if (dottedLineOptions == null) {
            dottedLineOptions = new PolylineOptions();
        }
        solidLineOptions.setDottedLine(false);
        solidLineOptions.width(8);
        solidLineOptions.color(getResources().getColor(R.color.route_line_red));
        dottedLineOptions.setDottedLine(true);
        dottedLineOptions.width(8);
        dottedLineOptions.color(getResources().getColor(R.color.route_line_red));
    }


    /**
     * Each focus change replaces flightStatus with the bean stored under "flightStatus" when the
     * extras have that key; refreshFlightRoute reads the replaced bean on its next run.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) { return; }

        if (getIntent().getExtras().containsKey("flightStatus")) {
            S2cFlightStatusBean bean = (S2cFlightStatusBean) bundle.getSerializable("flightStatus");
            flightStatus = bean;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Points the shared UmeSystem.context back at this activity whenever an activity it
        // started returns a result.
        UmeSystem.context = this;
    }

    @Override
    public String getPageId() {
        return "";
    }

    //绑定经停点
    private void bindFlightStops(FlightStopView flightProgressView) {
        //设置过经停点数据
        flightProgressView.setFlightStops(flightRoute.getFlightStopList());
        //设置飞行进度
        flightProgressView.setFlightRatio(flightRoute.getFlyRatio());
        // The progress view is display only here; after its stops and ratio are set, it is redrawn
        // with invalidate.
        flightProgressView.disableTouch();

        flightProgressView.invalidate();
    }

    // 天气回放之构建雷达数据
    private ArrayList<OverlayItem> buildRadarItems(S2cFlightRoute routeData) {
        ArrayList<OverlayItem> items = new ArrayList<>();
        if (routeData != null) {
            // 图片列表
            ArrayList<S2cFlightRoute.RadarPointPngBean> dataBounds = routeData.getRadarPointPngBeans();
            // 图片边界
            LatLngBounds bounds = buildImageBounds(routeData);
            if (dataBounds != null) {
                for (S2cFlightRoute.RadarPointPngBean bean : dataBounds) {
                    items.add(new OverlayItem(bean.picture, bounds, bean.sendtime));
                }
            }
        }
        return items;
    }

    // 天气回放之计算图片边界
    private LatLngBounds buildImageBounds(S2cFlightRoute routeData) {
        LatLngBounds bounds = null;
        if (routeData != null && routeData.getImageBounds() != null && routeData.getImageBounds().size() >= 2) {
            ArrayList<S2cLatLng> imageBounds = routeData.getImageBounds();
            // 用前两个点创建LatLngBounds，再合并其余的点
            LatLng latLng1 = toLatLng(imageBounds.get(0));
            LatLng latLng2 = toLatLng(imageBounds.get(1));
            bounds = new LatLngBounds(latLng1, latLng2);
            for (int i = 2; i < imageBounds.size(); i++) {
                LatLng latLng = toLatLng(imageBounds.get(i));
                bounds.including(latLng);
            }
        }
        return bounds;
    }

    // 天气回放之坐标转换
    private LatLng toLatLng(S2cLatLng latLng) {
        LatLng result = null;
        if (latLng != null) {
            result = new LatLng(latLng.latitude, latLng.longitude);
        }
        return result;
    }

    /**
     * Returns false for a null route or an unknown type. Otherwise it returns true when
     * Tools.hasEmptyObject does not flag the list or lists for that type: either position list for
     * type 2, either line-chart list for type 1, the stop list for type 3.
     */
    private boolean hasRouteData(S2cFlightRoute route, int type) {
        boolean hasData = false;
        if (route == null) {
            hasData = false;
        } else {
            if (type == typePosition) {
                hasData = !Tools.hasEmptyObject(route.getRealPos()) || !Tools.hasEmptyObject(route.getNextPos());
            } else if (type == typeLineChart) {
                hasData = !Tools.hasEmptyObject(route.getLineChartNextPos()) || !Tools.hasEmptyObject(route.getLineChartRealPos());
            } else if (type == typeFlightStops) {
                hasData = !Tools.hasEmptyObject(route.getFlightStopList());
            }
        }
        return hasData;
    }

    /**
     * Reports whether the play controller is ready, and false when the player or controller is
     * missing; weatherMapListener ignores taps until this returns true.
     */
    private boolean isWeatherPlaying() {
        if (weatherPlayer == null || weatherPlayer.getPlayController() == null) { return false; }
        return weatherPlayer.getPlayController().isReady();
    }

    private boolean isWeatherMapSupported() {
        if (weatherPlayer == null || weatherPlayer.getPlayController() == null) { return false; }
        return weatherPlayer.getPlayController().isSupported();
    }

    /**
     * Returning true marks each touch as consumed, so taps on the blocked panels are not handed on
     * to the views behind them.
     */
    private OnTouchListener touchBlocker = new OnTouchListener() {
        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            return true;
        }
    };

    @Override
    public void notifyServerShareStatus(Activity activity, String intentKey, int platform, int resultCode, int dataId) {
        // Passes the share result straight to ShareNotifyServerUtil.staticstics with the same
        // arguments.
        ShareNotifyServerUtil.staticstics(activity, intentKey, platform, resultCode, dataId);
    }
}
