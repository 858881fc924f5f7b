/*
 * Shows aircraft around an airport city on an AMap map. It also shows a bottom drawer with the
 * details of one selected flight and a strip of the cities that flight passes through. onCreate
 * lets the screen continue only when the paid flag is set or a user id is stored. It resolves the
 * city from the "cityCode" extra, builds the views and sets up a NormalRadarLayer bounded around
 * that city. On each resume the radar permission is checked, from a stored flag or by a backend
 * request. When it is granted, the overlay starts and the current layer loads with messageHandler.
 * Path lists reach the handler as message 885544, either directly or from a PlanePathLoader thread
 * that fills flightPathStore. drawPlanes then draws markers and track polylines. Marker clicks,
 * search results in onActivityResult and the flight-info toggle all share the selection state held
 * in selectedPath, selectedFlightNo, radarLayer and flightInfoMode.
 */
package com.norsabex.android.msky.app.module.radar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.norsabex.android.msky.db.LocalDataManager;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.airport.radar.view.GradualProgress;
import com.norsabex.android.msky.airport.radar.view.MySlidingDrawer;
import com.norsabex.android.msky.app.dao.impl.CityDao;
import com.braranor.android.lib.common.entity.City;
import com.norsabex.android.msky.app.entity.RadarMapDispose2;
import com.norsabex.android.msky.airport.radar.c2s.C2sGetFlightPathByFlightNoRuler;
import com.norsabex.android.msky.airport.radar.s2c.CityPosition;
import com.norsabex.android.msky.airport.radar.s2c.PlaneFlyPath;
import com.norsabex.android.msky.airport.radar.s2c.PlanePosition;
import cn.hx.msky.mob.p1.s2c.data.S2cGetFlightPathByFlightNoRuler;
import com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByRegionRuler;
import com.norsabex.android.msky.app.entity.s2c.data.S2cIfhaveexchangecode;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.module.login.LoginActivity;
import com.norsabex.android.msky.airport.radar.util.FlightPathStore;
import com.norsabex.android.msky.app.module.radar.core.NormalRadarLayer;
import com.norsabex.android.msky.app.module.radar.core.RadarLayer;
import com.norsabex.android.msky.app.module.radar.core.RadarOverlay;
import com.norsabex.android.msky.app.module.radar.core.RadarUsageStats;
import com.norsabex.android.msky.app.module.radar.core.RouteRadarLayer;
import com.norsabex.android.msky.app.module.radar.core.SelectedFlightLayer;
import com.norsabex.android.msky.app.module.skypeas.SkypeasConvertCenterActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.osmdroid.util.GeoPoint;

/**
 * @ClassName GdRadarActivity
 * @Description 高德地图上显示雷达
 */
public class GdRadarActivity extends AbstractActivity implements View.OnClickListener,
        SlidingDrawer.OnDrawerCloseListener, SlidingDrawer.OnDrawerOpenListener, AMap.OnCameraChangeListener,
        AMap.OnMarkerClickListener {

    /**
     * Set to this activity in onCreate, but only after the login gate has passed.
     */
    Context activityContext;

    // 用于高德地图展示
    AMap aMap;

    /**
     * The activity must forward its lifecycle calls (create, resume, pause, save, destroy) to this
     * view. It stays null when onCreate finishes early at the login gate.
     */
    MapView mapView;

    /**
     * drawPlanes redraws this list from clearSelection and onMarkerClick. While it is null, marker
     * clicks are ignored and clearSelection draws nothing.
     */
    List<PlaneFlyPath> planePaths;

    // 是否地图上有选中的飞机
    private boolean infoPanelShown = false;

    // 无选中的航班时提示的view
    private View noSelectView;
    // 底部滑动菜单
    private MySlidingDrawer selectDrawer;
    // 底部抽屉的把手控件
    private ImageView drawerHandle;

    // 显示航班信息的相关控件
    private TextView aircorpView, flightNoView, infoView;
    /**
     * Airline logo, chosen in fillFlightInfo from the first two characters of the flight number.
     */
    private ImageView aircorpIcon;
    private TextView startCityView, startTimeView, endCityView, endTimeView, startTimeStatusView, endTimeStatusView;
    private TextView statusView, flightMileView, flightDurationView;
    private GradualProgress flightProgress;

    // 经过城市布局
    private LinearLayout throughCityLayout;
    /**
     * Scrolled horizontally by a ThroughCityScrollTask that layoutThroughCities posts after the
     * city strip is built.
     */
    HorizontalScrollView routeScrollView;

    // 用于航班轨迹展示的画笔
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 用于起降点展示的飞机图片
    private Bitmap planeBitmap, // 普通飞机的表示图片
            selectedPlaneBitmap, // 选中飞机的表示图片
            airportBitmap, // 机场的表示图片
            locationBitmap, // 城市定位图标
            attentionBitmap; // 短信提醒飞机

    // radarLayer:当前地图的显示样式
    // savedRadarLayer: 用于切换地图显示样式时临时保存旧样式
    RadarLayer radarLayer, savedRadarLayer;

    /**
     * Set true in checkPermissionAndLoad. It gates the two search buttons, marker clicks and
     * reloads on camera moves, and it decides which text view showPlaneCount writes to.
     */
    private boolean radarPermitted; // 记录是否有雷达权限

    /**
     * Flipped by the iv_flight_info button. While true, marker clicks are ignored and
     * drawSelectedPlane also draws the route endpoints.
     */
    private boolean flightInfoMode;
    // 航班信息模式下记录地图缩放状态的变量
    private float savedZoom;
    /**
     * savedZoom and this field are captured when flight-info mode is entered and restored as the
     * camera position when it is left.
     */
    private LatLng savedCameraTarget;

    // 屏幕尺寸信息
    private int screenWidth;
    /**
     * Stores the display height less 20 dp. For example, 1920 px at density 3 gives 1920 - 60 =
     * 1860.
     */
    private int screenHeight;

    // 展示飞机数目相关变量
    private ImageView closeButton;
    /**
     * cityInfoView is assigned only in inflateNoPermissionView, so showPlaneCount writes to it
     * only on the no-permission path.
     */
    private TextView flightNumView, cityInfoView;
    /**
     * Stays null when the intent's city code does not resolve. In that case no bounds are set, the
     * camera is not centred, no location marker is drawn and the location button does nothing.
     */
    private GeoPoint cityGeoPoint;// 机场所在城市经纬度信息
    private String cityName;// 机场所在城市名称
    /**
     * Started in checkPermissionAndLoad once permission is known and stopped in onPause, so it
     * runs only while the screen is resumed.
     */
    RadarOverlay radarOverlay;

    /**
     * Lets drawPlanes re-apply the current camera position only on the first non-empty draw.
     */
    private boolean firstCameraMove = true;// 是否是第一次移动地图

    /**
     * Static, so it outlives any single activity instance. onActivityResult reads it as the search
     * result for request codes 1 and 2, and onDestroy resets it to null.
     */
    public static S2cGetFlightPathByRegionRuler regionRuler;
    /**
     * Created in initScreenAndLayer. PlanePathLoader writes to it from a background thread, and
     * the UI thread reads it when searches, flight-path responses and the flight-info toggle are
     * handled.
     */
    FlightPathStore flightPathStore;
    /**
     * The path whose marker is drawn with selectedPlaneBitmap. drawPlanes, drawSelectedPlane and
     * drawRouteEndpoints all read it, and clearSelection resets it to null.
     */
    private PlaneFlyPath selectedPath;
    /**
     * Also passed to SelectedFlightLayer when flight-info mode is entered, so it can be null at
     * that point if nothing is selected.
     */
    private String selectedFlightNo; // 当前选中的飞机班号，无飞机选中时为null

    // 经过城市信息相关变量
    private int routeWidth;// 底色板宽度
    /**
     * A fraction from 0 to 1 set by layoutThroughCities. addCityItems uses it to split the plane's
     * current segment into flown and grey cells.
     */
    private float segmentFraction;// 飞机位置占当前航段的比例

    /**
     * startGeoPoint and endGeoPoint are the departure and arrival cities set by drawSelectedRoute.
     * drawSelectedPlane uses them for the endpoint lines while in flight-info mode.
     */
    private GeoPoint startGeoPoint;
    private GeoPoint endGeoPoint;

    // 用于更新飞机位置和航线的Handler，在后台重新计算完需要更新的数据后通过Handler发消息通知UI线程，更新视图
    Handler messageHandler = new RadarMessageHandler(this);

    /**
     * If the login gate calls finish() here, only onDestroy follows. That is why onDestroy checks
     * mapView for null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gd_radar_layout);
        // A paid install skips the login check entirely.
        if (!PreferenceUtils.getBoolean("isPaidVersion", false)) {// 如果未购买，判断是否已登录
            // A null or empty user id sends the user to LoginActivity and returns before any map
            // or view setup.
            if (null == LocalDataManager.getUserId() || LocalDataManager.getUserId().length() <= 0) {// 未登录，跳转至登录页面，登录后再进入该页面
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                return;
            }
        }
        activityContext = this;
        // The city code comes from the launching intent. If the lookup finds no city, cityGeoPoint
        // and cityName stay null.
        String cityCode = getIntent().getStringExtra("cityCode");// 从上一个页面获取的机场三字码
        City city = CityDao.getInstance(this).getCityXY(cityCode);
        if (city != null) {
            cityGeoPoint = city.getGeoPoint();
            cityName = city.getCityName();
        }

        // initViews must run first because it creates mapView, which the NormalRadarLayer built in
        // initScreenAndLayer needs.
        initViews(savedInstanceState);
        initScreenAndLayer();

    }

    /**
     * check if user is permitted to load the plane radar.
     * load the default radar page if the permission is presented.
     */
    final void checkPermissionAndLoad() {

        // 已购买则直接授予雷达权限
        if (PreferenceUtils.getBoolean("isPaidVersion", false)) {
            // Stores the permission flag, so later checks pass without asking the backend.
            PreferenceUtils.putBoolean("RadarP", true);
        }

        // Without the stored flag, the backend is asked and neither the overlay nor the layer is
        // started here.
        if (!PreferenceUtils.getBoolean("RadarP", false)) {
            requestRadarPermission();
        } else {
            radarPermitted = true;
            // The overlay starts before the layer loads. Both run again on every onResume because
            // onPause stops the overlay.
            radarOverlay.start();
            radarLayer.load(messageHandler);
        }
    }

    /** Ask the backend if user has radar permission. */
    private void requestRadarPermission() {
        // The permission query uses request code "310111" with a RadarPermissionParam built from
        // this activity, and PermissionCallBack receives the response.
        final OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new PermissionCallBack(this));
        wrapper.request(S2cIfhaveexchangecode.class, "310111", true, new RadarPermissionParam(this));
    }

    /**
     * Lets collaborators that hold this activity read the permission state.
     */
    public boolean isRadarPermitted() {
        return radarPermitted;
    }

    /**
     * 将航班轨迹加载到内存中
     */
    public class PlanePathLoader extends Thread {
        /**
         * The region response whose plane-path map this thread merges into flightPathStore.
         */
        S2cGetFlightPathByRegionRuler ruler;

        public PlanePathLoader(S2cGetFlightPathByRegionRuler ruler) {
            this.ruler = ruler;
        }

        /**
         * Runs off the UI thread and always ends by posting message 885544 to messageHandler, so
         * the receiver gets a list even for an empty response.
         */
        @Override
        public void run() {
            // A null path map posts an empty list instead of touching the store.
            if (ruler.getPlanePathList() == null) {
                Message message = messageHandler.obtainMessage(885544);
                message.obj = new ArrayList<PlaneFlyPath>();
                message.sendToTarget();
            } else {
                // Paths are merged into the store first and then read back by the response's
                // flight numbers. The posted list therefore holds the store's instances for
                // exactly those flights.
                flightPathStore.addPaths(ruler.getPlanePathList());
                Message message = messageHandler.obtainMessage(885544);
                message.obj = flightPathStore.getPaths(ruler.getPlanePathList().keySet());
                message.sendToTarget();
            }
        }
    }

    /**
     * Records the usable screen size and installs the default layer, whose bounds are taken from
     * the home city when one is known.
     */
    private void initScreenAndLayer() {
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = (int) (metrics.heightPixels - 20 * metrics.density);

        // The store is created here, after initViews. Nothing may add paths before this point.
        flightPathStore = new FlightPathStore();

        NormalRadarLayer normalRadarLayer = new NormalRadarLayer(GdRadarActivity.this, mapView, screenWidth,
                screenHeight);
        // With no city, the normal layer gets no bounds.
        if (cityGeoPoint != null) {
            normalRadarLayer.setBounds(computeBounds(cityGeoPoint));
        }
        radarLayer = normalRadarLayer;
    }

    /**
     * 以城市位置为中心，计算机场周边飞机轨迹的经纬度范围
     */
    private double[] computeBounds(GeoPoint centerPoint) {
        // Worked example: longitude 10 and latitude 20 give {9.5, 20.6, 10.5, 19.4}. Offsets are ±0.5
        // on the longitude and ±0.6 on the latitude.
        double[] bounds = new double[4]; // 0,1:左上角经纬度; 2,3:右下角经纬度
        bounds[0] = centerPoint.getLongitude() - 0.5;
        bounds[1] = centerPoint.getLatitude() + 0.6;
        bounds[2] = centerPoint.getLongitude() + 0.5;
        bounds[3] = centerPoint.getLatitude() - 0.6;
        return bounds;
    }

    /**
     * 初始化标题栏、地图和航班信息控件
     */
    private void initViews(Bundle savedInstance) {
        // Sets up the title bar with a back action, no logo and a fixed title.
        CommonTitleBar ctBarT = (CommonTitleBar) findViewById(R.id.common_toolbar);
        ctBarT.setReturnOrRefreshClick(systemBack);
        ctBarT.setReturn(true);
        ctBarT.setLogoVisible(false);
        ctBarT.setTitle("机场雷达");

        // 按航线搜索按钮
        ImageView mapQueryBtn = (ImageView) ctBarT.findViewById(R.id.titlebar_iv_right);
        // The right icon opens the route search with request code 2 (see onClick and
        // onActivityResult).
        mapQueryBtn.setImageResource(R.drawable.radar_filter_icon);
        mapQueryBtn.setOnClickListener(this);
        mapQueryBtn.setVisibility(View.VISIBLE);

        // The second icon opens the flight-number search with request code 1.
        ImageView mapQueryBtnByCode = (ImageView) ctBarT.findViewById(R.id.titlebar_iv2);
        mapQueryBtnByCode.setImageResource(R.drawable.radar_seach_icon);
        mapQueryBtnByCode.setOnClickListener(this);
        mapQueryBtnByCode.setVisibility(View.VISIBLE);

        //右下角定位图标点击事件
        findViewById(R.id.iv_location).setOnClickListener(this);

        //获取页面上的地图控件
        mapView = (MapView) findViewById(R.id.mapview);
        // AMap requires the saved state to be passed here before getMap is used.
        mapView.onCreate(savedInstance);// 必须要写

        // The map object is fetched only once per activity instance.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Registers this activity for marker taps (selection) and camera moves (layer reloads).
        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(this);

        // 加载资源位图并设定画笔
        loadBitmaps();

        //缩小地图的缩放级别
        float zoom = aMap.getCameraPosition().zoom;
        // Logs the map's default zoom before it is reduced.
        LogUtils.debug("GdRadarActivity", "initial_zoom:" + zoom);
        // Centres on the home city at one zoom level below the default. For example, zoom 10
        // becomes 9.
        if (cityGeoPoint != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(cityGeoPoint.getLatitude(), cityGeoPoint.getLongitude()), zoom - 1));
        }

        flightNumView = (TextView) findViewById(R.id.flightnum);//现在在屏幕中共有..架飞机
        // The overlay is built here, but it is only started by checkPermissionAndLoad.
        radarOverlay = new RadarOverlay(mapView, this);

        // 设置控件响应
        findViewById(R.id.iv_flight_info).setOnClickListener(this);// 左下角小飞机
        // 加抓手
        noSelectView = findViewById(R.id.noselect);
        // The drawer forwards to mapView through setDelegateView, and this activity swaps the
        // handle arrow in the open and close callbacks.
        selectDrawer = (MySlidingDrawer) findViewById(R.id.selectView);
        selectDrawer.setDelegateView(mapView);
        selectDrawer.setOnDrawerOpenListener(this);
        selectDrawer.setOnDrawerCloseListener(this);
        // The handle image shows a down arrow while the drawer is open and an up arrow while it is
        // closed.
        drawerHandle = (ImageView) findViewById(R.id.iv_handler);
        // 航班信息
        aircorpView = (TextView) findViewById(R.id.tv_aircorp);
        flightNoView = (TextView) findViewById(R.id.tv_flightno);
        aircorpIcon = (ImageView) findViewById(R.id.aircorp_icon);
        infoView = (TextView) findViewById(R.id.tv_info);
        startCityView = (TextView) findViewById(R.id.tv_startCity);
        startTimeView = (TextView) findViewById(R.id.tv_startTime);
        statusView = (TextView) findViewById(R.id.tv_status);
        endCityView = (TextView) findViewById(R.id.tv_endCity);
        endTimeView = (TextView) findViewById(R.id.tv_endTime);
        startTimeStatusView = (TextView) findViewById(R.id.tv_starttime_status);
        endTimeStatusView = (TextView) findViewById(R.id.tv_endtime_status);
        flightMileView = (TextView) findViewById(R.id.tv_flightMile);
        flightDurationView = (TextView) findViewById(R.id.tv_flightDuration);
        // The close button leaves a search layer and returns to the normal radar through
        // showNormalLayer.
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        flightProgress = (GradualProgress) findViewById(R.id.gp);

        // A MapTouchListener built with this activity handles touches on the content root.
        findViewById(R.id.content).setOnTouchListener(new MapTouchListener(this));

        // 经过城市信息相关初始化
        throughCityLayout = (LinearLayout) findViewById(R.id.routemap_ll_throughCity);
        // routeScrollView holds throughCityLayout and is scrolled to the plane's position in the
        // route strip.
        routeScrollView = (HorizontalScrollView) findViewById(R.id.routemap_hsv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission is checked on every resume, so the overlay that onPause stopped is
        // restarted.
        checkPermissionAndLoad();
        mapView.onResume();// 必须要写
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the overlay and drops queued 885545 messages, so none are handled while paused.
        radarOverlay.stop();
        messageHandler.removeMessages(885545);
        mapView.onPause();
        // 必须要写
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Passes the outgoing state to the map so it can restore itself in onCreate.
        mapView.onSaveInstanceState(outState);
        // 必须要写
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mapView is null when onCreate finished at the login gate.
        if (mapView != null) {
            mapView.onDestroy();// 销毁地图
        }
        // Clears the static search result so a later instance cannot read a stale one.
        regionRuler = null;
    }

    /**
     * The flight number of the selected plane, or null when none is selected.
     */
    public String getSelectedFlightNo() {
        return selectedFlightNo;
    }

    /**
     * 根据飞机班号从server获取该飞机的飞行轨迹
     */
    private void requestFlightPath(String flightNo) {
        // Asks the server for one flight's path and status using request code "1060028".
        // FlightPathCallBack receives the reply.
        C2sGetFlightPathByFlightNoRuler c2s = new C2sGetFlightPathByFlightNoRuler();
        c2s.setFlightNo(flightNo);
        final OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(new FlightPathCallBack(this));
        wrapper.request(S2cGetFlightPathByFlightNoRuler.class, "1060028", false, c2s);
    }

    /**
     * @see android.widget.SlidingDrawer.OnDrawerOpenListener#onDrawerOpened()
     */
    @Override
    public void onDrawerOpened() {
        // Arrow pointing down while the drawer is open.
        drawerHandle.setImageResource(R.drawable.radar_handle_arrow_down);
    }

    /**
     * @see android.widget.SlidingDrawer.OnDrawerCloseListener#onDrawerClosed()
     */
    @Override
    public void onDrawerClosed() {
        // Arrow pointing up while the drawer is closed.
        drawerHandle.setImageResource(R.drawable.radar_handle_arrow_up);
    }

    /**
     * show viewstub with no permission.
     */
    final void inflateNoPermissionView() {
        // A ViewStub leaves the hierarchy once it is inflated. A second call therefore finds null
        // and falls back to the inflated layout by its own id.
        ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub);

        View group;
        if (viewStub != null) {
            group = viewStub.inflate();
        } else {
            group = findViewById(R.id.no_permission_layout);
        }

        // The open button leads to SkypeasConvertCenterActivity through openSkypeasCenter.
        group.findViewById(R.id.bt_open).setOnClickListener(this);

        group.findViewById(R.id.sv);

        // show city name and plane num
        cityInfoView = (TextView) findViewById(R.id.city_info);
        // The layer still loads without permission, so the count above the airport can be shown.
        radarLayer.load(messageHandler);
    }

    /**
     * 绘制数组中的飞机及轨迹
     */
    final void drawPlanes(List<PlaneFlyPath> paths) {
        // Adds a marker for every path that has at least one position, and a polyline track for
        // the selected one. It draws nothing for a null or empty list. Callers clear the map
        // first, because each call adds new overlays.
        PlaneFlyPath path;
        int size;
        Marker marker = null;
        if (paths != null && paths.size() != 0) {
            PlanePosition ps_next, ps;

            // Runs only on the first non-empty draw and moves the camera to where it already is.
            if (firstCameraMove) {
                CameraPosition cameraPositionzoom = aMap.getCameraPosition();
                if (cameraPositionzoom != null) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cameraPositionzoom.target,
                            cameraPositionzoom.zoom));
                }
                firstCameraMove = false;
            }
            //放置城市定位图标
            if (cityGeoPoint != null) {
                // A location marker is added on every draw, so repeated draws without aMap.clear
                // stack markers.
                aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(locationBitmap))
                        .position(new LatLng(cityGeoPoint.getLatitude(), cityGeoPoint.getLongitude())));
            }

            if (paths != null) {//遍历所有的飞机
                for (Iterator<PlaneFlyPath> iterator = paths.iterator(); iterator.hasNext(); ) {
                    path = iterator.next();
                    Bitmap bitmap;
                    // Paths with no positions get no marker.
                    if (path.getPlanePositionList() != null && path.getPlanePositionList().size() > 0) {

                        MarkerOptions markerOptions = new MarkerOptions();
                        //判断选中哪种飞机图标的样式
                        if (path.isSelected()) {
                            // 将选择的飞机显示为另一种颜色
                            bitmap = selectedPlaneBitmap;
                            //根据点位轨迹画出飞机的飞行轨迹
                            drawFlyLine(path);
                        } else {
                            // 短信提醒的飞机位置标注显示另外一种颜色
                            if (path.getIsSub() == 1) {
                                bitmap = attentionBitmap;
                            } else {
                                bitmap = planeBitmap;
                            }
                        }

                        // A marker is placed from the path's own data unless this is the selected
                        // path and selectedPath has a current point. In that case the else branch
                        // places it at selectedPath's current point.
                        if (!path.isSelected() || selectedPath == null || selectedPath.getCurrentPoint() == null) {
                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                            marker = aMap.addMarker(markerOptions);

                            List<PlanePosition> planePositionList = path.getPlanePositionList();
                            size = planePositionList.size();
                            if (size > 1) {
                                // Picks how many points the marker walks. The default is the full
                                // list. With a calculate object, it is the start index for the
                                // current time plus 1.
                                int currentIndex = 0;
                                if (path.getCalculate() != null) {
                                    //如果标准化轨迹点id存在的话,则获取标注点
                                    currentIndex = path.getCalculate().getStartPositionIndex(path, System.currentTimeMillis()) + 1;
                                } else {
                                    currentIndex = size;
                                }

                                // Each step moves the same marker to the previous point, so it
                                // ends on point currentIndex - 2. For example, currentIndex 4
                                // visits points 0, 1 and 2 and stops on point 2. With currentIndex
                                // 1 or less, the loop does not run.
                                ps = planePositionList.get(0);
                                for (int i = 1; i < currentIndex; i++) {
                                    //获取一个轨迹点
                                    ps_next = planePositionList.get(i);//由于第一个id已经取了,此时拿到的是第二个id
                                    marker.setPosition(new LatLng(ps.getLatitude(), ps.getLongitude()));
                                    marker.setRotateAngle(-path.getDegree());
                                    // onMarkerClick finds the clicked plane by comparing identity
                                    // with this stored object.
                                    marker.setObject(path);// 将飞机存储到地图点中
                                    ps = ps_next;
                                }

                                // A known current point overrides the position reached by walking
                                // the points.
                                if (path.getCurrentPoint() != null) {
                                    marker.setPosition(new LatLng(path.getCurrentPoint().getLatitude(), path.getCurrentPoint()
                                            .getLongitude()));
                                    marker.setRotateAngle(-path.getDegree());
                                    marker.setObject(path);
                                }

                            } else {
                                //如果当前飞机轨迹点为1的话,则获取当前id位置
                                ps = path.getPlanePositionList().get(0);
                                marker.setPosition(new LatLng(ps.getLatitude(), ps.getLongitude()));
                                marker.setRotateAngle(-path.getDegree());
                                marker.setObject(path);
                            }
                        } else {
                            if (selectedPath != null && selectedPath.getCurrentPoint() != null) {
                                GeoPoint geoPoint = selectedPath.getCurrentPoint();
                                LatLng latLng = new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());
                                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                                markerOptions.position(latLng);
                                marker = aMap.addMarker(markerOptions);
                                marker.setRotateAngle(-path.getDegree());
                                marker.setObject(path);
                            }
                        }
                    }
                }
            }
            // The selected plane is drawn last so it sits on top of the other markers.
            drawSelectedPlane();

        }
    }

    /**
     * 绘制选中的航班
     */
    private void drawSelectedPlane() {
        // Does nothing unless a selected path with a current point exists. It adds the highlighted
        // marker, and in flight-info mode it also adds the departure and arrival legs.
        if (selectedPath != null && selectedPath.getCurrentPoint() != null) {
            GeoPoint geoPoint = selectedPath.getCurrentPoint();
            LatLng latLng = new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(selectedPlaneBitmap));
            markerOptions.position(latLng);
            Marker marker = aMap.addMarker(markerOptions);
            marker.setRotateAngle(-selectedPath.getDegree());
            marker.setObject(selectedPath);
            mapView.invalidate();
            if (flightInfoMode) {
                drawRouteEndpoints(startGeoPoint, endGeoPoint);
            }
        }
    }

    /**
     * 在地图上绘制航班飞行轨迹
     */
    private void drawFlyLine(PlaneFlyPath plane) {
        // Fewer than two points draws no track. The same index rule as drawPlanes applies, but
        // here every point up to currentIndex - 1 is joined.
        List<PlanePosition> planePositionList = plane.getPlanePositionList();
        if (planePositionList == null || planePositionList.size() <= 1) {
            return;
        }
        PlanePosition ps_next, ps;
        int size = planePositionList.size();
        int currentIndex = 0;
        if (plane.getCalculate() != null) {
            // For example, a start index of 2 gives currentIndex 3 and segments 0→1 and 1→2. The
            // line from point 2 to the current point is then added below.
            currentIndex = plane.getCalculate().getStartPositionIndex(plane, System.currentTimeMillis()) + 1;
        } else {
            currentIndex = size;
        }
        ps = planePositionList.get(0);
        for (int i = 1; i < currentIndex; i++) {
            ps_next = planePositionList.get(i);
            drawSegment(ps, ps_next);
            ps = ps_next;
        }
        if (plane.getCurrentPoint() != null) {
            // Logs the last joined point and the live position before the final leg is drawn.
            LogUtils.debug("GdRadardrawFlyLinedrawFlyLine", "startPosition:" + ps.getLatitude() + "," + ps.getLongitude());
            LogUtils.debug("GdRadardrawFlyLinedrawFlyLine", "currentPoint:" + plane.getCurrentPoint().getLatitude() + ","
                    + plane.getCurrentPoint().getLongitude());
            // Wraps the current point in a PlanePosition so that drawSegment can draw the final
            // leg to it.
            ps_next = new PlanePosition();
            ps_next.setLatitude(plane.getCurrentPoint().getLatitude());
            ps_next.setLongitude(plane.getCurrentPoint().getLongitude());
            drawSegment(ps, ps_next);
        }
    }

    /**
     * 绘制航班轨迹中的一段轨迹，从startPs飞到endPs
     */
    private void drawSegment(PlanePosition startPs, PlanePosition endPs) {
        // Each call adds a separate 5-pixel polyline in linePaint's colour, which loadBitmaps
        // sets.
        LatLng latLngStart = new LatLng(startPs.getLatitude(), startPs.getLongitude());
        LatLng latLngEnd = new LatLng(endPs.getLatitude(), endPs.getLongitude());
        //绘制航线
        PolylineOptions options = new PolylineOptions();
        options.width(5);
        options.color(linePaint.getColor());
        options.add(latLngStart, latLngEnd);
        aMap.addPolyline(options);
    }

    /**
     * 航班信息模式下绘制航班的起点和终点
     */
    public void drawRouteEndpoints(GeoPoint startPoint, GeoPoint endPoint) {
        // Requires selectedPath to be non-null; drawSelectedPlane checks it before calling.
        // Missing points or an empty position list skip the drawing.
        if (selectedPath.getCurrentPoint() == null || endPoint == null || startPoint == null
                || selectedPath.getPlanePositionList() == null || selectedPath.getPlanePositionList().size() == 0) {
            return;
        }

        MarkerOptions markerOptions = new MarkerOptions();

        // The first track point is where the departure leg ends.
        PlanePosition ps_temp = selectedPath.getPlanePositionList().get(0);
        GeoPoint startPoint_temp = new GeoPoint(ps_temp.getLatitude(), ps_temp.getLongitude());

        LatLng l1 = new LatLng(startPoint.getLatitude(), startPoint.getLongitude());
        LatLng l2 = new LatLng(startPoint_temp.getLatitude(), startPoint_temp.getLongitude());

        LatLng l3 = new LatLng(selectedPath.getCurrentPoint().getLatitude(), selectedPath.getCurrentPoint().getLongitude());
        LatLng l4 = new LatLng(endPoint.getLatitude(), endPoint.getLongitude());

        // Two lines are drawn: from the departure city to the first track point, and from the
        // current position to the arrival city.
        aMap.addPolyline(new PolylineOptions().width(5).color(linePaint.getColor()).add(l1, l2));
        aMap.addPolyline(new PolylineOptions().width(5).color(linePaint.getColor()).add(l3, l4));

        // One MarkerOptions object is reused. Its position is changed between the two addMarker
        // calls, so both airport icons are added.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(airportBitmap));
        markerOptions.position(l1);
        aMap.addMarker(markerOptions);

        markerOptions.position(l4);
        aMap.addMarker(markerOptions);
    }

    /**
     * 更新地图上全部飞机活动轨迹展示后的结果，即展示当前显示区域内，飞机的信息
     */
    public void showPlaneCount(int i) {
        // With permission, both zero and non-zero counts are written. Without permission, only a
        // positive count updates cityInfoView, and zero leaves the old text in place.
        if (radarPermitted) {
            if (i > 0) {
                flightNumView.setText("屏幕中共有" + i + "架飞机");
            } else {
                flightNumView.setText("屏幕中目前没有飞机");
            }
        } else {
            if (i > 0) {
                cityInfoView.setText(cityName + "机场上空有" + i + "架飞机");
            }
        }
    }

    /**
     * 航线查询一个航班的信息
     */
    final void handleFlightPathRuler(S2cGetFlightPathByFlightNoRuler s2c) {
        // A response with a non-empty error is ignored and changes nothing.
        if (!TextUtils.isEmpty(s2c.getError())) {
            return;
        }
        // The path is merged even if the user has since selected another flight. Only the panel
        // update depends on the number shown.
        flightPathStore.mergePositions(s2c.getFlightNo(), s2c.getFlightPath());
        // The status fills the panel only if it still shows this flight number, so a late reply
        // for an earlier selection cannot overwrite it.
        if (flightNoView.getText().toString().equals(s2c.getFlightNo())) {
            fillFlightStatus(s2c);
        }
    }

    /**
     * 加载航空器航班跟踪信息
     */
    public void loadRegionRuler(S2cGetFlightPathByRegionRuler ruler) {
        // Every call starts a new thread, and its result arrives later as message 885544.
        PlanePathLoader pathLoader = new PlanePathLoader(ruler);
        pathLoader.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 按航班号搜索成功
            if (requestCode == 1) {
                S2cGetFlightPathByRegionRuler result = regionRuler;
                // A null result, an error, or a missing or empty path map only shows a zero count.
                if (result == null || !TextUtils.isEmpty(result.getError()) || result.getPlanePathList() == null || result.getPlanePathList().size() <= 0) {
                    showPlaneCount(0);
                } else {
                    // 清除原来的选中航班信息
                    clearSelection();
                    closeButton.setVisibility(View.VISIBLE);

                    // The first key of the returned map is used as the flight number.
                    String flightNo = result.getPlanePathList().keySet().iterator().next();
                    radarLayer = new SelectedFlightLayer(flightNo, GdRadarActivity.this);

                    // 更新飞机数量，并将航班轨迹按航班号存入flightPathStore
                    showPlaneCount(result.getPlanePathList().size());

                    // The result is added to the store, and the store's instance of this one
                    // flight is read back for drawing.
                    flightPathStore.addPaths(result.getPlanePathList());
                    Message message = messageHandler.obtainMessage(885544);

                    Set<String> flightNoSet = new HashSet<String>();
                    flightNoSet.add(flightNo);
                    List<PlaneFlyPath> plist = (List<PlaneFlyPath>) flightPathStore.getPaths(flightNoSet);

                    // Only exactly one match selects the plane, opens the panel and requests its
                    // status. The list is posted to the handler in every case.
                    if (plist.size() == 1) {
                        PlaneFlyPath plane = plist.get(0);
                        plane.setSelect();
                        selectedFlightNo = plane.getFlightNo();
                        mapView.invalidate();
                        showFlightPanel(plane);
                        selectedPath = plane;

                        requestFlightPath(plane.getFlightNo());

                    }
                    message.obj = plist;
                    message.sendToTarget();

                    // 设置航路地图显示
                    PlaneFlyPath matchingFlight = result.getPlanePathList().get(flightNo);
                    CityDao cityManager = CityDao.getInstance(this);
                    City startCity = cityManager.getCityXY(matchingFlight.getDeptCityCode());
                    City endCity = cityManager.getCityXY(matchingFlight.getDestCityCode());
                    if (startCity != null && endCity != null) {
                        moveCameraToRoute(startCity.getGeoPoint(), endCity.getGeoPoint());
                    }
                }
            } else if (requestCode == 2) {
                // 按航线查询航班成功
                S2cGetFlightPathByRegionRuler result = regionRuler;
                // Unlike request 1, a null path map is accepted here. The count becomes 0, and
                // PlanePathLoader posts an empty list for it.
                if (result == null || !TextUtils.isEmpty(result.getError())) {
                    showPlaneCount(0);
                } else {
                    // 清除原来的选中航班信息
                    clearSelection();
                    closeButton.setVisibility(View.VISIBLE);

                    // The route endpoints come back from the route search as the city-code extras
                    // "startCity" and "endCity".
                    String startCityTerminalID = data.getStringExtra("startCity");
                    String endCityTerminalID = data.getStringExtra("endCity");

                    radarLayer = new RouteRadarLayer(GdRadarActivity.this, startCityTerminalID, endCityTerminalID);

                    showPlaneCount(result.getPlanePathList() == null ? 0 : result.getPlanePathList().size());

                    // Paths for the route are merged and posted from a background thread instead
                    // of inline.
                    loadRegionRuler(result);
                    CityDao cityManager = CityDao.getInstance(GdRadarActivity.this);
                    City startCity = cityManager.getCityXY(startCityTerminalID);
                    City endCity = cityManager.getCityXY(endCityTerminalID);
                    if (startCity != null && endCity != null) {
                        moveCameraToRoute(startCity.getGeoPoint(), endCity.getGeoPoint());
                    }
                }
            }
        }
    }

    /**
     * 页面点击响应
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Both search buttons do nothing without radar permission.
        switch (v.getId()) {
            case R.id.titlebar_iv2:// 根据航班号搜索
                if (radarPermitted) {
                    Intent intent = new Intent(this, RadarSearchByCodeActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;
            // 根据航路搜索
            case R.id.titlebar_iv_right:
                if (radarPermitted) {
                    Intent intent = new Intent(this, RadarSearchByAreaActivity.class);
                    startActivityForResult(intent, 2);
                }
                break;
            // 回到当前城市
            case R.id.iv_location:
                moveToHomeCity();
                break;
            case R.id.iv_flight_info:
                // Counts uses of the flight-info toggle in the shared RadarUsageStats counter.
                RadarUsageStats.clickCount++;
                flightInfoMode = !flightInfoMode;
                LogUtils.debug("GdRadarActivity zoom:", "zoom:" + aMap.getCameraPosition().zoom);
                if (flightInfoMode) {
                    // Saves the camera and the current layer so that leaving flight-info mode can
                    // restore both.
                    savedZoom = aMap.getCameraPosition().zoom;
                    savedCameraTarget = aMap.getCameraPosition().target;
                    ImageView v1 = (ImageView) v;
                    v1.setImageResource(R.drawable.radar_flight_button);
                    savedRadarLayer = radarLayer;
                    // 调整地图缩放位置
                    drawSelectedRoute();
                    radarLayer = new SelectedFlightLayer(getSelectedFlightNo(), GdRadarActivity.this);
                    // 隐藏关闭按钮
                    closeButton.setVisibility(View.GONE);
                } else {
                    // Leaving flight-info mode clears the selection, restores the saved camera and
                    // layer, resets the layer and reloads it.
                    ImageView v1 = (ImageView) v;
                    v1.setImageResource(R.drawable.radar_button1);
                    clearSelection();
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(savedCameraTarget, savedZoom));
                    radarLayer = savedRadarLayer;
                    radarLayer.reset();
                    radarLayer.load(messageHandler);
                    // 非默认雷达模式时显示关闭按钮
                    if (!(radarLayer instanceof NormalRadarLayer)) {
                        closeButton.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.iv_close:
                // The close button returns to the default radar.
                showNormalLayer();
                break;
            case R.id.bt_open:
                openSkypeasCenter();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any search or flight layer with a fresh NormalRadarLayer and loads it. Unlike
     * initScreenAndLayer, no city bounds are set here.
     */
    private void showNormalLayer() {
        closeButton.setVisibility(View.INVISIBLE);
        radarLayer = new NormalRadarLayer(GdRadarActivity.this, mapView, screenWidth, screenHeight);
        radarLayer.load(messageHandler);
    }

    private void openSkypeasCenter() {
        Intent intent = new Intent();
        intent.setClass(this, SkypeasConvertCenterActivity.class);
        startActivity(intent);
    }

    /**
     * 进入航班信息模式，调整地图缩放位置，并显示航班信息
     */
    private void drawSelectedRoute() {
        // Looks up the panel's flight number in the store and centres the camera on its route. The
        // looked-up list is posted as message 885544 even when it is null or empty.
        Set<String> flightNoSet = new HashSet<String>(1);
        flightNoSet.add(flightNoView.getText().toString());
        Message message = messageHandler.obtainMessage(885544);
        List<PlaneFlyPath> planes = (List<PlaneFlyPath>) flightPathStore.getPaths(flightNoSet);
        if (planes != null && planes.size() != 0) {
            PlaneFlyPath plane = planes.get(0);
            CityDao cityManager = CityDao.getInstance(this);
            // Both city codes must resolve, because getCityXY's result is used directly.
            startGeoPoint = cityManager.getCityXY(plane.getDeptCityCode()).getGeoPoint();
            endGeoPoint = cityManager.getCityXY(plane.getDestCityCode()).getGeoPoint();
            moveCameraToRoute(startGeoPoint, endGeoPoint);
        }
        message.obj = planes;
        message.sendToTarget();
    }

    /**
     * 移动地图，使整条航线的轨迹全部展示在可视区域内
     */
    private void moveCameraToRoute(GeoPoint startPoint, GeoPoint endPoint) {
        // Orders the two points into minimum and maximum latitude (X) and longitude (Y) for
        // RadarMapDispose2. The camera then moves to its centre at a fixed zoom of 5. For example,
        // latitudes 40 and 30 give maxX 40 and minX 30.
        RadarMapDispose2 mapDispose = new RadarMapDispose2();
        double p1x = startPoint.getLatitude();
        double p1y = startPoint.getLongitude();
        double p2x = endPoint.getLatitude();
        double p2y = endPoint.getLongitude();

        if (p1x > p2x) {
            mapDispose.setMaxX(p1x);
            mapDispose.setMinX(p2x);
        } else {
            mapDispose.setMaxX(p2x);
            mapDispose.setMinX(p1x);
        }
        if (p1y > p2y) {
            mapDispose.setMaxY(p1y);
            mapDispose.setMinY(p2y);
        } else {
            mapDispose.setMaxY(p2y);
            mapDispose.setMinY(p1y);
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(mapDispose.getCenter().latitude, mapDispose.getCenter().longitude), 5));
    }

    /**
     * 有选中的航班时展示航班基本信息的布局
     */
    private void showFlightPanel(PlaneFlyPath plane) {
        // The first time, the placeholder view is swapped for the drawer. Later calls only refresh
        // its contents.
        if (!infoPanelShown) {
            noSelectView.setVisibility(View.GONE);
            selectDrawer.setVisibility(View.VISIBLE);
            infoPanelShown = true;
        }

        // An open drawer is closed so that the new flight's summary shows in the handle area.
        if (selectDrawer.isOpened()) {
            selectDrawer.animateClose();
        }

        fillFlightInfo(plane);
    }

    /**
     * 根据传入的航班的基本信息填充展示航班信息的布局
     */
    private void fillFlightInfo(PlaneFlyPath plane) {
        // Fills the static fields and resets every status field to "--" or empty until
        // fillFlightStatus runs. The flight number must have at least two characters; for example,
        // "CA1234" gives the airline code "CA".
        CityDao cityManager = CityDao.getInstance(this);
        String aircorpCode = plane.getFlightNo().substring(0, 2);
        flightProgress.setPercentage(0);
        aircorpIcon.setImageResource(AppUtils.getAirlineLogo(aircorpCode));
        aircorpView.setText(cityManager.getAirlineName(aircorpCode));
        flightNoView.setText(plane.getFlightNo());
        startCityView.setText(cityManager.getCityName(plane.getDeptCityCode()));
        endCityView.setText(cityManager.getCityName(plane.getDestCityCode()));

        flightMileView.setText("--公里");
        flightDurationView.setText("--分钟");

        statusView.setText("--");
        startTimeView.setText("--");
        endTimeView.setText("--");
        startTimeStatusView.setText(null);
        endTimeStatusView.setText(null);
        infoView.setText(null);
    }

    /**
     * 根据服务器返回的航班状态填充航班信息布局
     */
    private void fillFlightStatus(S2cGetFlightPathByFlightNoRuler msg) {
        // status字段：颜色修改
        if (msg.getStatus().equals("延误")) {// 延误时状态字体显示为红色
            // The "延误" status is shown in red with a matching glow. Every other status is green.
            statusView.setTextColor(0xFFFF0128);
            statusView.setShadowLayer(8, 0, 0, 0xFFFF0128);
        } else {
            statusView.setShadowLayer(8, 0, 0, 0xFF1AFE14);
            statusView.setTextColor(0xFF1AFE14);
        }
        startTimeStatusView.setText(msg.getDepartureTimeType());
        endTimeStatusView.setText(msg.getArrivalTimeType());

        statusView.setText(msg.getStatus());
        startTimeView.setText(msg.getDepartureTime());
        endTimeView.setText(msg.getArrivalTime());

        // An empty distance or "--" shows "--公里".
        if (!TextUtils.isEmpty(msg.getFlightDistance()) && !msg.getFlightDistance().equals("--")) {
            flightMileView.setText(msg.getFlightDistance() + "公里");
        } else {
            flightMileView.setText("--公里");
        }

        // The flight time is appended as given, with no check for a missing value.
        flightDurationView.setText(msg.getFlightTime() + "分钟");

        infoView.setText(msg.getEquipmentCode() + "/" + msg.getEquipmentAge() + "年");

        // The server's progress value drives the progress bar directly.
        flightProgress.setPercentage((float) msg.getFlightProcess());
    }

    /**
     * 取消地图中其他选中的航班后，地图上隐藏航班的信息布局
     */
    public void hideFlightPanel() {
        if (infoPanelShown) {
            selectDrawer.setVisibility(View.GONE);
            noSelectView.setVisibility(View.VISIBLE);
            infoPanelShown = false;
        }
    }

    /**
     * 在不改变地图缩放状态的情况下，移动地图至当前机场或设定的机场
     */
    private void moveToHomeCity() {
        if (cityGeoPoint != null) {
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(cityGeoPoint.getLatitude(), cityGeoPoint.getLongitude())));
        }
    }

    /**
     * 加载资源位图并设定航线画笔
     */
    private void loadBitmaps() {
        planeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.radar_flight);
        selectedPlaneBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.radar_flight_select);
        airportBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.radar_airpoit);
        locationBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.radar_location);//城市定位图标
        attentionBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.radar_flight_attention);// 短信提醒的飞机图标

        linePaint.setColor(0xFFE60012);
        linePaint.setStrokeWidth(5);
    }

    /**
     * 清除选中的航班，选中航班不存在时，什么也不做
     */
    public void clearSelection() {
        if (selectedPath == null) {
            return;
        }

        selectedPath.clearSelect();
        selectedPath = null;
        aMap.clear();
        drawPlanes(planePaths);
        hideFlightPanel();
    }

    /**
     * 画经过城市信息
     */
    private void drawThroughCities(S2cGetFlightPathByFlightNoRuler msg) {
        // Rebuilds the city strip from scratch and resets the plane's position data before the
        // layout is recomputed.
        throughCityLayout.removeAllViews();
        throughCityLayout.setVisibility(View.VISIBLE);

        double totalDis = 0;
        routeWidth = 0;
        segmentFraction = 0;// 起飞时

        // 计算两两机场距离
        List<Double> disList = new ArrayList<Double>();
        List<CityPosition> cityPositions = msg.getCityPath();
        if (cityPositions != null) {
            // Computes the great-circle distance between each pair of neighbouring cities with the
            // spherical law of cosines. The degrees are multiplied by 60 × 1.1515 to give statute
            // miles. Only ratios and comparisons of these values are used later.
            for (int i = 0; i < cityPositions.size() - 1; i++) {
                double distance;
                double firstLat = cityPositions.get(i).getLatitude();
                double firstLon = cityPositions.get(i).getLongitude();
                double secondLat = cityPositions.get(i + 1).getLatitude();
                double lonDiff = firstLon - cityPositions.get(i + 1).getLongitude();

                double cos = Math.sin(this.toRadians(firstLat)) * Math.sin(this.toRadians(secondLat))
                        + Math.cos(this.toRadians(firstLat)) * Math.cos(this.toRadians(secondLat))
                        * Math.cos(this.toRadians(lonDiff));
                // Clamps cos to the range -1 to 1, because rounding can push it just outside and
                // acos would then return NaN.
                if (cos > 1) {
                    cos = 1;
                } else if (cos < -1) {
                    cos = -1;
                }
                // For example, two equator points 1° apart give acos = 1°, which is 1 × 60 ×
                // 1.1515 ≈ 69.1.
                distance = this.toDegrees(Math.acos(cos)) * 60 * 1.1515;

                totalDis += distance;
                disList.add(distance);
            }

            // The flight progress is treated as a fraction of the total here. For example, a total
            // of 1000 and progress 0.4 give fly = 400. An arrived flight counts as having flown
            // the whole distance.
            double fly = msg.getFlightProcess();
            String status = msg.getStatus();
            if (status.equals("到达")) {
                fly = totalDis;
            } else {
                fly = totalDis * fly;
            }
            layoutThroughCities(msg, disList, status, fly, totalDis, throughCityLayout);
        }
    }

    /**
     * 布局经过城市信息
     *
     * @param msg     飞行轨迹数据
     * @param disList 航段距离列表
     * @param status  航班状态
     * @param fly     飞机飞行距离
     * @param total   航线总里程数
     * @param layout  显示经过城市信息的控件
     */
    private void layoutThroughCities(S2cGetFlightPathByFlightNoRuler msg, List<Double> disList, String status,
                                     double fly, double total, LinearLayout layout) {
        // At least two cities are needed to form a segment.
        if (msg == null || msg.getCityPath() == null || msg.getCityPath().size() <= 1) {
            return;
        }

        double dis = 0;
        int index = 0;// 飞机在全程的位置索引
        // Walks the running distance until it reaches fly, to find the segment the plane is on and
        // how far along it is.
        if (fly != total && !"到达".equals(status)) {
            for (int i = 0; i < disList.size(); i++) {
                // If fly is 0 or less, the loop stops at i = 0 and nothing is set. The result is
                // index 0 with segmentFraction 0 from drawThroughCities, so the plane sits at the
                // start.
                if (dis >= fly || i >= disList.size() - 1) {
                    if (i == disList.size() - 1) {
                        dis += disList.get(i);
                    }
                    if (i > 0) {
                        // Worked example: disList = [300, 500, 200, 100] and fly = 400. The sums
                        // reach 300 and then 800, and the loop stops at i = 2. That gives index =
                        // 1 and segmentFraction = 1 - (800 - 400) / 500 = 0.2.
                        segmentFraction = (float) (1 - (dis - fly) / disList.get(i - 1));
                        index = i - 1;
                    }
                    break;
                } else {
                    dis += disList.get(i);
                    continue;
                }

            }
        } else {
            // An arrived flight, or one whose flown distance equals the total, is placed at the
            // end of the last segment.
            index = disList.size() - 1;
            segmentFraction = 1.0f;
        }

        // Trailing cities with blank names are dropped from the count, and the plane index is
        // clamped to the segment before the last named city. For example, with 5 cities whose last
        // two names are blank, cityIndex becomes 2 and the index is capped at 1.
        int cityIndex = msg.getCityPath().size() - 1;
        for (int i = cityIndex; i > 0; i--) {
            String name = msg.getCityPath().get(i).getCityName();
            if (AppUtils.isBlank(name)) {
                cityIndex--;
            } else {
                if (index > i - 1) {
                    index = i - 1;// 确保飞机没过了最后一个显示城市,位置不飞后面去了。
                }
                break;
            }
        }

        // With one or fewer segments left, the strip is hidden and no items are built.
        if (cityIndex <= 1) {
            // 航线没有经过城市
            layout.setVisibility(View.INVISIBLE);
        } else {
            addCityItems(cityIndex, index, disList, msg, total, layout);
        }

        // Converts 23 dp per flown cell into pixels and adds 26 px per earlier segment. For
        // example, routeWidth 10 at density 2 with index 1 gives 460 + 26 = 486.
        int pos = dipToPx(this, routeWidth * 23) + index * 26;
        routeScrollView.post(new ThroughCityScrollTask(this, pos));
    }

    /**
     * Same conversion as Math.toRadians, for example 180 gives π.
     */
    double toRadians(double value) {
        return value / 180 * Math.PI;
    }

    /**
     * Same conversion as Math.toDegrees, for example π gives 180.
     */
    double toDegrees(double value) {
        return 180 * value / Math.PI;
    }

    /**
     * Rounds to the nearest pixel. For example, 10 dp at density 2.625 gives (int) 26.75 = 26.
     */
    public int dipToPx(Context context, float value) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (value * metrics.density + 0.5f);
    }

    /**
     * For example, 1080 px at density 3 gives 360 dp.
     */
    public int screenWidthDp(Context context) {
        return (int) (context.getResources().getDisplayMetrics().widthPixels
                / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * @param clrcity       显示的城市数量
     * @param fly           飞机在哪个index段
     * @param disList       航线各个城市之间的距离
     * @param msg           服务器返回的数据
     * @param total         总距离
     * @param throughLayout LinearLayout布局设置标签
     */
    private void addCityItems(int clrcity, int fly, List<Double> disList, S2cGetFlightPathByFlightNoRuler msg,
                              double total, LinearLayout throughLayout) {
        // Builds one item per segment (clrcity of them) and then appends an end view for the
        // destination. A segment's cells are coloured by whether it lies before, on or after the
        // plane's segment fly. routeWidth adds up the cells of the segments before the plane.
        String clrName = "";
        for (int i = 0; i < clrcity; i++) {
            if (msg != null && msg.getCityPath() != null) {
                clrName = msg.getCityPath().get(i).getCityName();
            }
            View clrItem = LayoutInflater.from(this).inflate(R.layout.radar_throughcity_flyitem, null);
            final RelativeLayout layout = (RelativeLayout) clrItem.findViewById(R.id.item_rl);
            TextView clrText = (TextView) clrItem.findViewById(R.id.cityName);
            ImageView pointImage = (ImageView) clrItem.findViewById(R.id.point);

            // The tag records the segment index as a string.
            layout.setTag(String.valueOf(i));
            // 确定每段格子数
            int length;
            // Two segments use a fixed share of the screen. For example, 360 dp gives (360 - 80) /
            // 25 = 11 cells, and three segments get half that, 5. Otherwise a segment gets its
            // percentage of the total divided by 4, so 300 of 1000 gives 30 / 4 = 7. Every segment
            // gets at least 2 cells.
            if (clrcity == 2) {
                length = ((screenWidthDp(this) - 80) / 25);
            } else if (clrcity == 3) {
                length = ((screenWidthDp(this) - 80) / 25 / 2);
            } else {
                length = (int) (disList.get(i) / total * 100) / 4;
            }
            if (length < 2) {
                length = 2; // 最小格子数
            }
            if (i < fly) {
                routeWidth += length;
            }

            // clrcity is at least 2 whenever this runs, so the first item is never also the last
            // item.
            if (i == 0) {
                layout.setVisibility(View.VISIBLE);
                pointImage.setVisibility(View.VISIBLE);
                // The plane is on the first segment. For example, 10 cells at fraction 0.2 give 2
                // blue cells, 8 grey cells, a hidden dot and the plane icon after cell id 2.
                if (fly == i) {
                    // 飞机在第一段航线上
                    int lineWidth = (int) (length * segmentFraction);
                    for (int j = 0; j < length; j++) {
                        if (j < lineWidth) {
                            addLineSegment(j, layout, 0);
                        } else {
                            addLineSegment(j, layout, 1);
                        }
                    }
                    pointImage.setVisibility(View.INVISIBLE);
                    addPlaneIcon(lineWidth, layout, 1);
                } else {
                    int mode = 0;// 已飞过
                    if (i >= fly) {
                        mode = 1;// 灰色
                    }
                    for (int j = 0; j < length; j++) {
                        addLineSegment(j, layout, mode);
                    }
                }
                pointImage.setImageResource(R.drawable.radar_throughcity_ball);
                clrText.setTextSize(14);
            } else if (i == clrcity - 1) {
                int mode = -1;
                if (i <= fly) {
                    mode = 0;
                    pointImage.setImageResource(R.drawable.radar_throughcity_ball_w);
                } else {
                    mode = 1;
                    pointImage.setImageResource(R.drawable.radar_throughcity_ball_g);
                }
                layout.setVisibility(View.VISIBLE);
                for (int j = 0; j < length; j++) {
                    addLineSegment(j, layout, mode);
                }
                clrText.setTextSize(12);
            } else if (i == fly) { // 经过某个经停城市
                int lineWidth = (int) (length * segmentFraction);
                layout.setVisibility(View.VISIBLE);
                pointImage.setImageResource(R.drawable.radar_throughcity_ball_w);
                for (int j = 0; j < length; j++) {
                    if (j < lineWidth) {
                        addLineSegment(j, layout, 0);
                    } else {
                        addLineSegment(j, layout, 1);
                    }
                }
                addPlaneIcon(lineWidth, layout, 0);
                clrText.setTextSize(12);
            } else { // 其他经停城市
                int mode = 0;// 已飞过
                layout.setVisibility(View.VISIBLE);
                if (i <= fly) {
                    mode = 0;
                    pointImage.setImageResource(R.drawable.radar_throughcity_ball_w);
                } else {
                    mode = 1;
                    pointImage.setImageResource(R.drawable.radar_throughcity_ball_g);
                }
                for (int j = 0; j < length; j++) {
                    addLineSegment(j, layout, mode);
                }
                clrText.setTextSize(12);
            }
            // A blank name hides the dot and keeps the label's space. Longer names are cut to four
            // characters plus "...", so "ABCDEFG" becomes "ABCD...".
            if (AppUtils.isBlank(clrName)) {
                pointImage.setVisibility(View.GONE);
                clrText.setVisibility(View.INVISIBLE);
            } else {
                if (clrName.length() > 4) {
                    clrName = clrName.substring(0, 4) + "...";
                }
                clrText.setText(clrName);
            }
            throughLayout.addView(clrItem);
            // The destination name is taken from city clrcity, which is one past the last segment
            // item.
            if (i == clrcity - 1) { // 终点
                clrName = msg.getCityPath().get(clrcity).getCityName();
                View endView = LayoutInflater.from(this).inflate(R.layout.radar_throughcity_flyitem_pointend, null);
                final ImageView endImage = (ImageView) endView.findViewById(R.id.point);
                final RelativeLayout endLayout = (RelativeLayout) endView.findViewById(R.id.flyitem_lastPoint);
                // A plane partway along the last segment gets its icon after the flown cells, with
                // the end dot still shown. A plane that has arrived sits on the end view, and the
                // end dot is hidden there.
                if (segmentFraction < 1 && i == fly) {
                    addPlaneIcon((int) (length * segmentFraction), layout, 0);
                    endImage.setVisibility(View.VISIBLE);
                } else if (i == fly) {
                    addPlaneIcon(0, endLayout, 0);
                    endImage.setVisibility(View.INVISIBLE);
                }
                TextView clrTextEnd = (TextView) endView.findViewById(R.id.lastPointText);
                clrTextEnd.setTextSize(14);
                clrTextEnd.setText(clrName);
                throughLayout.addView(endView);
            }
        }
    }

    /**
     * 画经过城市的飞机标识
     *
     * @param left   位于其右侧的线段控件id，大于0时生效
     * @param layout 父级RelativeLayout布局
     * @param mode   为1时左边距为20
     */
    private void addPlaneIcon(int left, RelativeLayout layout, int mode) {
        // left is the id of a line cell. The icon is placed to its right when left is above 0, and
        // it gets a 20-pixel left margin when mode is 1.
        View view = LayoutInflater.from(this).inflate(R.layout.radar_throughcity_plane, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (left > 0) {
            params.addRule(RelativeLayout.RIGHT_OF, left);
        }
        if (mode == 1) {
            params.leftMargin = 20;
        }
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layout.addView(view, params);
    }

    /**
     * 画经过城市其中一段路线
     *
     * @param width   线段序号，决定其位置和id
     * @param layout  父级RelativeLayout布局
     * @param isShade 该段模式；（0,1分别对应画的线的两种颜色，1为灰色）
     */
    private void addLineSegment(int width, RelativeLayout layout, int isShade) {
        // Cells form a chain. Cell j takes id j + 1. Cell 0 sits to the right of the dot image,
        // and each later cell sits to the right of the previous one with a 10-pixel margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this).inflate(R.layout.throughcity_line, null);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        if (width == 0) {
            params.addRule(RelativeLayout.RIGHT_OF, R.id.point);
        } else {
            params.leftMargin = 10;
            params.addRule(RelativeLayout.RIGHT_OF, width);
        }
        view.setId(width + 1);
        if (isShade == 1) {
            // Mode 1 is grey and any other mode is blue.
            view.setBackgroundColor(Color.parseColor("#939393"));
        } else {
            view.setBackgroundColor(0xFF3E8EA9);
        }
        layout.addView(view, params);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Taps are ignored while there are no paths, in flight-info mode, or without permission.
        // The method returns false in every case.
        if (planePaths == null || flightInfoMode || !radarPermitted) {
            return false;
        }

        if (planePaths != null && planePaths.size() > 0) {
            // Every plane's selection flag is cleared before the tapped one is matched by
            // identity. A marker with no matching path, such as the location marker, selects
            // nothing new.
            clearPathSelection();
            for (PlaneFlyPath path : planePaths) {
                if (path == marker.getObject()) {
                    path.setSelect();
                    selectedPath = path;
                    selectedFlightNo = path.getFlightNo();
                    requestFlightPath(path.getFlightNo());
                    showFlightPanel(path);
                    break;
                }
            }
            // Clears the map and redraws all planes so the icon and track reflect the new
            // selection.
            aMap.clear();
            drawPlanes(planePaths);
        }
        return false;
    }

    /**
     * Resets only the paths' flags. selectedPath and selectedFlightNo keep their values.
     */
    private void clearPathSelection() {
        if (planePaths == null || planePaths.size() <= 0) {
            return;
        }

        for (PlaneFlyPath path : planePaths) {
            if (path.isSelected()) {
                path.clearSelect();
            }
        }
    }

    /**
     * Reloads happen only when a camera move finishes.
     */
    @Override
    public void onCameraChange(CameraPosition arg0) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition arg0) {
        // Without permission, the map never reloads after it is moved.
        if (!radarPermitted) {// 无雷达权限时，不提供改变地图时重新加载地图的功能
            return;
        }

        // The current layer decides whether the new camera position needs new data.
        if (radarLayer.needsReload()) {
            radarLayer.load(messageHandler);
        }
    }

}
