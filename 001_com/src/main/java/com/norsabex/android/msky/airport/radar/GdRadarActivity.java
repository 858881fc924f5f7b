/*
 * Shows a flight radar centred on one airport's city on an AMap map. A paid-version or token check
 * comes first, then an unlock check, and only after both does the current RadarOverlay fetch
 * planes. Plane lists reach the activity as messages on its handler, whether they come from
 * overlay refreshes or from a background load thread. Each PlaneFlyPath is drawn as a rotated
 * marker, and tapping one opens a sliding drawer with flight details fetched by flight number.
 * Search screens return results through the static regionRuler field, and onActivityResult then
 * swaps the overlay for a flight-number or city-pair one. A selection change clears the whole map
 * and redraws it through drawPlanes.
 */
package com.norsabex.android.msky.airport.radar;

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
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.S2cIfhaveexchangecode;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.util.Dialogs;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.airport.R;
import com.norsabex.android.msky.airport.radar.c2s.C2sGetFlightPathByFlightNoRuler;
import com.norsabex.android.msky.airport.radar.s2c.CityPosition;
import com.norsabex.android.msky.airport.radar.s2c.PlaneFlyPath;
import com.norsabex.android.msky.airport.radar.s2c.PlanePosition;
import com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByFlightNoRuler;
import com.norsabex.android.msky.airport.radar.s2c.S2cGetFlightPathByRegionRuler;
import com.norsabex.android.msky.airport.radar.util.AirportOverlay;
import com.norsabex.android.msky.airport.radar.util.CityPairOverlay;
import com.norsabex.android.msky.airport.radar.util.FlightNoOverlay;
import com.norsabex.android.msky.airport.radar.util.MapPresenter;
import com.norsabex.android.msky.airport.radar.util.PathStore;
import com.norsabex.android.msky.airport.radar.util.RadarOverlay;
import com.norsabex.android.msky.airport.radar.view.GradualProgress;
import com.norsabex.android.msky.airport.radar.view.MySlidingDrawer;
import com.norsabex.android.msky.business.AirlineLogoLoader;
import com.norsabex.android.msky.business.SearchNavigator;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.business.adapter.AirportCityResolver;
import com.norsabex.android.msky.maps.entity.City;
import com.norsabex.android.msky.maps.entity.RadarMapDispose2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.osmdroid.util.GeoPoint;

/**
 * Serves as its own click, drawer open/close, camera-change and marker-click listener, so every
 * user event on the screen is routed into the methods below.
 */
public class GdRadarActivity extends AbstractActivity implements View.OnClickListener, SlidingDrawer.OnDrawerCloseListener,
        SlidingDrawer.OnDrawerOpenListener, AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {
    /**
     * Taken from mapView once in initViews; every marker and polyline in this class is added to
     * it.
     */
    AMap aMap;

    /**
     * Toggled by the flight-info button. While true, marker taps are ignored and drawSelectedPlane
     * also draws the departure and arrival route lines.
     */
    private boolean flightInfoMode;

    /**
     * Plane list used for redraws and marker hit-testing. onMarkerClick compares marker objects
     * against these entries by identity, so markers must be built from this same list.
     */
    List<PlaneFlyPath> planePaths;

    /**
     * Marker icons are decoded once in loadBitmaps and reused for every redraw, instead of being
     * decoded per marker.
     */
    private Bitmap flightBitmap;
    private Bitmap selectedBitmap;
    private Bitmap airportBitmap;
    private Bitmap attentionBitmap;
    /**
     * The plane currently highlighted, or null. clearSelection and drawSelectedPlane both key off
     * this field.
     */
    private PlaneFlyPath selectedPath;
    private Bitmap locationBitmap;

    /**
     * Route end points set by loadSelectedFlight and read by drawRouteLine in flight-info mode.
     */
    private GeoPoint startPoint;
    private GeoPoint endPoint;

    /**
     * Screen size handed to each new AirportOverlay. The height is reduced by 20 dp in
     * initRadarLayer.
     */
    private int screenWidth;
    private int screenHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /********************* radar widget ***********************/
    private TextView flightNumView;
    /**
     * Forwarded every lifecycle callback (create, resume, pause, save, destroy), as the AMap
     * MapView requires.
     */
    MapView mapView;

    /********************* radar data ***********************/
    PathStore pathStore;
    /**
     * The strategy that decides which planes to fetch. It is replaced on search results, in
     * flight-info mode and on close, and refresh(handler) makes it post its results.
     */
    RadarOverlay overlay;
    /**
     * Flight number of the last tapped or searched plane. It feeds the FlightNoOverlay built when
     * flight-info mode starts.
     */
    private String selectedFlightNo;

    /**
     * Camera target and zoom saved on entering flight-info mode, restored on leaving it.
     */
    private LatLng savedTarget;
    private float savedZoom;
    /**
     * True until the first non-empty drawPlanes call, which re-applies the current camera once and
     * then clears the flag.
     */
    private boolean followCamera = true;

    /********************* mode control ***********************/
    private boolean radarMode;
    /**
     * Started in refreshRadar and stopped in onPause.
     */
    MapPresenter mapPresenter;
    /**
     * Overlay that was active before flight-info mode, put back when the mode is switched off.
     */
    private RadarOverlay previousOverlay;

    /********************* location ***********************/
    private GeoPoint cityPoint;
    /**
     * Name and point of the city resolved from the "cityCode" extra. Both stay null if the code is
     * not found.
     */
    private String cityName;

    /******************************* 选择后的信息 ****************************/
    private View noSelectView;
    private MySlidingDrawer selectDrawer;
    /**
     * Guards showFlightDetail and hideDrawer so the placeholder and drawer visibilities are only
     * swapped on an actual change.
     */
    private boolean drawerShown;

    private ImageView drawerHandle;

    private TextView aircorpNameView;
    private TextView flightNoView;
    private ImageView aircorpIcon;
    private TextView infoView;

    private TextView startCityView;
    private TextView startTimeView;
    private TextView statusView;

    private TextView endCityView;
    private TextView endTimeView;

    private TextView startTimeStatusView;
    private TextView endTimeStatusView;

    private TextView mileageView;
    private TextView durationView;

    private GradualProgress progressView;

    private ImageView closeView;
    Context context;
    private LinearLayout throughCityLayout;
    HorizontalScrollView routeScrollView;

    /**
     * Fraction (0 to 1) of the current segment already flown. layoutThroughCities sets it, and
     * buildCityItems reads it while building items.
     */
    private float progress;
    /**
     * Dash count of all segments before the plane. buildCityItems accumulates it, and
     * layoutThroughCities uses it afterwards to compute the scroll offset.
     */
    private int throughCityCount;

    private TextView cityInfoView;

    /**
     * Unpaid users without a login token get a dialog and the activity finishes. Everyone else
     * gets the views, then the radar layer. That order matters because initRadarLayer builds an
     * AirportOverlay on mapView, which initViews creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gd_radar_layout);

        if (!PreferenceStorage.getBoolean("isPaidVersion", false) && (AppContext.getToken() == null || AppContext.getToken().length() <= 0)) {
            Dialogs.show(this, Dialogs.DIALOG_PAID);
            this.finish();
        } else {
            context = this;
            // The extra is resolved to a City. An unknown or missing code leaves cityPoint null,
            // so no initial camera move or overlay bounds are applied.
            String airPortCode = getIntent().getStringExtra("cityCode");
            City city = AirportCityResolver.findCity(airPortCode);
            if (city != null) {
                cityPoint = city.getGeoPoint();
                cityName = city.getCityName();
            }
            initViews(savedInstanceState);
            initRadarLayer();
        }
    }

    /**
     * Each return to the screen re-runs the unlock check and overlay refresh before resuming the
     * map view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshRadar();
        mapView.onResume();
    }

    /**
     * Paid users get the unlock flag written permanently. Anyone else without the flag triggers a
     * server check, and radarMode stays false until something sets it. With the flag, radar mode
     * is switched on and the overlay is asked to load planes into the handler.
     */
    final void refreshRadar() {
        if (PreferenceStorage.getBoolean("isPaidVersion", false)) {
            PreferenceStorage.putBoolean("RadarP", true);
        }

        boolean unlocked = PreferenceStorage.getBoolean("RadarP", false);
        if (!unlocked) {
            requestExchangeCheck();
        } else {
            radarMode = true;
            mapPresenter.start();
            overlay.refresh(handler);
        }
    }

    /**
     * Asks the server for exchange-code status with an empty parameter object.
     * ExchangeCodeCallback handles the reply.
     */
    private void requestExchangeCheck() {
        OkHttpWrapper helper = new OkHttpWrapper(this);
        helper.setCallBack(new ExchangeCodeCallback(this));
        helper.request(S2cIfhaveexchangecode.class, "310111", true, new C2sParamInf() {
        });
    }

    /**
     * Read by code outside this class to know whether the radar is unlocked for this session.
     */
    public boolean isRadarMode() {
        return radarMode;
    }

    /**
     * Sets up the default AirportOverlay. When the city is known, its bounds are a box around the
     * city; see computeBounds.
     */
    private void initRadarLayer() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        // The usable height leaves out 20 dp. For example, 1920 px at density 3.0 gives 1920 − 60
        // = 1860.
        screenHeight = (int) (metrics.heightPixels - 20 * metrics.density);
        pathStore = new PathStore();
        AirportOverlay airportOverlay = new AirportOverlay(this, mapView, screenWidth, screenHeight);
        if (cityPoint != null) {
            airportOverlay.setBounds(computeBounds(cityPoint));
        }
        overlay = airportOverlay;
    }

    /**
     * Returns {west lon, north lat, east lon, south lat}: ±0.5° longitude and ±0.6° latitude
     * around the point. For lon 116.4 and lat 39.9 this gives {115.9, 40.5, 116.9, 39.3}.
     */
    private double[] computeBounds(GeoPoint point) {
        return new double[] { point.getLongitude() - 0.5, point.getLatitude() + 0.6, point.getLongitude() + 0.5, point.getLatitude() - 0.6 };
    }

    /**
     * Wires the title bar buttons, the map and all drawer views. Map listeners and bitmaps must be
     * ready before any drawPlanes call.
     */
    private void initViews(Bundle savedInstanceState) {
        final CommonTitleBar titleBar = (CommonTitleBar) this.findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("机场雷达");

        // The right title bar icon opens the area search and the second icon opens the
        // flight-number search. Both do nothing until radarMode is true.
        ImageView cabinView = (ImageView) titleBar.findViewById(com.norsabex.android.msky.airport.R.id.titlebar_iv_right);
        cabinView.setImageResource(R.drawable.radar_filter_icon);
        cabinView.setOnClickListener(this);
        cabinView.setVisibility(View.VISIBLE);

        ImageView searchView = (ImageView) titleBar.findViewById(com.norsabex.android.msky.airport.R.id.titlebar_iv2);
        searchView.setImageResource(R.drawable.radar_seach_icon);
        searchView.setOnClickListener(this);
        searchView.setVisibility(View.VISIBLE);

        findViewById(R.id.iv_location).setOnClickListener(this);
        mapView = (MapView) findViewById(R.id.mapview);
        mapView.onCreate(savedInstanceState);
        // mapView.getMap is only called if aMap is still unset.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(this);
        loadBitmaps();
        // Zooms out one step from the map's default and centres on the city, so the starting view
        // covers the area around the airport.
        float zoom = aMap.getCameraPosition().zoom;
        Logger.d("GdRadarActivity", "initial_zoom:" + zoom);
        if (cityPoint != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(cityPoint.getLatitude(), cityPoint.getLongitude()), zoom - 1));
        }
        flightNumView = (TextView) findViewById(R.id.flightnum);
        mapPresenter = new MapPresenter(mapView, this);

        findViewById(R.id.iv_flight_info).setOnClickListener(this);

        noSelectView = findViewById(R.id.noselect);

        selectDrawer = (MySlidingDrawer) findViewById(R.id.selectView);
        selectDrawer.setDelegateView(mapView);
        selectDrawer.setOnDrawerOpenListener(this);
        selectDrawer.setOnDrawerCloseListener(this);
        drawerHandle = (ImageView) findViewById(R.id.iv_handler);
        aircorpNameView = (TextView) findViewById(R.id.tv_aircorp);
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
        mileageView = (TextView) findViewById(R.id.tv_flightMile);
        durationView = (TextView) findViewById(R.id.tv_flightDuration);
        closeView = (ImageView) findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        progressView = (GradualProgress) findViewById(R.id.gp);

        // The touch listener on the content view is set up in a helper class that receives this
        // activity.
        findViewById(R.id.content).setOnTouchListener(new ContentTouchListener(this));

        throughCityLayout = (LinearLayout) findViewById(R.id.routemap_ll_throughCity);
        routeScrollView = (HorizontalScrollView) findViewById(R.id.routemap_hsv);
    }

    /**
     * Removes pending handler messages with what 885545 so none are handled while the screen is
     * paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapPresenter.stop();
        handler.removeMessages(885545);
        mapView.onPause();
    }

    /**
     * The map view needs its own state saved for AMap to restore it in onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Clears the static regionRuler so the last search result is not kept after this activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null)
            mapView.onDestroy();

        regionRuler = null;
    }

    public String getSelectedFlightNo() {
        return selectedFlightNo;
    }

    /**
     * Asks for the details of one flight. FlightPathCallback forwards the reply, which is expected
     * to reach handleFlightPath.
     */
    private void requestFlightPath(String flightNo) {
        C2sGetFlightPathByFlightNoRuler ruler = new C2sGetFlightPathByFlightNoRuler();
        ruler.setFlightNo(flightNo);
        OkHttpWrapper helper = new OkHttpWrapper(this);
        helper.setCallBack(new FlightPathCallback(this));
        helper.request(S2cGetFlightPathByFlightNoRuler.class, "1060028", false, ruler);
    }

    /**
     * The drawer handle arrow points down while the drawer is open and up while it is closed.
     */
    @Override
    public void onDrawerOpened() {
        drawerHandle.setImageResource(R.drawable.radar_handle_arrow_down);
    }

    @Override
    public void onDrawerClosed() {
        drawerHandle.setImageResource(R.drawable.radar_handle_arrow_up);
    }

    /**
     * A ViewStub can only be inflated once and is then gone from the tree, so later calls find the
     * inflated layout by its own id. The same calls still attach the open button listener and
     * store cityInfoView, which showPlaneCount uses outside radar mode.
     */
    final void showNoPermission() {
        View noPermissionLayout = null;
        ViewStub stub = (ViewStub) findViewById(R.id.viewstub);
        if (stub != null) {
            noPermissionLayout = stub.inflate();
        } else {
            noPermissionLayout = findViewById(R.id.no_permission_layout);
        }
        noPermissionLayout.findViewById(R.id.bt_open).setOnClickListener(this);
        noPermissionLayout.findViewById(R.id.sv);
        cityInfoView = (TextView) findViewById(R.id.city_info);
        overlay.refresh(handler);
    }

    /**
     * Draws the city marker and one rotated marker per plane, then the selected plane on top. It
     * does not clear the map, so callers clear first when replacing the drawing. A null or empty
     * list draws nothing.
     */
    private void drawPlanes(List<PlaneFlyPath> planePaths) {
        if (planePaths == null || planePaths.size() == 0) {
            return;
        }
        // Only the first non-empty draw re-applies the camera's current target and zoom.
        if (followCamera) {
            CameraPosition position = aMap.getCameraPosition();
            if (position != null) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position.target, position.zoom));
            }
            followCamera = false;
        }

        // Marks the airport city on every draw. This uses cityPoint directly.
        aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(locationBitmap)).position(new LatLng(cityPoint.getLatitude(), cityPoint.getLongitude())));

        if (planePaths != null) {
            for (PlaneFlyPath path : planePaths) {
                if (path != null && path.getPlanePositionList() != null && path.getPlanePositionList().size() > 0) {
                    Bitmap bitmap;
                    MarkerOptions mo = new MarkerOptions();
                    // Icon priority is selected, then planes with isSub equal to 1 (attention
                    // icon), then the normal plane icon. A selected plane also gets its flown
                    // track drawn.
                    if (path.isSelected()) {
                        bitmap = selectedBitmap;
                        drawFlyLine(path);// 选中的飞机绘制已飞过的航迹
                    } else if (path.getIsSub() == 1) {
                        bitmap = attentionBitmap;
                    } else {
                        bitmap = flightBitmap;
                    }

                    // The selected plane is placed at selectedPath's current point. setObject
                    // links the marker back to its path for onMarkerClick.
                    if (path.isSelected() && selectedPath != null && selectedPath.getCurrentPoint() != null) {
                        GeoPoint currentPoint = selectedPath.getCurrentPoint();
                        LatLng latLng = new LatLng(currentPoint.getLatitude(), currentPoint.getLongitude());
                        mo.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                        mo.position(latLng);
                        Marker marker = aMap.addMarker(mo);
                        marker.setRotateAngle(-path.getDegree());
                        marker.setObject(path);
                    } else {
                        Marker marker;
                        mo.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                        marker = aMap.addMarker(mo);
                        List<PlanePosition> positions = path.getPlanePositionList();
                        // With several recorded positions, the marker is walked along the recorded
                        // points up to the start index from getCalculate. It then jumps to the
                        // computed current point if there is one. For example, with 5 positions
                        // and start index 2, s is 3 and the marker ends on position 1, then on the
                        // current point.
                        if (positions.size() > 1) {
                            // 根据飞机已经飞过的时间确定开始点
                            int s = positions.size();
                            if (path.getCalculate() != null) {
                                s = path.getCalculate().getStartPositionIndex(path, System.currentTimeMillis()) + 1;// 开始点
                            }
                            // In this loop setPosition uses the previous point, so the last
                            // recorded position it reaches is positions[s - 2].
                            PlanePosition last = positions.get(0);
                            for (int i = 1; i < s; i++) {
                                PlanePosition position = positions.get(i);
                                marker.setPosition(new LatLng(last.getLatitude(), last.getLongitude()));
                                marker.setRotateAngle(-path.getDegree());
                                marker.setObject(path);
                                last = position;
                            }
                            if (path.getCurrentPoint() != null) {// 此处是最后一个点. 移动
                                marker.setPosition(new LatLng(path.getCurrentPoint().getLatitude(), path.getCurrentPoint().getLongitude()));
                                marker.setRotateAngle(-path.getDegree());
                                marker.setObject(path);
                            }
                        } else {
                            // With exactly one recorded position, the plane sits there, rotated by
                            // the path's heading.
                            PlanePosition current = path.getPlanePositionList().get(0);
                            marker.setPosition(new LatLng(current.getLatitude(), current.getLongitude()));

                            marker.setRotateAngle(-path.getDegree());
                            marker.setObject(path);

                        }
                    }
                }
            }
        }
        drawSelectedPlane();
    }

    /**
     * Adds a second marker with the selected icon at the selected plane's current point, so it is
     * drawn over the normal markers. In flight-info mode it also draws the route to both airports.
     */
    private void drawSelectedPlane() {
        if (selectedPath != null && selectedPath.getCurrentPoint() != null) {
            GeoPoint currentPoint = selectedPath.getCurrentPoint();
            LatLng latLng = new LatLng(currentPoint.getLatitude(), currentPoint.getLongitude());
            MarkerOptions mo = new MarkerOptions();
            mo.icon(BitmapDescriptorFactory.fromBitmap(selectedBitmap));
            mo.position(latLng);
            Marker marker = aMap.addMarker(mo);
            marker.setRotateAngle(-selectedPath.getDegree());
            marker.setObject(selectedPath);
            mapView.invalidate();
            if (flightInfoMode) {/********************* 绘制 航班号带有 始发/目的地 ***********************/
                drawRouteLine(startPoint, endPoint);
            }
        }
    }

    /**
     * Draws the flown track as separate red segments from the first recorded point up to the start
     * index, then a final segment to the current point. With 5 positions and start index 2, s is
     * 3, which draws 0→1, 1→2 and 2→current.
     */
    private void drawFlyLine(PlaneFlyPath path) {
        List<PlanePosition> positions = path.getPlanePositionList();
        if (positions != null && positions.size() > 1) {
            // 根据飞机已经飞过的时间确定开始点
            int s = positions.size();
            // Without a calculator, every recorded point is treated as already flown.
            if (path.getCalculate() != null) {
                s = path.getCalculate().getStartPositionIndex(path, System.currentTimeMillis()) + 1;// 开始点
            }
            PlanePosition last = positions.get(0);
            for (int i = 1; i < s; i++) {
                PlanePosition position = positions.get(i);// 循环画点.点与点之间为画线连接.tip:起始点是列表中的首个
                drawLine(last, position);
                last = position;
            }
            // The current point becomes a temporary PlanePosition so drawLine can join it to the
            // last recorded point.
            if (path.getCurrentPoint() != null) {// 此处是最后一个点. 画 最后一个点
                Logger.d("GdRadardrawFlyLinedrawFlyLine", "startPosition:" + last.getLatitude() + "," + last.getLongitude());
                Logger.d("GdRadardrawFlyLinedrawFlyLine", "currentPoint:" + path.getCurrentPoint().getLatitude() + "," + path.getCurrentPoint().getLongitude());
                PlanePosition position = new PlanePosition();
                position.setLatitude(path.getCurrentPoint().getLatitude());
                position.setLongitude(path.getCurrentPoint().getLongitude());
                drawLine(last, position);
            }
        }
    }

    /**
     * One two-point red polyline, 5 px wide, per call.
     */
    private void drawLine(PlanePosition last, PlanePosition position) {
        LatLng latFirst = new LatLng(last.getLatitude(), last.getLongitude());
        LatLng latNext = new LatLng(position.getLatitude(), position.getLongitude());
        PolylineOptions polyLine = new PolylineOptions();
        polyLine.width(5);
        polyLine.color(0xFFE60012);// #E60012
        polyLine.add(latFirst, latNext);
        aMap.addPolyline(polyLine);
    }

    /**
     * Draws the red leg from the departure city to the first recorded position and the leg from
     * the current point to the arrival city. The stretch in between is left to drawFlyLine. Both
     * ends get an airport marker from one options object whose position changes between the two
     * addMarker calls. Nothing is drawn unless the current point, both ends and at least one
     * recorded position exist.
     */
    public void drawRouteLine(GeoPoint start, GeoPoint end) {
        if ((selectedPath.getCurrentPoint() != null && end != null && start != null)) {
            if (selectedPath.getPlanePositionList() != null && selectedPath.getPlanePositionList().size() != 0) {
                PlanePosition planePosition = selectedPath.getPlanePositionList().get(0);
                GeoPoint middle = new GeoPoint(planePosition.getLatitude(), planePosition.getLongitude());
                LatLng latStart = new LatLng(start.getLatitude(), start.getLongitude());
                LatLng latMiddle1 = new LatLng(middle.getLatitude(), middle.getLongitude());
                LatLng latMiddle2 = new LatLng(selectedPath.getCurrentPoint().getLatitude(), selectedPath.getCurrentPoint().getLongitude());
                LatLng latEnd = new LatLng(end.getLatitude(), end.getLongitude());

                aMap.addPolyline(new PolylineOptions().width(5).color(0xFFE60012).add(latStart, latMiddle1));
                aMap.addPolyline(new PolylineOptions().width(5).color(0xFFE60012).add(latMiddle2, latEnd));

                MarkerOptions mo = new MarkerOptions();
                mo.icon(BitmapDescriptorFactory.fromBitmap(airportBitmap));
                mo.position(latStart);
                aMap.addMarker(mo);
                mo.position(latEnd);
                aMap.addMarker(mo);
            }
        }
    }

    /**
     * In radar mode the count goes to the plane-count view, and zero shows a no-planes message.
     * Otherwise a positive count goes to cityInfoView, which only exists after showNoPermission,
     * and zero leaves the text as it was.
     */
    public void showPlaneCount(int count) {
        if (radarMode) {
            if (count > 0) {
                flightNumView.setText("屏幕中共有" + count + "架飞机");
            } else {
                flightNumView.setText("屏幕中目前没有飞机");
            }
        } else {
            if (count > 0) {
                cityInfoView.setText(cityName + "机场上空有" + count + "架飞机");
            }
        }
    }

    /**
     * Caches the path under its flight number whatever is shown. The detail fields are only filled
     * if the drawer header still shows that flight number, so a late reply for a previously tapped
     * plane cannot overwrite the current one.
     */
    private void handleFlightPath(S2cGetFlightPathByFlightNoRuler ruler) {
        if (TextUtils.isEmpty(ruler.getError())) {
            pathStore.put(ruler.getFlightNo(), ruler.getFlightPath());

            if (flightNoView.getText().toString().equals(ruler.getFlightNo())) {
                fillFlightDetail(ruler);
            }
        }
    }

    /**
     * Copies the region result into pathStore on a worker thread. The thread reports back through
     * the handler.
     */
    public void startRegionLoad(S2cGetFlightPathByRegionRuler ruler) {
        new PathLoadThread(ruler).start();
    }

    /**
     * Static hand-off for search results. onActivityResult reads it, instead of an Intent extra,
     * when a search screen returns.
     */
    public static S2cGetFlightPathByRegionRuler regionRuler;

    /**
     * Request 1 is the flight-number search and request 2 is the area or city-pair search. Both
     * only act on RESULT_OK with an error-free regionRuler, and otherwise they show a count of
     * zero.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                S2cGetFlightPathByRegionRuler ruler = regionRuler;
                // Request 1 also needs a non-empty path map. Only its first key is used as the
                // searched flight.
                if (ruler != null && TextUtils.isEmpty(ruler.getError()) && ruler.getPlanePathList().size() > 0) {
                    clearSelection();
                    closeView.setVisibility(View.VISIBLE);
                    String flightNo = ruler.getPlanePathList().keySet().iterator().next();
                    overlay = new FlightNoOverlay(flightNo, this);
                    showPlaneCount(ruler.getPlanePathList().size());
                    pathStore.putAll(ruler.getPlanePathList());
                    Message message = handler.obtainMessage(885544);
                    Set<String> flightNoKeys = new HashSet<>();
                    flightNoKeys.add(flightNo);
                    // The matching stored path is selected, shown and re-fetched only when exactly
                    // one is found. The handler receives the list either way.
                    List<PlaneFlyPath> storedPlanePaths = (List<PlaneFlyPath>) pathStore.getByKeys(flightNoKeys);
                    if (storedPlanePaths.size() == 1) {
                        PlaneFlyPath path = storedPlanePaths.get(0);
                        path.setSelect();
                        selectedFlightNo = path.getFlightNo();
                        mapView.invalidate();
                        showFlightDetail(path);
                        selectedPath = path;
                        requestFlightPath(path.getFlightNo());
                    }
                    message.obj = storedPlanePaths;
                    message.sendToTarget();

                    // The camera is centred between the departure and arrival cities when both
                    // codes resolve.
                    PlaneFlyPath path = ruler.getPlanePathList().get(flightNo);
                    if (path != null && path.getDestCityCode() != null && path.getDeptCityCode() != null) {
                        City startCity = AirportCityResolver.findCity(path.getDeptCityCode());
                        City endCity = AirportCityResolver.findCity(path.getDestCityCode());
                        if (startCity != null && endCity != null) {
                            moveCameraToRoute(startCity.getGeoPoint(), endCity.getGeoPoint());
                        }
                    }
                } else {
                    showPlaneCount(0);
                }

            } else if (requestCode == 2) {

                S2cGetFlightPathByRegionRuler ruler = regionRuler;
                if (ruler != null && TextUtils.isEmpty(ruler.getError())) {
                    clearSelection();
                    closeView.setVisibility(View.VISIBLE);
                    // The two city codes come back as Intent extras. Planes are loaded in the
                    // background, and the camera is moved when both cities resolve.
                    String startCity = data.getStringExtra("startCity");
                    String endCity = data.getStringExtra("endCity");
                    overlay = new CityPairOverlay(this, startCity, endCity);
                    showPlaneCount(ruler.getPlanePathList().size());
                    startRegionLoad(ruler);
                    City start = AirportCityResolver.findCity(startCity);
                    City end = AirportCityResolver.findCity(endCity);
                    if (start != null && end != null) {
                        moveCameraToRoute(start.getGeoPoint(), end.getGeoPoint());
                    }
                } else {
                    showPlaneCount(0);
                }
            }

        }
    }

    /**
     * Routes clicks by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_location) {
            moveToLocation();

        } else if (id == R.id.iv_flight_info) {
            // Entering flight-info mode saves the camera and the current overlay, then focuses on
            // the flight shown in the drawer. Leaving it clears the selection, restores camera and
            // overlay, and re-fetches planes. The close button stays visible unless the restored
            // overlay is the airport one.
            flightInfoMode = !flightInfoMode;
            Logger.d("GdRadarActivity zoom:", "zoom:" + aMap.getCameraPosition().zoom);
            if (flightInfoMode) {
                savedZoom = aMap.getCameraPosition().zoom;
                savedTarget = aMap.getCameraPosition().target;
                ((ImageView) v).setImageResource(R.drawable.radar_flight_button);
                previousOverlay = overlay;
                loadSelectedFlight();
                overlay = new FlightNoOverlay(getSelectedFlightNo(), this);
                closeView.setVisibility(View.GONE);
            } else {
                ((ImageView) v).setImageResource(R.drawable.radar_button1);
                clearSelection();
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(savedTarget, savedZoom));
                overlay = previousOverlay;
                overlay.hide();
                overlay.refresh(handler);
                if (!(overlay instanceof AirportOverlay)) {
                    closeView.setVisibility(View.VISIBLE);
                }
            }
        } else if (id == R.id.titlebar_iv_right) {
            if (radarMode) {
                startActivityForResult(new Intent(this, RadarSearchByAreaActivity.class), 2);
            }
        } else if (id == R.id.titlebar_iv2) {
            if (radarMode) {
                startActivityForResult(new Intent(this, RadarSearchByCodeActivity.class), 1);
            }
        } else if (id == com.norsabex.android.msky.airport.R.id.bt_open) {
            openSearch();
        } else if (id == R.id.iv_close) {
            showMapOverlay();
        }
    }

    /**
     * The close button returns to the default airport overlay and reloads its planes. The bounds
     * set in initRadarLayer are not reapplied here.
     */
    private void showMapOverlay() {
        closeView.setVisibility(View.INVISIBLE);
        overlay = new AirportOverlay(this, mapView, screenWidth, screenHeight);
        overlay.refresh(handler);
    }

    private void openSearch() {
        SearchNavigator.open(this);
    }

    /**
     * Uses the flight number shown in the drawer as the key, frames the route between its
     * departure and arrival cities, and posts the stored paths (possibly empty or null) to the
     * handler. It also sets startPoint and endPoint for drawRouteLine.
     */
    private void loadSelectedFlight() {
        Set<String> set = new HashSet<>(1);
        set.add(flightNoView.getText().toString());
        Message message = handler.obtainMessage(885544);
        List<PlaneFlyPath> storedPlanePaths = (List<PlaneFlyPath>) pathStore.getByKeys(set);
        if (storedPlanePaths != null && storedPlanePaths.size() != 0) {
            PlaneFlyPath path = storedPlanePaths.get(0);
            startPoint = AirportCityResolver.findCity(path.getDeptCityCode()).getGeoPoint();
            endPoint = AirportCityResolver.findCity(path.getDestCityCode()).getGeoPoint();
            moveCameraToRoute(startPoint, endPoint);
        }
        message.obj = storedPlanePaths;
        message.sendToTarget();
    }

    /**
     * Sorts the two points into min/max latitude (X) and longitude (Y) and lets RadarMapDispose2
     * compute the centre. The camera then moves there at a fixed zoom of 5, whatever the distance.
     */
    private void moveCameraToRoute(GeoPoint start, GeoPoint end) {
        RadarMapDispose2 mapDispose = new RadarMapDispose2();
        double startX = start.getLatitude();
        double startY = start.getLongitude();
        double endX = end.getLatitude();
        double endY = end.getLongitude();

        if (startX > endX) {
            mapDispose.setMaxX(startX);
            mapDispose.setMinX(endX);
        } else {
            mapDispose.setMaxX(endX);
            mapDispose.setMinX(startX);
        }
        if (startY > endY) {
            mapDispose.setMaxY(startY);
            mapDispose.setMinY(endY);
        } else {
            mapDispose.setMaxY(endY);
            mapDispose.setMinY(startY);
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mapDispose.getCenter().latitude, mapDispose.getCenter().longitude), 5));
    }

    /**
     * On the first selection the placeholder is swapped for the drawer. An open drawer is
     * collapsed so that only the refreshed header shows.
     */
    private void showFlightDetail(PlaneFlyPath path) {
        if (!drawerShown) {
            noSelectView.setVisibility(View.GONE);
            selectDrawer.setVisibility(View.VISIBLE);
            drawerShown = true;
        }
        if (selectDrawer.isOpened())
            selectDrawer.animateClose();

        fillFlightHeader(path);
    }

    /**
     * The first two characters of the flight number are taken as the airline code for the logo and
     * name, so the number must be at least two characters long. Detail fields are reset to "--"
     * until fillFlightDetail runs.
     */
    private void fillFlightHeader(PlaneFlyPath path) {
        String aircorpCode = path.getFlightNo().substring(0, 2);
        progressView.setPercentage(0F);
        aircorpIcon.setImageResource(AirlineLogoLoader.getLogoResId(aircorpCode));
        aircorpNameView.setText(StaticDataAircorpAdapter.getAirCorpNameByCode(aircorpCode));
        flightNoView.setText(path.getFlightNo());
        startCityView.setText(AirportCityResolver.findCityName(path.getDeptCityCode()));
        endCityView.setText(AirportCityResolver.findCityName(path.getDestCityCode()));

        mileageView.setText("--公里");
        durationView.setText("--分钟");
        statusView.setText("--");
        startTimeView.setText("--");
        endTimeView.setText("--");
        startTimeStatusView.setText(null);
        endTimeStatusView.setText(null);
        infoView.setText(null);
    }

    /**
     * A delayed status (延误) is drawn in red with a red glow, and any other status in green.
     */
    private void fillFlightDetail(S2cGetFlightPathByFlightNoRuler ruler) {
        if (ruler.getStatus().equals("延误")) {
            statusView.setTextColor(0xFFFF0128);
            statusView.setShadowLayer(8, 0, 0, 0xFFFF0128);
        } else {
            statusView.setShadowLayer(8, 0, 0, 0xFF1AFE14);
            statusView.setTextColor(0xFF1AFE14);
        }

        startTimeStatusView.setText(ruler.getDepartureTimeType());
        endTimeStatusView.setText(ruler.getArrivalTimeType());
        statusView.setText(ruler.getStatus());

        // 航程时间
        startTimeView.setText(ruler.getDepartureTime());
        endTimeView.setText(ruler.getArrivalTime());

        // 飞行里程
        if (!TextUtils.isEmpty(ruler.getFlightDistance()) && !ruler.getFlightDistance().equals("--")) {
            mileageView.setText(ruler.getFlightDistance() + "公里");
        } else {
            mileageView.setText("--公里");
        }
        durationView.setText(ruler.getFlightTime() + "分钟");

        infoView.setText(ruler.getEquipmentCode() + "/" + ruler.getEquipmentAge() + "年");

        // Fills the progress bar from the server's flight progress value.
        progressView.setPercentage((float) ruler.getFlightProcess());
    }

    /**
     * Reverses the first-selection swap in showFlightDetail.
     */
    public void hideDrawer() {
        if (drawerShown) {
            selectDrawer.setVisibility(View.GONE);
            noSelectView.setVisibility(View.VISIBLE);
            drawerShown = false;
        }
    }

    /**
     * Pans to the airport city, keeping the current zoom.
     */
    private void moveToLocation() {
        LatLng latlng = new LatLng(cityPoint.getLatitude(), cityPoint.getLongitude());
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latlng));
    }

    /**
     * Decodes every marker icon once. The paint is set to the same red and width as the drawn
     * polylines.
     */
    private void loadBitmaps() {
        flightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.radar_flight);
        selectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.radar_flight_select);
        airportBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.radar_airpoit);
        locationBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.radar_location);
        attentionBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.radar_flight_attention);
        paint.setColor(0xFFE60012);// #E60012
        paint.setStrokeWidth(5);
    }

    /**
     * Does nothing without a selection. Otherwise it unflags the path, wipes the map, redraws all
     * planes without the highlight and hides the drawer.
     */
    public void clearSelection() {
        if (selectedPath != null) {
            selectedPath.clearSelect();
            selectedPath = null;
            aMap.clear();
            drawPlanes(planePaths);
            hideDrawer();
        }
    }

    /**
     * Builds the horizontal route strip. Each city-to-city segment is measured as a great-circle
     * arc, and the flown distance is the total times the flight progress, or the full total once
     * the status is 到达 (arrived). Only ratios of these lengths are used below, so the unit does
     * not matter.
     */
    private void drawThroughCities(S2cGetFlightPathByFlightNoRuler ruler) {
        throughCityLayout.removeAllViews();
        throughCityLayout.setVisibility(View.VISIBLE);

        // 线路总长度
        double distance = 0;
        progress = 0;

        // 每个线路的长度
        List<Double> everyRoadDistance = new ArrayList<Double>();
        throughCityCount = 0;

        // With n cities there are n − 1 segments, and a null or one-city path leaves
        // everyRoadDistance empty.
        List<CityPosition> cityPositions = ruler.getCityPath();
        if (cityPositions != null) {
            // 分别计算每个线路的长度
            for (int i = 0; i < cityPositions.size() - 1; i++) {
                double dLatA = cityPositions.get(i).getLatitude();
                double dLngA = cityPositions.get(i).getLongitude();
                double dLatB = cityPositions.get(i + 1).getLatitude();
                double dLngB = cityPositions.get(i + 1).getLongitude();
                // This is the spherical law of cosines, the cosine of the central angle between
                // the two points.
                double d2 = Math.sin(toRadians(dLatA)) * Math.sin(toRadians(dLatB))
                        + Math.cos(toRadians(dLatA)) * Math.cos(toRadians(dLatB)) * Math.cos(toRadians(dLngA - dLngB));
                // Rounding can push the cosine just past ±1, where Math.acos returns NaN. Clamping
                // keeps identical or antipodal points valid.
                if (d2 > 1.0) {
                    d2 = 1.0;
                } else if (d2 < -1.0) {
                    d2 = -1.0;
                }

                // Arc degrees × 60 nautical miles per degree × 1.1515 statute miles per nautical
                // mile. For example, 1° of arc gives 69.09.
                double d2dash = toDegrees(Math.acos(d2)) * 60 * 1.1515;
                distance = distance + d2dash;
                everyRoadDistance.add(d2dash);
            }

            // The flight progress is read as a fraction of the whole path.
            double widthDp = ruler.getFlightProcess();
            String status = ruler.getStatus();

            layoutThroughCities(ruler, everyRoadDistance, status, status.equals("到达") ? distance : distance * widthDp, distance, throughCityLayout);
        }
    }

    /**
     * Finds the segment index (drawedRoad) and the in-segment fraction (progress) used to draw the
     * plane. For example, segments 100, 200, 300, 400 with dProgress 150 give drawedRoad 1 and
     * progress 1 − (300 − 150) / 200 = 0.25. With dProgress 0 the loop breaks at i = 0, leaving both
     * at 0.
     */
    private void layoutThroughCities(S2cGetFlightPathByFlightNoRuler ruler, List<Double> everyRoadDistance, String status, double dProgress, double dPathLength,
            LinearLayout cityLayout) {
        // Fewer than two cities leaves the strip empty and skips the scroll.
        if (ruler == null || ruler.getCityPath() == null || ruler.getCityPath().size() <= 1) {
            return;
        }
        // 划过的线路数
        int drawedRoad = 0;
        int allPoint = everyRoadDistance.size();
        // A flight at full distance or with the arrived status skips the search. The plane is put
        // at the end of the last segment with progress 1.
        if (dProgress != dPathLength && !"到达".equals(status)) {
            double distant = 0;
            for (int i = 0; i < allPoint; i++) {
                // Adds whole segments until the running sum reaches dProgress. The last segment is
                // never added inside this test, so the index stays in range.
                if (distant < dProgress && i < allPoint - 1) {
                    distant = distant + everyRoadDistance.get(i);
                    continue;
                }
                // At the last index the last segment is added before the fraction is computed, so
                // the plane can land in the final segment.
                if (i == allPoint - 1) {
                    distant = distant + everyRoadDistance.get(i);
                }
                // i is one past the segment containing dProgress. The fraction is how far into
                // segment i − 1 the plane is.
                if (i > 0) {
                    progress = (float) (1 - (distant - dProgress) / everyRoadDistance.get(i - 1));
                    drawedRoad = i - 1;
                }
                break;
            }
        } else {
            drawedRoad = allPoint - 1;
            progress = 1L;
        }

        // 最后一个有名称的节点
        int lastEffectiveIndex = 0;
        // Scans back for the last city with a name. Index 0 is never picked, and the plane's
        // segment is clamped so it lies before that city.
        for (int i = ruler.getCityPath().size() - 1; i > 0; i--) {
            if (StringUtils.isEmpty(ruler.getCityPath().get(i).getCityName())) {
                continue;
            }
            lastEffectiveIndex = i;
            if (drawedRoad > lastEffectiveIndex - 1) {
                drawedRoad = lastEffectiveIndex - 1;
            }

            break;
        }

        // One or no named stop after the start leaves the strip hidden.
        if (lastEffectiveIndex <= 1) {
            cityLayout.setVisibility(View.INVISIBLE);
        } else {
            // 飞机所在节点
            buildCityItems(lastEffectiveIndex, drawedRoad, everyRoadDistance, ruler, dPathLength, cityLayout);
        }

        // Scrolls so the plane is in view: each counted dash is 23 dp and each passed segment adds
        // 26 px. For example, 12 dashes and 2 segments at density 2.0 give 552 + 52 = 604 px.
        int scrollWidth = dpToPx(this, throughCityCount * 23) + drawedRoad * 26;
        // Posted so the scroll runs after the new items are laid out.
        routeScrollView.post(new ScrollToRunnable(this, scrollWidth));
    }

    /**
     * Degrees to radians; 180 becomes π.
     */
    double toRadians(double dDegrees) {
        return dDegrees / 180 * Math.PI;
    }

    double toDegrees(double dRadians) {
        return dRadians * 180 / Math.PI;
    }

    /**
     * Rounds to the nearest pixel. For example, 23 dp at density 2.0 gives 46 px and at 1.5 gives
     * 35 px.
     */
    public int dpToPx(Context activity, float dp) {
        float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5F);
    }

    /**
     * Screen width in dp, rounded. For example, 1080 px at density 3.0 is 360 dp.
     */
    public int screenWidthDp(Context activity) {
        float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (activity.getResources().getDisplayMetrics().widthPixels / scale + 0.5F);
    }

    /**
     * Adds one item per segment up to end, each a dot plus a chain of dashes, and a final
     * end-point item after the last one. Dashes before the plane use the flown colour and the rest
     * grey. planePosition is the index of the segment holding the plane.
     */
    private void buildCityItems(int end, int planePosition, List<Double> everyRoadDistance, S2cGetFlightPathByFlightNoRuler ruler, double dPathLength, LinearLayout cityLayout) {
        String name = "";
        // name carries over between iterations. It is reassigned from the city path each time,
        // because ruler was checked earlier.
        for (int i = 0; i < end; i++) {
            if (ruler != null && ruler.getCityPath() != null) {
                name = ruler.getCityPath().get(i).getCityName();
            }

            View itemView = LayoutInflater.from(this).inflate(R.layout.radar_throughcity_flyitem, null);
            RelativeLayout item_rl = (RelativeLayout) itemView.findViewById(R.id.item_rl);
            // 节点名称
            TextView cityName = (TextView) itemView.findViewById(R.id.cityName);
            // 圆点
            ImageView point = (ImageView) itemView.findViewById(R.id.point);

            // Each item is tagged with its segment index as a string.
            item_rl.setTag(String.valueOf(i));
            int scopePoint;
            // Two segments get a width-based dash count, for example (360 − 80) / 25 = 11 on a 360
            // dp screen. Three segments get half of that (5), and longer routes use the segment's
            // share of the path.
            if (end == 2) {
                scopePoint = (screenWidthDp(this) - 40 * 2) / 25;
            } else if (end == 3) {
                scopePoint = (screenWidthDp(this) - 40 * 2) / 25 / 2;
            } else {
                // A segment that is 25% of the path gives 25 / 4 = 6 dashes. The ratio is
                // truncated to an int before dividing.
                scopePoint = (int) (everyRoadDistance.get(i) / dPathLength * 100) / 4;
            }
            // Every segment keeps at least two dashes, so very short legs stay visible.
            if (scopePoint < 2) {
                scopePoint = 2;
            }
            // Counts dashes of fully passed segments for the scroll offset computed in
            // layoutThroughCities.
            if (i < planePosition) {
                throughCityCount = scopePoint + throughCityCount;
            }

            // The first item is never the last one, because end is at least 2 here.
            if (i == 0) { // 第一个节点
                item_rl.setVisibility(View.VISIBLE);
                point.setVisibility(View.VISIBLE);
                if (planePosition == i) {
                    // Number of flown dashes in the plane's segment. For example, 10 dashes at
                    // progress 0.25 give 2, and the plane icon is placed after dash 2.
                    int drawnum = (int) (scopePoint * progress);
                    for (int k = 0; k < scopePoint; k++) {
                        if (k < drawnum) {
                            addLine(k, item_rl, 0);
                        } else {
                            addLine(k, item_rl, 1);
                        }
                    }
                    point.setVisibility(View.INVISIBLE);
                    // The first node hides its dot and pushes the plane right with the larger
                    // margin.
                    addPlaneIcon(drawnum, item_rl, 1);
                } else {
                    // A start segment the plane has passed is fully flown and any later one is
                    // grey.
                    int dotcolor = i < planePosition ? 0 : 1;
                    for (int k = 0; k < scopePoint; k++) {
                        addLine(k, item_rl, dotcolor);
                    }
                }
                point.setImageResource(R.drawable.radar_throughcity_ball);

                cityName.setTextSize(14);
            } else if (i == end - 1) { // 到达
                int dotcolor;
                if (i <= planePosition) {
                    dotcolor = 0;
                    point.setImageResource(R.drawable.radar_throughcity_ball_w);
                } else {
                    dotcolor = 1;
                    point.setImageResource(R.drawable.radar_throughcity_ball_g);
                }
                item_rl.setVisibility(View.VISIBLE);
                for (int k = 0; k < scopePoint; k++) {
                    addLine(k, item_rl, dotcolor);
                }
                cityName.setTextSize(12);
            } else {
                // An intermediate segment holding the plane is split into flown and grey dashes
                // with the plane icon between them.
                if (i == planePosition) {
                    int drawnum = (int) (scopePoint * progress);
                    item_rl.setVisibility(View.VISIBLE);
                    point.setImageResource(R.drawable.radar_throughcity_ball_w);
                    for (int k = 0; k < scopePoint; k++) {
                        if (k < drawnum) {
                            addLine(k, item_rl, 0);
                        } else {
                            addLine(k, item_rl, 1);
                        }
                    }
                    addPlaneIcon(drawnum, item_rl, 0);
                    cityName.setTextSize(12);
                } else {
                    item_rl.setVisibility(View.VISIBLE);
                    int dotcolor;
                    if (i <= planePosition) {
                        dotcolor = 0;
                        point.setImageResource(R.drawable.radar_throughcity_ball_w);
                    } else {
                        dotcolor = 1;
                        point.setImageResource(R.drawable.radar_throughcity_ball_g);
                    }
                    for (int k = 0; k < scopePoint; k++) {
                        addLine(k, item_rl, dotcolor);
                    }
                    cityName.setTextSize(12);
                }
            }
            // Unnamed stops keep their dashes but hide the dot and label.
            if (StringUtils.isEmpty(name)) {
                point.setVisibility(View.GONE);
                cityName.setVisibility(View.INVISIBLE);
            } else {
                // Names longer than four characters are cut to four plus an ellipsis.
                if (name.length() > 4) {
                    name = name.substring(0, 4) + "...";
                }
                cityName.setText(name);
            }
            cityLayout.addView(itemView);
            // After the last segment the destination gets its own end-point item, labelled with
            // the city at index end.
            if (i == end - 1) {
                name = ruler.getCityPath().get(end).getCityName();

                View view = LayoutInflater.from(this).inflate(R.layout.radar_throughcity_flyitem_pointend, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.point);
                RelativeLayout lastPoint = (RelativeLayout) view.findViewById(R.id.flyitem_lastPoint);
                // A plane still inside the last segment is drawn after its flown dashes. At
                // progress 1 it sits on the end point, and the end dot is hidden.
                if (progress < 1 && i == planePosition) {
                    int trend = (int) (progress * scopePoint);
                    addPlaneIcon(trend, item_rl, 0);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    if (i == planePosition) {
                        addPlaneIcon(0, lastPoint, 0);
                        imageView.setVisibility(View.INVISIBLE);
                    }
                }
                TextView lastPointText = (TextView) view.findViewById(R.id.lastPointText);
                lastPointText.setTextSize(14);
                lastPointText.setText(name);
                cityLayout.addView(view);
            }
        }
    }

    /**
     * Adds the plane icon to an item. trend is the view id of the dash to sit right of (dash ids
     * start at 1), and 0 leaves it at the item's left edge. marginType 1 adds a 20 px left margin.
     */
    private void addPlaneIcon(int trend, RelativeLayout item_rl, int marginType) {
        View view = LayoutInflater.from(this).inflate(R.layout.radar_throughcity_plane, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (trend > 0) {
            params.addRule(RelativeLayout.RIGHT_OF, trend);
        }
        if (marginType == 1) {
            params.leftMargin = 20;
        }
        // −1 is RelativeLayout's TRUE for verb rules without an anchor.
        params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        item_rl.addView(view, params);
    }

    /**
     * Each dash gets id index + 1 and is placed right of the dash whose id is index. The first
     * dash sits right of the dot, so dashes form a chain that addPlaneIcon can anchor to. trend 1
     * is grey (not yet flown) and anything else the flown blue.
     */
    private void addLine(int index, RelativeLayout item_rl, int trend) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this).inflate(R.layout.throughcity_line, null);
        params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        if (index == 0) {
            params.addRule(RelativeLayout.RIGHT_OF, R.id.point);
        } else {
            params.leftMargin = 10;
            params.addRule(RelativeLayout.RIGHT_OF, index);
        }
        // Ids start at 1, so 0 never needs to be an anchor id.
        view.setId(index + 1);
        if (trend == 1) {
            view.setBackgroundColor(Color.parseColor("#939393"));
        } else {
            view.setBackgroundColor(0xFF3E8EA9);
        }
        item_rl.addView(view, params);

    }

    /**
     * Ignored without plane data, in flight-info mode or before unlock. Otherwise every flag is
     * cleared, the tapped marker's path is found by identity, selected and fetched, and the map is
     * redrawn. Returning false leaves AMap's default marker-click handling in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (planePaths == null || flightInfoMode || !radarMode) {
            return false;
        }

        if (planePaths != null && planePaths.size() > 0) {
            clearSelectedFlags();
            for (PlaneFlyPath path : planePaths) {
                if (path == marker.getObject()) {
                    path.setSelect();
                    selectedPath = path;
                    selectedFlightNo = path.getFlightNo();
                    requestFlightPath(path.getFlightNo());
                    showFlightDetail(path);
                    break;
                }
            }
            aMap.clear();
            drawPlanes(planePaths);
        }
        return false;
    }

    /**
     * Reset all flags before setting a new one so only one path draws as selected.
     */
    private void clearSelectedFlags() {
        if (planePaths != null && planePaths.size() > 0) {
            for (PlaneFlyPath path : planePaths) {
                if (path.isSelected()) {
                    path.clearSelect();
                }
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition arg0) {
    }

    /**
     * Reloads planes after a pan or zoom ends, only in radar mode and only when the overlay
     * reports it needs new data.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition arg0) {
        if (radarMode && overlay.needsRefresh()) {
            overlay.refresh(handler);
        }

    }

    /**
     * Moves a region result into pathStore off the main thread and reports the stored paths to the
     * handler as a message with what 885544.
     */
    public class PathLoadThread extends Thread {
        S2cGetFlightPathByRegionRuler ruler;

        public PathLoadThread(S2cGetFlightPathByRegionRuler ruler) {
            this.ruler = ruler;
        }

        @Override
        public void run() {
            // A null plane map still posts an empty list, so the handler receives a result either
            // way.
            if (ruler.getPlanePathList() == null) {
                Message message = handler.obtainMessage(885544);
                message.obj = new ArrayList<PlaneFlyPath>();
                message.sendToTarget();

            } else {
                pathStore.putAll(ruler.getPlanePathList());
                Message message = handler.obtainMessage(885544);
                message.obj = pathStore.getByKeys(ruler.getPlanePathList().keySet());
                message.sendToTarget();
            }

        }
    }

    /**
     * Built at field initialisation, before onCreate. Overlays and the load thread post plane
     * lists to it, and onPause removes its pending 885545 messages.
     */
    Handler handler = new RadarHandler(this);

}
