/*
 * Shows a flight's progress on a map while the phone may be offline, using the flight plan loaded
 * at start-up and device location fixes that arrive every two seconds. Each successful fix flows
 * through the location listener into updateLocation, which feeds the shared flightState and then
 * redraws the instruments, the plane marker, the flight status and the remaining distance and
 * time, and appends a track point to routeData. A Timer task uploads routeData once a minute,
 * while pendingPoints collects the points recorded during an upload, and the array is saved to
 * preferences in onDestroy and reloaded in onCreate. Offline map data and local tiles are copied
 * through MapCacheUtil, and photo and scenic markers are rebuilt on every resume.
 */
package com.norsabex.android.msky.offline;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.amap.api.maps.model.UrlTileProvider;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.entity.FlyModeParameter;
import com.braranor.android.lib.common.entity.Picture;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.network.net.NetHelper;
import com.braranor.android.lib.common.s2c.S2cAirplaneMode;
import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;
import com.braranor.android.lib.common.s2c.S2cOfflineRoute;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.AssertFileUtils;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.IntentBuilder;
import com.braranor.android.lib.common.util.MapCacheUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.util.UmeLocation;
import com.norsabex.android.msky.business.Offline;
import com.norsabex.android.msky.business.adapter.OfflineAdapter;
import com.norsabex.android.msky.business.map.AirplaneDrawer;
import com.norsabex.android.msky.business.map.AirplaneModeReceiver;
import com.norsabex.android.msky.business.map.FlightStopOnMapDrawer;
import com.norsabex.android.msky.business.map.MapLineBuilder;
import com.norsabex.android.msky.offline.b.OfflineHolder;
import com.norsabex.android.msky.offline.s2c.S2cScenicArea;
import com.norsabex.android.msky.offline.util.OfflineUtil;
import com.norsabex.android.msky.offline.util.StepTimer;
import com.norsabex.android.umeutils.NumberParser;
import com.norsabex.android.umeutils.PermissionUtils2;

import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AirplaneModeActivity extends AbstractActivity implements
        View.OnClickListener {

    /**
     * Interval in milliseconds, handed to AMapLocationClientOption.setInterval in startLocation.
     */
    private final int locationInterval = 2000; // 每隔2秒实时更新位置信息
    private MapView mapView;
    private AMap aMap;

    private ImageView backButton; // 返回
    private TextView titleText; // 标题文字
    private TextView flightNoText; // 航班号文字
    private TextView gpsInfoText; // GPS信号info
    private TextView deptCityText; // 出发城市
    private TextView destCityText; // 目的城市
    private TextView remainText; // 显示剩余--公里还有--小时--分钟到达的地方
    private SeekBar progressSeekBar; // 显示飞机飞行进度条
    private DecimalFormat decimalFormat = new DecimalFormat();
    private RelativeLayout titleBar; // 标题栏
    private ImageView logoImage;
    private ImageView takePicButton; // 相机图标
    private ImageView locateButton; // 定位图标
    private ImageView mapModeButton; // 地图模式（卫星和平面）切换
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private AMapLocationListener locationListener;
    /**
     * Set on every successful fix in updateLocation and used as the start point of the
     * remaining-distance calculation.
     */
    private LatLng currentLatLng; // 当前飞机位置
    /**
     * Rebuilt on each fix from the last flight stop, falling back to 0,0 when its coordinates do
     * not parse.
     */
    private LatLng destLatLng; // 目的地位置
    /**
     * Set true by the location listener before updateLocation runs, and never reset here.
     * applyColorTheme uses it to choose between the placeholder gauge images and the live needle
     * images.
     */
    private boolean hasLocation = false; // 是否获得gps点
    /**
     * Kilometres, because the metre distance is divided by 1000. It keeps its previous value, 0 at
     * first, when the ETA branch in updateLocation is skipped.
     */
    private double remainDistance; // 显示剩余公里
    private int remainMinutes; // 剩余分钟数
    private String remainDescription; // 显示剩余多长时间到达的描述
    /**
     * Planned route length from getTpm(). It is compared directly with remainDistance, so it is
     * read in kilometres, and 0 turns the ETA display off.
     */
    private float flightDistance;
    /**
     * Planned duration, used as minutes: remainMinutes is taken as a share of it and then split
     * with /60 and %60.
     */
    private int flyTime;
    /**
     * True while the normal map type is showing and false while the satellite map is showing.
     * onClick flips it only after applyColorTheme has run, so the theme code sees the value from
     * before the switch.
     */
    private boolean satelliteMode;
    private RelativeLayout first_dialog_layout; // 首次进入提示弹窗
    private RelativeLayout first_dialog_cancel_button; // 弹窗关闭按键
    /**
     * Stays null until tile files are confirmed or copied, so onClick checks it before toggling
     * visibility.
     */
    private TileOverlay offlineTileOverlay;
    /**
     * Toggled by each map tap, and decides whether the tap hides or shows the info panel.
     */
    private boolean infoHidden = false;
    private RelativeLayout geoInfoLayout;
    private Context context;
    private ImageView angleImage;
    private TextView angleText;
    private ImageView angleOutImage;
    private ImageView angleInImage;
    private TextView flyStatusText;
    private ImageView speedImage;
    private TextView speedText;
    private ImageView speedInImage;
    private ImageView speedOutImage;
    private ImageView altitudeImage;
    private ImageView altitudePointerImage;
    private ScrollView altitudeScrollView;
    private TextView altitudeText;
    private LinearLayout latLngLayout;
    private TextView latLngText;
    private ImageView gpsImage;
    private TextView northText;
    private RelativeLayout gpsTipsLayout;
    private RelativeLayout blueDotLayout;
    private TextView blueDotNumText;
    private RelativeLayout bigBlueDotLayout;
    private TextView bigBlueDotNumText;
    private RelativeLayout gpsDialogLayout;
    /**
     * Holds both the photo markers and the scenic markers, so refreshPictureMarkers can remove all
     * of them before redrawing and onResume adds no duplicates.
     */
    private List<Marker> pictureMarkers = new ArrayList<>();
    /**
     * Runs when the offline map data has been copied, and switches AMap to read offline data.
     */
    private AssertFileUtils.FileOperateCallback offlineMapCallback;
    /**
     * Runs when the tile files have been copied, and adds the local tile overlay.
     */
    private AssertFileUtils.FileOperateCallback tilesCallback;
    /**
     * Covers the case where the files already exist and no copy is needed; it leads to the same
     * two actions as the copy callbacks.
     */
    private MapCacheUtil.MapCacheHasExistListener mapCacheListener;
    private AirplaneModeReceiver airplaneModeReceiver;
    private boolean gpsSignalGood;
    /**
     * Stays null when loadFlightInfo returns early. Every method that reads it checks for null
     * first.
     */
    private S2cOfflineRoute flightRoute;
    private MapLineBuilder lineBuilder;
    /**
     * Replaced each time AirplaneDrawer reports its new marker, so drawAirplane can remove the old
     * marker before drawing again.
     */
    private Marker planeMarker;
    private String flightNo;
    private String deptCode;
    private String destCode;
    private String startCityName;
    private String endCityName;
    private String startCityLat;
    private String startCityLon;
    /**
     * Stays 0 when there is no flight data or the activity id does not parse. It selects the
     * photos shown and is passed to the camera and photo screens.
     */
    private int tripId = 0;
    private int counter = 0;
    /**
     * Filled by refreshPictureMarkers; countNearbyPictures indexes into this list.
     */
    List<Picture> pictures;
    /**
     * Shared state for the fix: update() takes each fix, the plane, needles and text fields read
     * from it, and saveLastState() is called only after they have read both the last and the
     * current values.
     */
    private LocationInfo flightState = new LocationInfo();

    /**
     * Track points not yet uploaded. Main-thread recording appends to it, and a successful upload
     * on the timer side replaces it.
     */
    private JSONArray routeData; // 需要发送的轨迹航路点
    /**
     * Points recorded while uploadingRoute is true. recordPoint moves them into routeData, in the
     * order they were recorded, just ahead of the first point recorded after the flag is lowered.
     */
    private List<JSONObject> pendingPoints = new ArrayList<>();
    /**
     * Raised at the start of every timer run. It is lowered on each early return in the task, or
     * when the upload reports success or failure.
     */
    private boolean uploadingRoute; // 是否正在上传轨迹航路点

    /**
     * Its one background thread runs gpsUploadTask, and onDestroy cancels it.
     */
    Timer uploadTimer = new Timer();
    TimerTask gpsUploadTask;
    /**
     * Passed to AirplaneDrawer; onClick sets it to 1 for the satellite map and 2 for the normal
     * map.
     */
    private int mapType = 1; // 飞机图标样式，卫星图为1，普通地图为2

    /**
     * Altitude from the previous fix, in metres; the next pixel shift of the tape is worked out
     * from it.
     */
    double lastAltitude = 0; // 前一个高度
    /**
     * Running pixel offset of the altitude tape image, used as the start of each translate
     * animation.
     */
    double altitudeOffset = 0; // 高度指针位移

    private boolean flagUnused = false;
    /**
     * When true, the next successful fix shows a toast and clears it. This class only reads and
     * clears it, and because it is static its value outlives the activity instance.
     */
    public static boolean gpsTipsShown = false;
    /**
     * Static, so the automatic GPS tip appears at most once while the process lives; a tap on the
     * GPS text still shows the tip.
     */
    private static boolean gpsTipsDismissed = false;

    private StepTimer countdownTimer = new StepTimer("", 10000, 1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_airplane_mode);

        context = this;

        // mapView.onCreate must receive the saved bundle before initMap calls getMap.
        mapView = (MapView) findView(R.id.map);
        mapView.onCreate(savedInstanceState);

        // The order matters: loadFlightInfo fills the flight number and city fields that initViews
        // writes into the views, and initCallbacks must build the callbacks before initMap passes
        // them to copyMapCacheFiles. A fix that arrives before initMap is harmless, because
        // drawAirplane returns while aMap is still null.
        loadRouteData();
        loadFlightInfo();
        initViews();
        initCallbacks();
        startLocation();
        initMap();
        registerAirplaneReceiver();
        checkGpsStatus();
        // The first upload attempt runs one second after scheduling.
        startUploadTimer();
    }

    /**
     * Empty, "[]", "null" and unparsable stored text all give an empty array, so routeData is
     * never null afterwards. Points saved by an earlier session are reloaded and stay in the
     * array until an upload of them succeeds.
     */
    public void loadRouteData() {
        String localRouteData = PreferenceData.getMQCString("routeData", "");
        if (TextUtils.isEmpty(localRouteData) || "[]".equals(localRouteData)
                || "null".equals(localRouteData)) {
            routeData = new JSONArray();
        } else {
            try {
                // Text that is not a JSON array, for example a JSON object, makes the constructor
                // throw and falls into the catch.
                routeData = new JSONArray(localRouteData);
            } catch (JSONException je) {
                routeData = new JSONArray();
            }
        }
    }

    /**
     * If the data or its activity id is missing, it returns and leaves every flight field at its
     * default. flightRoute then stays null, route drawing and the ETA are skipped, and the city
     * and flight-number views get null text.
     */
    private void loadFlightInfo() {
        S2cAirplaneMode airplaneModeData = Offline.getAirplaneModeData();
        if (airplaneModeData == null
                || airplaneModeData.getParameter() == null
                || TextUtils.isEmpty(airplaneModeData.getParameter()
                .getActivityId())) {
            return;
        }
        FlyModeParameter parameter = airplaneModeData.getParameter();
        flightNo = parameter.getFlightNo();
        deptCode = parameter.getDeptCode();
        destCode = parameter.getDestCode();
        // An activity id that does not parse gives tripId 0.
        tripId = NumberParser.parseInt(airplaneModeData.getParameter()
                .getActivityId(), 0);
        flightRoute = airplaneModeData.getFlightRoute();
        // A missing or unparsable distance or duration becomes 0, which makes updateLocation show
        // the placeholder ETA text.
        flightDistance = NumberParser.parseFloat(airplaneModeData.getTpm(), 0F);
        flyTime = NumberParser.parseInt(airplaneModeData.getFlyTime(), 0);
        // The first stop is treated as the origin and the last as the destination. With a single
        // stop, both city names come from the same entry.
        if ((flightRoute != null)
                && (flightRoute.getFlightStopList() != null)
                && (flightRoute.getFlightStopList().size() > 0)) {
            startCityName = (flightRoute.getFlightStopList()).get(0)
                    .getCityName();
            startCityLat = (flightRoute.getFlightStopList()).get(0).getLat();
            startCityLon = (flightRoute.getFlightStopList()).get(0).getLon();
            endCityName = (flightRoute.getFlightStopList()).get(
                    flightRoute.getFlightStopList().size() - 1).getCityName();
        }
    }

    /**
     * Both copy callbacks and the exists-listener use aMap, which is safe because initMap assigns
     * aMap before it calls copyMapCacheFiles.
     */
    private void initCallbacks() {
        // 初始化地图回调
        offlineMapCallback = new AssertFileUtils.FileOperateCallback() {

            @Override
            public void onSuccess() {
                aMap.setLoadOfflineData(true);
            }

            @Override
            public void onFailed(String errMsg) {
                ToastUtil.showToast(context, "加载离线地图失败");
            }
        };

        tilesCallback = new AssertFileUtils.FileOperateCallback() {

            @Override
            public void onSuccess() {
                loadTileOverlay();
            }

            @Override
            public void onFailed(String errMsg) {
                ToastUtil.showToast(context, "加载离线地图失败");
            }
        };

        mapCacheListener = new MapCacheUtil.MapCacheHasExistListener() {

            @Override
            public void onOfflineMapExist() {
                aMap.setLoadOfflineData(true);
            }

            @Override
            public void onMapTilesExist() {
                loadTileOverlay();
            }
        };
    }

    /**
     * 注册飞行模式广播后变更相关状态.
     */
    private void registerAirplaneReceiver() {
        // Airplane mode switches location to Device_Sensors and leaving it switches back to
        // Hight_Accuracy; turning GPS on or off rechecks the GPS overlay. onDestroy unregisters
        // this receiver.
        airplaneModeReceiver = new AirplaneModeReceiver();
        airplaneModeReceiver
                .setAirplaneModeChangeListener(new AirplaneModeReceiver.OnAirplaneModeStatusChange() {

                    @Override
                    public void modeOn() {
                        ToastUtil.showToast(context, "飞行模式开启");
                        setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
                    }

                    @Override
                    public void modeOff() {
                        ToastUtil.showToast(context, "飞行模式关闭");
                        setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                    }

                    @Override
                    public void gpsOn() {
                        ToastUtil.showToast(context, "GPS开启");
                        checkGpsStatus();
                    }

                    @Override
                    public void gpsOff() {
                        ToastUtil.showToast(context, "GPS关闭");
                        checkGpsStatus();
                    }
                });

        IntentFilter filter = new IntentFilter();
        // These are the platform's airplane-mode-changed broadcast and the
        // location-providers-changed broadcast.
        filter.addAction("android.intent.action.AIRPLANE_MODE");
        filter.addAction("android.location.PROVIDERS_CHANGED");
        registerReceiver(airplaneModeReceiver, filter);
    }

    /**
     * 根据网络状况选择是否使用GPS 以及 如何初始化可用的位置提供者
     */
    private void startLocation() {
        // The mode chosen here is only the starting value; setLocationMode changes it later when
        // airplane mode is toggled.
        locationOption = new AMapLocationClientOption();
        // 判断网络连接状态
        if (NetHelper.checkNetStatus(this) == 2) { // 无网络
            locationOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        } else { // 网络良好
            locationOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        }

        locationOption.setInterval(locationInterval);// 自定义连续定位模式下定位间隔
        locationOption.setSensorEnable(true);

        locationListener = new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A null fix only switches the GPS indicator to searching. A fix with a nonzero
                // error code is logged and leaves the UI unchanged.
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        // Set before updateLocation so the gauge views are made visible within
                        // that same call.
                        hasLocation = true;
                        updateLocation(amapLocation);
                        // The plane and both needles animate from the last state to the current
                        // one, so they must run before saveLastState copies current into last.
                        drawAirplane(flightState.getLastLatLng(), flightState.getCurrentLatLng(),
                                mapType);
                        rotateAngleNeedle();
                        rotateSpeedNeedle();
                        flightState.saveLastState();

                        // Shows the toast once and then clears the static flag.
                        if (gpsTipsShown) {
                            ToastUtil.showToast(context, "拍照记录数据");
                            gpsTipsShown = false;
                        }

                        // Posted only after the state is saved, so any subscriber sees state that
                        // is consistent with what the screen has just drawn.
                        EventBus.getDefault().post(
                                new OfflineHolder(flightState));
                    } else {
                        SystemLog.error("AmapError",
                                "location Error, ErrCode:"
                                        + amapLocation.getErrorCode()
                                        + ", errInfo:"
                                        + amapLocation.getErrorInfo());
                    }
                } else {
                    gpsImage.setImageResource(R.drawable.offline_gps_unknown);
                    gpsInfoText.setText("GPS搜索中");
                    gpsInfoText.setTextColor(getResources().getColor(
                            R.color.offline_gps_info_red));
                }
            }
        };
        // 初始化AMapLocationClient
        locationClient = new AMapLocationClient(getApplicationContext());
        // The listener and the options must be set before startLocation begins delivering fixes.
        locationClient.setLocationListener(locationListener);
        locationClient.setLocationOption(locationOption);
        // 设置定位参数
        locationClient.startLocation();// 启动定位
    }

    /**
     * 更新当前位置的详细信息.
     *
     * @param amapLocation AMapLocation
     */
    private void updateLocation(AMapLocation amapLocation) {
        double latitude = amapLocation.getLatitude();
        double longitude = amapLocation.getLongitude();
        currentLatLng = new LatLng(latitude, longitude);

        String city = amapLocation.getCity();
        double altitude = amapLocation.getAltitude();
        // Negative readings are clamped to 0 metres, so the stored track point and the altitude
        // tape never go below sea level.
        if (altitude < 0) {
            altitude = 0;
        }
        // Must run before the text getters below and before recordPoint, which reads this fix's
        // speed from flightState.
        flightState.update(latitude, longitude, altitude);
        updateAltitude(altitude);

        // The listener sets hasLocation before calling this method, so this block runs on every
        // fix.
        if (hasLocation) {
            latLngLayout.setVisibility(View.VISIBLE);
            speedText.setVisibility(View.VISIBLE);
            speedInImage.setVisibility(View.VISIBLE);
            speedOutImage.setVisibility(View.VISIBLE);
            speedImage.setVisibility(View.GONE);
            altitudeText.setVisibility(View.VISIBLE);
            angleText.setVisibility(View.VISIBLE);
            angleInImage.setVisibility(View.VISIBLE);
            angleOutImage.setVisibility(View.VISIBLE);
            angleImage.setVisibility(View.GONE);
        }
        latLngText.setText(flightState.getLatLngText());
        speedText.setText(flightState.getSpeedText());
        altitudeText.setText(flightState.getAltitudeText());
        angleText.setText(flightState.getAngleText());
        northText.setTextColor(getResources().getColor(
                R.color.offline_gps_info_red));
        // Stored with the city reported for this fix, which may be null when AMap returns no city.
        recordPoint(city, latitude, longitude, altitude, flightState.getSpeed());

        // The gauges are re-skinned on every fix to match the map type. scrollAltitude(0) keeps
        // the tape centred on 0 m, so the tape's movement comes only from the translate animation
        // in updateAltitude.
        if (satelliteMode) {
            altitudePointerImage.setVisibility(View.VISIBLE);
            altitudeImage.setImageResource(R.drawable.offline_altitude_white);
            scrollAltitude(0);

            angleInImage.setImageResource(R.drawable.offline_angle_in_white);
            angleOutImage.setImageResource(R.drawable.offline_angle_out_white);
            speedInImage.setImageResource(R.drawable.offline_speed_white_in);
            speedOutImage.setImageResource(R.drawable.offline_speed_white_out);
        } else {
            altitudePointerImage.setVisibility(View.VISIBLE);
            altitudeImage.setImageResource(R.drawable.offline_altitude_black);
            scrollAltitude(0);

            angleInImage.setImageResource(R.drawable.offline_angle_in_black);
            angleOutImage.setImageResource(R.drawable.offline_angle_out_black);
            speedInImage.setImageResource(R.drawable.offline_speed_black_in);
            speedOutImage.setImageResource(R.drawable.offline_speed_black_out);
        }

        // AMap reports 1 for good GPS accuracy, 0 for bad and -1 for unknown. Any other value only
        // clears gpsSignalGood and leaves the indicator unchanged.
        switch (amapLocation.getGpsAccuracyStatus()) {
            case 0:
                gpsImage.setImageResource(R.drawable.offline_gps_bad);
                gpsInfoText.setText("GPS信号弱");
                gpsInfoText.setTextColor(getResources().getColor(
                        R.color.offline_gps_info_yellow));
                // Automatic call, so it shows the tip only the first time a weak or unknown signal
                // is seen.
                showGpsTips(false);
                gpsSignalGood = false;
                break;
            case -1:
                gpsImage.setImageResource(R.drawable.offline_gps_unknown);
                gpsInfoText.setText("GPS信号差");
                gpsInfoText.setTextColor(getResources().getColor(
                        R.color.offline_gps_info_red));
                showGpsTips(false);
                gpsSignalGood = false;
                break;
            case 1:
                gpsSignalGood = true;
                gpsImage.setImageResource(R.drawable.offline_gps_good);
                gpsInfoText.setText("GPS信号强");
                gpsInfoText.setTextColor(getResources().getColor(
                        R.color.offline_gps_info_green));
                break;
            default:
                gpsSignalGood = false;
                break;
        }

        // Vertical speed above 3 or below -3 under 6000 m means climbing or descending; otherwise
        // 2500 m or more means level flight and 300 m or less means taxiing. Example: speed 200,
        // vertical speed 0, altitude 1000 m matches no branch, so the text from the previous fix
        // stays.
        if (flightState.getSpeed() > 5) {
            if (flightState.getVerticalSpeed() > 3 && flightState.getAltitude() < 6000) {
                flyStatusText.setText("上升");
            } else if (flightState.getVerticalSpeed() < -3 && flightState.getAltitude() < 6000) {
                flyStatusText.setText("下降");
            } else if (flightState.getAltitude() >= 2500) {
                flyStatusText.setText("平稳飞行");
            } else if (flightState.getAltitude() <= 300) {
                flyStatusText.setText("滑行");
            }
        } else {
            flyStatusText.setText("");
        }

        // The ETA needs a nonzero planned time and distance and at least one flight stop;
        // otherwise the placeholder text is shown.
        if (flyTime != 0 && flightDistance != 0 && flightRoute != null
                && flightRoute.getFlightStopList() != null
                && !flightRoute.getFlightStopList().isEmpty()) {
            double destLatitude = NumberParser.parseFloat(
                    flightRoute.getFlightStopList()
                            .get(flightRoute.getFlightStopList().size() - 1)
                            .getLat(), 0F);
            double destLongitude = NumberParser.parseFloat(
                    flightRoute.getFlightStopList()
                            .get(flightRoute.getFlightStopList().size() - 1)
                            .getLon(), 0F);
            destLatLng = new LatLng(destLatitude, destLongitude);
            // calculateLineDistance returns metres as a straight-line distance, which is divided
            // by 1000 to give kilometres.
            remainDistance = AMapUtils.calculateLineDistance(currentLatLng,
                    destLatLng) / 1000;
            // Being farther from the destination than the whole planned route, for example before
            // take-off, shows placeholders instead of a time.
            if (remainDistance >= flightDistance) {
                remainDescription = "剩余--公里  还有--小时--分钟到达";
            } else {
                // The remaining time is the planned time scaled by the share of distance left.
                // Example: 400 km left of 1200 km with 150 minutes planned gives 400/1200*150 =
                // 50, so 0 hours and 50 minutes.
                remainMinutes = (int) (remainDistance / flightDistance * flyTime);
                int hours = remainMinutes / 60;
                int minutes = remainMinutes % 60;

                // This works out to about the planned average speed in km/h: 400 / 50 * 60 = 480,
                // which gets the full text. Above 1200 km/h only the distance is shown, for
                // example when the truncated minutes reach 0 while some distance is left and the
                // division gives infinity.
                double speed = remainDistance / remainMinutes * 60;
                if (speed > 20 * 60) {
                    // Rounds to two decimals: 412.3456 km becomes 41235 / 100F = 412.35.
                    remainDescription = "剩余" + Math.round(remainDistance * 100)
                            / 100F + "公里";
                } else {
                    remainDescription = "剩余" + Math.round(remainDistance * 100)
                            / 100F + "公里  还有" + hours + "小时" + minutes
                            + "分钟到达";
                }
            }
        } else {
            remainDescription = "剩余--公里  还有--小时--分钟到达";
        }
        remainText.setText(remainDescription);
        // Disabled so the user cannot drag the progress bar, which only reflects position.
        progressSeekBar.setEnabled(false);
        // Example: 400 km left of 1200 km gives (1 - 1/3) * 100 = 66. A negative result is clamped
        // to 0 by ProgressBar, and a flightDistance of 0 gives NaN, which the int cast turns into
        // 0.
        progressSeekBar.setProgress((int) ((1 - remainDistance / flightDistance) * 100));

    }

    /**
     * A manual call always shows the tip. An automatic call shows it only while the static
     * dismissed flag is still false, and then sets that flag.
     */
    private void showGpsTips(boolean manually) {
        if (manually) {
            gpsTipsLayout.setVisibility(View.VISIBLE);
        } else if (!gpsTipsDismissed) {
            gpsTipsDismissed = true;
            gpsTipsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * fillAfter keeps the tape at the end of the animation, and each new animation starts from the
     * accumulated offset, so the shifts add up from fix to fix.
     */
    private void updateAltitude(double altitude) {
        // 高度动画效果
        Animation altitudeAnimation = new TranslateAnimation(0f, 0f,
                (int) altitudeOffset, (int) altitudeOffset
                + altitudeDeltaPx(lastAltitude, altitude));
        altitudeAnimation.setDuration(1000);// 设置动画持续时间
        altitudeAnimation.setRepeatCount(0);// 0：不重复播放
        altitudeAnimation.setFillAfter(true);
        altitudeImage.setAnimation(altitudeAnimation);
        altitudeImage.startAnimation(altitudeAnimation);
        // Computed with the same inputs as the animation, so lastAltitude must not change until
        // after this line.
        altitudeOffset =
                altitudeOffset + altitudeDeltaPx(lastAltitude, altitude);
        lastAltitude = altitude;
    }

    /**
     * The full image height stands for 18500 m. Example: a 1000 px image going from 0 to 9250 m
     * moves 500 px. A height of 0 before layout gives 0, and fractions of a pixel are cut off on
     * each call.
     */
    private int altitudeDeltaPx(double fromAltitude, double toAltitude) {
        double deltaAltitude = (toAltitude - fromAltitude);
        int deltaPx =
                (int) (deltaAltitude / 18500 * altitudeImage.getHeight());
        return deltaPx;
    }

    /**
     * The image spans 16500 m at its top down to -2000 m at its bottom, and the scroll centres the
     * given altitude in the view. Example: a 1850 px image in a 400 px view at 0 m gives (1 -
     * 2000/18500) * 1850 - 200 = 1450.
     */
    private void scrollAltitude(double altitude) {
        int scrollViewH = altitudeScrollView.getHeight();
        double deltaAltitude = (altitude - (-2000));
        double deltaPercent = 1 - deltaAltitude / 18500d;
        int scrollfY =
                (int) (deltaPercent * altitudeImage.getHeight() - scrollViewH
                        / 2);
        altitudeScrollView.scrollTo(0, scrollfY);
    }

    /**
     * The touch listener consumes every event, so the user cannot scroll the tape and only
     * scrollTo moves it.
     */
    private void disableScrollTouch(ScrollView scrollView) {
        scrollView.setOnTouchListener(touchBlocker);
    }

    private View.OnTouchListener touchBlocker = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    /**
     * Every value is stored as a string and time uses the local format from currentTime. Any
     * exception is logged, and the point is then lost.
     */
    @SuppressWarnings("unused")
    public void recordPoint(String myCityName, double latitude,
                            double longitude, double altitude, double speed) {
        try {
            JSONObject point = new JSONObject();
            point.put("time", currentTime());
            point.put("lat", "" + latitude);
            point.put("lng", "" + longitude);
            point.put("alt", "" + altitude);
            point.put("cas", "" + speed);
            point.put("cityName", myCityName);
            // During an upload the point is held back so routeData is not changed while the timer
            // side is sending it.
            if (uploadingRoute) {
                pendingPoints.add(point);
            } else {
                if (pendingPoints.isEmpty()) {
                    routeData.put(point);
                } else {
                    // Held-back points go first, so the array stays in the order the points were
                    // recorded.
                    for (JSONObject pendingPoint :
                            pendingPoints) {
                        routeData.put(pendingPoint);
                    }
                    pendingPoints.clear();
                    routeData.put(point);
                }
            }
        } catch (Exception e) {
            SystemLog.e(e);
        }
    }

    /**
     * Called from both the location callback and the timer thread. A new formatter is made on each
     * call because SimpleDateFormat instances are not thread-safe; the result uses the default
     * locale and time zone.
     */
    public static String currentTime() {
        SimpleDateFormat currentTime =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return currentTime.format(new Date()); // new Date()为获取当前系统时间
    }

    /**
     * 飞机角度指针旋转动画.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    private void rotateAngleNeedle() {
        // flightState is set when the field is created and never reassigned here, so this check
        // always passes.
        if (flightState != null) {
            float fromAngle = flightState.getLastAngle();
            float toAngle = flightState.getAngle();
            // The rotation runs linearly from the last angle to the new one about the view's
            // centre, so going from 350 to 10 degrees turns 340 degrees backwards rather than 20
            // forwards.
            Animation rotateAnimation =
                    new RotateAnimation(fromAngle, toAngle,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);

            // At 1800 ms the animation ends before the next fix, which comes every 2000 ms.
            rotateAnimation.setDuration(1800);// 设置动画持续时间
            rotateAnimation.setRepeatCount(0);// 0：不重复播放
            rotateAnimation.setFillAfter(true);

            angleInImage.startAnimation(rotateAnimation);
        }
    }

    /**
     * 飞机速度指针旋转动画.
     */
    private void rotateSpeedNeedle() {
        if (flightState != null) {
            // Each unit of speed turns the needle 0.2 degrees, so a speed of 900 points the needle
            // at 180 degrees.
            float fromAngle = (float) flightState.getLastSpeed() * 0.2f;
            float toAngle = (float) flightState.getSpeed() * 0.2f;
            Animation rotateAnimation =
                    new RotateAnimation(fromAngle, toAngle,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);

            rotateAnimation.setDuration(1800);// 设置动画持续时间
            rotateAnimation.setRepeatCount(0);// 0：不重复播放
            rotateAnimation.setFillAfter(true);

            speedInImage.startAnimation(rotateAnimation);
        }
    }

    /**
     * Binds the views, wires the click handlers to this activity's onClick, and sets up the
     * altitude tape.
     */
    private void initViews() {
        titleBar = findView(R.id.rl_title_bar);
        backButton = findView(R.id.iv_back);
        titleText = findView(R.id.tv_title);
        flightNoText = findView(R.id.tv_flight_no);
        gpsInfoText = findView(R.id.tv_gps_info);
        gpsInfoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGpsTips(true);
            }
        });
        geoInfoLayout = findView(R.id.rl_geo_info);
        takePicButton = findView(R.id.iv_take_pic);
        locateButton = findView(R.id.iv_locate);
        mapModeButton = findView(R.id.iv_map_mode);
        angleImage = findView(R.id.iv_angle);
        angleText = findView(R.id.tv_angle);
        angleOutImage = findView(R.id.iv_angle_out);
        angleInImage = findView(R.id.iv_angle_in);
        speedImage = findView(R.id.iv_speed);
        speedText = findView(R.id.tv_speed);
        speedOutImage = findView(R.id.iv_speed_out);
        speedInImage = findView(R.id.iv_speed_in);
        altitudeImage = findView(R.id.iv_altitude);
        altitudePointerImage = findView(R.id.offline_altitude_pointer_iv);
        altitudeScrollView = findView(R.id.altitude_sv);
        altitudeText = findView(R.id.tv_altitude);
        latLngLayout = findView(R.id.ll_latlng);
        latLngText = findView(R.id.tv_latlng);
        flyStatusText = findView(R.id.tv_fly_status);
        gpsImage = findView(R.id.iv_gps);
        gpsDialogLayout = findView(R.id.rl_gps_dialog);
        first_dialog_layout = findView(R.id.rl_first_dialog);
        first_dialog_cancel_button = findView(R.id.rl_first_dialog_cancel);
        northText = findView(R.id.tv_north);
        gpsTipsLayout = findView(R.id.rl_gps_tips);
        logoImage = findView(R.id.iv_logo);
        deptCityText = findView(R.id.tv_deptCity);
        destCityText = findView(R.id.tv_destCity);
        progressSeekBar = findView(R.id.sb_progress);
        remainText = findView(R.id.tv_remain);
        // These may be null when loadFlightInfo returned early.
        deptCityText.setText(startCityName);
        destCityText.setText(endCityName);
        gpsTipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gpsTipsLayout.setVisibility(View.GONE);
            }
        });

        findView(R.id.ll_back).setOnClickListener(this);
        takePicButton.setOnClickListener(this);
        locateButton.setOnClickListener(this);
        mapModeButton.setOnClickListener(this);
        first_dialog_cancel_button.setOnClickListener(this);

        logoImage.setImageResource(R.drawable.logo_white);
        flightNoText.setText(flightNo);

        // The flag is saved as soon as the first-entry dialog is shown, so it appears once per
        // install whether or not it is closed.
        boolean hasInAirplaneMode =
                PreferenceData.getMQCBoolean("has_in_offline_mode", false);
        if (!hasInAirplaneMode) {
            first_dialog_layout.setVisibility(View.VISIBLE);
            PreferenceData.putMQCBoolean("has_in_offline_mode", true);
        }

        disableScrollTouch(altitudeScrollView);
        altitudeOffset = altitudePointerImage.getY();
        // The posted runnable runs after layout, when the scroll view and image have real heights.
        // It resets both altitude fields to 0, replacing the getY value read just above before
        // layout.
        altitudeScrollView.post(new Runnable() {
            public void run() {
                lastAltitude = 0;
                altitudeOffset = 0;
                scrollAltitude(0);
            }
        });
    }

    private void initMap() {
        aMap = mapView.getMap();

        UiSettings settings = aMap.getUiSettings();
        settings.setRotateGesturesEnabled(false); // 禁止地图转动
        settings.setTiltGesturesEnabled(false); // 禁止地图倾斜
        settings.setZoomControlsEnabled(false); // 设置缩放按钮关闭
        // Starting on the satellite map matches the initial satelliteMode false and mapType 1.
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);

        aMap.moveCamera(CameraUpdateFactory.zoomTo(5));

        // Showing the panel again rechecks GPS, so the GPS dialog can come back; hiding it also
        // hides the GPS dialog.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {
                if (infoHidden) {
                    infoHidden = false;
                    geoInfoLayout.setVisibility(View.VISIBLE);
                    checkGpsStatus();
                } else {
                    infoHidden = true;
                    geoInfoLayout.setVisibility(View.GONE);
                    gpsDialogLayout.setVisibility(View.GONE);
                }
            }
        });

        // 设置点击Marker方法
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                // Photo markers carry a Picture under the key "picMarker", and scenic markers
                // carry their Integer list index under the same key. Markers without a HashMap
                // object do nothing, and returning true consumes every marker click.
                if (marker.getObject() != null
                        && marker.getObject() instanceof HashMap) {
                    if (((HashMap) marker.getObject()).get("picMarker") instanceof Picture) {
                        // 我的地图标记点击
                        Intent intent = new Intent(AirplaneModeActivity.this,
                                ShowPicActivity.class);
                        intent.putExtra("isFromAirplaneModeActivity", true);
                        intent.putExtra("tripId", tripId);
                        intent.putExtra("picture",
                                (Picture) ((HashMap) marker.getObject())
                                        .get("picMarker"));
                        startActivity(intent);
                    } else {
                        // 景区地图标记点击
                        Intent intent = new Intent(AirplaneModeActivity.this,
                                ScenicAreaActivity.class);
                        // The cast unboxes the Integer index set in drawScenicMarkers and passes
                        // it on as the scenic item's position.
                        intent.putExtra("position",
                                (int) ((HashMap) marker.getObject())
                                        .get("picMarker"));
                        startActivity(intent);
                    }
                }
                return true;
            }
        });

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }
        });

        // 复制地图和地图瓦片，并设置相关回调
        MapCacheUtil.copyMapCacheFiles(context, offlineMapCallback,
                tilesCallback, mapCacheListener);

        // drawFlightStops also puts the plane at the first stop until a real fix arrives.
        drawFlightLines();
        drawFlightStops();
    }

    // 显示我的地图标记
    private void refreshPictureMarkers() {
        // 清空地图标记
        for (int i = 0; i < pictureMarkers.size(); i++) {
            pictureMarkers.get(i).remove();
        }
        pictureMarkers.clear();

        pictures = OfflineAdapter.instance().getPictures(tripId);
        if (pictures != null && !pictures.isEmpty()) {
            for (int i = 0; i < pictures.size(); i++) {
                Picture picture = pictures.get(i);
                // Pictures with no path are skipped, so they get no marker.
                if (TextUtils.isEmpty(picture.getPath())) {
                    continue;
                }
                String url = pictures.get(i).getThumbPath();
                View view =
                        View.inflate(context, R.layout.marker_photo_view, null);
                // The thumbnail is decoded synchronously at 80x80 px before the marker view is
                // drawn.
                Bitmap bmp =
                        ImageLoaderUtil.getImageLoaderInstance().loadImageSync(
                                "file://" + url,
                                new ImageSize(80, 80));
                ((ImageView) view.findViewById(R.id.iv_photo))
                        .setImageBitmap(bmp);

                // These fields are overwritten for each picture, so they end up pointing at the
                // last inflated marker view.
                blueDotLayout =
                        (RelativeLayout) view.findViewById(R.id.rl_blue_dot);
                blueDotNumText = (TextView) view.findViewById(R.id.tv_num);
                bigBlueDotLayout =
                        (RelativeLayout) view.findViewById(R.id.rl_blue_dot_big);
                bigBlueDotNumText = (TextView) view.findViewById(R.id.tv_num_big);
                // The count includes the picture itself, which is 0 m away, so every picture
                // scores at least 1. Counts from 1 to 9 use the small badge and 10 or more use the
                // big badge.
                if (countNearbyPictures(i) >= 1 && countNearbyPictures(i) < 10) {
                    blueDotLayout.setVisibility(View.VISIBLE);
                    blueDotNumText.setText(String.valueOf(countNearbyPictures(i)));
                } else if (countNearbyPictures(i) >= 10) {
                    bigBlueDotLayout.setVisibility(View.VISIBLE);
                    bigBlueDotNumText.setText(String.valueOf(countNearbyPictures(i)));
                }

                LatLng latLng;
                // The position falls back from the picture's own coordinates, to the first
                // next-route point, to no marker at all.
                if (!TextUtils.isEmpty(picture.getLatitude())
                        && !TextUtils.isEmpty(picture.getLongitude())) {
                    latLng =
                            new LatLng(Double.parseDouble(picture.getLatitude()),
                                    Double.parseDouble(picture.getLongitude()));
                } else if (flightRoute == null
                        || flightRoute.getNextPosList() == null
                        || flightRoute.getNextPosList().isEmpty()
                        || flightRoute.getNextPosList().get(0) == null) {
                    latLng = null;
                } else {
                    S2cFlyRoutePos pos = flightRoute.getNextPosList().get(0);
                    latLng =
                            new LatLng(Double.parseDouble(pos.getLat()),
                                    Double.parseDouble(pos.getLon()));
                }
                if (latLng != null) {
                    Marker marker =
                            aMap.addMarker(new MarkerOptions().position(latLng)
                                    .icon(BitmapDescriptorFactory.fromBitmap(viewToBitmap(view))));
                    HashMap<String, Picture> map = new HashMap<>();
                    map.put("picMarker", picture);
                    marker.setObject(map);
                    pictureMarkers.add(marker);
                }
            }
        }
        // Scenic markers are added after the photo markers, into the same list.
        drawScenicMarkers();
    }

    private int countNearbyPictures(int i) {
        // Empty or unparsable coordinates count as 0,0, so such pictures are counted as close to
        // each other.
        double currentPicLat = NumberParser.parseDouble(pictures.get(i).getLatitude(), 0.0);
        double currentPicLon = NumberParser.parseDouble(pictures.get(i).getLongitude(), 0.0);
        LatLng currentPictureLatLng = new LatLng(currentPicLat, currentPicLon);
        int num = 0;
        for (int j = 0; j < pictures.size(); j++) {
            double latitude = NumberParser.parseDouble(pictures.get(j).getLatitude(), 0.0);
            double longitude = NumberParser.parseDouble(pictures.get(j).getLongitude(), 0.0);
            LatLng latLng = new LatLng(latitude, longitude);
            // The radius is 40000 m, that is 40 km.
            if (AMapUtils.calculateLineDistance(currentPictureLatLng, latLng) < 40000) {
                num++;
            }
        }
        return num;
    }

    /**
     * Measuring with UNSPECIFIED lets the view take its natural size, and it must be laid out
     * before the drawing cache can produce a bitmap.
     */
    private Bitmap viewToBitmap(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    @Override
    public String getPageId() {
        return "101501";
    }

    private void drawFlightLines() {
        // Only the next-position list is checked here before both lists are handed to
        // MapLineBuilder.
        if (flightRoute == null || flightRoute.getNextPosList() == null) {
            return;
        }
        lineBuilder = new MapLineBuilder(aMap);
        // The same dashed red options object is reused for both calls, which differ only in the
        // list and the boolean flag.
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.setDottedLine(true);
        polylineOptions.color(Color.parseColor("#c52c00"));
        polylineOptions.width(8);
        polylineOptions.zIndex(10);
        lineBuilder.drawLines(flightRoute.getPosList(), false, polylineOptions);
        lineBuilder.drawLines(flightRoute.getNextPosList(), true, polylineOptions);
    }

    /**
     * Draws all stop markers, then places the plane at the first stop with the same point as both
     * start and end.
     */
    private void drawFlightStops() {
        if (flightRoute == null || flightRoute.getFlightStopList() == null
                || flightRoute.getFlightStopList().isEmpty()) {
            return;
        }
        new FlightStopOnMapDrawer(this, aMap, flightRoute.getFlightStopList()).draw();
        LatLng firstPosition =
                new LatLng(Double.valueOf(flightRoute.getFlightStopList().get(0)
                        .getLat()),
                        Double.valueOf(flightRoute.getFlightStopList().get(0)
                                .getLon()));
        // 画飞机初始位置
        drawAirplane(firstPosition, firstPosition, mapType);
    }

    /**
     * The previous plane marker is removed first. The callback stores the new marker, so the next
     * call can remove it in turn.
     */
    private void drawAirplane(LatLng fromLatLng, LatLng toLatLng, int mode) {
        if (fromLatLng == null || toLatLng == null || aMap == null) {
            return;
        }
        if (planeMarker != null) {
            planeMarker.remove();
        }
        AirplaneDrawer drawer = new AirplaneDrawer();
        drawer.setPlanePositionIiInterface(new AirplaneDrawer.PlanePositionIi() {
            @Override
            public void onPositionChange(Marker m) {
                planeMarker = m;
            }
        });
        drawer.drawAirplane(aMap, fromLatLng, toLatLng, 2, mode);
    }

    /**
     * 从本地加载地图
     */
    private void loadTileOverlay() {
        // Tiles are read from local files named x_y_z: x=3, y=5, z=4 gives .../3_5_4.jpeg.
        final String urlTemplate =
                "file://" + MapCacheUtil.getMapTilePath() + "/%s_%s_%s.jpeg";
        UrlTileProvider tileProvider = new UrlTileProvider(256, 256) {

            @Override
            public URL getTileUrl(int x, int y, int z) {
                // A malformed URL is caught and null is returned for that tile.
                URL url = null;
                try {
                    url =
                            new URL(String.format(urlTemplate, x, y,
                                    z));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return url;
            }

        };

        // The disk cache is off because the tiles are already local files, and only a memory cache
        // is used.
        offlineTileOverlay =
                aMap.addTileOverlay(new TileOverlayOptions().tileProvider(
                        tileProvider).diskCacheEnabled(false)
                        .memoryCacheEnabled(true).memCacheSize(1000 * 100));
    }

    /**
     * 设置定位模式
     *
     * @param mode AMapLocationClientOption.AMapLocationMode
     */
    private void setLocationMode(AMapLocationClientOption.AMapLocationMode mode) {
        // Stopping and restarting the client makes the new mode take effect. The shared option
        // object is updated even while the client is still null.
        locationOption.setLocationMode(mode);
        if (locationClient != null) {
            locationClient.setLocationOption(locationOption);
            locationClient.stopLocation();
            locationClient.startLocation();
        }
    }

    /**
     * 应用颜色主题.
     */
    private void applyColorTheme() {
        // Called from onClick before satelliteMode flips. When switching to the normal map it
        // takes this light branch, and the white needle images chosen here match what
        // updateLocation picks once the flag is true.
        if (!satelliteMode) {
            backButton.setImageResource(R.drawable.offline_arrow_back_blue);
            titleText.setTextColor(getResources().getColor(
                    R.color.offline_text_blue));
            flightNoText.setTextColor(getResources().getColor(
                    R.color.offline_text_blue));
            titleBar.setBackgroundColor(getResources()
                    .getColor(R.color.white));
            geoInfoLayout.setBackgroundColor(getResources().getColor(
                    R.color.white));
            // Status bar colouring needs API 21 or later, and onWindowFocusChanged sets it back to
            // dark whenever the window regains focus.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(
                        getResources().getColor(R.color.white));
            }

            takePicButton.setImageResource(R.drawable.offline_take_pic_blue);
            locateButton.setImageResource(R.drawable.offline_locate_blue);
            mapModeButton.setImageResource(R.drawable.offline_map_mode_blue);

            // Before the first fix only the placeholder gauges are re-skinned and the altitude
            // pointer stays hidden.
            if (!hasLocation) {
                angleImage.setImageResource(R.drawable.offline_angle_default_white);
                speedImage.setImageResource(R.drawable.offline_speed_default_white);
                altitudeImage.setImageResource(R.drawable.offline_altitude_default_white);
                altitudePointerImage.setVisibility(View.GONE);
                northText.setTextColor(getResources().getColor(R.color.offline_text_grey));
            } else {
                angleInImage.setImageResource(R.drawable.offline_angle_in_white);
                angleOutImage.setImageResource(R.drawable.offline_angle_out_white);
                speedInImage.setImageResource(R.drawable.offline_speed_white_in);
                speedOutImage.setImageResource(R.drawable.offline_speed_white_out);
                speedImage.setImageResource(R.drawable.offline_speed_white);
                altitudeImage.setImageResource(R.drawable.offline_altitude_white);
                altitudePointerImage.setVisibility(View.VISIBLE);
                scrollAltitude(0);
                northText.setTextColor(getResources().getColor(R.color.offline_gps_info_red));
            }
        } else {
            backButton.setImageResource(R.drawable.offline_arrow_back);
            titleText.setTextColor(getResources().getColor(R.color.white));
            flightNoText.setTextColor(getResources().getColor(R.color.white));
            titleBar.setBackgroundColor(getResources()
                    .getColor(R.color.offline_title_black));
            geoInfoLayout.setBackgroundColor(getResources().getColor(
                    R.color.offline_title_black));
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(
                        getResources().getColor(R.color.offline_title_black));
            }

            takePicButton.setImageResource(R.drawable.offline_take_pic_black);
            locateButton.setImageResource(R.drawable.offline_locate_black);
            mapModeButton.setImageResource(R.drawable.offline_map_mode_black);

            if (!hasLocation) {
                angleImage.setImageResource(R.drawable.offline_angle_default_black);
                speedImage.setImageResource(R.drawable.offline_speed_default_black);
                altitudeImage
                        .setImageResource(R.drawable.offline_altitude_default_black);
                altitudePointerImage.setVisibility(View.GONE);
                northText.setTextColor(getResources().getColor(R.color.offline_text_grey));
            } else {
                speedImage.setImageResource(R.drawable.offline_speed_black);
                altitudeImage.setImageResource(R.drawable.offline_altitude_black);
                altitudePointerImage.setVisibility(View.VISIBLE);
                scrollAltitude(0);
                angleInImage.setImageResource(R.drawable.offline_angle_in_black);
                angleOutImage.setImageResource(R.drawable.offline_angle_out_black);
                speedInImage.setImageResource(R.drawable.offline_speed_black_in);
                speedOutImage.setImageResource(R.drawable.offline_speed_black_out);
                northText.setTextColor(getResources().getColor(R.color.offline_gps_info_red));
            }
        }
    }

    /**
     * 弹窗.检测GPS是否打开
     */
    private void checkGpsStatus() {
        // Without location permission a dialog leading to the app settings is shown, and the GPS
        // overlay is left as it was.
        if (!UmeLocation.isLocationGranted(context)) {
            DialogUtil.showMaterialDialog(this, "未开启GPS授权",
                    "需要开启GPS授权才可使用离线地图功能", "设置", "取消",
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            UmeLocation.goToAppSetting(context);
                        }
                    }, null);
            return;
        }

        boolean gpsEnabled = isGpsEnabled(context);
        if (!gpsEnabled) {
            // Tapping the overlay reaches onClick, which opens the GPS settings.
            gpsDialogLayout.setVisibility(View.VISIBLE);
            gpsDialogLayout.setOnClickListener(this);
        } else {
            gpsDialogLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false when the location service or the provider check throws.
     */
    private boolean isGpsEnabled(Context context) {
        boolean gpsEnabled = false;
        try {
            LocationManager locMgr =
                    (LocationManager) context
                            .getSystemService(Context.LOCATION_SERVICE);
            gpsEnabled = locMgr.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gpsEnabled;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a non-empty array is written to preferences.
        if (routeData != null && routeData.length() > 0) {
            PreferenceData.putMQCString("routeData", routeData.toString());
        }
        //在activity执行onDestroy时执行mapView.onDestroy()，销毁地图
        mapView.onDestroy();
        locationClient.stopLocation();//停止定位
        locationClient.onDestroy();//销毁定位客户端
        unregisterReceiver(airplaneModeReceiver);
        // Cancelling the Timer stops runs that are still scheduled.
        if (uploadTimer != null) {
            uploadTimer.cancel();
        }
        if (gpsUploadTask != null) {
            gpsUploadTask.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，重新绘制加载地图
        mapView.onResume();
        checkGpsStatus();
        if (aMap != null) {
            // aMap is assigned in onCreate, so markers are rebuilt on every resume, including the
            // first and the return from the camera screen.
            refreshPictureMarkers();
        }
    }

    //上传轨迹航路点时间间隔
    public void startUploadTimer() {
        // The upload flag is read only once, when the task is built, and only the value "1" allows
        // uploads.
        final String canUploadGps = PreferenceData.getMQCString(
                "can_upload_gps_data", "");
        gpsUploadTask = new TimerTask() {
            @Override
            public void run() {
                // Raised first so that points recorded during the checks below go to
                // pendingPoints.
                uploadingRoute = true;
                SystemLog.debug(
                        "AirplaneModeActivity", currentTime());
                if (!checkNet()) {
                    uploadingRoute = false;
                    return;
                }

                if (!("1".equals(canUploadGps))) {
                    uploadingRoute = false;
                    return;
                }
                // An empty JSONArray prints as "[]", which is the case this check skips.
                if (TextUtils.isEmpty(routeData.toString())
                        || "[]".equals(routeData.toString())) {
                    uploadingRoute = false;
                    return;
                }

                Offline.upload(
                        routeData.toString(), new Offline.Uploaded() {
                            @Override
                            public void OnSucceed() {
                                // Only the sent points are dropped: points recorded meanwhile
                                // wait in pendingPoints until the flag is lowered.
                                routeData = new JSONArray();
                                uploadingRoute = false;
                            }

                            @Override
                            public void OnFailed() {
                                // On failure routeData is kept, and the next run sends it again
                                // together with any newer points.
                                uploadingRoute = false;
                            }
                        });
                SystemLog.debug(
                        "AirplaneModeActivity", currentTime());
            }
        };
        // The task first runs after 1 s and then every 60 s, with each delay measured from the
        // previous run.
        uploadTimer.schedule(gpsUploadTask, 1000, 60 * 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause ()，暂停地图的绘制
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 刷新飞机图标.
     *
     * @param mode 飞机图标样式
     */
    public void refreshAirplane(int mode) {
        // Nothing is drawn before a fix has given both a last and a current position.
        if (flightState == null || flightState.getLastLatLng() == null
                || flightState.getCurrentLatLng() == null) {
            return;
        }
        drawAirplane(flightState.getLastLatLng(), flightState.getCurrentLatLng(), mode);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // satelliteMode true means the normal map is showing, so this branch switches back to the
        // satellite map with mapType 1 and shows the local tile overlay.
        if (id == R.id.iv_map_mode) {
            if (satelliteMode) {
                aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                mapType = 1;
                refreshAirplane(mapType);
                if (offlineTileOverlay != null) {
                    offlineTileOverlay.setVisible(true);
                }
                applyColorTheme();
                logoImage.setImageResource(R.drawable.logo_white);
                satelliteMode = false;
            } else {
                aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                mapType = 2;
                refreshAirplane(mapType);
                if (offlineTileOverlay != null) {
                    offlineTileOverlay.setVisible(false);
                }
                applyColorTheme();
                logoImage.setImageResource(R.drawable.logo_green);
                satelliteMode = true;
            }
        } else if (id == R.id.ll_back) {
            this.finish();
        } else if (id == R.id.iv_take_pic) {
            if (PermissionUtils2.hasPermission(this, Manifest.permission.CAMERA)) {
                openCamera();
            } else {
                // The result handler does not check this request code and looks at the camera
                // permission directly.
                PermissionUtils2.requestPermission(this,
                        Manifest.permission.CAMERA,
                        1006);
            }
        } else if (id == R.id.iv_locate) {
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(flightState
                    .getCurrentLatLng()));
        } else if (id == R.id.rl_gps_dialog) {
            UmeLocation.goToGPSSettings(context);
        } else if (id == R.id.rl_first_dialog_cancel) {
            first_dialog_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the camera if permission is now held; otherwise it shows the settings tip.
        if (PermissionUtils2.hasPermission(this, Manifest.permission.CAMERA)) {
            openCamera();
        } else {
            PermissionUtils2.showPermissionTip(this,
                    Manifest.permission.CAMERA,
                    "请到设置中为示例旅行开启相机权限！");
        }
    }

    private void openCamera() {
        CountlyHelper.recordEventToCountly("飞行模式",
                "相机");
        // Passes the trip id, flight details and origin coordinates to the camera screen, some of
        // which may be null or 0 when no flight data was loaded.
        new IntentBuilder(context, CameraOfflineActivity.class)
                .intParam("tripId", tripId)
                .StringParam("flightNo", flightNo)
                .StringParam("startCity", startCityName)
                .StringParam("endCity", endCityName)
                .StringParam("deptCode", deptCode)
                .StringParam("destCode", destCode)
                .StringParam("startCityLat", startCityLat)
                .StringParam("startCityLon", startCityLon).startActivity();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 状态栏
        if (hasFocus && Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(
                    getResources()
                            .getColor(R.color.offline_title_black));
        }
    }

    public void drawScenicMarkers() {
        // Reads the scenic area JSON stored in preferences; an empty string means there are no
        // scenic markers.
        String scenicAreaJson =
                PreferenceData.getMQCString("current_scenic_area",
                        "");
        if (TextUtils.isEmpty(scenicAreaJson)) {
            return;
        }
        Gson gson = new Gson();
        S2cScenicArea sa = gson.fromJson(scenicAreaJson, S2cScenicArea.class);
        if (sa == null || sa.getS2cSceneryInfoList() == null
                || sa.getS2cSceneryInfoList().size() <= 0) {
            return;
        }
        List<S2cScenicArea.S2cSceneryInfoListBean> sbl = sa.getS2cSceneryInfoList();
        for (int i = 0; i < sbl.size(); i++) {
            S2cScenicArea.S2cSceneryInfoListBean scenic = sbl.get(i);
            // Entries whose coordinates cannot be turned into a LatLng are skipped.
            LatLng latLng = OfflineUtil.toLatLng(scenic.getLat(), scenic.getLng());
            if (latLng == null) {
                continue;
            }
            Bitmap bitmap =
                    BitmapFactory.decodeResource(getResources(), R.drawable.offline_location);
            // The icon is scaled to 15 by 17 dp, converted to pixels for this screen.
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    OfflineUtil.dip2px(this, 15F),
                    OfflineUtil.dip2px(this, 17F), true);
            Marker marker =
                    aMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromBitmap(bitmap)).position(latLng));
            HashMap<String, Integer> hashMap = new HashMap<>();
            // The list index is stored so a click can tell ScenicAreaActivity which entry was
            // tapped.
            hashMap.put("picMarker", i);
            marker.setObject(hashMap);
            pictureMarkers.add(marker);

        }
    }
}
