/*
 * Shows a user's flight routes on an AMap map, with a stats header, a filter popup and a share
 * action. Route data arrives through showRouteMap, which refills the domestic and international
 * lists and queues a worker task that adds city markers, arcs and arrow markers to the map.
 * International routes that crossesDateLine flags are not added as map arcs; they are kept as
 * ArcPoints and painted by hand as quadratic curves on a transparent SurfaceView laid over the
 * map, cleared while the camera moves and redrawn when it stops. Filter choices come back through
 * EventBus and start a fresh load, and sharing stacks a map screenshot, the hand-drawn routes and
 * a capture of the window into one bitmap.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.ArcOptions;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.RouteMapFilterEvent;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.ShareNotifyServerUtil;
import com.braranor.android.lib.common.util.SysProgress;
import com.norsabex.android.msky.business.map.LocationCalcuteUtil;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.filter.RouteMapFilterPopup;
import com.norsabex.android.msky.journey.myjourney.mvp.contract.RouteMapContract;
import com.norsabex.android.msky.journey.myjourney.mvp.presenter.RouteMapPresenter;
import com.norsabex.android.msky.journey.myjourney.s2c.ArcPoints;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cRouteMap;
import com.norsabex.android.msky.journey.myjourney.view.MarkerInfoWindowAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.shaohui.shareutil.ShareManager;
import listener.ShareStatusListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's view, the overlay surface's callback, the click listener for the header
 * icons and the camera listener that keeps the hand-drawn overlay in step with the map.
 */
public class RouteMapActivity extends AbstractActivity implements SurfaceHolder.Callback, View.OnClickListener, AMap.OnCameraChangeListener, RouteMapContract.View2, ShareStatusListener {

    private SurfaceView mapSurface;
    private SurfaceHolder surfaceHolder;
    /**
     * Set and cleared by the surface callbacks; the overlay drawing paths check it before locking
     * the surface's canvas.
     */
    private boolean surfaceReady;
    private MapView mapView;
    private RouteMapContract.Presenter presenter;
    private int colorBlueDark, colorWhite;
    private ImageView backView, filterView, shareView;
    private TextView milesView, milesUnitView, timesView, timesUnitView, countriesView, countriesUnitView, citiesView, citiesUnitView, filterCountView, nameView, tipsView;
    private ImageView avatarView;
    private AMap aMap;
    private ShareManager shareManager;
    private Bitmap arrowWhiteBitmap, arrowBlueBitmap;
    private int screenWidth;//获取屏幕宽度

    /**
     * Maps a filter key to its selected values. It is replaced from saved state, from the intent
     * or from a filter event, and it stays null when the intent carries neither a map nor a year.
     */
    private Map<String, List<String>> filterDataMap = new HashMap<>();
    /**
     * Taken once in initMap and shared by marker building and the overlay drawing.
     */
    private Projection projection;

    private int lngZeroOffsetPx, dateLineOffsetPx, degreeWidthPx, sideSpanPx;//屏幕左边到地图0度经度的距离，屏幕左边到地图180度经线的距离，一度实际占的像素点数，两侧跨度的像素点数
    /**
     * Created on the first showRouteMap with ten threads and reused afterwards; it runs marker
     * refreshes and info-window toggles.
     */
    private ExecutorService executor;

    /**
     * Both lists are cleared and refilled on every showRouteMap; domesticRoutes is also handed to
     * the share dialog.
     */
    private List<S2cRouteMap.RoutesBean> domesticRoutes = new ArrayList<>();
    private List<S2cRouteMap.RoutesBean> internationalRoutes = new ArrayList<>();
    private BitmapDescriptor pointIcon, pointClickIcon, arrowWhiteIcon, arrowBlueIcon;
    /**
     * Restored from saved state; together with filterChanged it decides whether showRouteMap
     * repopulates the filter popup and shows the tip.
     */
    private boolean firstInit = true;
    private boolean filterChanged = false;
    private S2cRouteMap routeMap;
    /**
     * Three points on latitude 40, one degree of longitude apart, which drawRoutes projects to
     * measure how many pixels a degree spans.
     */
    private LatLng leftLatLng = new LatLng(40.00, 0.00), midLatLng = new LatLng(40.00, 1.00), rightLatLng = new LatLng(40.00, 2.00);
    /**
     * Filled by buildMarkerOptions for date-line routes and read by drawRoutes; cleared at the
     * start of each showRouteMap so a load replaces the previous set.
     */
    private List<ArcPoints> arcPoints = new ArrayList<>();
    private RouteMapFilterPopup filterPopup;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onStart() {
        disableStatusBar();
        super.onStart();
    }

    /**
     * Called from onCreate after the window features are requested, since it sets the content
     * view.
     */
    private void initViews() {
        setContentView(R.layout.activity_route_map);
        backView = (ImageView) findViewById(R.id.iv_back);
        shareView = (ImageView) findViewById(R.id.iv_share);
        filterView = (ImageView) findViewById(R.id.iv_filter);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        milesView = (TextView) findViewById(R.id.tv_miles);
        milesUnitView = (TextView) findViewById(R.id.tv_miles1);
        timesView = (TextView) findViewById(R.id.tv_times);
        timesUnitView = (TextView) findViewById(R.id.tv_times1);
        countriesView = (TextView) findViewById(R.id.tv_countries);
        countriesUnitView = (TextView) findViewById(R.id.tv_countries1);
        citiesView = (TextView) findViewById(R.id.tv_cities);
        citiesUnitView = (TextView) findViewById(R.id.tv_cities1);
        filterCountView = (TextView) findViewById(R.id.tv_filter_count);
        mapView = (MapView) findViewById(R.id.route_map);
        mapSurface = (SurfaceView) findViewById(R.id.map_surface);
        surfaceHolder = mapSurface.getHolder();
        surfaceHolder.addCallback(this);
        // Puts the surface above the activity window, map and header included; with the
        // transparent pixel format only the strokes drawn on it cover what lies beneath.
        mapSurface.setZOrderOnTop(true);
        mapSurface.getHolder().setFormat(PixelFormat.TRANSPARENT);
        // The popup receives 0 in portrait and 1 in any other orientation.
        filterPopup = new RouteMapFilterPopup(this, isPortrait(this) ? 0 : 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Window features have to be requested before the content view is set, so this line must
        // stay ahead of initViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViews();
        backView.setOnClickListener(this);
        filterView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        colorBlueDark = getResources().getColor(R.color.route_map_blue_dark);
        colorWhite = getResources().getColor(R.color.route_map_white);
        // The map view gets its lifecycle call before initMap asks it for the map.
        mapView.onCreate(savedInstanceState);
        initMap();
        initPresenter();
        // On restore firstInit comes from the bundle, and since "ischanged" is always saved as
        // true, the next showRouteMap refills the filter popup.
        if(savedInstanceState !=null){
            String filterList = savedInstanceState.getString("filterList");
            firstInit = savedInstanceState.getBoolean("isFirstinit");
            filterChanged = savedInstanceState.getBoolean("ischanged");

            // Gson rebuilds the JSON as the class of the field's current value, a HashMap here,
            // with each JSON array read back as a list of strings.
            filterDataMap = new Gson().fromJson(filterList, filterDataMap.getClass());
        }else {
            // On a fresh start a map passed in the intent wins; the Year extra is used only when
            // no map was passed, turning a value v into {"Year": [v]}.
            String year = getIntent().getStringExtra("Year");
            filterDataMap = (Map<String, List<String>>)getIntent().getSerializableExtra("filterDataMap");
            if(!TextUtils.isEmpty(year)){
                List<String> list = new ArrayList<>();
                list.add(year);
                if(filterDataMap==null){
                    filterDataMap = new HashMap<>();
                    filterDataMap.put("Year",list);
                }
            }
        }
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Stored before the load starts because drawRoutes compares projected x values against it.
        screenWidth = dm.widthPixels;
        // Map, presenter and filter state are all set up before this first load.
        presenter.loadRouteMap();
    }

    @Override
    public Map<String, List<String>> getConditionMap() {
        // Can be null when the activity was started with neither a filter map nor a year.
        return filterDataMap;
    }

    @Override
    public void showRouteMap(S2cRouteMap s2cRouteMap) {
        this.routeMap = s2cRouteMap;
        nameView.setText(s2cRouteMap.getNickName());
        // The last two characters of the mileage are shown as its unit and the rest as the number,
        // so a seven-character "12345ab" gives "12345" and "ab"; a string shorter than two
        // characters makes substring throw.
        String mile = s2cRouteMap.getMileage().substring(0, s2cRouteMap.getMileage().length() - 2);
        String mileUnit = s2cRouteMap.getMileage().substring(s2cRouteMap.getMileage().length() - 2, s2cRouteMap.getMileage().length());
        milesView.setText(mile);
        milesUnitView.setText(mileUnit);

        // Counts keep only their last character as the unit, so "12x" becomes "12" and "x"; the
        // same split is used for countries and cities below.
        String flyCount = s2cRouteMap.getFlyCount().substring(0, s2cRouteMap.getFlyCount().length() - 1);
        String flyCountUnit = s2cRouteMap.getFlyCount().substring(s2cRouteMap.getFlyCount().length() - 1, s2cRouteMap.getFlyCount().length());
        timesView.setText(flyCount);
        timesUnitView.setText(flyCountUnit);

        String country = s2cRouteMap.getCountryCount().substring(0, s2cRouteMap.getCountryCount().length() - 1);
        String countryUnit = s2cRouteMap.getCountryCount().substring(s2cRouteMap.getCountryCount().length() - 1, s2cRouteMap.getCountryCount().length());
        countriesView.setText(country);
        countriesUnitView.setText(countryUnit);

        String city = s2cRouteMap.getCityCount().substring(0, s2cRouteMap.getCityCount().length() - 1);
        String cityUnit = s2cRouteMap.getCityCount().substring(s2cRouteMap.getCityCount().length() - 1, s2cRouteMap.getCityCount().length());
        citiesView.setText(city);
        citiesUnitView.setText(cityUnit);
        if (executor == null) {
            executor = Executors.newFixedThreadPool(10);
        }
        // Lists, collected arcs and the overlay are all emptied before the new data is read, so
        // routes from an earlier filter do not linger.
        domesticRoutes.clear();
        internationalRoutes.clear();
        arcPoints.clear();
        clearCanvas();
        if (s2cRouteMap.getDomesticRoutes() != null && !s2cRouteMap.getDomesticRoutes().isEmpty()) {
            domesticRoutes.addAll(s2cRouteMap.getDomesticRoutes());
        }
        // The popup receives the server's condition list only on the first display or after a
        // filter change, and the current selections are then applied again so the popup matches
        // filterDataMap.
        if (firstInit ||filterChanged) {
            filterPopup.setConditionList(s2cRouteMap.getConditionList());
            if(filterDataMap!=null){
                filterPopup.applySelectedOptions(filterDataMap);
            }
        }
        // On the first load only, the tip appears and a posted task hides it after 3000 ms if it
        // is still visible.
        if (firstInit && tipsView !=null) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(tipsView != null && tipsView.getVisibility() == View.VISIBLE){
                        tipsView.setVisibility(View.GONE);
                    }
                }
            },3000);
            // Pauses the calling thread for 500 ms, only on the first load, before the routes are
            // queued.
            SystemClock.sleep(500);
        }
        filterChanged = false;
        firstInit = false;
        // The international list is passed only when it has entries; otherwise null goes in, and
        // refreshRouteMarkers skips that batch.
        if (s2cRouteMap.getInternationalRoutes() != null && !s2cRouteMap.getInternationalRoutes().isEmpty()) {
            internationalRoutes.addAll(s2cRouteMap.getInternationalRoutes());
            refreshRouteMarkers(domesticRoutes, internationalRoutes);
        } else {
            refreshRouteMarkers(domesticRoutes, null);
        }
    }

    private boolean isPortrait(Context context) {

        return (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    //国际航线，将屏幕线上的屏幕x轴作处理，变为在屏幕左边以反向位移0度所放（所画）的线
    private void wrapPointX(Point point, LatLng latLng) {
        // With u = degreeWidthPx * 2 + sideSpanPx (for instance 10 + 10 + 10 = 30, so 60u = 1800
        // and 120u = 3600), x changes in only three cases: negative x with negative longitude, x
        // above 120u, and x above 60u with positive longitude; any other point, including negative
        // x with a longitude of zero or more, keeps its x.
        if (point.x < 0) {

            // The multiplier becomes 61 instead of 60 past an orientation-dependent threshold,
            // -3300 in portrait and -2500 otherwise; e.g. with u = 30, lngZeroOffsetPx 200,
            // dateLineOffsetPx 2000 and x = -500 in portrait, x becomes 1800 - 200 + 2000 - 500 =
            // 3100.
            if (latLng.longitude < 0) {
                if (isPortrait(this) && point.x < -3300)
                    point.x = (degreeWidthPx * 2 + sideSpanPx) * 61 - lngZeroOffsetPx + dateLineOffsetPx - Math.abs(point.x);
                else if (!isPortrait(this) && point.x < -2500)
                    point.x = (degreeWidthPx * 2 + sideSpanPx) * 61 - lngZeroOffsetPx + dateLineOffsetPx - Math.abs(point.x);
                else
                    point.x = (degreeWidthPx * 2 + sideSpanPx) * 60 - lngZeroOffsetPx + dateLineOffsetPx - Math.abs(point.x);
            }
        } else if (point.x > (degreeWidthPx * 2 + sideSpanPx) * 120) {
            // Shifts x back by 120u; for positive longitude it also subtracts degreeWidthPx
            // squared over 2.18, so with degreeWidthPx 10, u = 30 and x = 4000 the result is 400 -
            // 45.87, truncated to 354.
            if (latLng.longitude > 0)
                point.x = (int) (Math.abs((degreeWidthPx * 2 + sideSpanPx) * 120 - point.x) - degreeWidthPx * degreeWidthPx / 2.18);
            else
                point.x = Math.abs((degreeWidthPx * 2 + sideSpanPx) * 120 - point.x);
        } else if (point.x > (degreeWidthPx * 2 + sideSpanPx) * 60) {
            // Only positive longitudes move here: x = 2000 with degreeWidthPx 10 and u = 30 gives
            // -1600 + 100 / 2 = -1550.
            if (latLng.longitude > 0)
                point.x = -Math.abs((degreeWidthPx * 2 + sideSpanPx) * 120 - point.x) + degreeWidthPx * degreeWidthPx / 2;
        }
    }

    //国际航线用到的具有中间点的重置
    private void setMidpointX(Point start, Point center, Point end, LatLng latLng) {
        // Sets only center.x, to the average of the already wrapped start and end; center.y stays
        // at the projected arc point.
        center.x = (start.x + end.x) / 2;
    }

    //清空Surfaceview
    private void clearCanvas() {
        // lockCanvas returns null while the surface does not exist, in which case there is nothing
        // to clear or unlock; the clear mode makes every pixel fully transparent.
        Canvas canvas = null;
        synchronized (surfaceHolder) {
            canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
        }
        if (canvas != null) {
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    //根据弧点来画线
    private void drawRoutes(Canvas canvas) {
        // Draws every collected date-line arc with its arrow onto the given canvas, used both for
        // the live overlay and for the share bitmap; each arc is projected afresh, so the result
        // follows the current camera.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);

        // A surface canvas does not keep the previous frame's content, so the whole area is
        // cleared before drawing.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Point left = projection.toScreenLocation(leftLatLng), mid = projection.toScreenLocation(midLatLng), right = projection.toScreenLocation(rightLatLng);
        // Both measures span one degree on latitude 40; this overwrites the equator value from
        // updateProjectionAndDraw, and wrapPointX reads the one set here.
        degreeWidthPx = Math.abs(left.x - mid.x);//算出一度实际占的像素点数
        sideSpanPx = Math.abs(right.x - mid.x);//算出屏幕两边相加的长是实际相差的像素点数
        for (ArcPoints arcPoint : arcPoints) {
            Point start = projection.toScreenLocation(arcPoint.getStart()),
                    centerLatLng = projection.toScreenLocation(arcPoint.getCenter()),
                    end = projection.toScreenLocation(arcPoint.getEnd());
            // Arcs whose ends lie beyond opposite screen edges, e.g. start.x = -50 and end.x =
            // screenWidth + 20, are not drawn at all.
            if ((start.x < 0 && end.x > screenWidth) || (end.x < 0 && start.x > screenWidth)) {//国际线需要的条件
                continue;
            }
            // Both ends are wrapped first because setMidpointX averages the wrapped x values.
            wrapPointX(start, arcPoint.getStart());
            wrapPointX(end, arcPoint.getEnd());
            setMidpointX(start, centerLatLng, end, arcPoint.getCenter());//取得中间点的像素位置
            Point center = new Point();
            // A quadratic curve passes through (start + 2·control + end) / 4 at its middle, so
            // control = 2·mid - (start + end) / 2 makes it pass through the arc point; e.g. start
            // (100, 200), end (300, 200), mid y 150 gives control y 100, and x collapses to the
            // chord's midpoint.
            center.x = centerLatLng.x * 2 - (start.x + end.x) / 2;//根据中间点的弧线坐标算出来的二倍坐标来算出一半的弧点坐标
            center.y = centerLatLng.y * 2 - (start.y + end.y) / 2;
            paint.setColor(arcPoint.getColor());
            paint.setStrokeWidth(2);
            Path path = new Path();
            // The path runs from the destination back to the departure point.
            path.moveTo(end.x, end.y);
            path.quadTo(center.x, center.y, start.x, start.y);
            canvas.drawPath(path, paint);
            // A fresh rotated copy of the arrow is made for every arc on each redraw, white when
            // isEast() is true and blue otherwise.
            Bitmap arrow = rotateBitmap(arcPoint.isEast() ? arrowWhiteBitmap : arrowBlueBitmap, arcPoint.getAngleDegree());//得到箭头图片及位置
            // The arrow's left edge sits at the arc point and it is centred on that point
            // vertically.
            canvas.drawBitmap(arrow, centerLatLng.x, centerLatLng.y - arrow.getHeight() / 2, paint);
        }
    }

    /**
     * Measures equator reference offsets and redraws the overlay; it returns false only when the
     * surface is not ready, and the callers shown ignore the result.
     */
    private boolean updateProjectionAndDraw() {
        if (!surfaceReady) return false;                     //Surface未创建时不画
        LatLng leftLatLng = new LatLng(0.00, 180.00);           //180度经线上的点
        LatLng centerLatLng = new LatLng(0.00, 0.00);           //中心原点的经纬度
        LatLng centerLatLng1 = new LatLng(0.00, 1.00);          //中心原点东边一度的经纬度
        // Absolute screen x of the 180° and 0° meridians on the equator, so a meridian left of the
        // screen still yields a positive distance that wrapPointX adds or subtracts.
        dateLineOffsetPx = Math.abs(projection.toScreenLocation(leftLatLng).x);//算出180度经线的像素点数
        degreeWidthPx = Math.abs(projection.toScreenLocation(centerLatLng).x - projection.toScreenLocation(centerLatLng1).x);//算出一度经度占的像素点数
        lngZeroOffsetPx = Math.abs(projection.toScreenLocation(centerLatLng).x);
        // The canvas may still be null if the surface goes away in between; drawing is then
        // skipped but true is returned.
        Canvas canvas = surfaceHolder.lockCanvas();
        if (canvas != null) {
            drawRoutes(canvas);
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
        return true;
    }


    /**
     * createBitmap with a rotation matrix returns the bounding box of the turned image, so the
     * result is larger than the original for angles that are not multiples of 90; filtering
     * smooths the edges.
     */
    private Bitmap rotateBitmap(Bitmap originBitmap, float degree) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degree);
        return Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);
    }

    /**
     * Work runs on the executor: the map is cleared, domestic markers and arcs are added, then
     * international ones, and the overlay is redrawn only if some date-line arc was collected.
     */
    private void refreshRouteMarkers(final List<S2cRouteMap.RoutesBean> domestic, final List<S2cRouteMap.RoutesBean> international) {
        if (executor != null && !executor.isTerminated())
            executor.execute(new Runnable() {

                @Override
                public void run() {
                    // Clearing must come before the builds, because buildMarkerOptions adds arcs
                    // to the map as it goes and a later clear would remove them.
                    aMap.clear();
                    // The boolean passed with the markers is true for the domestic batch and false
                    // for the international one.
                    aMap.addMarkers(buildMarkerOptions(domestic, false), true);
                    if (international != null && !international.isEmpty()) {
                        aMap.addMarkers(buildMarkerOptions(international, true), false);
                    }

                    aMap.reloadMap();
                    // arcPoints is read only after both build calls above have filled it.
                    if (arcPoints != null && !arcPoints.isEmpty()) {
                        updateProjectionAndDraw();
                    }
                }
            });
    }

    /**
     * Per route, adds two city markers and count arrow markers to the returned list; ordinary arcs
     * go straight onto the map as a side effect, while international date-line arcs are appended
     * to arcPoints instead.
     */
    private ArrayList<MarkerOptions> buildMarkerOptions(List<S2cRouteMap.RoutesBean> routes, boolean isInternational) {
        ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
        int index =0;
        for (S2cRouteMap.RoutesBean route : routes) {
            int count = route.getCount();
            double lng1 = route.getDeptCity().getX(), lat1 = route.getDeptCity().getY(), lng2 = route.getDestCity().getX(), lat2 = route.getDestCity().getY();
            // True when the departure latitude is below the destination's; it picks the white
            // colour and arrow, and date-line routes overwrite it below.
            boolean isSouth = (lat1 - lat2) < 0;
            LatLng deptLatLng = new LatLng(lat1, lng1), destLatLng = new LatLng(lat2, lng2);
            Point deptPoint = LocationCalcuteUtil.convertLatlng2Point(projection, deptLatLng), destPoint = LocationCalcuteUtil.convertLatlng2Point(projection, destLatLng);

            LatLng centerLatLng;
            // Across the date line the middle longitude is half of the two gaps to 180°: departure
            // 140 and destination -120 give temp (40 + 60) / 2 = 50, and 140 + 50 = 190 is not
            // below 180, so the centre lands at -360 + 190 = -170.
            if (crossesDateLine(deptLatLng, destLatLng)) {
                if (deptLatLng.longitude > 0) {
                    double temp = ((180 - deptLatLng.longitude) + (180 - Math.abs(destLatLng.longitude))) / 2;
                    if (deptLatLng.longitude + temp < 180)
                        centerLatLng = new LatLng((lat1 + lat2) / 2, deptLatLng.longitude + temp);
                    else
                        centerLatLng = new LatLng((lat1 + lat2) / 2, -360 + deptLatLng.longitude + temp);
                } else {
                    // The same half gap, here added to the destination longitude.
                    double temp = ((180 - destLatLng.longitude) + (180 - Math.abs(deptLatLng.longitude))) / 2;
                    if (deptLatLng.longitude + temp < 180)
                        centerLatLng = new LatLng((lat1 + lat2) / 2, destLatLng.longitude + temp);
                    else
                        centerLatLng = new LatLng((lat1 + lat2) / 2, -360 + destLatLng.longitude + temp);
                }
            } else {
                // Routes that do not cross the date line use the plain average, e.g. longitudes
                // 100 and 120 give 110.
                centerLatLng = new LatLng((lat1 + lat2) / 2, (lng2 + lng1) / 2);
            }
            Point centerPoint = LocationCalcuteUtil.convertLatlng2Point(projection, centerLatLng);
            // The angle lies between 0 and π/2 and the arrow rotation is computed once, so all
            // arrows of one route share it.
            double angle = computeAngle(deptPoint, destPoint);
            float rotateDegree = computeArrowAngle(deptPoint, destPoint, angle);
            // City markers carry the city name as title for the info window and are centred on the
            // coordinate.
            MarkerOptions options1 = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(deptLatLng)
                    .title(route.getDeptCity().getCityName())
                    .icon(pointIcon);
            markerOptionsList.add(options1);
            MarkerOptions options2 = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(destLatLng)
                    .title(route.getDestCity().getCityName())
                    .icon(pointIcon);
            markerOptionsList.add(options2);
            // One arc per flight count, each bulging further out: with a 500 px chord and count 2
            // the offsets are 62 and 125 px.
            for (int i = 0; i < count; i++) {
                int radius = computeArcOffset(angle, deptPoint, destPoint, count, i);
                // Splits the offset along the chord's direction, both parts non-negative.
                int x = (int) (radius * Math.cos(angle)), y = (int) (radius * Math.sin(angle));
                int radiusNoDate = 4 * (i + 1);
                // Date-line arcs replace x with |y|·4(i + 1), doubled when below 70: y = 5 gives
                // 20 → 40 for i = 0 and 60 → 120 for i = 2; the colour then follows the
                // destination longitude's sign, white when it is negative.
                if (crossesDateLine(deptLatLng, destLatLng)) {
                    if (destLatLng.longitude < 0) {
                        isSouth = true;
                        x = Math.abs(y) * radiusNoDate;
                        if(x < 70)
                            x = x*2;
                    } else {
                        isSouth = false;
                        x = Math.abs(y) * radiusNoDate;
                        if(x < 70)
                            x = x*2;
                    }
                }

                int color = isSouth ? colorWhite : colorBlueDark;//根据方向选择线的颜色
                // x and y go into the parameters named y and x, so for an ordinary route the
                // applied offset (r·sin, r·cos), with the signs chosen there, is perpendicular to
                // the chord.
                Point arcPoint = computeArcControlPoint(centerPoint, deptPoint, destPoint, x, y, lng1, lng2);
                // The control point is turned back into a coordinate so both map arcs and overlay
                // arcs can be projected again after the camera moves.
                LatLng arcPointLatLng = LocationCalcuteUtil.convertPoint2Latlng(projection, arcPoint);
                // Only routes that are both international and across the date line go to the
                // overlay; a domestic route that crosses it still becomes a map arc.
                if (isInternational && crossesDateLine(deptLatLng, destLatLng)) {
                    index++;
                    arcPoints.add(new ArcPoints(deptLatLng, arcPointLatLng, destLatLng, isSouth, rotateDegree, color));
                } else {
                    ArcOptions options = new ArcOptions();
                    options = options.point(deptLatLng, arcPointLatLng, destLatLng)
                            .strokeWidth(2)
                            .strokeColor(color);
                    // Arrow markers disable their info window, which is how toggleInfoWindow tells
                    // them apart from city points.
                    MarkerOptions arrowOptions = new MarkerOptions()//箭头参数
                            .position(arcPointLatLng)
                            .icon(isSouth ? arrowWhiteIcon : arrowBlueIcon)
                            .rotateAngle(rotateDegree)
                            .infoWindowEnable(false)
                            .anchor(0.5f, 0.5f);
                    markerOptionsList.add(arrowOptions);
                    aMap.addArc(options);//画线
                }

            }
        }
        return markerOptionsList;
    }

    //判断是否越过180经度线
    private boolean crossesDateLine(LatLng latLng1, LatLng latLng2) {
        // True when one longitude is below -24 and the other above 70, in either order; 139.7 and
        // -118.2 give true, while -20 and 100 give false.
        boolean quite = false;
        if (latLng1.longitude < -24)
            quite = latLng2.longitude > 70 ? true : false;
        else if (latLng2.longitude < -24)
            quite = latLng1.longitude > 70 ? true : false;
        return quite;
    }

    //箭头
    private float computeArrowAngle(Point deptPoint, Point desrPoint, double angle) {
        // Converts the angle to degrees and sets the rotation by quadrant; departure above-left of
        // the destination with 45° gives -90 - 45 = -135.
        float arrowDegree = (float) (angle * 180 / Math.PI);
        if (deptPoint.y < desrPoint.y) {
            if (deptPoint.x < desrPoint.x) {
                arrowDegree = -90 - arrowDegree;
            } else {
                arrowDegree += 90;
            }
        } else {
            if (deptPoint.x < desrPoint.x) {
                arrowDegree = arrowDegree - 90;
            } else {
                arrowDegree = 90 - arrowDegree;
            }
        }
        return arrowDegree;
    }

    //获取两个经纬度之间的像素角度
    private double computeAngle(Point fromPoint, Point toPoint) {
        // Takes atan2 of the absolute vertical over the absolute horizontal difference, so the
        // result stays in [0, π/2]; a 100 by 100 pixel gap gives π/4.
        double x = Math.abs(fromPoint.y - toPoint.y);
        double y = Math.abs(fromPoint.x - toPoint.x);
        return Math.atan2(x, y);
    }

    //计算箭头与弧上顶点距离
    private int computeArcOffset(double angle, Point deptPoint, Point destPoint, int count, int i) {
        // |dx| / cos(angle) is the straight pixel distance, a quarter of which is split over count
        // steps: dx 300 and dy 400 give 500, then 125, and with count 2 the offsets are 62 and
        // 125.
        return (int) (Math.abs(deptPoint.x - destPoint.x) / Math.cos(angle) * 0.25 / (double) count * (i + 1));
    }

    //计算获得圆上的控制点（顶点），为画该线的主要参数
    private Point computeArcControlPoint(Point centerPoint, Point deptPoint, Point destPoint, int y, int x, double lng1, double lng2) {
        // Picks the sign of each offset from which endpoint lies higher and more to the left on
        // screen, and flips the horizontal sign when the longitudes sit on opposite sides of 0° in
        // the direction each branch tests.
        Point point;
        if (deptPoint.y < destPoint.y) {//始点在上面
            if (deptPoint.x < destPoint.x) { //如果起点在左的话（第一象限）
                if (lng1 < 0 && lng2 > 0) {
                    point = new Point(centerPoint.x - x, centerPoint.y - y);
                } else {
                    point = new Point(centerPoint.x + x, centerPoint.y - y);
                }
            } else {
                if (lng1 > 0 && lng2 < 0) {
                    point = new Point(centerPoint.x - x, centerPoint.y + y);
                } else {
                    point = new Point(centerPoint.x + x, centerPoint.y + y);
                }
            }
        } else {
            //deptPoint.y >= destPoint.y
            if (deptPoint.x > destPoint.x) { //如果起点在右的话
                if (lng1 > 0 && lng2 < 0) {
                    point = new Point(centerPoint.x + x, centerPoint.y + y);
                } else {
                    point = new Point(centerPoint.x - x, centerPoint.y + y);
                }
            } else {
                if (lng1 < 0 && lng2 > 0) {
                    point = new Point(centerPoint.x + x, centerPoint.y - y);
                } else {
                    point = new Point(centerPoint.x - x, centerPoint.y - y);
                }
            }
        }
        return point;
    }

    private void initMap() {
        // The avatar URL comes from preferences and loads asynchronously; a null bitmap in the
        // callback falls back to the default avatar.
        String imageUrl = PreferenceData.getMQCString("HEAD_PHOTO_URL", "");
        Glide.with(UmeSystem.getApp())
                .load(imageUrl)
                .asBitmap()
                .placeholder(R.drawable.icon_default_avtar)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (bitmap == null) {
                            avatarView.setImageResource(R.drawable.icon_default_avtar);
                        } else {
                            avatarView.setImageBitmap(bitmap);
                        }
                    }
                });
        // The rest runs only the first time the map is fetched.
        if (aMap == null) {
            aMap = mapView.getMap();
            CustomMapStyleOptions mapStyleOptions = new CustomMapStyleOptions();
            AssetManager assetManager = getResources().getAssets();
            try {
                byte[] styleData = readStream(assetManager.open("style.data"));
                mapStyleOptions.setStyleData(styleData);
                byte[] styleExtraData = readStream(assetManager.open("style_extra.data"));
                mapStyleOptions.setStyleExtraData(styleExtraData);
                // Enabling is reached only when both asset files were read; after an IOException
                // the options are applied without it.
                mapStyleOptions.setEnable(true);

            } catch (IOException e) {
                e.printStackTrace();
            }
            aMap.setCustomMapStyle(mapStyleOptions);
            aMap.setOnMarkerClickListener(markerClickListener);
            MarkerInfoWindowAdapter adapter = new MarkerInfoWindowAdapter(this);
            aMap.setInfoWindowAdapter(adapter);
            aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    toggleInfoWindow(marker);
                }
            });
            // The raw arrow bitmaps are kept for rotation on the overlay, and also wrapped as
            // descriptors for map arrow markers.
            arrowWhiteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_route_map_arrow_white);
            arrowBlueBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_route_map_arrow_blue);
            projection = aMap.getProjection();
            pointIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_route_map_point_blue));
            arrowBlueIcon = BitmapDescriptorFactory.fromBitmap(arrowBlueBitmap);
            arrowWhiteIcon = BitmapDescriptorFactory.fromBitmap(arrowWhiteBitmap);
            pointClickIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_route_map_point_click));
            configureMap();
        }
    }

    //设置初始地图，开始业务
    private void configureMap() {
        // Sets the starting zoom, caps zoom at 9 and routes camera events to this activity so the
        // overlay can follow.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(4));
        aMap.setMapTextZIndex(2);
        aMap.setMaxZoomLevel(9);
        aMap.setOnCameraChangeListener(this);//监听地图拖动
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        // Rotation and tilt are off; the overlay reads degree spacing from screen x of points on
        // one latitude, which only holds on an unrotated, untilted map.
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setLogoBottomMargin(-60);
    }

    /**
     * Returning true marks the click as handled, so the map's own marker handling is skipped and
     * toggleInfoWindow alone decides what shows.
     */
    private AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            toggleInfoWindow(marker);
            return true;
        }
    };

    //area 弹出／隐藏气泡窗口（利用高德自由控制）
    private void toggleInfoWindow(final Marker marker) {
        // Only markers with an info window, that is city points, react; the work runs on the
        // executor created in showRouteMap, so it relies on a route map having been shown first.
        if (marker.isInfoWindowEnable()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Every visible city point is reset to the normal icon first, so at most one
                    // stays highlighted after the toggle.
                    List<Marker> markers = aMap.getMapScreenMarkers();
                    for (Marker marker1 : markers) {
                        if (marker1.isInfoWindowEnable()) {
                            marker1.setIcon(pointIcon);
                        }
                    }
                    if (!marker.isInfoWindowShown()) {
                        marker.showInfoWindow();
                        marker.setIcon(pointClickIcon);
                    } else {
                        marker.hideInfoWindow();
                        marker.setIcon(pointIcon);
                    }
                }
            });
        }
    }
    //endarea

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null)
            mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null)
            mapView.onPause();
        // The share dialog is closed when the activity leaves the foreground.
        if (shareManager != null && shareManager.getDialog() != null) {
            shareManager.getDialog().dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view saves its own state into the same bundle.
        mapView.onSaveInstanceState(outState);
        outState.putSerializable("s2cRouteMap", routeMap);
        outState.putBoolean("isFirstinit",firstInit);
        // Always stored as true, so a restored activity refills the filter popup on its next load.
        outState.putBoolean("ischanged",true);
        // The filter map travels as JSON and is parsed back in onCreate.
        outState.putString("filterList",new Gson().toJson(filterDataMap));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate so no more filter events reach this activity.
        EventBus.getDefault().unregister(this);
        if (mapView != null)
            mapView.onDestroy();
    }

    @Override
    public String getPageId() {
        return "101102";
    }

    // 获取屏幕的截图
    public static Bitmap captureScreen(Activity context) {
        // Grabs the decor view's drawing cache and keeps its bottom part, as tall as the display:
        // a 1920 px bitmap on an 1800 px display yields rows 120 to 1919, and a shorter bitmap is
        // taken whole.
        View cv = context.getWindow().getDecorView();
        cv.setDrawingCacheEnabled(true);
        cv.buildDrawingCache();
        Bitmap bmp = cv.getDrawingCache();
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int originHeight = dm.heightPixels;
        int realEndHeight = bmp.getHeight();// 获取真实的高度
        if (originHeight > bmp.getHeight()) {
            originHeight = bmp.getHeight();
        }
        // The test reduces to realEndHeight ≤ the bitmap's height, which holds, so the crop starts
        // at realEndHeight - originHeight.
        bmp = Bitmap.createBitmap(bmp, 0, realEndHeight - originHeight + originHeight <= bmp.getHeight() ? realEndHeight - originHeight : 0, dm.widthPixels, originHeight);
        cv.destroyDrawingCache();
        return bmp;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            this.finish();

        } else if (id == R.id.iv_share) {
            // The progress dialog stays up until the screenshot callback closes it.
            SysProgress.showProgress(this, false, "生成地图截图中...", null, 0);
            aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                @Override
                public void onMapScreenShot(Bitmap bitmap) {
                    // The map screenshot is drawn first, the hand-drawn routes over it and the
                    // window capture last; alpha is enabled on the capture so its transparent
                    // parts let the layers below show.
                    Bitmap bitmap1 = captureScreen(RouteMapActivity.this);
                    bitmap1.setHasAlpha(true);
                    Bitmap finalBitmap = Bitmap.createBitmap(mapSurface.getWidth(), mapSurface.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(finalBitmap);
                    drawRoutes(canvas);
                    Bitmap mapBitmap = mergeBitmaps(bitmap, finalBitmap);
                    Bitmap bitmap2 = mergeBitmaps(mapBitmap, bitmap1);
                    SysProgress.closeProgress();
                    shareManager = new ShareManager(RouteMapActivity.this);
                    // Data is passed only when a merged bitmap exists, but the dialog is shown in
                    // both cases.
                    if (bitmap2 != null)
                        shareManager.initData(RouteMapActivity.this, "106004", domesticRoutes, bitmap2);
                    shareManager.showRouteMapDialog();
                }

                @Override
                public void onMapScreenShot(Bitmap bitmap, int i) {

                }
            });
        } else if (id == R.id.iv_filter) {
            // The popup's choices come back later through the filter event handler below.
            filterPopup.showPopupWindow();
        }
    }

    //合并两张截图bitmap
    private Bitmap mergeBitmaps(Bitmap topBitmap, Bitmap bottomBitmap) {
        // The first bitmap is painted first and the second over it; the result has the first
        // bitmap's size and is null when the first is null.
        Bitmap bitmap = null;
        if (topBitmap != null) {
            bitmap = Bitmap.createBitmap(topBitmap.getWidth(), topBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(topBitmap, 0, 0, null);
            canvas.drawBitmap(bottomBitmap, 0, 0, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        }
        return bitmap;
    }

    /**
     * Without a threadMode, EventBus delivers on the posting thread; counts above 99 show "···", 1
     * to 99 show the number, and 0 hides the badge.
     */
    @Subscribe
    public void onEventMainThread(RouteMapFilterEvent.sendFilterData filterMsg) {
        if (filterMsg != null) {
            if (filterMsg.getSelectedCount() > 99) {
                filterCountView.setText("···");
                filterCountView.setVisibility(View.VISIBLE);
            } else if (filterMsg.getSelectedCount() > 0) {
                filterCountView.setText(filterMsg.getSelectedCount() + "");
                filterCountView.setVisibility(View.VISIBLE);
            } else {
                filterCountView.setVisibility(View.GONE);
            }
            // A non-null map replaces the current filter and triggers a reload, which marks
            // nothing as changed here.
            if(filterMsg.getFilterDataMap()!=null) {
                filterDataMap = filterMsg.getFilterDataMap();
                if (presenter != null) {
                    presenter.loadRouteMap();
                }
            }
        }
    }


    /**
     * Reads the whole stream in 4 KB chunks until read returns -1 and returns the bytes collected.
     */
    public static byte[] readStream(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024 * 4];
        int n = 0;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        while (-1 != (n = inputStream.read(buffer))) {
            byteArrayOutputStream.write(buffer, 0, n);
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * 初始化presenter
     */
    public void initPresenter() {
        // Creates the presenter with this activity as its view; onCreate calls it before the first
        // load.
        presenter = new RouteMapPresenter(this);
    }

    @Override
    public void notifyServerShareStatus(Activity activity, String channelId, int shareType, int contentType, int channelResult) {
        // Forwards each share result to the statistics helper unchanged.
        ShareNotifyServerUtil.staticstics(activity, channelId, shareType, contentType, channelResult);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Only after this callback can the overlay canvas be locked.
        surfaceReady = true;
    }


    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Stops updateProjectionAndDraw and onCameraChangeFinish from drawing on a surface that is
        // going away.
        surfaceReady = false;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // The overlay is pixels fixed to the old camera, so it is wiped while the map moves.
        clearCanvas();
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Once the camera settles the offsets are measured again and the date-line arcs are
        // redrawn.
        if (surfaceReady) {
            updateProjectionAndDraw();
        }
    }

}
