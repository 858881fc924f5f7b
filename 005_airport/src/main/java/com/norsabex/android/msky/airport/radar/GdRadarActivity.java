/*
 * Shows a live flight radar on an AMap map and a panel with details for one chosen flight. On
 * resume it checks access: a paid-version flag, a stored "RadarP" flag or a server query. Only
 * then does it let the current RadarRequest fetch plane paths, which come back to the main-thread
 * handler as message 885544; the handler clears the map and redraws every marker. Picking a
 * marker, or coming back from one of the two search screens, selects a PlaneFlyPath, fills the
 * sliding drawer, and requests that flight's full path, whose city list becomes a scrollable route
 * strip. Shared state ties this together: radarController is swapped between region, flight-number
 * and segment requests, pathStore caches paths by flight number, and the static regionRuler
 * carries search results in.
 */
package com.norsabex.android.msky.airport.radar;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.entity.City;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cIfhaveexchangecode;
import com.braranor.android.lib.common.s2c.S2cVerifyexchangecode;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.airport.R;
import com.norsabex.android.msky.airport.radar.c2s.C2sGetFlightPathByFlightNoRuler;
import com.norsabex.android.msky.airport.radar.s2c.CityPosition;
import com.norsabex.android.msky.airport.radar.s2c.PlaneFlyPath;
import com.norsabex.android.msky.airport.radar.s2c.PlanePosition;
import com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByFlightNoRuler;
import com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByRegionRuler;
import com.norsabex.android.msky.airport.radar.util.FlightNoPathRequest;
import com.norsabex.android.msky.airport.radar.util.FlightPathStore;
import com.norsabex.android.msky.airport.radar.util.PathRefreshController;
import com.norsabex.android.msky.airport.radar.util.RadarRequest;
import com.norsabex.android.msky.airport.radar.util.RegionFlightPathRequest;
import com.norsabex.android.msky.airport.radar.util.SegmentFlightPathRequest;
import com.norsabex.android.msky.airport.radar.view.GradualProgress;
import com.norsabex.android.msky.airport.radar.view.MySlidingDrawer;
import com.norsabex.android.msky.business.Airline;
import com.norsabex.android.msky.business.Skypeas;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.maps.entity.RadarMapDispose2;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.osmdroid.util.GeoPoint;

/**
 * Handles its own clicks, drawer open and close events, camera moves and marker taps, so each of
 * these listener callbacks is set on this instance in initViews.
 */
public class GdRadarActivity extends AbstractActivity implements View.OnClickListener,
        SlidingDrawer.OnDrawerCloseListener, SlidingDrawer.OnDrawerOpenListener, AMap.OnCameraChangeListener,
        AMap.OnMarkerClickListener
{

    /**
     * Read in onActivityResult after a search screen returns RESULT_OK, and set to null in
     * onDestroy; this class never assigns it any other value.
     */
    public static S2cGetFlightPathByRegionRuler regionRuler;

    private MapView mapView;

    /**
     * Cache of plane paths by flight number. It is filled from search results, flight-path
     * responses and PathLoadThread, and it is read on both the main thread and that worker thread.
     */
    private FlightPathStore pathStore;
    /**
     * Created in initViews with the map view. It receives every list the handler draws, is
     * refreshed when access is granted and is stopped in onPause.
     */
    private PathRefreshController flightMarkerOverlay;

    private Bitmap attentionBitmap;

    /**
     * Set to true only in checkRadarAccess. It gates the two search buttons, marker taps and
     * camera-driven reloads, and it decides which text view showPlaneCount writes to.
     */
    private boolean hasPermission;
    /**
     * The last list delivered by message 885544. clearSelection and onMarkerClick redraw from it,
     * and onMarkerClick searches it for the tapped path.
     */
    private List<PlaneFlyPath> planePaths;

    /**
     * The active fetch strategy. It starts as a city-bounded region request and is replaced by
     * search results, by the flight-info toggle and by the close button.
     */
    private RadarRequest radarController;

    /**
     * The path drawn with the highlighted icon, or null. clearSelection resets it, and
     * drawSelectedMarker draws an extra marker for it at its current point.
     */
    private PlaneFlyPath selectedPath;

    private Bitmap airportBitmap, locationBitmap;
    /**
     * Looked up from the intent's cityCode. It stays null when the code is unknown, and then the
     * camera is not moved, no city marker is added and the region request gets null bounds.
     */
    private GeoPoint cityPoint;

    /**
     * Number of route-strip line pieces that lie before the flying segment. It is reset in
     * drawThroughCities, summed in addCityViews and turned into the strip's scroll offset.
     */
    private int scrollOffset;
    /**
     * Share of the flying segment already flown, from 0 to 1. It is set by layoutCityRoute and
     * used by addCityViews to split that segment's pieces into flown and unflown.
     */
    private float partialRatio;

    private HorizontalScrollView routeScrollView;

    private AMap map;

    private Bitmap flightBitmap;
    private Bitmap selectedBitmap;
    private GeoPoint startPoint, endPoint;

    private LinearLayout routeLayout;

    /**
     * Toggled by the flight-info icon. While it is true, marker taps are ignored and
     * drawSelectedMarker also draws the airport route lines.
     */
    private boolean flightInfoShown;

    private MySlidingDrawer selectDrawer;
    private View noSelectView;

    private ImageView mapTypeButton;

    private ImageView closeButton;

    /**
     * Usable map size in pixels. The height is reduced by 20 dp in initController before being
     * handed to region requests.
     */
    private int screenWidth, screenHeight;

    private String cityName;

    private TextView cityInfoText;

    /**
     * Tracks whether the drawer has replaced the "no selection" view, so showFlightPanel and
     * hideFlightPanel swap visibilities only when the state actually changes.
     */
    private boolean drawerShown;

    private GradualProgress progressView;

    /**
     * The strategy that was active before flight-info mode was entered; it is restored and
     * restarted when that mode is left.
     */
    private RadarRequest previousController;

    private String selectedFlightNo;

    /**
     * Camera zoom saved when flight-info mode is entered, so leaving the mode can return to the
     * earlier view together with savedTarget.
     */
    private float savedZoom;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LatLng savedTarget;

    private TextView flightNumText;

    private ImageView aircorpIcon;
    private TextView aircorpText, flightNoText, infoText, startCityText, startTimeText, statusText, endCityText, endTimeText,
            startTimeStatusText, endTimeStatusText, flightMileText, flightDurationText;

    private ImageView drawerHandle;

    /** 是否第一次加载数据,否->已在视图中 */
    private boolean firstFit = true;
    /**
     * Kept for the permission request's error toast, which runs inside an anonymous callback where
     * this refers to the callback.
     */
    private Context activityContext;
    /**
     * Created on the main thread, so every message is handled there, including those sent from
     * PathLoadThread. what 1 carries a response Bundle, 3 asks for network settings, 885544
     * carries a list of paths to draw and 885545 asks for the next fetch.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                case 1:
                    // Request id 101 is the exchange-code check. Any other id is handed back to
                    // the current controller, which restores its own state from the Bundle.
                    int requestKey = msg.getData().getInt("requestid");
                    if (requestKey == 101) {
                        S2cVerifyexchangecode permissionResponse = (S2cVerifyexchangecode) msg.getData()
                                .getSerializable("data");
                        // A successful check hides the no-permission overlay and re-runs
                        // checkRadarAccess, which starts the radar if the stored flag is now set.
                        if (permissionResponse.getIsSuccess() == 1) {
                            findViewById(R.id.no_permission_layout).setVisibility(View.GONE);
                            checkRadarAccess();
                        } else {
                            Toast.makeText(getApplicationContext(), permissionResponse.getDescription(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } else {
                        radarController.restoreState(msg.getData());
                    }
                    break;
                case 3:
                    showNetSetting();
                    break;
                case 885544:
                    // Replaces the drawn list wholesale. The map is cleared first because
                    // drawPlanes only adds markers and lines and never removes old ones.
                    planePaths = (List<PlaneFlyPath>) msg.obj;
                    map.clear();
                    flightMarkerOverlay.setPaths(planePaths);
                    drawPlanes(planePaths);
                    break;
                case 885545:
                    // Lets a controller schedule its next fetch by posting this code; onPause
                    // removes any pending one.
                    radarController.startRequest(handler);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gd_radar_layout);
        // Without the paid-version flag a login is required. The activity starts the login flow
        // and finishes before any views or map are set up.
        if (!PreferenceData.getMQCBoolean("isPaidVersion", false) && UmeSystem.isNotLogin())
        {
            User.login(this);
            finish();
            return;
        }
        activityContext = this;
        Intent i = getIntent();
        String cityCode = i.getStringExtra("cityCode");
        // An unknown city code returns null and leaves cityPoint and cityName null, and the rest
        // of the screen works without a home city.
        City c = StaticDataCitycodeAdapter.getCityXY(cityCode);
        if (c != null)
        {
            cityPoint = c.getGeoPoint();
            cityName = c.getCityName();
        }
        // The order matters: initController reads mapView and cityPoint, which initViews and the
        // lines above set.
        initViews(savedInstanceState);
        initController();
    }

    /**
     * Runs on every onResume and after each successful permission answer. The paid version always
     * counts as permitted and stores "RadarP". Without that stored flag it asks the server; with
     * it, it enables the radar, refreshes the overlay and starts a fetch.
     */
    private void checkRadarAccess()
    {
        if (PreferenceData.getMQCBoolean("isPaidVersion", false))
        {
            PreferenceData.putMQCBoolean("RadarP", true);
        }
        if (!PreferenceData.getMQCBoolean("RadarP", false))
        {
            // Reached only while "RadarP" is unset. A positive answer stores the flag and calls
            // back here, so the second pass takes the else branch.
            queryRadarPermission();
        } else
        {
            hasPermission = true;
            flightMarkerOverlay.refresh();
            radarController.startRequest(handler);
        }
    }

    private void queryRadarPermission()
    {
        // Service id "310111" with an empty parameter object; the reply says whether the user
        // already holds an exchange code for the radar.
        UmeHttp.defaultRequest().pid("310111").data(new C2sParamInf() {})
                .request(new RequestCallback<S2cIfhaveexchangecode>(this) {
                    @Override
                    public void onRequestSuccess(S2cIfhaveexchangecode data, boolean fromCache) {
                        onExchangeResult(data, fromCache);
                    }

                    public void onExchangeResult(S2cIfhaveexchangecode result, boolean isLocal)
                    {
                        // Havecode 1 means access was granted. Storing the flag first makes the
                        // re-entry into checkRadarAccess enable the radar instead of asking again.
                        if (result.getHavecode() == 1)
                        {
                            PreferenceData.putMQCBoolean("RadarP", true);
                            checkRadarAccess();
                        }
                        else
                        {
                            // The overlay is shown only while the activity is alive and not
                            // already visible, so repeated answers don't inflate or wire it twice.
                            if (!isFinishing())
                            {
                                View v = findViewById(R.id.no_permission_layout);
                                if (v == null || v.getVisibility() != View.VISIBLE)
                                {
                                    showNoPermissionView();
                                }
                            }
                        }
                    }

                    public void onRequestError(int code, String message)
                    {
                        // Only a toast is shown; the flag stays unset, so the next onResume asks
                        // the server again.
                        UmeSystem.showToast(activityContext, "读取权限失败");
                    }
                });

    }

    public boolean isRadarEnabled()
    {
        return hasPermission;
    }

    /**
     * Example: 1920 px of height at density 3 gives 1920 - 60 = 1860. The first strategy is a
     * region request bounded around the home city.
     */
    private void initController()
    {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = (int) (dm.heightPixels - 20 * dm.density);
        pathStore = new FlightPathStore();
        RegionFlightPathRequest temp = new RegionFlightPathRequest(this, mapView, screenWidth, screenHeight);
        temp.setMapBounds(toBounds(cityPoint));
        radarController = temp;
    }

    /**
     * Returns {longitude - 0.5, latitude + 0.6, longitude + 0.5, latitude - 0.6}, a box one degree
     * wide and 1.2 degrees tall. For a city at (39.9, 116.4) it gives {115.9, 40.5, 116.9, 39.3}.
     * Returns null when there is no city.
     */
    private double[] toBounds(GeoPoint cityPoint2)
    {
        if (cityPoint2 == null)
        {
            return null;
        }
        double[] bounds = { cityPoint2.getLongitude() - 0.5, cityPoint2.getLatitude() + 0.6,
                cityPoint2.getLongitude() + 0.5, cityPoint2.getLatitude() - 0.6 };
        return bounds;
    }

    private void initViews(Bundle savedInstanceState)
    {
        CommonTitleBar commonToolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        // The right-hand filter icon opens the area search and the second icon opens the
        // flight-number search; onClick routes both by view id.
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle("机场雷达");
        ImageView ivRight = (ImageView) commonToolbar.findViewById(R.id.titlebar_iv_right);
        ivRight.setImageResource(R.drawable.radar_filter_icon);
        ivRight.setOnClickListener(this);
        ivRight.setVisibility(View.VISIBLE);
        ImageView iv2 = (ImageView) commonToolbar.findViewById(R.id.titlebar_iv2);
        iv2.setImageResource(R.drawable.radar_seach_icon);
        iv2.setOnClickListener(this);
        iv2.setVisibility(View.VISIBLE);
        View localBtn = findViewById(R.id.iv_location);
        localBtn.setOnClickListener(this);

        mapView = (MapView) findViewById(R.id.mapview);
        // MapView must receive onCreate before getMap is called, and the later lifecycle methods
        // forward onResume, onPause, onSaveInstanceState and onDestroy in the same way.
        mapView.onCreate(savedInstanceState);
        if (map == null)
        {
            map = mapView.getMap();
        }
        map.setOnMarkerClickListener(this);

        map.setOnCameraChangeListener(this);

        loadBitmaps();


        // The map's starting zoom is read so the home city can be shown one level further out than
        // that default.
        float zoom = map.getCameraPosition().zoom;
        SystemLog.debug("GdRadarActivity", "initial_zoom:" + zoom);
        if (cityPoint != null)
        {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(cityPoint.getLatitude(), cityPoint.getLongitude()),
                    zoom - 1));
        }
        flightNumText = (TextView) this.findViewById(R.id.flightnum);
        // Created here, not in initController, because onResume calls checkRadarAccess, which uses
        // it, right after onCreate.
        flightMarkerOverlay = new PathRefreshController(mapView, this);
        View flightInfoIcon = findViewById(R.id.iv_flight_info);
        flightInfoIcon.setOnClickListener(this);

        noSelectView = findViewById(R.id.noselect);
        selectDrawer = (MySlidingDrawer) findViewById(R.id.selectView);
        // The drawer is handed the map view as its delegate so it can pass touches on to the map.
        selectDrawer.setDelegateView(mapView);
        selectDrawer.setOnDrawerOpenListener(this);
        selectDrawer.setOnDrawerCloseListener(this);
        drawerHandle = (ImageView) findViewById(R.id.iv_handler);

        mapTypeButton = (ImageView) findView(R.id.switch_map_type_iv);

        aircorpText = (TextView) findViewById(R.id.tv_aircorp);
        flightNoText = (TextView) findViewById(R.id.tv_flightno);
        aircorpIcon = (ImageView) findViewById(R.id.aircorp_icon);


        infoText = (TextView) findViewById(R.id.tv_info);
        startCityText = (TextView) findViewById(R.id.tv_startCity);
        startTimeText = (TextView) findViewById(R.id.tv_startTime);
        statusText = (TextView) findViewById(R.id.tv_status);
        endCityText = (TextView) findViewById(R.id.tv_endCity);
        endTimeText = (TextView) findViewById(R.id.tv_endTime);
        startTimeStatusText = (TextView) findViewById(R.id.tv_starttime_status);
        endTimeStatusText = (TextView) findViewById(R.id.tv_endtime_status);

        flightMileText = (TextView) findViewById(R.id.tv_flightMile);
        flightDurationText = (TextView) findViewById(R.id.tv_flightDuration);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        progressView = (GradualProgress) findViewById(R.id.gp);
        View v = findViewById(R.id.content);
        // Returning true consumes every touch on the content view, so touches there are not passed
        // on to the views behind it.
        v.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });
        routeLayout = (LinearLayout) findViewById(R.id.routemap_ll_throughCity);
        routeScrollView = (HorizontalScrollView) findViewById(R.id.routemap_hsv);
        mapTypeButton.setOnClickListener(mapTypeClickListener);
    }

    /**
     * Kept as a field so the map-type button is wired in initViews with the same listener every
     * time.
     */
    private View.OnClickListener mapTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleMapType(map);
        }
    };

    @Override
    protected void onResume()
    {
        super.onResume();
        // Access is re-checked on every resume, so coming back from the exchange center can unlock
        // the radar without restarting the screen.
        checkRadarAccess();
        mapView.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Stops overlay refreshes and drops any pending 885545 so no fetch starts while the screen
        // is paused; onResume starts them again through checkRadarAccess.
        flightMarkerOverlay.stopRefreshing();
        handler.removeMessages(885545);
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mapView != null)
        {
            mapView.onDestroy();
        }
        // Cleared so a later instance cannot pick up this screen's old search result.
        regionRuler = null;

    }

    /**
     * @return the flightNo
     */
    public String getSelectedFlightNo()
    {
        return selectedFlightNo;
    }

    /**
     * Asks service "1060028" for one flight's detailed path. The response is stored, updates the
     * panel, rebuilds the route strip and triggers a redraw.
     */
    private void requestFlightPath(String flightNo)
    {
        C2sGetFlightPathByFlightNoRuler c2s = new C2sGetFlightPathByFlightNoRuler();
        {
            c2s.setFlightNo(flightNo);
        }
        UmeHttp.defaultRequest().pid("1060028").data(c2s)
                .request(new RequestCallback<S2cGetFlightPathByFlightNoRuler>(this, false) {
                    @Override
                    public void onRequestSuccess(S2cGetFlightPathByFlightNoRuler data, boolean fromCache) {
                        onFlightPathResult(data, fromCache);
                    }

                    public void onFlightPathResult(S2cGetFlightPathByFlightNoRuler result, boolean fromCache) {
                        // Without braces this guards only handleFlightPath; the route strip and
                        // the redraw run whatever the error field holds.
                        if(TextUtils.isEmpty(result.getError()))
                            handleFlightPath(result);
                        drawThroughCities(result);
                        // The redraw uses every path in pathStore rather than planePaths, so
                        // cached paths from earlier searches are drawn as well.
                        mapView.getMap().clear();
                        List<PlaneFlyPath> paths = pathStore.getAllPaths();
                        drawPlanes(paths);
                    }
                });
    }

    @Override
    public void onDrawerOpened()
    {
        drawerHandle.setImageResource(R.drawable.radar_handle_arrow_down);
    }

    @Override
    public void onDrawerClosed()
    {
        drawerHandle.setImageResource(R.drawable.radar_handle_arrow_up);
    }

    /**
     * The first call inflates the ViewStub. After that the stub is gone from the hierarchy, so
     * later calls find the layout by its id. A fetch is started so showPlaneCount can fill
     * cityInfoText, which is set here.
     */
    private void showNoPermissionView()
    {
        ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub);
        View layout = null;
        if (viewStub != null)
        {
            layout = viewStub.inflate();
        }
        else
        {
            layout = findViewById(R.id.no_permission_layout);
        }
        View open = layout.findViewById(R.id.bt_open);
        open.setOnClickListener(this);
        layout.findViewById(R.id.sv);
        cityInfoText = (TextView) findViewById(R.id.city_info);
        radarController.startRequest(handler);
    }

    /**
     * Every caller clears the map first, because each pass adds fresh markers and lines. A null or
     * empty list returns before anything is drawn, even the city marker.
     */
    private void drawPlanes(List<PlaneFlyPath> list)
    {

        if (list == null || list.size() == 0)
        {
            return;
        }
        /* 首次加载需调整视野 */
        if (firstFit)
        {
            // Runs once per screen: the camera is set again to its own current target and zoom,
            // and firstFit then stays false.
            CameraPosition cameraPosition2 = map.getCameraPosition();
            if (cameraPosition2 != null)
            {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition2.target, cameraPosition2.zoom));
            }

            firstFit = false;
        }

        // The city marker, for a known city, is added on every pass because each redraw starts
        // from a cleared map.
        if (cityPoint != null)
        {
            map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(locationBitmap))
                    .position(new LatLng(cityPoint.getLatitude(), cityPoint.getLongitude())));
        }

        if (list != null)
        {

            for (PlaneFlyPath path : list)
            {
                // Paths with no positions get no marker at all.
                if (path == null || path.getPlanePositionList() == null || path.getPlanePositionList().size() <= 0)
                {
                    continue;
                }
                MarkerOptions options = new MarkerOptions();
                Bitmap theBitmap;
                // A selected path also gets its flown line. If selectedPath has a current point,
                // its marker goes there with the selected icon; otherwise it falls through to the
                // generic placement below, still using the selected icon.
                if (path.isSelected())
                {
                    theBitmap = selectedBitmap;
                    drawFlyLine(path);
                    if (path.isSelected() && selectedPath != null && selectedPath.getCurrentPoint() != null)
                    {
                        GeoPoint currentPoint = selectedPath.getCurrentPoint();
                        LatLng latlng = new LatLng(currentPoint.getLatitude(), currentPoint.getLongitude());
                        options.icon(BitmapDescriptorFactory.fromBitmap(theBitmap));
                        options.position(latlng);
                        Marker marker = map.addMarker(options);
                        marker.setRotateAngle(-path.getDegree());
                        marker.setObject(path);
                        continue;
                    }
                }
                else if (path.getIsSub() == 1)
                {
                    theBitmap = attentionBitmap;
                }
                else
                {
                    theBitmap = flightBitmap;
                }
                {
                    options.icon(BitmapDescriptorFactory.fromBitmap(theBitmap));
                    // The marker is added without a position and is moved by the code below.
                    Marker marker = map.addMarker(options);
                    List<PlanePosition> positions = path.getPlanePositionList();
                    if (positions.size() > 1)
                    {
                        int workingLength = positions.size();
                        int index = 1;
                        int step = 1;
                        /* 计算当前飞机已飞飞行步骤，尽量与服务器计算的当前坐标一致 */
                        if (path.getCalculate() != null)
                        {
                            // getStartPositionIndex must return less than the list size minus one,
                            // or positions.get throws inside the loop.
                            workingLength = path.getCalculate().getStartPositionIndex(path, System.currentTimeMillis()) + step;
                        }
                        PlanePosition startPoint, endPoint = positions.get(0);
                        // The marker ends on the start of the last walked step. Example: 5
                        // positions and a start index of 2 give workingLength 3; index 1 places it
                        // at position 0 and index 2 at position 1. Without a calculator,
                        // workingLength is 5 and it ends at position 3.
                        while (index < workingLength) {
                            startPoint = endPoint;
                            endPoint = positions.get(index);
                            marker.setPosition(new LatLng(startPoint.getLatitude(), startPoint.getLongitude()));
                            marker.setRotateAngle(-path.getDegree());
                            marker.setObject(path);
                            index += step;
                        }
                        // A server-supplied current point, when present, overrides the walked
                        // position.
                        if (path.getCurrentPoint() != null)
                        {
                            marker.setPosition(new LatLng(path.getCurrentPoint().getLatitude(), path.getCurrentPoint().getLongitude()));
                            marker.setRotateAngle(-path.getDegree());
                            marker.setObject(path);
                        }
                    }
                    else
                    {
                        // A single position is used directly, with the same rotation and attached
                        // path, so marker taps can still find it.
                        PlanePosition startPoint = path.getPlanePositionList().get(0);
                        marker.setPosition(new LatLng(startPoint.getLatitude(), startPoint.getLongitude()));
                        marker.setRotateAngle(-path.getDegree());
                        marker.setObject(path);
                    }
                }

            }
        }
        drawSelectedMarker();
    }

    /**
     * Adds the highlighted marker for selectedPath at its current point, on top of any marker the
     * loop added. In flight-info mode it also draws the airport route lines.
     */
    private void drawSelectedMarker()
    {
        if (selectedPath != null && selectedPath.getCurrentPoint() != null)
        {
            GeoPoint currentPoint = selectedPath.getCurrentPoint();
            LatLng latlng = new LatLng(currentPoint.getLatitude(), currentPoint.getLongitude());
            {
                MarkerOptions options = new MarkerOptions();
                options.icon(BitmapDescriptorFactory.fromBitmap(selectedBitmap));
                {
                    options.position(latlng);
                    Marker marker = map.addMarker(options);
                    marker.setRotateAngle(-selectedPath.getDegree());
                    marker.setObject(selectedPath);

                    mapView.invalidate();
                }

            }
            if (flightInfoShown)
            {//查询航班信息时显示航线图
                drawRouteLines(startPoint, endPoint);
            }
        }
    }

    /**
     * Draws red segments between consecutive positions up to the computed step, then one more
     * segment to the current point. Example: workingLength 3 draws p0 to p1, then p1 to p2, then
     * p2 to the current point.
     */
    private void drawFlyLine(PlaneFlyPath path)
    {
        List<PlanePosition> positions = path.getPlanePositionList();
        // Fewer than two positions draw nothing, not even the segment to the current point.
        if (positions == null || positions.size() <= 1)
        {
            return;
        }
        int workingLength = positions.size();
        /* 计算当前飞机已飞飞行步骤，尽量与服务器计算的当前坐标一致 */
        if (path.getCalculate() != null)
        {
            workingLength = path.getCalculate().getStartPositionIndex(path, System.currentTimeMillis()) + 1;
        }
        /* 逐段画出已飞航线 */
        PlanePosition startPoint, endPoint = positions.get(0);
        int index = 1;
        while (index < workingLength) {
            startPoint = endPoint;
            endPoint = positions.get(index);
            drawSegment(startPoint, endPoint);
            index++;
        }
        if (path.getCurrentPoint() != null)
        {
            startPoint = endPoint;
            SystemLog.debug("GdRadardrawFlyLinedrawFlyLine", "startPosition:" + startPoint.getLatitude() + ","
                    + startPoint.getLongitude());
            SystemLog.debug(
                    "GdRadardrawFlyLinedrawFlyLine",
                    "currentPoint:" + path.getCurrentPoint().getLatitude() + ","
                            + path.getCurrentPoint().getLongitude());
            // The current point is copied into a PlanePosition so drawSegment can take both ends
            // as the same type.
            endPoint = new PlanePosition();
            endPoint.setLatitude(path.getCurrentPoint().getLatitude());
            endPoint.setLongitude(path.getCurrentPoint().getLongitude());
            drawSegment(startPoint, endPoint);
        }

    }

    /**
     * One two-point polyline, 5 px wide, in opaque red, the same style as drawRouteLines.
     */
    private void drawSegment(PlanePosition startPosition, PlanePosition endPosition)
    {
        LatLng latlng = new LatLng(startPosition.getLatitude(), startPosition.getLongitude());
        LatLng endLatlng = new LatLng(endPosition.getLatitude(), endPosition.getLongitude());
        PolylineOptions options = new PolylineOptions();
        options.width(5);
        options.color(0xffe60012);
        options.add(latlng, endLatlng);
        map.addPolyline(options);
    }

    /**
     * Joins the departure point to the path's first recorded position, and the current position to
     * the arrival point, then puts airport icons at the two outer ends. Any missing point or an
     * empty position list returns without drawing.
     */
    public void drawRouteLines(GeoPoint startPoint, GeoPoint endPoint)
    {
        if (selectedPath.getCurrentPoint() == null
                || endPoint == null
                || startPoint == null
                || selectedPath.getPlanePositionList() == null || selectedPath.getPlanePositionList().size() == 0)
        {
            return;
        }

        PlanePosition startPosition = selectedPath.getPlanePositionList().get(0);

        GeoPoint startPosition0Point = new GeoPoint(startPosition.getLatitude(), startPosition.getLongitude());
        LatLng startLatlng0 = new LatLng(startPoint.getLatitude(), startPoint.getLongitude());
        LatLng startLatlng = new LatLng(startPosition0Point.getLatitude(), startPosition0Point.getLongitude());
        LatLng endLatlng0 = new LatLng(selectedPath.getCurrentPoint().getLatitude(), selectedPath.getCurrentPoint().getLongitude());
        LatLng endLatlng = new LatLng(endPoint.getLatitude(), endPoint.getLongitude());

        map.addPolyline(new PolylineOptions().width(5).color(0xffe60012).add(startLatlng0, startLatlng));
        map.addPolyline(new PolylineOptions().width(5).color(0xffe60012).add(endLatlng0, endLatlng));

        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromBitmap(airportBitmap));
        {
            options.position(startLatlng0);
            map.addMarker(options);
            options.position(endLatlng);
            map.addMarker(options);
        }
    }

    /**
     * With access, the count goes to the toolbar text. Without access it goes to the overlay's
     * city line, and only when positive, which relies on showNoPermissionView having set
     * cityInfoText.
     */
    public void showPlaneCount(int len)
    {
        if (hasPermission)
        {
            if (len > 0)
            {
                flightNumText.setText("屏幕中共有" + len + "架飞机");
            }
            else
            {
                flightNumText.setText("屏幕中目前没有飞机");
            }
        }
        else
        {
            if (len > 0)
            {
                cityInfoText.setText(cityName + "机场上空有" + len + "架飞机");
            }
        }
    }

    /**
     * The panel is updated only if it still shows this flight number, so a late reply for a plane
     * the user has already left does not overwrite the current panel.
     */
    private void handleFlightPath(S2cGetFlightPathByFlightNoRuler result)
    {

        if(TextUtils.isEmpty(result.getError())){
            pathStore.addPath(result.getFlightNo(), result.getFlightPath());
            if (flightNoText.getText().toString().equals(result.getFlightNo()))
            {
                updateFlightStatus(result);
            }
        }
    }

    /**
     * The copy into pathStore runs off the main thread; the result comes back through message
     * 885544.
     */
    public void startRegionLoad(S2cGetFlightPathByRegionRuler regionRuler)
    {
        new PathLoadThread(regionRuler).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        //从搜索返回
        if (resultCode == RESULT_OK)
        {
            // Request code 1 comes from the flight-number search. Its result must have no error
            // and at least one path, or the count is shown as zero.
            if (requestCode == 1)
            { //城市按航班查询
                S2cGetFlightPathByRegionRuler regionRuler = GdRadarActivity.regionRuler;
                if (regionRuler != null && TextUtils.isEmpty(regionRuler.getError()) && regionRuler.getPlanePathList() != null && regionRuler.getPlanePathList().size() > 0)
                {
                    clearSelection();
                    closeButton.setVisibility(View.VISIBLE);
                    // Only the first key the map's key set yields is used as the searched flight.
                    String flightNo = regionRuler.getPlanePathList().keySet().iterator().next();
                    // The new controller is not started here. The found paths are drawn through
                    // message 885544, and later fetches start on camera moves or through the
                    // controller's own messages.
                    radarController = new FlightNoPathRequest(flightNo, this);
                    showPlaneCount(regionRuler.getPlanePathList().size());
                    pathStore.addPaths(regionRuler.getPlanePathList());
                    /* 首次加载飞机 */
                    Message message = handler.obtainMessage(885544);
                    Set<String> key = new HashSet<String>();
                    key.add(flightNo);
                    List<PlaneFlyPath> result = (List<PlaneFlyPath>) pathStore.getPaths(key);
                    // The selection is made before the message is sent, so the handler's redraw
                    // already uses the highlighted icon and flown line.
                    if (result.size() == 1)
                    {
                        selectedPath = result.get(0);
                        selectedPath.setSelect();
                        selectedFlightNo = selectedPath.getFlightNo();
                        mapView.invalidate();
                        showFlightPanel(result.get(0));
                        requestFlightPath(result.get(0).getFlightNo());
                    }
                    message.obj = result;
                    message.sendToTarget();
                    /*移动视觉中心到起飞城市和到达城市的中点*/
                    PlaneFlyPath path = regionRuler.getPlanePathList().get(flightNo);
                    if (path != null && path.getDestCityCode() != null && path.getDeptCityCode() != null)
                    {
                        moveCameraToCities(path.getDeptCityCode(), path.getDestCityCode());
                    }
                }
                else
                {
                    showPlaneCount(0);
                }

            }
            else if (requestCode == 2)
            {
                S2cGetFlightPathByRegionRuler regionRuler = GdRadarActivity.regionRuler;
                if (regionRuler != null && TextUtils.isEmpty(regionRuler.getError()))
                {
                    clearSelection();
                    closeButton.setVisibility(View.VISIBLE);

                    String startCityCode = data.getStringExtra("startCity");
                    String endCityCode = data.getStringExtra("endCity");
                    radarController = new SegmentFlightPathRequest(this, startCityCode, endCityCode);
                    showPlaneCount(regionRuler.getPlanePathList() == null ? 0 : regionRuler.getPlanePathList().size());
                    startRegionLoad(regionRuler);
                    moveCameraToCities(startCityCode, endCityCode);
                }
                else
                {
                    showPlaneCount(0);
                }

            }
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.iv_location)
        {
            centerOnCity();
        }
        else if (id == R.id.iv_flight_info)
        {
            // Entering flight-info mode saves the camera and the current controller, then shows
            // only the selected flight's route. Leaving it clears the selection and restores the
            // saved camera and controller, which is reset and restarted.
            flightInfoShown = !flightInfoShown;
            SystemLog.debug("GdRadarActivity zoom:", "zoom:" + map.getCameraPosition().zoom);
            if (flightInfoShown)
            {
                savedZoom = map.getCameraPosition().zoom;
                savedTarget = map.getCameraPosition().target;
                ((ImageView) v).setImageResource(R.drawable.radar_flight_button);
                previousController = radarController;
                loadSelectedRoute();
                // Built from selectedFlightNo, which may still hold a flight whose selection was
                // cleared, or null if none was ever picked.
                radarController = new FlightNoPathRequest(getSelectedFlightNo(), this);
                closeButton.setVisibility(View.GONE);
            }
            else
            {
                ((ImageView) v).setImageResource(R.drawable.radar_button1);
                clearSelection();
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(savedTarget, savedZoom));
                radarController = previousController;
                radarController.reset();
                radarController.startRequest(handler);

                // The close button returns to the area radar, so it is shown only when the
                // restored controller is something other than a region request.
                if (!(radarController instanceof RegionFlightPathRequest))
                {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }
        }
        else if (id == R.id.titlebar_iv_right)
        {
            // Both search screens open only with access; their results come back through
            // onActivityResult with codes 2 and 1.
            if (hasPermission)
            {
                Intent intent = new Intent(this, RadarSearchByAreaActivity.class);
                startActivityForResult(intent, 2);
            }
        }
        else if (id == R.id.titlebar_iv2)
        {
            if (hasPermission)
            {
                Intent intent = new Intent(this, RadarSearchByCodeActivity.class);
                startActivityForResult(intent, 1);
            }
        }
        else if (id == R.id.bt_open)
        {
            openConvertCenter();
        }
        else if (id == R.id.iv_close)
        {
            resetToAreaRadar();
        }

    }

    /**
     * Drops any search mode, forgets the stored route cities and starts a fresh region request.
     * Unlike initController, no city bounds are set here.
     */
    private void resetToAreaRadar()
    {
        closeButton.setVisibility(View.INVISIBLE);
        clearRouteCache();
        radarController = new RegionFlightPathRequest(this, mapView, screenWidth, screenHeight);
        radarController.startRequest(handler);
    }

    private void clearRouteCache()
    {
        PreferenceData.putMQCString("RadarStartCityCode", "");
        PreferenceData.putMQCString("RadarEndCityCode", "");
        PreferenceData.putMQCString("RadarStartCityName", "");
        PreferenceData.putMQCString("RadarEndCityName", "");
    }

    private void openConvertCenter()
    {
        Skypeas.goToSkyPeasConvertCenter(this);
    }

    /**
     * Picks the panel's flight from pathStore and posts it for drawing. An empty or missing result
     * still goes to the handler, which clears the map and draws nothing.
     */
    @SuppressWarnings("unchecked")
    private void loadSelectedRoute()
    {

        Set<String> keys = new HashSet<String>(1);
        keys.add(flightNoText.getText().toString());
        Message message = handler.obtainMessage(885544);
        List<PlaneFlyPath> result = (List<PlaneFlyPath>) pathStore.getPaths(keys);
        if (result != null && result.size() != 0)
        {
            /* 移动视觉中心到起飞城市和到达城市的中点 */
            PlaneFlyPath path = result.get(0);
            moveCameraToCities(path.getDeptCityCode(), path.getDestCityCode());
        }
        message.obj = result;
        message.sendToTarget();
    }

    /**
     * Unknown codes give null points, which moveCameraToRoute handles.
     */
    private void moveCameraToCities(String startCode0, String endCode0)
    {
        City startCity = StaticDataCitycodeAdapter.getCityXY(startCode0);
        GeoPoint startPoint = null;
        if (startCity != null)
        {
            startPoint = startCity.getGeoPoint();
        }
        City endCity = StaticDataCitycodeAdapter.getCityXY(endCode0);
        GeoPoint endPoint = null;
        if (endCity != null)
        {
            endPoint = endCity.getGeoPoint();
        }

        moveCameraToRoute(startPoint, endPoint);
    }

    /**
     * With both ends it centers between them, with one end it centers on that one, and with
     * neither the camera does not move.
     */
    private void moveCameraToRoute(GeoPoint startPoint0, GeoPoint endPoint0)
    {
        if (startPoint0 != null && endPoint0 != null)
        {
            zoomToBounds(startPoint0, endPoint0);
        }
        else if (startPoint0 != null)
        {
            moveCameraTo(startPoint0);
        }
        else if (endPoint0 != null)
        {
            moveCameraTo(endPoint0);
        }
    }

    /**
     * Fills RadarMapDispose2 with X holding latitude and Y holding longitude, then moves the
     * camera to the center it reports at a fixed zoom of 5, however far apart the cities are.
     */
    private void zoomToBounds(GeoPoint startPoint0, GeoPoint endPoint0)
    {
        RadarMapDispose2 md = new RadarMapDispose2();
        double startLat = startPoint0.getLatitude();
        double startLng = startPoint0.getLongitude();
        double endLat = endPoint0.getLatitude();
        double endLng = endPoint0.getLongitude();
        if (startLat > endLat)
        {
            md.setMaxX(startLat);
            md.setMinX(endLat);
        }
        else
        {
            md.setMaxX(endLat);
            md.setMinX(startLat);
        }
        if (startLng > endLng)
        {
            md.setMaxY(startLng);
            md.setMinY(endLng);
        }
        else
        {
            md.setMaxY(endLng);
            md.setMinY(startLng);
        }
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(md.getCenter().latitude, md.getCenter().longitude),
                5));
    }

    private void moveCameraTo(GeoPoint startPoint0)
    {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(startPoint0.getLatitude(), startPoint0.getLongitude()), 5));
    }

    /**
     * Swaps the "no selection" view for the drawer the first time, collapses the drawer if it is
     * open, then fills the panel with placeholders.
     */
    private void showFlightPanel(PlaneFlyPath path)
    {
        if (!drawerShown)
        {
            noSelectView.setVisibility(View.GONE);
            selectDrawer.setVisibility(View.VISIBLE);
            drawerShown = true;
        }
        if (selectDrawer.isOpened())
        {
            selectDrawer.animateClose();
        }
        fillFlightInfo(path);
    }

    private void fillFlightInfo(PlaneFlyPath path)
    {
        // The first two characters of the flight number serve as the airline code; a flight number
        // shorter than two characters makes substring throw.
        String aircorpCode = path.getFlightNo().substring(0, 2);
        progressView.setPercentage(0);
        aircorpIcon.setImageResource(Airline.getAirPortIcon(aircorpCode));
        aircorpText.setText(StaticDataAircorpAdapter.getAirCorpNameByCode(aircorpCode));
        flightNoText.setText(path.getFlightNo());
        
        startCityText.setText(StaticDataCitycodeAdapter.getCityNameByCode(path.getDeptCityCode()));
        endCityText.setText(StaticDataCitycodeAdapter.getCityNameByCode(path.getDestCityCode()));

        // Placeholders stay until updateFlightStatus receives the detailed reply, and the progress
        // bar starts at zero.
        flightMileText.setText("--公里");
        flightDurationText.setText("--分钟");
        statusText.setText("--");
        startTimeText.setText("--");
        endTimeText.setText("--");
        startTimeStatusText.setText(null);
        endTimeStatusText.setText(null);
        infoText.setText(null);
    }

    private void updateFlightStatus(S2cGetFlightPathByFlightNoRuler result)
    {
        // The status text is compared with the delayed status string; getStatus must not return
        // null here. Delay gets a red glow and everything else a green glow.
        if (result.getStatus().equals("延误"))
        {
            statusText.setTextColor(0xffff0128);
            statusText.setShadowLayer(8, 0, 0, 0xffff0128);
        }
        else
        {
            statusText.setShadowLayer(8, 0, 0, 0xff1afe14);
            statusText.setTextColor(0xff1afe14);
        }
        startTimeStatusText.setText(result.getDepartureTimeType());
        endTimeStatusText.setText(result.getArrivalTimeType());
        statusText.setText(result.getStatus());
        startTimeText.setText(result.getDepartureTime());
        endTimeText.setText(result.getArrivalTime());
        // An empty distance or "--" keeps the placeholder unit text instead of printing "--公里".
        if (TextUtils.isEmpty(result.getFlightDistance()) || result.getFlightDistance().equals("--")){
            
            flightMileText.setText("--公里");
        }else{
            flightMileText.setText(result.getFlightDistance()+"公里");
        }
        flightDurationText.setText(result.getFlightTime()+"分钟");
        infoText.setText(result.getEquipmentCode() + "/" + result.getEquipmentAge()+"年");
        // The same flight-process value is also multiplied as a share of the total distance in
        // drawThroughCities.
        progressView.setPercentage((float) result.getFlightProcess());

    }

    public void hideFlightPanel()
    {
        if (drawerShown)
        {
            selectDrawer.setVisibility(View.GONE);
            noSelectView.setVisibility(View.VISIBLE);
            drawerShown = false;
        }
    }

    private void centerOnCity()
    {
        if (cityPoint != null)
        {
            map.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(cityPoint.getLatitude(), cityPoint.getLongitude())));
        }
    }

    private void loadBitmaps()
    {
        flightBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.radar_flight);
        selectedBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.radar_flight_select);
        airportBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.radar_airpoit);
        locationBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.radar_location);
        attentionBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.radar_flight_attention);
        linePaint.setColor(0xffe60012);
        linePaint.setStrokeWidth(5);
    }

    /**
     * Does nothing when no path is selected. Otherwise it drops the highlight, redraws planePaths
     * and hides the panel.
     */
    public void clearSelection()
    {
        if (selectedPath != null)
        {
            selectedPath.clearSelect();
            selectedPath = null;
            map.clear();
            drawPlanes(planePaths);
            hideFlightPanel();
        }
    }

    /**
     * Rebuilds the route strip. It computes each leg's length from consecutive city coordinates,
     * adds them up, works out the flown distance and passes everything to layoutCityRoute. A null
     * city list leaves the strip empty but visible.
     */
    private void drawThroughCities(S2cGetFlightPathByFlightNoRuler result)
    {
        routeLayout.removeAllViews();
        routeLayout.setVisibility(View.VISIBLE);
        double allMiles = 0;
        scrollOffset = 0;
        partialRatio = 0.0f;
        List<Double> distancesList = new ArrayList<Double>();
        List<CityPosition> cityPositionList = result.getCityPath();
        double b, lat1, lng1, lat2, lng2, cal;
        if (cityPositionList != null)
        {
            for (int i = 0; i < cityPositionList.size() - 1; i++)
            {
                lat1 = cityPositionList.get(i).getLatitude();
                lng1 = cityPositionList.get(i).getLongitude();
                lat2 = cityPositionList.get(i + 1).getLatitude();
                lng2 = cityPositionList.get(i + 1).getLongitude();
                b = lng1 - lng2;

                // Spherical law of cosines. Rounding can push cal slightly past 1 or -1, where
                // acos would return NaN, hence the clamp.
                cal = Math.sin(toRadians(lat1)) * Math.sin(toRadians(lat2)) + Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2))
                        * Math.cos(toRadians(b));
                if (cal > 1)
                {
                    cal = 1;
                }
                else if (cal < -1)
                {
                    cal = -1;
                }
                // Worked example: two points one degree apart on the equator give acos(cos 1°) = 1
                // degree, so 1 * 60 * 1.1515 = 69.09.
                double distance = toDegrees(Math.acos(cal)) * 60 * 1.1515;
                allMiles = allMiles + distance;
                distancesList.add(distance);
            }

            String status;
            double realMiles;
            double passedLength = result.getFlightProcess();
            status = result.getStatus();
            // An arrived flight counts as fully flown. Otherwise the process value is used as a
            // fraction; for example, 1000 in total with process 0.4 gives 400.
            if (status.equals("到达"))
            {
                realMiles = allMiles;
            }
            else
            {
                realMiles = allMiles * passedLength;
            }
            layoutCityRoute(result, distancesList, status, realMiles, allMiles, routeLayout);
        }
    }

    private void layoutCityRoute(S2cGetFlightPathByFlightNoRuler result, List<Double> distances, String status, double passedLength,double allDistance, LinearLayout ll)
    {

        if (result == null || result.getCityPath() == null||result.getCityPath().size()<=1){
            return;
        }
        // Finds the segment the plane is on by adding segment lengths until the flown distance is
        // reached. flyingIndex is that segment, and partialRatio is 1 - (sum - passedLength) divided
        // by its length. Example: lengths 100, 200, 300, 400 with 150 flown stop the loop at i = 2
        // with sum 300, which gives flyingIndex 1 and partialRatio 1 - 150 / 200 = 0.25.
        double sum = 0;
        int flyingIndex = 0;
        int size = distances.size();
        // Arrival, or a flown distance equal to the total, skips the search and marks the last leg
        // as fully flown.
        if (passedLength != allDistance && !"到达".equals(status))
        {
            for (int i = 0; i < size; i++)
            {
                // When the last leg is reached before the sum catches up, that leg is used.
                // Example: lengths 100 and 200 with 250 flown stop at i = 1 with sum 100. The sum
                // becomes 300 and seg becomes 1, so partialRatio is 1 - 50/200 = 0.75.
                if (sum >= passedLength || i == size - 1)
                {
                    int seg = i - 1;
                    if (sum < passedLength)
                    {
                        sum += distances.get(i);
                        seg = i;
                    }
                    if (seg >= 0)
                    {
                        partialRatio = (float)(1 - (sum - passedLength)/distances.get(seg));
                        flyingIndex = seg;
                    }
                    break;
                }
                sum += distances.get(i);
            }
        }
        else
        {
            // 目前所飞城市索引,到达状态距已飞城市index为最后一个城市
            flyingIndex = size - 1;
            partialRatio = 1.0f;
        }
        // Trailing cities with no name are dropped from the strip, and flyingIndex is capped to
        // the remaining legs. Example: 5 cities with the last two unnamed shrink actualSize from 4
        // to 2, and a flyingIndex of 3 becomes 1.
        int actualSize=result.getCityPath().size() - 1;
        for (int i=actualSize; i > 0; i--){
            if (Tools.isStringEmpty(result.getCityPath().get(i).getCityName()))
            {
                actualSize -= 1;
            }else{
                if (flyingIndex > actualSize - 1){
                    flyingIndex = actualSize - 1;
                }
                break;
            }
        }
        // With one leg or fewer the strip is hidden, and scrollOffset stays 0.
        if(actualSize<=1){
            ll.setVisibility(View.INVISIBLE);
        }else{
            addCityViews(actualSize,flyingIndex , distances, result, allDistance, ll);
        }
        // addCityViews must run first because it fills scrollOffset. Example: scrollOffset 6 at
        // density 2 and flyingIndex 1 give dpToPx(138) = 276 plus 26, which is 302 px. The scroll
        // is posted so it runs after the new views are laid out.
        final int offset=dpToPx(this, scrollOffset * 23)+(flyingIndex*26);
        routeScrollView.post(new Runnable()
        {
            @Override
            public void run()
            {
                routeScrollView.scrollTo(offset, 0);
            }
        });

    }

    /**
     * Plain degree-to-radian conversion, used by the distance formula above.
     */
    double toRadians(double degree)
    {
        return degree / 180 * Math.PI;
    }

    double toDegrees(double rad)
    {
        return rad * 180 / Math.PI;
    }

    /**
     * Rounds to the nearest pixel. Example: 10 dp at density 2.625 gives 26.25 + 0.5, which
     * truncates to 26.
     */
    public int dpToPx(Context context, float dp)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    /**
     * 得到设备屏幕的宽度 (单位:dp)
     */
    public int getScreenWidthDp(Context context)
    {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (screenWidth / density + 0.5f);
    }


    /**
     * Builds one strip item per leg, each a city dot followed by a row of line pieces. citysLen
     * counts legs, so the last city's name is read at index citysLen. Pieces before the plane are
     * blue and the rest grey.
     */
    private void addCityViews(int citysLen, int fly, List<Double> distances, S2cGetFlightPathByFlightNoRuler result,
            double allMiles, LinearLayout ll)
    {
        RelativeLayout relativeLayout;
        RelativeLayout itemLl;
        TextView cityName;
        ImageView point;
        String ctName = "";
        for (int i = 0; i < citysLen; i++)
        {
            if (result != null && result.getCityPath() != null)
            {
                ctName = result.getCityPath().get(i).getCityName();
            }
			
            View reloutView = LayoutInflater.from(this).inflate(R.layout.radar_throughcity_flyitem, null);
            relativeLayout = (RelativeLayout) reloutView.findViewById(R.id.item_rl);
            cityName = (TextView) reloutView.findViewById(R.id.cityName);
            point = (ImageView) reloutView.findViewById(R.id.point);
            relativeLayout.setTag(String.valueOf(i));
            int length = 0;
            // Two legs get (width - 80) / 25 pieces each, and three legs get half that. For 360
            // dp: 280 / 25 = 11, or 11 / 2 = 5. Longer routes are sized by share: a 300 leg of
            // 1000 gives (int) 30 / 4 = 7.
            if (citysLen==2){
                length=(getScreenWidthDp(this) - 80) / 25;
            }else if (citysLen==3){
                length=(getScreenWidthDp(this) - 80) / 25/2;
            }else{
                double lens = distances.get(i);
                length = (int) (lens / allMiles * 100) / 4;
            }
			
			
            // Each leg gets at least 2 pieces. For example, a 50 leg of 1000 gives 5 / 4 = 1,
            // which is raised to 2.
            length = length < 2 ? 2 : length;
            /* 已飞城市需在路线图上滚动 */
            if (i < fly)
            {
                scrollOffset += length;
            }
            if (i == 0)
            {
                relativeLayout.setVisibility(View.VISIBLE);
                point.setVisibility(View.VISIBLE);
                // When the plane is on the first leg, its pieces are split by partialRatio.
                // Example: 11 pieces at 0.25 give 2 blue and 9 grey. The dot is hidden, and the
                // plane sits right of piece id 2, the last blue piece.
                if (fly == i)
                {
                    int segmentedLength = (int) (length * partialRatio);
                    for (int j = 0; j < length; j++)
                    {
                        if (j < segmentedLength)
                        {
                            addLineSegment(j, relativeLayout, 0);
                        }
                        else
                        {
                            addLineSegment(j, relativeLayout, 1);
                        }
                    }
                    point.setVisibility(View.INVISIBLE);
                    addPlaneIcon(segmentedLength, relativeLayout, 1);
                }
                else
                {
                    int state = i < fly ? 0 : 1;
                    for (int j = 0; j < length; j++)
                    {
                        addLineSegment(j, relativeLayout, state);
                    }
                }

                point.setImageResource(R.drawable.radar_throughcity_ball);
                cityName.setTextSize(14f);
            }
            else if (i == citysLen - 1)
            {
                int state;
                if (i <= fly)
                {
                    state = 0;
                    point.setImageResource(R.drawable.radar_throughcity_ball_w);
                }
                else
                {
                    state = 1;
                    point.setImageResource(R.drawable.radar_throughcity_ball_g);
                }
                relativeLayout.setVisibility(View.VISIBLE);
                for (int j = 0; j < length; j++)
                {

                    addLineSegment(j, relativeLayout, state);
                }
                cityName.setTextSize(12f);
            }
            else if (i == fly)
            {
                int segmented = (int) (length * partialRatio);
                relativeLayout.setVisibility(View.VISIBLE);
                point.setImageResource(R.drawable.radar_throughcity_ball_w);
                for (int j = 0; j < length; j++)
                {
                    if (j < segmented)
                    {
                        addLineSegment(j, relativeLayout, 0);
                    }
                    else
                    {
                        addLineSegment(j, relativeLayout, 1);
                    }
                }
                addPlaneIcon(segmented, relativeLayout, 0);
                cityName.setTextSize(12f);
            }
            else
            {
                relativeLayout.setVisibility(View.VISIBLE);
                int state;
                if (i <= fly)
                {
                    state = 0;
                    point.setImageResource(R.drawable.radar_throughcity_ball_w);
                }
                else
                {
                    state = 1;
                    point.setImageResource(R.drawable.radar_throughcity_ball_g);
                }
                for (int j = 0; j < length; j++)
                {

                    addLineSegment(j, relativeLayout, state);
                }
                cityName.setTextSize(12f);
            }
            if (Tools.isStringEmpty(ctName)){
                point.setVisibility(View.GONE);
                cityName.setVisibility(View.INVISIBLE);
            }else{
				
                // Names longer than four characters are cut to their first four plus "...".
                if (ctName.length() > 4)
                {
                    ctName = ctName.substring(0, 4) + "...";
                }
                cityName.setText(ctName);
            }

            ll.addView(reloutView);
            /* 最后一个城市需要添加尾部图标 */
            if (i == citysLen - 1)
            {
                ctName = result.getCityPath().get(citysLen).getCityName();
                reloutView = LayoutInflater.from(this).inflate(R.layout.radar_throughcity_flyitem_pointend, null);
                point = (ImageView) reloutView.findViewById(R.id.point);
                RelativeLayout ll_item = (RelativeLayout) reloutView.findViewById(R.id.flyitem_lastPoint);
                // On a partly flown last leg the plane goes into that leg's row. A fully flown
                // last leg puts it on the end-point view and hides that view's dot.
                if (partialRatio < 1 && i == fly)
                {
                    addPlaneIcon((int) (length * partialRatio), relativeLayout, 0);
                    point.setVisibility(View.VISIBLE);
                }
                else if (i == fly)
                {
                    addPlaneIcon(0, ll_item, 0);
                    point.setVisibility(View.INVISIBLE);
                }
                TextView lastPointText = (TextView) reloutView.findViewById(R.id.lastPointText);
                lastPointText.setTextSize(14f);
                lastPointText.setText(ctName);
                ll.addView(reloutView);
            }
        }
    }

    /**
     * id names the sibling view to sit right of; 0 means no anchor, and the plane then sits at the
     * row's start. flag 1 adds a 20 px left margin.
     */
    private void addPlaneIcon(int id, RelativeLayout ll_item, int flag)
    {
        View reloutView = LayoutInflater.from(this).inflate(R.layout.radar_throughcity_plane, null);
        RelativeLayout.LayoutParams params = null;
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (id > 0)
            params.addRule(RelativeLayout.RIGHT_OF, id);
        if(flag == 1){
            params.leftMargin=20;
        }
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        ll_item.addView(reloutView, params);
    }

    /**
     * Piece j gets id j + 1 and sits right of piece j, or of the city dot when j is 0, with a 10
     * px gap. Ids restart in each row, so they only need to be unique among that row's children,
     * which is where RIGHT_OF looks.
     */
    private void addLineSegment(int id, RelativeLayout ll_item, int state)
    {
        RelativeLayout.LayoutParams params = null;
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        View reloutView = LayoutInflater.from(this).inflate(R.layout.throughcity_line, null);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        if (id == 0)
        {
            params.addRule(RelativeLayout.RIGHT_OF, R.id.point);
        }
        else
        {
            params.leftMargin=10;
            params.addRule(RelativeLayout.RIGHT_OF, id);
        }
        reloutView.setId(id + 1);
        if (state == 1)
        {
            reloutView.setBackgroundColor(Color.parseColor("#939393"));
        }
        else
        {
            reloutView.setBackgroundColor(0xff3e8ea9);
        }
        ll_item.addView(reloutView, params);
    }

    @Override
    public boolean onMarkerClick(Marker arg0)
    {
        // Taps do nothing without paths, in flight-info mode or without access. The method always
        // returns false, which leaves the tap to the map's default marker handling.
        if (planePaths == null || flightInfoShown || !hasPermission || planePaths == null || planePaths.size() <= 0)
        {
            return false;
        }
        clearAllSelections();
        for (PlaneFlyPath p : planePaths)
        {
            // Paths are matched by identity with the object attached to the marker. The city
            // marker carries none, so tapping it only clears the highlights and redraws.
            if (p == arg0.getObject())
            {
                p.setSelect();
                selectedPath = p;
                selectedFlightNo = p.getFlightNo();
                requestFlightPath(p.getFlightNo());
                showFlightPanel(p);
                break;
            }
        }
        map.clear();
        drawPlanes(planePaths);
        return false;
    }

    /**
     * Clears only the flags on the paths; unlike clearSelection it leaves selectedPath and the
     * panel as they are.
     */
    private void clearAllSelections()
    {
        if (planePaths == null || planePaths.size() <= 0)
        {
            return;
        }
        for (PlaneFlyPath p : planePaths)
        {
            if (p.isSelected())
            {
                p.clearSelect();
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition arg0)
    {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosi)
    {
        // After each pan or zoom, the current controller decides whether the new view needs a
        // fetch; nothing is fetched without access.
        if (hasPermission && radarController.needsRefresh())
        {
            radarController.startRequest(handler);
        }
    }

    /**
     * Switches between normal and satellite maps, with the button background showing the new mode;
     * a null map is ignored.
     */
    private void toggleMapType(AMap aMap)
    {
        if(aMap == null)
            return;
        if(aMap.getMapType() == AMap.MAP_TYPE_NORMAL)
        {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
            mapTypeButton.setBackground(getResources().getDrawable(R.drawable.radar_map_satellite));
        }else
        {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            mapTypeButton.setBackground(getResources().getDrawable(R.drawable.radar_map_normal));
        }
    }
    /**
     * Worker that stores region results in pathStore and posts their paths for drawing. A missing
     * path map posts an empty list, so the handler still clears the map.
     */
    public class PathLoadThread extends Thread
    {
        S2cGetFlightPathByRegionRuler ruler;

        public PathLoadThread(S2cGetFlightPathByRegionRuler ruler)
        {
            this.ruler = ruler;
        }

        @Override
        public void run()
        {
            Message msg;
            if (ruler.getPlanePathList() == null)
            {
                msg = handler.obtainMessage(885544);
                msg.obj = new ArrayList<PlaneFlyPath>();
                msg.sendToTarget();
            }
            else
            {
                // Storing before the lookup lets getPaths return the entries that were just added
                // for these flight numbers.
                pathStore.addPaths(ruler.getPlanePathList());
                msg = handler.obtainMessage(885544);
                msg.obj = pathStore.getPaths(ruler.getPlanePathList().keySet());
                msg.sendToTarget();
            }
        }
    }
    /**
     * Fixed page id this screen reports to its AbstractActivity base.
     */
    @Override
	public String getPageId()
	{
		return "103002";
	}
}
