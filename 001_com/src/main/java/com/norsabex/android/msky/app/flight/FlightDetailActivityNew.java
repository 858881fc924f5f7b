/*
 * Shows the live status of one flight: the status banner, hint panels, departure, stop and arrival
 * airports, the previous leg, plane details, extra cards and a satellite map of the route. A
 * S2cFlightStatusBean comes either from the intent extras or from a status query built from
 * template parameters. Each bean goes through refreshViews, whose bindFlightStatus fills every
 * section and ends with prepareRouteData and drawRoute. Click handlers read the shared flightBean,
 * subId, deptCode and destCode to open other screens or to call the route, close-flight and
 * subscription endpoints. Pull-to-refresh and FlightRefreshEvent re-run the status query.
 */
package com.norsabex.android.msky.app.flight;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;
import com.braranor.android.lib.common.util.ToastUtil;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.app.AppContext;
import com.braranor.android.lib.common.base.AbsSubActivity;
import com.braranor.android.lib.common.c2s.C2sCancelSubFs;
import com.braranor.android.lib.common.c2s.C2sFlightAttSub;
import cn.hx.msky.mob.p1.c2s.param.C2sGetFlightStatusByCode;
import com.braranor.android.lib.common.entity.TripDetailParam;
import com.braranor.android.lib.common.event.flight.FlightRefreshEvent;
import com.braranor.android.lib.common.log.Logger;
import com.braranor.android.lib.common.network.OkCallback;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.s2c.FlightStopInfo;
import com.braranor.android.lib.common.s2c.JumpType;
import com.braranor.android.lib.common.s2c.S2cAirportIndoorMapBean;
import com.braranor.android.lib.common.s2c.S2cCancelSubFs;
import com.braranor.android.lib.common.s2c.S2cContactInfo;
import com.braranor.android.lib.common.s2c.S2cFlightRouteBean;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cFlightStatusMoreCardInfo;
import com.braranor.android.lib.common.s2c.S2cFlyRoutePosBean;
import com.braranor.android.lib.common.s2c.S2cFlyRoutePosExtendBean;
import com.braranor.android.lib.common.s2c.S2cGetFlightStatusOrFlightList;
import com.braranor.android.lib.common.s2c.S2cSearchTKFly;
import com.braranor.android.lib.common.s2c.S2cTravelSub;
import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;
import com.braranor.android.lib.common.s2c.SubscribeFlightBean;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.storage.adapter.SqliteActivityAdapter;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.DialogUtil2;
import com.braranor.android.lib.common.util.ImageUtil;
import com.braranor.android.lib.common.util.StatUtil;
import com.braranor.android.lib.common.util.push.PushSettings;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.ToolBardetail;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.app.flight.c2s.C2sGetFlightRoute;
import com.norsabex.android.msky.app.flight.c2s.C2sSearchCloseFlights;
import com.norsabex.android.msky.app.flight.route.map.FlightRouteRenderer;
import com.norsabex.android.msky.app.flight.route.map.RouteDrawer;
import com.norsabex.android.msky.app.flight.route.map.StopMarkerDrawer;
import com.norsabex.android.msky.app.flight.route.map.overlay.MeteorogramOverlay;
import com.norsabex.android.msky.app.flight.s2c.FlightStop;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightAttSub;
import com.norsabex.android.msky.app.flight.s2c.S2cFlightRoute;
import com.norsabex.android.msky.app.flight.s2c.S2cFlyRoutePos;
import com.norsabex.android.msky.app.flight.view.FlightStatusDetailView;
import com.norsabex.android.msky.app.flight.view.GuidePopup;
import com.norsabex.android.msky.business.FlightStatusNavigator;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.business.adapter.AirportCityResolver;
import com.norsabex.android.msky.flight.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Activity that also serves as the click listener for the status bar, airport rows, indoor-map
 * shortcuts, previous-flight row and status link; onClick tells them apart by view id.
 */
public class FlightDetailActivityNew extends AbsSubActivity implements View.OnClickListener {
    private ToolBardetail toolBar = null;
   
    private LinearLayout flightStatusMoreLayout; // 第二层 更多的信息
    private TextView moreInfoTitleFirst;//信息的标题
    private TextView moreInfoContentFirst;//信息的内容
    private TextView moreInfoTitleSecond;//信息的标题
    private TextView moreInfoContentSecond;//信息的内容
    private LinearLayout flightViewInfoLayout;//提示信息
    private TextView flightViewTitle;
    private TextView flightViewContent;
    private LinearLayout flightLinkLayout;//状态链
    private TextView flightLinkDesc;//状态链
    private RelativeLayout deptAirportLayout;//出发机场
    private TextView deptDesc;//出发机场描述：实际起飞/预计起飞
    private TextView deptAirportName;
    private ImageView deptWeatherIcon;
    private TextView deptTemperature;
    private TextView deptPlanTime;
    private TextView deptDate;
    private TextView deptTimeZone;
    private TextView deptPredictTime;
    private TextView checkinCounter;
    private LinearLayout boardingGateMapsLayout;
    private TextView boardingGate;
    private TextView shuttleBusDept;
    private TextView deptAcrossDate;//出发跨天
    private LinearLayout deptAcrossDateLayout;//起飞跨天
    private ImageView mapsIcon;
    private TextView timeNoticeText;
    private LinearLayout timeNoticeLayout;
    private LinearLayout checkinLayout;
    private ImageView checkinIcon;
    private LinearLayout midFlightLayout;
    private RelativeLayout destAirportLayout;
    private TextView destDesc;//到达机场描述：实际到达/预计到达
    private TextView destAirportName;
    private ImageView destWeatherIcon;
    private TextView destTemperature;
    private TextView destPlanTime;
    private TextView destDate;
    private TextView destTimeZone;
    private TextView destPredictTime;
    private TextView baggageTurntable;
    private TextView destExit;
    private TextView destAcrossDate;//到达跨天
    private LinearLayout destAcrossDateLayout;//到达跨天
    private TextView shuttleBusDest;
    private LinearLayout baggageLayout;
    private ImageView baggageIcon;
    private TextView preFlightNo;
    private TextView preFlightPlace;
    private TextView preFlightTitle;
    private TextView preFlightContent;
    private ImageView preFlightArrow;
    private TextView preFlightNull;
    private TextView preFlightNoData;
    /**
     * Application context set in onCreate and used for weather bitmaps, card inflation,
     * FlightStatusNavigator calls and some toasts.
     */
    Context context;
    private RelativeLayout rootLayout;
    /**
     * Hint titles and contents of the current bean. Their sizes (no titles with one content, one
     * of each, or two of each) decide which hint panel bindFlightStatus shows.
     */
    private List<String> hintTitles;
    private List<String> hintContents;


    PullToRefreshScrollView refreshScrollView;
    /**
     * Map zoom level. It starts at 5 and is overwritten by zoomForDistance in drawRoute before
     * moveCameraToRoute reads it.
     */
    private float zoom = 5.0f;
    private LinearLayout routeMapLayout;//路由图层布局
    ImageView routeMapImage;//路由图片
    private TextView mileageText;//飞行距离
    private TextView flyTimeText;//预计飞行时间
    private TextView mealText;//是否有餐食
    private MapView routeMapView;//路由map
    AMap aMap;
    private LinearLayout planeInfoLayout;
    private TextView shareFlightText;//共享航班
    private TextView planeTypeText;//机型
    private TextView planeAgeText;//机龄
    private TextView planeNoText;//机号
    private ImageView planeImage;//机型图片
    /**
     * Container for the extra cards, cleared and refilled on each bind.
     */
    private LinearLayout moreLayout;
    /**
     * Follow toggle; the tag on attentionIcon records whether the flight is currently followed.
     */
    private LinearLayout attentionLayout;//动态提醒关注
    ImageView attentionIcon;
    TextView attentionText;
    private LinearLayout bottomShareLayout;//底部分享

    /**
     * Flown route points. prepareRouteData replaces this list on every bind, and drawRoute and
     * moveCameraToRoute read it.
     */
    private List<S2cFlyRoutePosExtendBean> posBeans = new ArrayList<>();
    private PolylineOptions dottedLineOptions;
    private PolylineOptions solidLineOptions;
    /**
     * Plane marker handed back by FlightRouteRenderer through markerCallback; each redraw replaces
     * it.
     */
    Marker planeMarker;
    private CommonTitleBar titleBar;
    /**
     * Flight number and date from the template parameters. If either is non-empty, loadFromParams
     * queries the status when the screen starts.
     */
    private String flightNoParam;
    private String flightDateParam;
    private TripDetailParam tripDetailParam;
    /**
     * Subscription id from the bean or from a successful follow request. Zero means not followed
     * for updateAttentionState, and cancelAttention sends this id as the one to remove.
     */
    long subId;
    /**
     * Which indoor map to open: 0 boarding gate, 1 check-in counter, 2 baggage carousel. onClick
     * sets it just before calling openIndoorMap.
     */
    private int indoorMapType;
    private FlightStatusDetailView flightView;
    private RelativeLayout preFlightLayout;
    /**
     * Flight on screen, from the intent or the latest status query. Most methods read it directly
     * and rely on bindFlightStatus having run with it.
     */
    S2cFlightStatusBean flightBean;
    private LinearLayout singleDeckLayout;//单层flight status
    private TextView singleDeckText;
    private LinearLayout doubleDeckLayout;//双层flightstatus
    private LinearLayout doubleDeckTopLayout;//双层flightstatus的上层
    private LinearLayout doubleDeckBtmLayout;//双层flightstatus的下层
    private TextView doubleDeckTopText;
    private TextView doubleDeckBtmText;
    private RelativeLayout flightStatusInfoLayout;//执行flightstatus点击的layoyt
    private ImageView flightStatusArrow;//flightstatus右侧上一个箭头
    private LinearLayout doubleInfoLayout;//第一层layout
    private TextView doubleInfoTitle;//第一层 提醒的标题
    private TextView doubleInfoContent;//第一层 提醒的内容

    private LinearLayout singleInfoLayout;//第三层 单行或双行的信息
    private TextView singleInfoSingleLine;//单行信息
    private TextView singleInfoDoubleLine;//双行信息

    // 地图加载完成与气象图叠加完成的标记
    boolean mapLoaded = false;
    /**
     * notifyReady acts only when both flags are true. When there is no meteorogram URL, drawRoute
     * sets overlayReady at once, so only the map load is then awaited.
     */
    boolean overlayReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_detail_activity_new);
        context = getApplicationContext();
        // Order matters: readIntent must run before initViews, which binds an intent bean right
        // away, and initViews must run before loadFromParams, because the query result uses
        // refreshScrollView and the map.
        readIntent();//读取intent内的信息
        initViews(savedInstanceState);
        EventBus.a().a(this);
        loadFromParams();
    }

    /**
     * Route data of the current bean: stop list, flown points and planned points. prepareRouteData
     * copies them out of it.
     */
    private S2cFlightRouteBean flightRouteBean;//背景图和路径串点的数据
    /**
     * Status text handed to the route renderer through S2cFlightRoute.
     */
    private String flightStatusValue;//航班状态
    private List<S2cFlyRoutePosBean> stopBeans; //中间停靠点的集合
    private List<S2cFlyRoutePosExtendBean> nextPosBeans;//预计飞行路线的集合
    /**
     * 对背景图和路径串点数据进行准备
     */
    private void prepareRouteData() {
        // New lists on every call, so a refresh does not mix in points from the previous flight.
        // Without route data the lists stay empty and drawRoute still runs with them.
        stopBeans = new ArrayList<S2cFlyRoutePosBean>();
        nextPosBeans = new ArrayList<S2cFlyRoutePosExtendBean>();
        posBeans = new ArrayList<S2cFlyRoutePosExtendBean>();
        if (flightRouteBean != null) {
            // Set only when route data exists, so without it the previous value is kept. A null
            // status becomes an empty string.
            flightStatusValue = flightBean.getFlightStatus() != null ? flightBean.getFlightStatus() : "";//航班状态
            if (flightRouteBean.getFlightStopList() != null && flightRouteBean.getFlightStopList().size() != 0) {
                stopBeans.addAll(flightRouteBean.getFlightStopList());//对中间停靠点集合的添加
            }
            if (flightRouteBean.getNextPosList() != null && flightRouteBean.getNextPosList().size() != 0) {
                nextPosBeans.addAll(flightRouteBean.getNextPosList());//预计飞行路线点的数据添加
            }
            if (flightRouteBean.getPosList() != null && flightRouteBean.getPosList().size() != 0) {
                posBeans.addAll(flightRouteBean.getPosList());//已飞行路线点的数据添加
            }
        }
        // Runs even without route data, so the map is cleared and redrawn from whatever the lists
        // hold.
        drawRoute();
    }

    /**
     * Copies lat, lon, cas and city name of each flown point into S2cFlyRoutePos objects for
     * RouteDrawer and the S2cFlightRoute. An empty input list gives an empty result.
     */
    public ArrayList<S2cFlyRoutePos> toRealPositions(List<S2cFlyRoutePosExtendBean> posBeans) {
        ArrayList<S2cFlyRoutePos> result = new ArrayList<>();
        for (int i = 0; i < posBeans.size(); i++) {
            S2cFlyRoutePos pos = new S2cFlyRoutePos();
            pos.setLat(posBeans.get(i).getLat());
            pos.setLon(posBeans.get(i).getLon());
            pos.setCas(posBeans.get(i).getCas());
            pos.setCityName(posBeans.get(i).getCityName());
            result.add(pos);
        }

        return result;
    }

    /**
     * Same field-by-field copy as toRealPositions, applied here to the planned points.
     */
    public ArrayList<S2cFlyRoutePos> toNextPositions(List<S2cFlyRoutePosExtendBean> posBeans) {
        ArrayList<S2cFlyRoutePos> result = new ArrayList<>();

        for (int i = 0; i < posBeans.size(); i++) {
            S2cFlyRoutePos pos = new S2cFlyRoutePos();
            pos.setLat(posBeans.get(i).getLat());
            pos.setLon(posBeans.get(i).getLon());
            pos.setCas(posBeans.get(i).getCas());
            pos.setCityName(posBeans.get(i).getCityName());
            result.add(pos);
        }

        return result;
    }

    /**
     * Converts stop beans into FlightStop objects with position, airport name and ratio. The same
     * list goes into the S2cFlightRoute and to StopMarkerDrawer.
     */
    private ArrayList<FlightStop> toFlightStops(List<S2cFlyRoutePosBean> beans) {
        ArrayList<FlightStop> stops = new ArrayList<>();

        for (int i = 0; i < beans.size(); i++) {
            S2cFlyRoutePosBean bean = beans.get(i);
            FlightStop stop = new FlightStop();
            stop.setLon(bean.getLon());
            stop.setLat(bean.getLat());
            stop.setAirportName(bean.getAirportName());
            stop.setRatio(bean.getRatio());
            stops.add(stop);
        }

        return stops;
    }

    /**
     * Redraws the whole map from the lists filled by prepareRouteData, moves the camera, then
     * registers the callbacks that decide when the loading dialog is hidden.
     */
    private void drawRoute() {
        initPolylines();
        // Removes markers and lines from any earlier draw, so a refresh does not stack a second
        // route on the first.
        aMap.clear();
        // Zoom must be set here, before moveCameraToRoute reads the field.
        zoom = zoomForDistance(flightBean.getFlyDistance());
        RouteDrawer drawer = new RouteDrawer(aMap);
        ArrayList<S2cFlyRoutePos> realPos = toRealPositions(posBeans);
        ArrayList<S2cFlyRoutePos> nextPos = toNextPositions(nextPosBeans);
        // Flown points and planned points are drawn as two separate lines, told apart only by the
        // boolean argument.
        drawer.drawLine(realPos, false);
        drawer.drawLine(nextPos, true);

        // The same point lists are wrapped into an S2cFlightRoute, so the renderer works on
        // exactly what RouteDrawer drew.
        S2cFlightRoute route = new S2cFlightRoute();
        route.setRealPos(realPos);
        route.setNextPos(nextPos);
        ArrayList<FlightStop> stops = toFlightStops(stopBeans);
        route.setFlightStopList(stops);
        route.setFlightStatus(flightStatusValue);
        // The renderer reports the plane marker it creates through markerCallback.
        FlightRouteRenderer routeRenderer = new FlightRouteRenderer(aMap, route, markerCallback);
        routeRenderer.draw();

        // Stop markers are built from the same FlightStop list that went into the route object.
        StopMarkerDrawer markerDrawer = new StopMarkerDrawer(this, aMap, stops);
        markerDrawer.draw();

        // The camera moves only after every overlay has been added.
        moveCameraToRoute();

        // With a meteorogram URL the overlay signals completion through its callback. Without one,
        // the overlay side counts as ready right away.
        if (!TextUtils.isEmpty(flightBean.getMeteorogramPicUrl())) {
            MeteorogramOverlay overlay = new MeteorogramOverlay(aMap, flightBean.getMeteorogramPicUrl(), flightBean.getImageBounds());
            overlay.setCallback(new MeteorogramOverlay.MeteorOverlayCallback() {
                @Override
                public void onOverlayFinished() {
                    overlayReady = true;
                    notifyReady();
                }
            });
            overlay.show();
        } else {
            overlayReady = true;
        }

        // onMapLoaded marks the map side ready and tries notifyReady again, so whichever of the
        // two callbacks comes second triggers the hide.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                mapLoaded = true;
                notifyReady();
            }
        });
    }

    /**
     * Both readiness callbacks call this. It posts a message only when both flags are true, and
     * that message hides the dialog 1500 ms later.
     */
    final void notifyReady() {
        if (mapLoaded && overlayReady) {
            delayHandler.sendEmptyMessageDelayed(0, 1500);
        }
    }

    /**
     * Ignores the message contents; any message it receives calls hideDialog.
     */
    Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideDialog();
        }
    };

    /**
     * Builds a solid and a dotted line style, both width 8 and in the route_line_red colour.
     */
    private void initPolylines() {
        solidLineOptions = new PolylineOptions();
        dottedLineOptions = new PolylineOptions();
        solidLineOptions.setDottedLine(false);
        solidLineOptions.width(8);
        solidLineOptions.color(getResources().getColor(R.color.route_line_red));
        dottedLineOptions.setDottedLine(true);
        dottedLineOptions.width(8);
        dottedLineOptions.color(getResources().getColor(R.color.route_line_red));
    }

    /**
     * Picks a coarser zoom for longer flights and also stores it in the zoom field. Example: a
     * distance of 1500 is not below 1000 but is below 2000, so zoom is 5; 9000 falls through every
     * test and gives 2.
     */
    private float zoomForDistance(double distance) {
        if (distance < 1000) {
            zoom = 6F;
        } else if (distance < 2000) {
            zoom = 5F;
        } else if (distance < 4000) {
            zoom = 4F;
        } else if (distance < 8000) {
            zoom = 3F;
        } else {
            zoom = 2F;
        }

        return zoom;
    }
    /**
     * Averages the latitudes and longitudes of two points; for example (30,120) and (40,110) give
     * (35,115). If one point is null the other is returned, and if both are null the result is
     * (0,0).
     */
    private LatLng midpoint(LatLng latLng1, LatLng latLng2){
    	if(latLng1==null||latLng2==null){
    		if(latLng1==null){
    			if(latLng2!=null)
    				latLng1=latLng2;
    			 else 
    				latLng1=new LatLng(0,0);
    		}
    	}else{
    		latLng1=new LatLng((latLng1.latitude+latLng2.latitude)/2,(latLng1.longitude+latLng2.longitude)/2);
    	}
        return latLng1;
    }

    /**
     * Centres on the midpoint of the first and last stops when stops exist, else on the first
     * flown point, else on the first planned point. With no points at all, the camera stays where
     * it is.
     */
    private void moveCameraToRoute() {
        if (stopBeans.size() > 0) {
        	LatLng latLng1=toLatLng(stopBeans.get(0));
        	LatLng latLng2=toLatLng(stopBeans.get(stopBeans.size() - 1));
            LatLng latLng =midpoint(latLng1,latLng2);
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        } else if (posBeans.size() != 0) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(posBeans.get(0)), zoom));
        }else if(nextPosBeans.size()!=0){
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(nextPosBeans.get(0)), zoom));        	
        }
    }

    /**
     * Parses the string coordinates. A null bean gives null, which midpoint accepts. A coordinate
     * string that is null or not numeric makes Double.parseDouble throw.
     */
    private LatLng toLatLng(S2cFlyRoutePosBean position) {
        LatLng result = null;

        if (position != null) {
            double lat = Double.parseDouble(position.getLat());
            double lng = Double.parseDouble(position.getLon());
            result = new LatLng(lat, lng);
        }

        return result;
    }
    /**
     * Same parsing as the stop overload, but for route points.
     */
    private LatLng toLatLng(S2cFlyRoutePosExtendBean position) {
        LatLng result = null;

        if (position != null) {
            double lat = Double.parseDouble(position.getLat());
            double lng = Double.parseDouble(position.getLon());
            result = new LatLng(lat, lng);
        }

        return result;
    }
    /**
     * fromParams marks a parameter-based load, which later keeps handleStatusResult from turning
     * on the progress animation.
     */
    private void loadFromParams() {
        if (!TextUtils.isEmpty(flightNoParam) || !TextUtils.isEmpty(flightDateParam)) {
            fromParams = true;
            queryFlightStatus(flightNoParam, flightDateParam);
        }
    }

    @Override
    protected void getTemplateParam() {
        // Parses templateParam as JSON into TripDetailParam and takes flight number, date and both
        // airport codes from it. A malformed string is only printed, which leaves the parameters
        // unset, and loadFromParams then skips the query.
        super.getTemplateParam();
        try {
            if (!TextUtils.isEmpty(templateParam)) {
                tripDetailParam = new GsonBuilder().create().fromJson(templateParam, TripDetailParam.class);
                if (tripDetailParam != null) {
                    flightNoParam = tripDetailParam.getFlightNo();
                    flightDateParam = tripDetailParam.getFlightDate();
                    deptCode = tripDetailParam.getDeptCode();
                    destCode = tripDetailParam.getDestCode();
                }
            }
        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        } catch (JsonParseException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs the activity's resume, pause and destroy forwarded to it.
        routeMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        routeMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.a().b(this);
        routeMapView.onDestroy();
    }

    /**
     * Takes the bean and its route from the "data" extra. The no-data dialog appears when there
     * are no extras, or when "data" yields no bean and no trip parameters were parsed.
     */
    private void readIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("data")) {
                flightBean = (S2cFlightStatusBean) bundle.getSerializable("data");
                bundle.getString("card");
                // flightRouteBean follows the bean, so prepareRouteData has the route once the
                // bean is bound.
                flightRouteBean = flightBean != null ? flightBean.getFlightRoute() : null;
                if (flightBean == null && tripDetailParam == null) {
                    showNoData();
                }
            }
        } else {
            showNoData();
        }
    }
    /**
     * Looks up every view, wires the click listeners and sets up the satellite map. A bean that
     * came with the intent is bound right here.
     */
    private void initViews(Bundle savedInstanceState) {
        initTitleBar();
        rootLayout = (RelativeLayout) findViewById(R.id.ll_All);
        singleDeckLayout = (LinearLayout) findViewById(R.id.ll_flightstatus_single_deck);
        singleDeckText = (TextView) findViewById(R.id.tv_flightstatus_single_deck);
        doubleDeckLayout = (LinearLayout) findViewById(R.id.ll_flightstatus_double_deck);
        doubleDeckTopLayout = (LinearLayout) findViewById(R.id.ll_flightstatus_double_deck_top);
        doubleDeckBtmLayout = (LinearLayout) findViewById(R.id.ll_flightstatus_double_deck_btm);
        doubleDeckTopText = (TextView) findViewById(R.id.tv_flightstatus_double_deck_top);
        doubleDeckBtmText = (TextView) findViewById(R.id.tv_flightstatus_double_deck_btm);
        flightStatusInfoLayout = (RelativeLayout) findViewById(R.id.rl_flightstatus_info);
        flightStatusArrow = (ImageView) findViewById(R.id.iv_flight_status_arrow);
        doubleInfoLayout = (LinearLayout) findViewById(R.id.ll_flightstatus_double_info);
        doubleInfoTitle = (TextView) findViewById(R.id.tv_double_info_title);
        doubleInfoContent = (TextView) findViewById(R.id.tv_double_info_content);
        singleInfoLayout = (LinearLayout) findViewById(R.id.ll_flightstatus_single_info);
        singleInfoSingleLine = (TextView) findViewById(R.id.tv_single_info_content_singleline);
        singleInfoDoubleLine = (TextView) findViewById(R.id.tv_single_info_content_doubleline);
        flightStatusMoreLayout=(LinearLayout) findViewById(R.id.ll_flightstatus_more_info);
        moreInfoTitleFirst=(TextView) findViewById(R.id.tv_more_info_title_first);
        moreInfoContentFirst=(TextView) findViewById(R.id.tv_more_info_content_first);
        moreInfoTitleSecond=(TextView) findViewById(R.id.tv_more_info_title_second);
        moreInfoContentSecond=(TextView) findViewById(R.id.tv_more_info_content_second);
        flightViewInfoLayout=(LinearLayout) findViewById(R.id.ll_flight_view_info);
        flightViewTitle=(TextView) findViewById(R.id.tv_view_flight_title);
        flightViewContent=(TextView) findViewById(R.id.tv_view_flight_content);

        flightLinkLayout=(LinearLayout) findViewById(R.id.ll_flightlink);
        flightLinkLayout.setOnClickListener(this);
        flightLinkDesc=(TextView) findViewById(R.id.tv_flightlink_desc);
        deptAirportLayout=(RelativeLayout) findViewById(R.id.rl_dept_airport);
        deptDesc=(TextView) findViewById(R.id.tv_dept_desc);
        deptAirportName=(TextView) findViewById(R.id.tv_dept_airport);
        deptWeatherIcon=(ImageView) findViewById(R.id.iv_dept_weather);
        deptTemperature=(TextView) findViewById(R.id.tv_dept_tempreature);
        deptPlanTime=(TextView) findViewById(R.id.tv_dept_plan_time);
        deptDate=(TextView) findViewById(R.id.tv_dept_date);
        deptTimeZone=(TextView) findViewById(R.id.tv_dept_timezone);
        deptPredictTime=(TextView) findViewById(R.id.tv_dept_predict_time);
        checkinCounter=(TextView) findViewById(R.id.tv_checkin_conter);
        boardingGateMapsLayout=(LinearLayout) findViewById(R.id.ll_boarding_gate_maps);
        boardingGate=(TextView) findViewById(R.id.tv_boarding_gate);
        shuttleBusDept=(TextView) findViewById(R.id.tv_shuttle_bus_dept);
        deptAcrossDate=(TextView) findViewById(R.id.tv_dept_across_date);
        deptAcrossDateLayout=(LinearLayout) findViewById(R.id.dept_across_date_ll);
        mapsIcon=(ImageView) findViewById(R.id.iv_maps_icon);
        timeNoticeText=(TextView) findViewById(R.id.tv_time_notice);
        timeNoticeLayout=(LinearLayout) findViewById(R.id.time_notice_ll);
        checkinLayout=(LinearLayout) findViewById(R.id.ll_checkin);
        checkinIcon=(ImageView) findViewById(R.id.iv_checkin_icon);
        midFlightLayout=(LinearLayout)findViewById(R.id.ll_mid_flight);
        destAirportLayout=(RelativeLayout) findViewById(R.id.rl_dest_airport);
        destDesc=(TextView) findViewById(R.id.tv_dest_desc);
        destAirportName=(TextView) findViewById(R.id.tv_dest_airport);
        destWeatherIcon=(ImageView) findViewById(R.id.iv_dest_weather);
        destTemperature=(TextView) findViewById(R.id.tv_dest_tempreature);
        destPlanTime=(TextView) findViewById(R.id.tv_dest_plan_time);
        destDate=(TextView) findViewById(R.id.tv_dest_date);
        destTimeZone=(TextView) findViewById(R.id.tv_dest_timezone);
        destPredictTime=(TextView) findViewById(R.id.tv_dest_predict_time);
        baggageTurntable=(TextView) findViewById(R.id.tv_baggage_turntable);
        destExit=(TextView) findViewById(R.id.tv_dest_export);
        destAcrossDate=(TextView) findViewById(R.id.tv_dest_across_date);
        destAcrossDateLayout=(LinearLayout) findViewById(R.id.dest_across_date_ll);
        shuttleBusDest=(TextView) findViewById(R.id.tv_shuttle_bus_dest);
        baggageLayout=(LinearLayout) findViewById(R.id.ll_baggage);
        baggageIcon=(ImageView)findViewById(R.id.iv_baggage_icon);
        preFlightNo=(TextView)findViewById(R.id.tv_pre_flight_no);
        preFlightPlace=(TextView) findViewById(R.id.tv_pre_flight_place);
        preFlightTitle=(TextView)findViewById(R.id.tv_pre_flight_title);
        preFlightContent=(TextView)findViewById(R.id.tv_pre_flight_content);
        preFlightArrow=(ImageView)findViewById(R.id.iv_preflight_arrow);
        preFlightNull=(TextView)findViewById(R.id.tv_pre_flight_null);
        preFlightNoData=(TextView)findViewById(R.id.tv_pre_flight_nodata);



        routeMapLayout = (LinearLayout) findViewById(R.id.flight_detail_route_map_ll);
        routeMapImage = (ImageView) findViewById(R.id.flight_detail_route_map_iv);
        mileageText = (TextView) findViewById(R.id.flight_detail_mileage_tv);
        flyTimeText = (TextView) findViewById(R.id.flight_detail_time_tv);
        mealText = (TextView) findViewById(R.id.flight_detail_meal_tv);
        routeMapView = (MapView) findViewById(R.id.flight_detail_route_map_mv);
        // MapView.onCreate receives the saved state before getMap is called on it.
        routeMapView.onCreate(savedInstanceState);
        aMap = routeMapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        planeInfoLayout= (LinearLayout) findViewById(R.id.flight_detail_plane_info_ll);
        shareFlightText = (TextView) findViewById(R.id.flight_detail_share_flight_tv);
        planeTypeText = (TextView) findViewById(R.id.flight_detail_plane_type_tv);
        planeAgeText = (TextView) findViewById(R.id.flight_detail_plane_age_tv);
        planeNoText = (TextView) findViewById(R.id.flight_detail_plane_no_tv);
        planeImage = (ImageView) findViewById(R.id.flight_detail_plane_img_iv);
        moreLayout = (LinearLayout) findViewById(R.id.flight_detail_more_ll);
        attentionLayout = (LinearLayout) findViewById(R.id.flight_detail_bottom_attention_ll);
        attentionIcon = (ImageView) findViewById(R.id.flight_detail_attention_iv);
        attentionText = (TextView) findViewById(R.id.flight_detail_attention_tv);
        bottomShareLayout = (LinearLayout) findViewById(R.id.flight_detail_bottom_share_ll);

        // Map, plane, follow and share rows use their own listeners instead of onClick.
        routeMapLayout.setOnClickListener(routeMapClickListener);
        planeInfoLayout.setOnClickListener(planeInfoClickListener);
        attentionLayout.setOnClickListener(attentionClickListener);
        bottomShareLayout.setOnClickListener(shareClickListener);

        flightView = (FlightStatusDetailView) findViewById(R.id.view_flight);
        preFlightLayout=(RelativeLayout) findViewById(R.id.rl_pre_flight);

        // Status bar and both airport rows go through onClick.
        flightStatusInfoLayout.setOnClickListener(this);
        deptAirportLayout.setOnClickListener(this);
        destAirportLayout.setOnClickListener(this);
        // Only an intent bean can be bound at this point; parameter-based loads bind later in
        // handleStatusResult.
        if (flightBean != null) {
            refreshViews();
        }

        refreshScrollView=(PullToRefreshScrollView)findViewById(R.id.pull_refresh_scrollview);

        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Without a bean there is nothing to query again, so the spinner is stopped at
                // once.
                if (flightBean == null) {
                    refreshScrollView.onRefreshComplete();
                    return;
                }
                // Queries again with the number and date of the flight on screen;
                // handleStatusResult stops the spinner.
                queryFlightStatus(flightBean.getFlightNo(), flightBean.getDeptFlightDate());
            }
        });

    }

    /**
     * Message 1 closes the screen and message 2 starts goSubscribe. showNoData passes this handler
     * to DialogUtil.
     */
    private Handler dialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                finish();
            } else if (msg.what == 2) {
                goSubscribe();
            }
        }
    };

    /**
     * Stores the plane marker created by FlightRouteRenderer in planeMarker.
     */
    private FlightRouteRenderer.MarkerCallback markerCallback = new FlightRouteRenderer.MarkerCallback() {
        @Override
        public void onPlaneMarker(Marker marker) {
            planeMarker = marker;
        }
    };

    @Subscribe
    public void onEventMainThread(FlightRefreshEvent event) {
        // Only events of type 1 trigger a new query, using the number and date of the flight
        // currently shown.
        if (event != null && event.type == 1) {
            queryFlightStatus(flightBean.getFlightNo(), flightBean.getDeptFlightDate());
        }
    }

    /**
     * Title bar with a back action and no logo; bindFlightStatus later sets the flight number as
     * its title.
     */
    private void initTitleBar() {
    	titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
    }


    /**
     * Fills every section from flightBean in screen order, caches it as the last viewed flight and
     * finally redraws the route map. It also overwrites subId, deptCode and destCode, which later
     * requests and result matching use.
     */
    private void bindFlightStatus() {
        subId=flightBean.getSubId();
        deptCode=flightBean.getDeptCityCode();
        destCode=flightBean.getDestCityCode();
        titleBar.setTitle(flightBean.getFlightNo());
        if (!TextUtils.isEmpty(flightBean.getFlightInfoTitle())) {
            flightLinkLayout.setVisibility(View.VISIBLE);
            // The link row shows the info time and title joined by a space; it is hidden when
            // there is no title.
            flightLinkDesc.setText(flightBean.getFlightInfoTime() + " " + flightBean.getFlightInfoTitle());
        } else {
            flightLinkLayout.setVisibility(View.GONE);
        }
        hintTitles = flightBean.getHintTitle(); // 此处hintTitle，hintContent为第一层状态用
        hintContents = flightBean.getHintContent();
        // Deck backgrounds follow the main status; which deck is visible is decided just below.
        setStatusBackground(flightBean.getFlightStatus());//设置单层或者双层的背景


        //单层flightstatus
        if(TextUtils.isEmpty(flightBean.getFlightSubStatus()) && !TextUtils.isEmpty(flightBean.getFlightStatus())){
            // Single deck when there is a status but no sub-status, double deck when there are
            // both. With no main status neither branch runs and the decks keep their state.
            singleDeckLayout.setVisibility(View.VISIBLE);
            doubleDeckLayout.setVisibility(View.GONE);
            singleDeckText.setText(flightBean.getFlightStatus());
        //双层flightstatus
        }else if(!TextUtils.isEmpty(flightBean.getFlightSubStatus()) && !TextUtils.isEmpty(flightBean.getFlightStatus())) {
            singleDeckLayout.setVisibility(View.GONE);
            doubleDeckLayout.setVisibility(View.VISIBLE);
            doubleDeckTopText.setText(flightBean.getFlightStatus());
            doubleDeckBtmText.setText(flightBean.getFlightSubStatus());
        }
//第一层的flightinfo
        //如果无第一第二层的flightinfo，只有第三层的flightstatus，即单行或双行显示
        if((hintTitles == null || hintTitles.size() == 0) && hintContents != null && hintContents.size() == 1){
            // No titles and exactly one content: only the plain text panel shows. Returned,
            // cancelled and lost-contact flights use the one-line text view; every other status
            // uses the two-line one.
            singleInfoLayout.setVisibility(View.VISIBLE);
            doubleInfoLayout.setVisibility(View.GONE);
            flightStatusMoreLayout.setVisibility(View.GONE);
            flightViewInfoLayout.setVisibility(View.GONE);
			/*第三层的layout flightstatus的单行和双行展示*/
            if (flightBean.getFlightStatus().equals("返航") ||
                    flightBean.getFlightStatus().equals("取消") ||
                    flightBean.getFlightStatus().equals("失联")) { //返航，取消，失联为单行
                singleInfoSingleLine.setText(hintContents.get(0));
                singleInfoSingleLine.setVisibility(View.VISIBLE);
            } else { //其余的为双行
                singleInfoDoubleLine.setText(hintContents.get(0));
                singleInfoDoubleLine.setVisibility(View.VISIBLE);
            }

            //有一条第一层的flightinfo
        }else if(hintTitles != null && hintTitles.size() == 1 && hintContents != null && hintContents.size() == 1) {
            //判断第一层只有的飞行进度条进度条
           if(flightBean.getFlyRatio() >0.0) {
               // One title, one content and a positive fly ratio: the progress view shows the
               // ratio. The animation plays once and animateProgress is cleared, so it does not
               // replay until a new query result sets it again.
               flightViewInfoLayout.setVisibility(View.VISIBLE);
               doubleInfoLayout.setVisibility(View.GONE);
               singleInfoLayout.setVisibility(View.GONE);
               flightStatusMoreLayout.setVisibility(View.GONE);
               this.flightView.setProgress((float) flightBean.getFlyRatio());
               if (animateProgress) {
                   flightView.playProgressAnimation();
                   animateProgress = false;
               }
               flightViewTitle.setText(hintTitles.get(0));
               flightViewContent.setText(hintContents.get(0));
             //判断第一层的显示的内容
           }else{
               // With no flight progress, the title and content panel is used; the content turns
               // orange for the warning and plan statuses.
               doubleInfoLayout.setVisibility(View.VISIBLE);
               singleInfoLayout.setVisibility(View.GONE);
               flightStatusMoreLayout.setVisibility(View.GONE);
               flightViewInfoLayout.setVisibility(View.GONE);
               doubleInfoTitle.setText(hintTitles.get(0));
               doubleInfoContent.setText(hintContents.get(0));
		    /*提醒的文字颜色：若“预警”或“计划”则文案是橙色*/

               if(flightBean.getFlightStatus().equals("预警") || flightBean.getFlightStatus().equals("计划")){
                   doubleInfoContent.setTextColor(Color.parseColor("#fb8804"));
               }
           }
        }else if(hintTitles != null && hintTitles.size() == 2 && hintContents != null && hintContents.size() == 2){
            //第二层
            flightStatusMoreLayout.setVisibility(View.VISIBLE);
            // Two titles and two contents fill the more-info panel, green for the plan status and
            // red for any other. Any other size combination leaves every panel as it was.
            doubleInfoLayout.setVisibility(View.GONE);
            singleInfoLayout.setVisibility(View.GONE);
            flightViewInfoLayout.setVisibility(View.GONE);
            moreInfoTitleFirst.setText(hintTitles.get(0));
            moreInfoContentFirst.setText(hintContents.get(0));
            moreInfoTitleSecond.setText(hintTitles.get(1));
            moreInfoContentSecond.setText(hintContents.get(1));
            if(flightBean.getFlightStatus().equals("计划")){
                moreInfoContentFirst.setTextColor(Color.parseColor("#61a508"));
                moreInfoContentSecond.setTextColor(Color.parseColor("#61a508"));
            }else{
                moreInfoContentFirst.setTextColor(Color.parseColor("#d01a25"));
                moreInfoContentSecond.setTextColor(Color.parseColor("#d01a25"));

            }

        }

 /*决定状态栏的点击事件  需要怎样的图标*/
        if (!TextUtils.isEmpty(flightBean.getFlightStatus())) {
            // The tag tells onClick what the status bar opens. 1 means punctuality, for plan,
            // warning and delay. 2 means the route map, for arrived, alternate, departed and
            // returned flights, and only when neither time zone is set. In every other case the
            // arrow is hidden.
            if(flightBean.getFlightStatus().equals("计划") || flightBean.getFlightStatus().equals("预警") ||
                    flightBean.getFlightStatus().equals("延误")){
                flightStatusArrow.setVisibility(View.VISIBLE);
                flightStatusInfoLayout.setTag(1);

            }else if(flightBean.getFlightStatus().equals("到达") || flightBean.getFlightStatus().equals("备降") ||
                    flightBean.getFlightStatus().equals("起飞") || flightBean.getFlightStatus().equals("返航")){
                if(!TextUtils.isEmpty(flightBean.getDeptTimeZone()) || !TextUtils.isEmpty(flightBean.getDestTimeZone())){
                    flightStatusArrow.setVisibility(View.GONE);
                }else{
                    flightStatusArrow.setVisibility(View.VISIBLE);
                    flightStatusInfoLayout.setTag(2);

                }

            }else{
                flightStatusArrow.setVisibility(View.GONE);
            }
        }
//第四层 出发机场的layout
        deptAirportName.setText(flightBean.getDeptAirportName()+flightBean.getDeptTerminal());
        // An airport description replaces the weather icon, and its text takes the temperature's
        // place.
        if (!TextUtils.isEmpty(flightBean.getDeptAirportDesc())) {
            deptWeatherIcon.setVisibility(View.GONE);
            deptTemperature.setText(flightBean.getDeptAirportDesc());
        } else {
            deptWeatherIcon.setVisibility(View.VISIBLE);
            // weatherIcon turns the weather text into a drawable id, and BitmapUtil loads it.
            deptWeatherIcon.setImageBitmap(BitmapUtil.getBitmap(context, weatherIcon(flightBean.getDeptWeather())));
            deptTemperature.setText(flightBean.getDeptTemp());
        }
        deptPlanTime.setText(flightBean.getStd());
        deptDate.setText(flightBean.getDeptFlightDate());
        if(!TextUtils.isEmpty(flightBean.getDeptTimeZone())){
            deptTimeZone.setText(flightBean.getDeptTimeZone());
        }
        if(!TextUtils.isEmpty(flightBean.getActualDeptDate())){
            deptAcrossDate.setText(flightBean.getActualDeptDate());
        }
        // The actual departure time takes priority over the estimate, and the label changes to
        // match.
        if(!TextUtils.isEmpty(flightBean.getAtd())){
            deptDesc.setText("实际起飞");
            deptPredictTime.setText(flightBean.getAtd());
        }else if(!TextUtils.isEmpty(flightBean.getEtd())){
            deptDesc.setText("预计起飞");
            deptPredictTime.setText(flightBean.getEtd());
            // An estimate of "--" does not show the notice at this step.
            if(!flightBean.getEtd().equals("--")){
                timeNoticeLayout.setVisibility(View.VISIBLE);
            }
        }
        // The notice's final visibility depends only on whether an ETD description exists.
        if(!TextUtils.isEmpty(flightBean.getEtdDesc())){
            timeNoticeText.setText(flightBean.getEtdDesc());
            timeNoticeLayout.setVisibility(View.VISIBLE);

        }else{
            timeNoticeLayout.setVisibility(View.GONE);
        }
        // The cross-day date shows only when its text differs from the scheduled date text.
        // INVISIBLE still keeps its space in the layout.
        if(deptDate.getText().toString().equals(deptAcrossDate.getText().toString())){
            deptAcrossDate.setVisibility(View.INVISIBLE);
        }else{
            deptAcrossDate.setVisibility(View.VISIBLE);
        }

//第五层 经停机场的layout
        midFlightLayout.removeAllViews();
        // A stop whose status is the stopover text gets the expandable passed-stop row; any other
        // status gets the alternate-airport row.
        for(int i=0; i <flightBean.getFlightStopInfoList().size();i++){
            if(flightBean.getFlightStopInfoList().get(i).getAirportStatus().equals("经停")){
                addPassedStop(flightBean.getFlightStopInfoList().get(i));
            }else{
                addAlternateStop(flightBean.getFlightStopInfoList().get(i));
            }
        }
//第六层 值机柜台、登机口、行李转盘
        checkinCounter.setText(flightBean.getCkiCounter());
        boardingGate.setText(flightBean.getDeptGate());
        // 登机口地图
        if (flightBean.getIsShowDeptGateMap() == 1) {
            // Each indoor-map shortcut becomes clickable and shows its icon only when its flag is
            // 1. onClick then sets indoorMapType to 0, 1 or 2.
            boardingGateMapsLayout.setOnClickListener(this);
            mapsIcon.setVisibility(View.VISIBLE);
        }
        // 值机柜台地图
        if (flightBean.getIsShowDeptCkiCounterMap() == 1) {
            checkinLayout.setOnClickListener(this);
            checkinIcon.setVisibility(View.VISIBLE);
        }
        //此处是行李转盘   注意区分开
        if(flightBean.getIsShowDestCarouselMap()== 1){
            baggageLayout.setOnClickListener(this);
            baggageIcon.setVisibility(View.VISIBLE);
        }


        // A true landing-position flag puts the shuttle-bus text on the departure side.
        if(flightBean.getLandPos()){//判断是否需乘摆渡车后 显示对应的文字
            shuttleBusDept.setText("需乘摆渡车");
        }

        // Visibility 4 is INVISIBLE and 0 is VISIBLE. The row shows when the cross-day date is
        // visible and has text, or when there is shuttle text. Example: equal dates (INVISIBLE)
        // with no shuttle text gives GONE; equal dates with shuttle text gives VISIBLE.
        if(deptAcrossDate.getVisibility() != 4 && (deptAcrossDate.getVisibility() != 0 || !TextUtils.isEmpty(deptAcrossDate.getText().toString()))
                || !TextUtils.isEmpty(shuttleBusDept.getText().toString())){
            deptAcrossDateLayout.setVisibility(View.VISIBLE);
        }else{
            deptAcrossDateLayout.setVisibility(View.GONE);
        }

//第七层航班到达目的机场的layout

        destAirportName.setText(flightBean.getDestAirportName()+flightBean.getDestTerminal());
        // The arrival side mirrors the departure side: a description replaces the weather, and the
        // actual arrival time replaces the estimate.
        if (!TextUtils.isEmpty(flightBean.getDestAirportDesc())) {
            destWeatherIcon.setVisibility(View.GONE);
            destTemperature.setText(flightBean.getDestAirportDesc());
        } else {
            destWeatherIcon.setVisibility(View.VISIBLE);
            destWeatherIcon.setImageBitmap(BitmapUtil.getBitmap(context, weatherIcon(flightBean.getDestWeather())));
            destTemperature.setText(flightBean.getDestTemp());
        }

        destPlanTime.setText(flightBean.getSta());
        destDate.setText(flightBean.getDestFlightDate());
        if(!TextUtils.isEmpty(flightBean.getActualDestDate())){
            destAcrossDate.setText(flightBean.getActualDestDate());//到达跨天实际日期
        }
        if(!TextUtils.isEmpty(flightBean.getDestTimeZone())){
            destTimeZone.setText(flightBean.getDestTimeZone());
        }
        // Without an actual arrival time the estimate is shown, even when it is empty.
        if(TextUtils.isEmpty(flightBean.getAta())){
            destDesc.setText("预计到达");
            destPredictTime.setText(flightBean.getEta());
        }else{
            destDesc.setText("实际到达");
            destPredictTime.setText(flightBean.getAta());
        }
        if(destDate.getText().toString().equals(destAcrossDate.getText().toString())){
            destAcrossDate.setVisibility(View.INVISIBLE);
        }else{
            destAcrossDate.setVisibility(View.VISIBLE);
        }
        baggageTurntable.setText(flightBean.getCarousel());
        destExit.setText(flightBean.getDestExit());
        if(!TextUtils.isEmpty(flightBean.getDestLandPosDesc())){//到达摆渡车信息
           shuttleBusDest.setText(flightBean.getDestLandPosDesc());

        }
        // Same visibility rule as the departure row, using the arrival cross-day date and the
        // arrival shuttle text.
        if(destAcrossDate.getVisibility() != 4 && (destAcrossDate.getVisibility() != 0 || !TextUtils.isEmpty(destAcrossDate.getText().toString()))
                || !TextUtils.isEmpty(shuttleBusDest.getText().toString())){
            destAcrossDateLayout.setVisibility(View.VISIBLE);
        }else{
            destAcrossDateLayout.setVisibility(View.GONE);
        }





        //第八层航班前序
        if(flightBean.isPreFlightShowFlag()){
            // With the flag set but no previous flight number, the placeholder texts show and the
            // row is not made clickable.
            preFlightLayout.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(flightBean.getPreFlightNo())){
                preFlightNull.setVisibility(View.VISIBLE);
                preFlightNoData.setVisibility(View.VISIBLE);
                preFlightArrow.setVisibility(View.INVISIBLE);
                preFlightNo.setVisibility(View.GONE);
                preFlightPlace.setVisibility(View.GONE);
                preFlightTitle.setVisibility(View.GONE);
                preFlightContent.setVisibility(View.GONE);

            }else{
                preFlightNull.setVisibility(View.GONE);
                preFlightNoData.setVisibility(View.GONE);
                preFlightArrow.setVisibility(View.VISIBLE);
                preFlightNo.setVisibility(View.VISIBLE);
                preFlightPlace.setVisibility(View.VISIBLE);
                preFlightTitle.setVisibility(View.VISIBLE);
                preFlightContent.setVisibility(View.VISIBLE);
                // Only a row with a previous flight number is wired to onClick, which opens
                // PreFlightActivity.
                preFlightLayout.setOnClickListener(this);
                preFlightNo.setText("前序航班："+flightBean.getPreFlightNo());
                String deptPre=null;
                String destPre=null;
                // A city name is used only if the code is longer than one character and resolves
                // to a name; otherwise the variable stays null.
                if(!TextUtils.isEmpty(AirportCityResolver.getCityName(flightBean.getPreDeptCity())) && flightBean.getPreDeptCity().length() >1){
                    deptPre=AirportCityResolver.getCityName(flightBean.getPreDeptCity());
                }

                if(!TextUtils.isEmpty(AirportCityResolver.getCityName(flightBean.getPreDestCity())) && flightBean.getPreDestCity().length() >1){
                    destPre=AirportCityResolver.getCityName(flightBean.getPreDestCity());
                }
                preFlightPlace.setText(deptPre + "-"+destPre);
                preFlightTitle.setText(flightBean.getPreFlightStatus());
                preFlightContent.setText(flightBean.getPreFlightStatusDesc());
            }

        }else{
            preFlightLayout.setVisibility(View.GONE);
        }
        //缓存最近查看的航班
        PreferenceStorage.putString("lastFlightNo", flightBean.getFlightNo());
        PreferenceStorage.putString("lastFlightDate", flightBean.getDeptFlightDate());
        PreferenceStorage.putString("lastflightStartCity", flightBean.getDeptCityCode());
        PreferenceStorage.putString("lastflitghtEndCity", flightBean.getDestCityCode());

        //第x层 飞行路线图
        mileageText.setText(valueOrDash(flightBean.getDistanceDesc()));
        flyTimeText.setText(valueOrDash(flightBean.getFlyTimeDesc()));
        mealText.setText(valueOrDash(flightBean.getMeal()));

        //第x层 飞行机型信息
        if (!TextUtils.isEmpty(flightBean.getHostFlightDesc())) {
            // An empty host-flight description clears the field, so text from an earlier bind does
            // not remain.
            shareFlightText.setText(flightBean.getHostFlightDesc());
        } else {
            shareFlightText.setText("");
        }
        planeTypeText.setText(valueOrDash(flightBean.getPlaneType()));
        // The year suffix is added only when an age exists: "5" becomes "5年", and a missing age
        // stays "--".
        String age = valueOrDash(flightBean.getPlaneAge());
        if (!age.equals("--")) age += "年";
        planeAgeText.setText(age);
        planeNoText.setText(valueOrDash(flightBean.getPlaneRegNo()));
        // The plane image is hidden when there is no URL.
        if (!TextUtils.isEmpty(flightBean.getPlanImg())) {
            planeImage.setVisibility(View.VISIBLE);
            ImageUtil.loadeImage(flightBean.getPlanImg(), planeImage);
        } else {
            planeImage.setVisibility(View.GONE);
        }


        //第x层 更多卡片
        if (flightBean.getMoreCardInfos() != null && flightBean.getMoreCardInfos().size() != 0) {
            final List<S2cFlightStatusMoreCardInfo> list = flightBean.getMoreCardInfos();
            moreLayout.setVisibility(View.VISIBLE);
            moreLayout.removeAllViews();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1f;
            for (int i = 0; i < list.size(); i++) {
                final S2cFlightStatusMoreCardInfo info = list.get(i);
                // Inflated without a parent, so layoutParams are set explicitly before the view is
                // added.
                View v = LayoutInflater.from(context).inflate(R.layout.view_flight_detail_more, null);
                ImageView iv = (ImageView) v.findViewById(R.id.flight_detail_more_iv);
                TextView tv = (TextView) v.findViewById(R.id.flight_detail_more_tv);
                ImageUtil.loadeImage(list.get(i).getIcon(), iv);
                tv.setText(list.get(i).getValue());
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // A click dispatches on the card's jump target: delay analysis,
                        // close-flight search or prediction booking. Any other target does
                        // nothing.
                        if (info.getJumpTarget() == JumpType.FLIGHTDELAY) {
                            intent.setClass(FlightDetailActivityNew.this, PunctualityAnalysisNewActivity.class);
                            putMoreCardExtras(intent, info);
                            startActivity(intent);
                        } else if (info.getJumpTarget() == JumpType.FLIGHTNODELAY) {
                            openCloseFlightSearch(intent, info.getJumpParam());
                        } else if (info.getJumpTarget() == JumpType.INTLPREDICTBOOK) {
                            openSkypeasPredict(info.getJumpParam());
                        }
                    }
                });
                v.setLayoutParams(layoutParams);
                moreLayout.addView(v);
            }
        } else {
            moreLayout.setVisibility(View.GONE);
        }
        // The route map is redrawn last, after all text sections are bound.
        prepareRouteData();
    }

    /**
     * Renames jump-param keys to the extra names the punctuality screen receives, the same ones
     * openPunctuality uses, and attaches the bean as "data". Unknown keys are ignored.
     */
    private void putMoreCardExtras(Intent intent, S2cFlightStatusMoreCardInfo info) {
        for (Map.Entry<String, Object> entry : info.getJumpParam().entrySet()) {
            if (entry.getKey().equals("deptFlightDate")) {
                intent.putExtra("flightDate", entry.getValue().toString());
            } else if (entry.getKey().equals("flightNo")) {
                intent.putExtra("flyNum", entry.getValue().toString());
            } else if (entry.getKey().equals("deptAirportCode")) {
                intent.putExtra("startCity", entry.getValue().toString());
            } else if (entry.getKey().equals("destAirportCode")) {
                intent.putExtra("arriveCity", entry.getValue().toString());
            }
        }
        intent.putExtra("data", flightBean);
    }

    private void openSkypeasPredict(Map<String, Object> param) {
        // A missing or empty login id opens login for a result with request code 100 and stops
        // here.
        if (AppContext.getLoginId() == null || AppContext.getLoginId().length() <= 0) {
            FlightStatusNavigator.toLoginForResult(context, "FlightDetailActivity", 100);
            return;
        }
        if (flightBean != null) {
            // Only a flight with canPredict 1 gets a SkypeasFlightInfo built from the known keys;
            // otherwise a toast from flightstatus_skypeasprecitd_negative is shown.
            if (flightBean.getCanPredict() == 1) {
                SkypeasFlightInfo skyInfo = new SkypeasFlightInfo();
                for (Map.Entry<String, Object> entry : param.entrySet()) {
                    if (entry.getKey().equals("deptFlightDate")) {
                        skyInfo.setDeptFlightDate(entry.getValue().toString());
                    } else if (entry.getKey().equals("deptAirportCode")) {
                        skyInfo.setDeptAirportCode(entry.getValue().toString());
                    } else if (entry.getKey().equals("flightNo")) {
                        skyInfo.setFlightNo(entry.getValue().toString());
                    } else if (entry.getKey().equals("sta")) {
                        skyInfo.setSta(entry.getValue().toString());
                    } else if (entry.getKey().equals("std")) {
                        skyInfo.setStd(entry.getValue().toString());
                    } else if (entry.getKey().equals("destAirportCode")) {
                        skyInfo.setDestAirportCode(entry.getValue().toString());
                    } else if (entry.getKey().equals("deptCity")) {
                        skyInfo.setDeptCity(entry.getValue().toString());
                    } else if (entry.getKey().equals("destCity")) {
                        skyInfo.setDestCity(entry.getValue().toString());
                    }
                }
                FlightStatusNavigator.toSkypeasPredict(context, skyInfo);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.flightstatus_skypeasprecitd_negative), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds the close-flight search request from the jump params. It strips "-" from the date
     * (YYYY-MM-DD becomes YYYYMMDD) and ":" from the time ("08:30" becomes "0830"), and keeps the
     * reformatted date in the bundle too.
     */
    private void openCloseFlightSearch(final Intent intent, final Map<String, Object> param) {
        final C2sSearchCloseFlights c2sSearchCloseFlights = new C2sSearchCloseFlights();
        final Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            if (entry.getKey().equals("rflightdate")) {
                c2sSearchCloseFlights.setRflightdate(entry.getValue().toString().replaceAll("-", ""));
                bundle.putString("request_date", entry.getValue().toString().replaceAll("-", ""));
            } else if (entry.getKey().equals("rflightno")) {
                c2sSearchCloseFlights.setRflightno(entry.getValue().toString());
            } else if (entry.getKey().equals("rptd")) {
                c2sSearchCloseFlights.setRptd(entry.getValue().toString().replaceAll(":", ""));
            } else if (entry.getKey().equals("rend3code")) {
                c2sSearchCloseFlights.setRend3code(entry.getValue().toString());
            } else if (entry.getKey().equals("rbeg3code")) {
                c2sSearchCloseFlights.setRbeg3code(entry.getValue().toString());
            }
        }
        OkCallback<S2cSearchTKFly> callback = new OkCallback<S2cSearchTKFly>() {
            @Override
            public void onSuccess(S2cSearchTKFly response) {
                if (response != null && response.isSuccess()) {
                    // Only a successful response fills the bundle with itinerary data, the total
                    // count and both airport codes and opens TripSuggestInfoActivity; any other
                    // response does nothing here.
                    bundle.putSerializable("absflightbean", response.getItineraryInfo());
                    bundle.putSerializable("flightbean", response.getItineraryInfo().getFlightInfo());
                    bundle.putInt("flight_sum", response.getTotalInfoNum());
                    bundle.putString("deptcity", c2sSearchCloseFlights.getRbeg3code());
                    bundle.putString("destcity", c2sSearchCloseFlights.getRend3code());
                    bundle.putString("abscode", response.getItineraryInfo().getAbsFlightNo());
                    intent.putExtras(bundle);
                    intent.setClass(FlightDetailActivityNew.this, TripSuggestInfoActivity.class);
                    startActivity(intent);
                }
            }
        };
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        wrapper.requestWithRname(S2cSearchTKFly.class, "200362", true, c2sSearchCloseFlights, 2, "searchcloseflights");
    }

    /**
     * 订阅航班动态：有联系人时进入联系人页面，否则进入添加联系人页面
     */
    final void goSubscribe() {
        Intent intent = new Intent();
        String flightStatus = flightBean.getFlightStatus();
        List<S2cContactInfo> contactInfoList = flightBean.getContactInfoList();
        // Arrived or cancelled flights are turned away with a toast. Otherwise a logged-in user
        // goes to the contact list when the bean has contacts, or to the add-contacts screen with
        // subFlag 1, and anyone else is sent to login.
        if (!"到达".equals(flightStatus) && !"取消".equals(flightStatus)) {
            if (AppContext.getLoginId() != null && AppContext.getLoginId().length() > 0) {
                if (contactInfoList != null && contactInfoList.size() > 0) {
                    // The contact list is passed as a Serializable extra, with flight number, date
                    // and codes in a SubscribeFlightBean.
                    intent.putExtra("list", (Serializable) contactInfoList);
                    SubscribeFlightBean bean = new SubscribeFlightBean();
                    bean.setDeptAirportCode(flightBean.getDeptCityCode());
                    bean.setDestAirportCode(flightBean.getDestCityCode());
                    bean.setFlightNo(flightBean.getFlightNo());
                    bean.setDeptFlightDate(flightBean.getDeptFlightDate());
                    intent.putExtra("data", bean);
                    intent.setClass(this, SubscribeContactInfoActivity.class);
                    startActivity(intent);
                } else {
                    SubscribeFlightBean bean = new SubscribeFlightBean();
                    bean.setDeptAirportCode(flightBean.getDeptCityCode());
                    bean.setDestAirportCode(flightBean.getDestCityCode());
                    bean.setFlightNo(flightBean.getFlightNo());
                    bean.setDeptFlightDate(flightBean.getDeptFlightDate());
                    intent.putExtra("data", bean);
                    intent.putExtra("subFlag", 1);
                    intent.setClass(this, SubscribeAddContactsActivityNew.class);
                    startActivity(intent);
                }
            } else {
                FlightStatusNavigator.toLogin(context, "FlightDetailActivity");
            }
        } else {
            ToastUtil.showToast(this, "航班已到达/取消，无需订阅");
        }
    }

    @Override
    public void onClick(View v) {
        // Each tapped area records a statistics event under the same category, then opens its
        // target.
        int id = v.getId();
        if (id == R.id.ll_flightlink) {
            Intent intent = new Intent();
            intent.setClass(this, FlightStatusLinkActivity.class);
            intent.putExtra("linkData", flightBean);
            startActivity(intent);
            StatUtil.onEvent("航班详情", new String[]{"状态链"});
        } else if (id == R.id.rl_pre_flight) {
            StatUtil.onEvent("航班详情", new String[]{"前序航班"});
            openPreFlight();
        } else if (id == R.id.ll_boarding_gate_maps) {
            StatUtil.onEvent("航班详情", new String[]{"登机口"});
            indoorMapType = 0;
            openIndoorMap();
        } else if (id == R.id.rl_dept_airport) {
            StatUtil.onEvent("航班详情", new String[]{"出发机场"});
            if (flightBean != null) {
                String deptAirport = flightBean.getDeptCityCode();
                if (!TextUtils.isEmpty(deptAirport)) {
                    openAirport(deptAirport);
                }
            }
        } else if (id == R.id.rl_dest_airport) {
            StatUtil.onEvent("航班详情", new String[]{"到达机场"});
            if (flightBean != null) {
                String destAirport = flightBean.getDestCityCode();
                if (!TextUtils.isEmpty(destAirport)) {
                    openAirport(destAirport);
                }
            }
        } else if (id == R.id.rl_flightstatus_info) {
            StatUtil.onEvent("航班详情", new String[]{"状态栏"});
            // The tag set in bindFlightStatus picks the target. With no tag the click only records
            // the event.
            if(v.getTag() != null && (int)v.getTag() == 1){
                openPunctuality();
            }else if(v.getTag() != null && (int)v.getTag() == 2){
                openRouteMap();

            }


        } else if (id == R.id.ll_checkin) {
            StatUtil.onEvent("航班详情", new String[]{"值机柜台"});
            indoorMapType = 1;
            openIndoorMap();
        } else if (id == R.id.ll_baggage) {
            StatUtil.onEvent("航班详情", new String[]{"行李转盘"});
            indoorMapType = 2;
            openIndoorMap();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 859 with RESULT_OK runs the follow flow again.
        if (requestCode == 859 && resultCode == RESULT_OK) {
            attention();
        }
    }

    private void openPreFlight() {
        Intent intent = new Intent();
        intent.putExtra("data", flightBean);
        intent.setClass(this, PreFlightActivity.class);
        StatUtil.onEvent("航班详情", new String[]{"前序航班"});
        startActivity(intent);
    }

    /**
     * Passes date, flight number and both airport codes under the extra names the punctuality
     * screen reads, plus the whole bean.
     */
    private void openPunctuality() {
        if (flightBean != null) {
            Intent intent = new Intent();
            intent.putExtra("flightDate", flightBean.getDeptFlightDate());
            intent.putExtra("flyNum", flightBean.getFlightNo());
            intent.putExtra("startCity", flightBean.getDeptCityCode());
            intent.putExtra("arriveCity", flightBean.getDestCityCode());
            intent.putExtra("data",flightBean);
            intent.setClass(this, PunctualityAnalysisNewActivity.class);
            startActivity(intent);
        }
    }
    /**
     * 获取路由图数据
     */
    protected void openRouteMap() {
        // Without a bean a toast is shown. Otherwise the route for this flight is requested, and
        // startRouteMap decides from the response whether to open the map.
        if (flightBean == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.flightstatus_roumap_null), Toast.LENGTH_SHORT).show();
        } else {
            C2sGetFlightRoute c2sGetFlightRoute = new C2sGetFlightRoute();
            c2sGetFlightRoute.setFlightNo(flightBean.getFlightNo());
            c2sGetFlightRoute.setDepAirport(flightBean.getDeptCityCode());
            c2sGetFlightRoute.setArrAirport(flightBean.getDestCityCode());
            c2sGetFlightRoute.setDeptFlightDate(flightBean.getDeptFlightDate());
            OkCallback<S2cFlightRoute> callback = new OkCallback<S2cFlightRoute>() {
                @Override
                public void onSuccess(S2cFlightRoute response) {
                    startRouteMap(response);
                }
            };
            OkHttpWrapper wrapper = new OkHttpWrapper(this);
            wrapper.setCallBack(callback);
            wrapper.request(S2cFlightRoute.class, "200367", true, c2sGetFlightRoute);
        }
    }
    /**
     * 查看机型信息
     */
    final void openPlaneInfo() {
        if (flightBean != null) {
            Intent intent = new Intent();
            intent.setClass(this, FlightStatusPlaneInfoActivity.class);
            intent.putExtra("data",flightBean);
            intent.putExtra("date", flightBean.getDeptFlightDate());
            startActivity(intent);
        }
    }
    /**
     * 启动路由图Activity
     */
    protected void startRouteMap(S2cFlightRoute s2cFlightRoute) {
        // Counts flown and planned points, treating null lists as empty. At least two are needed
        // in total: 1 + 1 opens the route screen, while 1 + 0 shows the no-route toast.
        int realPosLength = s2cFlightRoute.getRealPos() != null ? s2cFlightRoute.getRealPos().size() : 0;
        int nextPosLength = s2cFlightRoute.getNextPos() != null ? s2cFlightRoute.getNextPos().size() : 0;
        if (realPosLength + nextPosLength >= 2) {
            Intent intent = new Intent(this, FlightRouteMapActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("S2cFlightRoute", s2cFlightRoute);
            bundle.putSerializable("S2cFlightStatusBean", flightBean);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.flightstatus_roumap_null), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the indoor-map request. The carousel (type 2) uses the destination city and the gate
     * and check-in types use the departure city. Without a bean only the two type fields are set.
     */
    private void openIndoorMap() {
        S2cAirportIndoorMapBean indoorMapBean = new S2cAirportIndoorMapBean();
        if (flightBean != null) {
            indoorMapBean.setTerminal(flightBean.getDeptTerminal());
            if (indoorMapType == 2) {
                indoorMapBean.setCityCode(flightBean.getDestCityCode());
            } else {
                indoorMapBean.setCityCode(flightBean.getDeptCityCode());
            }
            indoorMapBean.setDeptGate(flightBean.getDeptGate());
            indoorMapBean.setDeptTerminal(flightBean.getDeptTerminal());
            indoorMapBean.setCarousel(flightBean.getCarousel());
            indoorMapBean.setCkiCounter(flightBean.getCkiCounter());
        }
        indoorMapBean.setType(0);
        indoorMapBean.setFlightstatusType(indoorMapType);
        FlightStatusNavigator.toIndoorMap(context, indoorMapBean);
    }

    private void openAirport(String airportCode) {
        FlightStatusNavigator.toAirport(context, airportCode);
    }

    final void attention() {
        // hasUnusedTravel returns true when the flight is not among the stored unused travels. In
        // that case a disabled push setting triggers a dialog offering the system settings, and
        // otherwise requestAttention runs. A stored match shows a dialog saying following is not
        // needed.
        if (hasUnusedTravel(flightBean.getFlightNo(), flightBean.getDeptFlightDate(), flightBean.getDeptCityCode(), flightBean.getDestCityCode())) {
            if (PushSettings.getInstance(getApplicationContext()).isPushDisabled()) {
                new AlertDialog.Builder(this).setMessage("您已关闭消息推送，将不会收到相关提醒信息。是否要打开消息推送？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the system app-details settings page for this package.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", null).show();
            } else {
                requestAttention("1");
            }
        } else {
            DialogUtil2.showDialog(this, getResources().getString(R.string.tip), getResources().getString(R.string.flightsub_not_need),
                    getResources().getString(R.string.dialog_ok), null, null, null);
        }
    }

    final void cancelAttention() {
        List<String> list = new ArrayList<>();
        // subId + "" turns the long into its decimal string, and it is sent as a one-element list.
        list.add(subId + "");
        C2sCancelSubFs request = new C2sCancelSubFs();
        request.setSubidList(list);
        OkCallback<S2cCancelSubFs> callback = new OkCallback<S2cCancelSubFs>() {
            @Override
            public void onSuccess(S2cCancelSubFs response) {
                onCancelResult(response);
            }
        };

        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        wrapper.request(S2cCancelSubFs.class, "200305", true, request);
    }

    private void onCancelResult(S2cCancelSubFs response) {
        // Result 0 is success and a null response counts as failure. Success puts the icon, its
        // tag and the label back into the not-followed state, so the next click follows again.
        if (response == null || response.getResult() != 0) {
            Toast.makeText(getApplicationContext(), "很抱歉，删除失败，请稍后再试！！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "取消关注成功！", Toast.LENGTH_SHORT).show();
            attentionIcon.setImageDrawable(getResources().getDrawable(R.drawable.flight_detail_attention_icon));
            attentionIcon.setTag(R.drawable.flight_detail_attention_icon);
            attentionText.setText(R.string.flightdetail_attention);
        }
    }

    /**
     * Sets the icon, tag and label from subId. The tag stores the drawable id that
     * attentionClickListener compares.
     */
    private void updateAttentionState() {
        if (subId==0) {
            attentionIcon.setImageDrawable(getResources().getDrawable(R.drawable.flight_detail_attention_icon));
            attentionIcon.setTag(R.drawable.flight_detail_attention_icon);
            attentionText.setText(R.string.flightdetail_attention);
        } else {
            attentionIcon.setImageDrawable(getResources().getDrawable(R.drawable.flight_detail_attentioned_icon));
            attentionIcon.setTag(R.drawable.flight_detail_attentioned_icon);
            attentionText.setText(R.string.flightdetail_attentioned);
        }
    }

    View.OnClickListener attentionClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // No tag yet means the state was never bound, so the click is ignored.
            if (attentionIcon.getTag() == null) {
                return;
            }
            // The not-followed drawable id leads to following; any other id leads to cancelling.
            int tag = Integer.valueOf(attentionIcon.getTag().toString());
            if (tag == R.drawable.flight_detail_attention_icon) {
                attention();
            } else {
                cancelAttention();
            }
        }
    };

    View.OnClickListener routeMapClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            StatUtil.onEvent("航班详情", new String[]{"飞行路线图"});
            openRouteMap();
        }
    };

    View.OnClickListener planeInfoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StatUtil.onEvent("航班详情", new String[]{"机型"});
            openPlaneInfo();
        }
    };
    View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only records the statistics event.
            StatUtil.onEvent("航班详情", new String[]{"底部分享"});
        }
    };

    /**
     * Colours both deck styles by status: red for delay, alternate, returned and cancelled; green
     * for plan, departed and arrived; orange for warning. Any other status keeps the current
     * backgrounds.
     */
    private void setStatusBackground(String status){
        if (!TextUtils.isEmpty(status)) {
            if(status.equals("延误") || status.equals("备降") || status.equals("返航") || status.equals("取消")){
                singleDeckLayout.setBackgroundResource(R.drawable.flight_detail_single_red_shape);
                doubleDeckTopLayout.setBackgroundResource(R.drawable.flight_detail_double_red_topshape);
                doubleDeckBtmLayout.setBackgroundResource(R.drawable.flight_detail_double_red_btmshape);
            }else if(status.equals("计划") || status.equals("起飞") || status.equals("到达")){
                singleDeckLayout.setBackgroundResource(R.drawable.flight_detail_single_green_shape);
                doubleDeckTopLayout.setBackgroundResource(R.drawable.flight_detail_double_green_topshape);
                doubleDeckBtmLayout.setBackgroundResource(R.drawable.flight_detail_double_green_btmshape);
            }else if(status.equals("预警")){
                singleDeckLayout.setBackgroundResource(R.drawable.flight_detail_single_oriange_shape);
                doubleDeckTopLayout.setBackgroundResource(R.drawable.flight_detail_double_oriange_topshape);
                doubleDeckBtmLayout.setBackgroundResource(R.drawable.flight_detail_double_oriange_btmshape);
            }
        }
    }




    /**
     * Requests following with type "1" and the given scene. Result 0 switches the icon to followed
     * and stores the returned subId for cancelAttention; anything else shows a failure toast.
     */
    private void requestAttention(String subScene) {
        C2sFlightAttSub request = new C2sFlightAttSub();
        request.setDeptAirportCode(flightBean.getDeptCityCode());
        request.setDeptFlightDate(flightBean.getDeptFlightDate());
        request.setDestAirportCode(flightBean.getDestCityCode());
        request.setFlightNo(flightBean.getFlightNo());
        request.setSubScene(subScene);
        request.setType("1");

        OkCallback<S2cFlightAttSub> callback = new OkCallback<S2cFlightAttSub>() {
            @Override
            public void onSuccess(S2cFlightAttSub response) {
                if (response != null && response.getResult() == 0) {
                    Toast.makeText(getApplicationContext(), "添加关注成功！", Toast.LENGTH_SHORT).show();
                    attentionIcon.setImageDrawable(getResources().getDrawable(R.drawable.flight_detail_attentioned_icon));
                    attentionIcon.setTag(R.drawable.flight_detail_attentioned_icon);
                    attentionText.setText(R.string.flightdetail_attentioned);
                    subId = response.getSubId();
                } else {
                    Toast.makeText(context, "添加关注失败", Toast.LENGTH_SHORT).show();
                }
            }
        };

        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        wrapper.request(S2cFlightAttSub.class, "1060032", true, request);
    }

    /**
     * 本地未出行行程中没有该航班时返回true，即需要关注
     */
    private boolean hasUnusedTravel(String flightNo, String flightDate, String fromCode, String toCode) {
        // Returns true when there are no stored unused travels or when none matches number, date
        // and both codes. The first full match returns false.
        boolean canAttention = true;
        S2cTravelSub[] result = SqliteActivityAdapter.getInstance().getUnusedTravels().getPtraveldata();
        if (result == null || result.length == 0) {
            canAttention = true;
        } else {
            for (int i = 0; i < result.length; i++) {
                if (result[i].getPflynum().equals(flightNo) && result[i].getPflydate().equals(flightDate) &&
                        result[i].getPbegaddress().equals(fromCode) && result[i].getPendaddress().equals(toCode)) {
                    canAttention = false;
                    break;
                }
            }
        }
        return canAttention;
    }


    /**
     * Checks keywords in a fixed order and returns the first match, so text containing both the
     * snow and rain characters, such as 雨夹雪, maps to snow. Empty or unmatched text gives the sunny
     * icon.
     */
    private static int weatherIcon(String weather) {
    	int result = R.drawable.flight_detail_weather_sunny;

        if (!TextUtils.isEmpty(weather)) {
            if (weather.indexOf("雪") != -1) {
                result = R.drawable.flight_detail_weather_snow;
            } else if (weather.indexOf("尘") != -1) {
                result = R.drawable.flight_detail_weather_sand;
            } else if (weather.indexOf("霾") != -1) {
                result = R.drawable.flight_detail_weather_haze;
            } else if (weather.indexOf("雾") != -1) {
                result = R.drawable.flight_detail_weather_fog;
            } else if (weather.indexOf("雷") != -1) {
                result = R.drawable.flight_detail_weather_thunderstorm;
            } else if (weather.indexOf("雨") != -1) {
                result = R.drawable.flight_detail_weather_rain;
            } else if (weather.indexOf("阴") != -1) {
                result = R.drawable.flight_detail_weather_overcast;
            } else if (weather.indexOf("云") != -1) {
                result = R.drawable.flight_detail_weather_cloudy;
            } else if (weather.indexOf("晴") != -1) {
                result = R.drawable.flight_detail_weather_sunny;
            } else if (weather.indexOf("风") != -1) {
                result = R.drawable.flight_detail_weather_wind;
            }
        }

        return result;
    }

   
    /**
     * Codes sent with each status query and used to pick the matching entry when several flights
     * come back. They start from the template params and each bind replaces them with the bean's
     * city codes.
     */
    private String deptCode = null;
    private String destCode = null;
    /**
     * animateProgress makes bindFlightStatus play the progress animation once. fromParams stays
     * true once a parameter-based load has started.
     */
    private boolean animateProgress = false;
    private boolean fromParams = false;

    /**
     * 查询航班动态
     */
    private void queryFlightStatus(String flightNo, String deptFlightDate) {
        // The request carries deptCode and destCode as they stand at the moment of the call.
        C2sGetFlightStatusByCode request = new C2sGetFlightStatusByCode();
        request.setFlightNo(flightNo);
        request.setDeptFlightDate(deptFlightDate);
        request.setDeptAirportCode(deptCode);
        request.setDestAirportCode(destCode);

        // Client data is built from the flight number and date. An empty or "ERROR" value stops
        // here with a toast and ends the refresh spinner; otherwise the response goes to
        // handleStatusResult.
        String clientData = AppContext.buildClientData(4, getApplicationContext(), new String[]{flightNo, "", "", deptFlightDate});

        if (TextUtils.isEmpty(clientData) || clientData.equals("ERROR")) {
            Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
            refreshScrollView.onRefreshComplete();
        } else {
            OkCallback<S2cGetFlightStatusOrFlightList> statusCallback = new OkCallback<S2cGetFlightStatusOrFlightList>() {
                @Override
                public void onSuccess(S2cGetFlightStatusOrFlightList response) {
                    handleStatusResult(response);
                }
            };

            OkHttpWrapper wrapper = new OkHttpWrapper(this);
            wrapper.setCallBack(statusCallback);
            wrapper.request(S2cGetFlightStatusOrFlightList.class, "1060029", false, request, 3, "2.0", clientData);
        }
    }

    /**
     * Latest list of flights returned by a status query.
     */
    private List<S2cFlightStatusBean> flightStatusList = null;

    private void handleStatusResult(S2cGetFlightStatusOrFlightList response) {
        // The spinner stops first, so every outcome ends the refresh.
        refreshScrollView.onRefreshComplete();
        try {
            if (response != null && response.isSuccess()) {
                int type = response.getType();
                // Only responses of type 1 are handled; other types leave the screen unchanged.
                if (type == 1) {
                    flightStatusList = response.getFlightStatusList();
                    // With several flights, the last one whose departure and arrival codes equal
                    // deptCode and destCode wins. If none matches, flightBean keeps its previous
                    // value, and the failure toast appears only when that value is null.
                    if (flightStatusList != null && flightStatusList.size() > 1) {
                        for (int i = 0; i < flightStatusList.size(); i++) {
                            if (flightStatusList.get(i).getDeptCityCode().equals(deptCode) &&
                                    flightStatusList.get(i).getDestCityCode().equals(destCode)) {
                                flightBean = flightStatusList.get(i);
                            }
                        }
                        if (flightBean != null) {
                            if (!fromParams) animateProgress = true;
                            flightRouteBean = flightBean.getFlightRoute();
                            refreshViews();
                        } else {
                            Toast.makeText(getApplicationContext(), "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    } else if (flightStatusList != null && flightStatusList.size() == 1) {
                        // A single result is taken without checking its codes.
                        flightBean = flightStatusList.get(0);
                        if (flightBean != null) {
                            if (!fromParams) animateProgress = true;
                            flightRouteBean = flightBean.getFlightRoute();
                            refreshViews();
                        } else {
                            Toast.makeText(getApplicationContext(), "查询失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else {
                Toast.makeText(this, "航班动态查询失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception while handling the result is logged and leads to the no-data dialog.
            Logger.error("FlightDetailActivityNew.dealWithCodeSuccessNew", e.toString());
            e.printStackTrace();
            showNoData();
        }
    }

    /**
     * 刷新页面
     */
    private void refreshViews() {
        // Binds the data, then syncs the follow button. The guide popup shows while the preference
        // still holds its default "firstIn", and dismissing it stores "notFirstIn".
        bindFlightStatus();
        updateAttentionState();
        String mark = PreferenceStorage.get("firstInFlightDetailActivity", "firstIn");
        if (mark.equals("firstIn")) {
            final GuidePopup pop = new GuidePopup(this);
            pop.setCallback(new GuidePopup.Callback() {
                @Override
                public void onDismiss() {
                    PreferenceStorage.putString("firstInFlightDetailActivity", "notFirstIn");
                }

                @Override
                public void onBtnClick() {
                    pop.dismiss();
                }
            });
            DialogUtil2.showPopup(context, pop);
        }
    }

    /**
     * Inflates one expandable stopover row. Its detail part starts open or closed from isExpand
     * and toggles on tap, and tapping the airport opens its page.
     */
    private void addPassedStop(final FlightStopInfo stopModel) {
        View view = LayoutInflater.from(this).inflate(R.layout.flight_detail_stop_item, null);
        final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_flight_stop_detail);
        final ImageView imageView = (ImageView) view.findViewById(R.id.iv_arrow);

        if (stopModel.isExpand()) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }

        ((LinearLayout) view.findViewById(R.id.ll_detail_folding)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int visible = linearLayout.getVisibility();
                if (visible == View.GONE) {
                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    linearLayout.setVisibility(View.GONE);
                }
            }
        });

        ((LinearLayout) view.findViewById(R.id.ll_detail_airport)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAirport(stopModel.getAirportCode());
            }
        });
        ((TextView) view.findViewById(R.id.tv_flight_stop_status)).setText(stopModel.getAirportStatus());
        ((TextView) view.findViewById(R.id.tv_stop_airport)).setText(stopModel.getAirportName() + stopModel.getTerminal());
        ((ImageView) view.findViewById(R.id.iv_stop_weather)).setImageBitmap(BitmapUtil.getBitmap(context, weatherIcon(stopModel.getWeather())));
        ((TextView) view.findViewById(R.id.tv_stop_tempreature)).setText(stopModel.getTemp());
        ((TextView) view.findViewById(R.id.tv_dest_plan_time)).setText(stopModel.getSta());
        ((TextView) view.findViewById(R.id.tv_dest_date)).setText(stopModel.getDestFlightDate());
        ((TextView) view.findViewById(R.id.tv_dest_timezone)).setText(stopModel.getDestTimeZone());
        // Actual times win over estimates. With neither, the label keeps the layout's default
        // text.
        if (!TextUtils.isEmpty(stopModel.getAta())) {
            ((TextView) view.findViewById(R.id.tv_dest_desc)).setText("实际到达");
            ((TextView) view.findViewById(R.id.tv_dest_predict_time)).setText(stopModel.getAta());
        } else if (!TextUtils.isEmpty(stopModel.getEta())) {
            ((TextView) view.findViewById(R.id.tv_dest_desc)).setText("预计到达");
            ((TextView) view.findViewById(R.id.tv_dest_predict_time)).setText(stopModel.getEta());
        }
        ((TextView) view.findViewById(R.id.tv_dept_plan_time)).setText(stopModel.getStd());
        ((TextView) view.findViewById(R.id.tv_dept_date)).setText(stopModel.getDeptFlightDate());
        ((TextView) view.findViewById(R.id.tv_dept_timezone)).setText(stopModel.getDeptTimeZone());
        ((TextView) view.findViewById(R.id.tv_dept_bdgate)).setText(stopModel.getGate());
        if (!TextUtils.isEmpty(stopModel.getAtd())) {
            ((TextView) view.findViewById(R.id.tv_dept_desc)).setText("实际起飞");
            ((TextView) view.findViewById(R.id.tv_dept_predict_time)).setText(stopModel.getAtd());
        } else if (!TextUtils.isEmpty(stopModel.getEtd())) {
            ((TextView) view.findViewById(R.id.tv_dept_desc)).setText("预计起飞");
            ((TextView) view.findViewById(R.id.tv_dept_predict_time)).setText(stopModel.getEtd());
        }
        // Rows are appended in list order under midFlightLayout.
        midFlightLayout.addView(view);
    }

    /**
     * Inflates an alternate-airport row. Departure falls back from actual to estimated to planned
     * time, each with its matching label.
     */
    private void addAlternateStop(final FlightStopInfo stopModel) {
        View view = LayoutInflater.from(this).inflate(R.layout.flight_detail_alternate_item, null);
        ((TextView) view.findViewById(R.id.tv_flight_alternate_status)).setText(stopModel.getAirportStatus());
        ((TextView) view.findViewById(R.id.tv_alternate_airport)).setText(stopModel.getAirportName() + stopModel.getTerminal());
        ((ImageView) view.findViewById(R.id.iv_alternate_weather)).setImageBitmap(BitmapUtil.getBitmap(context, weatherIcon(stopModel.getWeather())));
        ((TextView) view.findViewById(R.id.tv_alternate_tempreature)).setText(stopModel.getTemp());
        ((TextView) view.findViewById(R.id.tv_dest_real_time)).setText(stopModel.getAta());
        if (!TextUtils.isEmpty(stopModel.getAtd())) {
            ((TextView) view.findViewById(R.id.tv_dept_status)).setText("实际起飞");
            ((TextView) view.findViewById(R.id.tv_dept_real_time)).setText(stopModel.getAtd());
        } else if (!TextUtils.isEmpty(stopModel.getEtd())) {
            ((TextView) view.findViewById(R.id.tv_dept_status)).setText("预计起飞");
            ((TextView) view.findViewById(R.id.tv_dept_real_time)).setText(stopModel.getEtd());
        } else {
            ((TextView) view.findViewById(R.id.tv_dept_status)).setText("计划起飞");
            ((TextView) view.findViewById(R.id.tv_dept_real_time)).setText(stopModel.getStd());
        }
        ((RelativeLayout) view.findViewById(R.id.rl_dest_airport)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAirport(stopModel.getAirportCode());
            }
        });
        midFlightLayout.addView(view);
    }

    /**
     * Shows the no-data dialog on AppContext.currentActivity, passing dialogHandler and the value
     * 2.
     */
    private void showNoData() {
        DialogUtil.showDialog(AppContext.currentActivity, dialogHandler, null, getResources().getString(R.string.no_data),
                context.getResources().getString(R.string.dialog_ok), null, 2);
    }

    /**
     * 无效字符串转成--
     */
    private String valueOrDash(String s) {
        // StringUtils.isEmptyValue decides what counts as missing, and such values display as
        // "--".
        return StringUtils.isEmptyValue(s) ? "--" : s;
    }

}
