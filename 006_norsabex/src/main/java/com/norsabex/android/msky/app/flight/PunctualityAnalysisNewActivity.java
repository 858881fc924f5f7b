/*
 * Shows a punctuality analysis screen for one flight, identified by the flight number, date and
 * departure and arrival codes that arrive as Intent extras. onCreate reads those extras, binds
 * views, sets up a static map preview and requests punctuality data. Each response, first or from
 * pull-to-refresh, goes through showRate. showRate fills the time, congestion, check-in, queue and
 * airport sections and the two factor lists, then updates the delay charts, rebuilds the route
 * fields and redraws the route on the map. Taps on the map, the airport rows and the queue row
 * open other screens and pass along the flight data held here.
 */
package com.norsabex.android.msky.app.flight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sGetFlightRoute;
import com.braranor.android.lib.common.c2s.C2sLineUpFlight;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.norsabex.android.msky.app.flight.s2c.FlightStop;
import com.braranor.android.lib.common.s2c.S2cFlightRoute;
import com.braranor.android.lib.common.s2c.S2cFlightRouteBean;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;
import com.braranor.android.lib.common.s2c.S2cFlyRoutePosBean;
import com.braranor.android.lib.common.s2c.S2cFlyRoutePosExtendBean;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.TextHelper;
import com.braranor.android.lib.common.util.UmeRouter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.norsabex.android.msky.app.flight.adapter.PunctualityTakeoffFactorListAdapter;
import com.norsabex.android.msky.app.flight.c2s.C2sGetPunctualityRate;
import com.norsabex.android.msky.app.flight.entity.AirportInformation;
import com.norsabex.android.msky.app.flight.entity.FlightQueueInfo;
import com.norsabex.android.msky.app.flight.chart.render.ChartRenderer;
import com.norsabex.android.msky.app.flight.status.chart.RoutePosConverter;
import com.norsabex.android.msky.app.flight.weather.overlay.GroundOverlayLoader;
import com.norsabex.android.msky.app.flight.s2c.AirportInfo;
import com.norsabex.android.msky.app.flight.s2c.PreFlightInfo;
import com.norsabex.android.msky.app.flight.s2c.S2cGetPunctualityRate;
import com.norsabex.android.msky.app.flight.view.FlightRouteMapOverlay;
import com.norsabex.android.msky.business.Airport;
import com.norsabex.android.msky.business.map.AirplaneDrawer;
import com.norsabex.android.msky.business.map.FlightStatusDesc;
import com.norsabex.android.msky.business.map.MapLineBuilder;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umeutils.NumberParser;
import com.norsabex.charts.NorsabexLineChartView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener so one onClick handles the airport and pre-flight rows
 * registered in setClickListeners. The route map, queue row and factor lists use their own
 * listeners.
 */
public class PunctualityAnalysisNewActivity extends AbstractActivity implements View.OnClickListener
{
    private final String logTag = "PunctualityAnalysisNewActivity";

    private Context context;

    /**
     * Holds the latest response's airport list. Index 0 is read as departure and index 1 as
     * destination.
     */
    private List<AirportInformation> airportInformationList;

    //机场相关
    private RelativeLayout deptAirportInfoLayout;
    private RelativeLayout destAirportInfoLayout;
    private RelativeLayout deptAirportLayout;
    private RelativeLayout destAirportLayout;
    private TextView deptAirportView;
    private TextView destAirportView;
 
   
    private TextView deptUnusualTimeView;
    private TextView deptUnusualDescView;
    private TextView destUnusualTimeView;
    private TextView destUnusualDescView;
    private TextView deptNoInfoView;
    private TextView destNoInfoView;
    private ImageView deptArrowImage;
    private ImageView destArrowImage;
    
    //航班路线图相关
    private TextureMapView routeMapView;
    private LinearLayout routeMapLayout;
    private TextView routeMapDescView;
    private S2cFlightStatusBean flightStatusBean;
    /**
     * These two lists are the same instances handed to the factor adapters in initListViews.
     * showRate therefore refills them in place with clear and addAll. Assigning a new list would
     * leave the adapters showing the old one.
     */
    private List<AirportInfo> deptAirportInfos = new ArrayList<AirportInfo>();
    private List<AirportInfo> destAirportInfos = new ArrayList<AirportInfo>();
    private AMap aMap;
    /**
     * flyRoutePosList, nextPosList and posList are replaced with fresh non-null lists by
     * extractRouteData on every response. moveCameraToRoute and toFlightStops rely on this,
     * because they call size() without a null check.
     */
    private List<S2cFlyRoutePosBean> flyRoutePosList;
    private List<S2cFlyRoutePosExtendBean> nextPosList;
    private List<S2cFlyRoutePosExtendBean> posList = new ArrayList<S2cFlyRoutePosExtendBean>();
    private S2cFlightRouteBean flightRouteBean;
    private String flightStatus;
    /**
     * Camera zoom for the preview map. It stays at 5 unless flightStatusBean is present, in which
     * case drawRouteOnMap derives it from the flight distance.
     */
    private float zoomLevel = 5;
    /**
     * Set only through planePositionListener whenever AirplaneDrawer reports a new plane marker.
     */
    private Marker planeMarker;
    private String flightNo;
    private String deptCityCode;
    private String destCityCode;
    private String flightDate;
    /**
     * Built once in readIntentExtras from the same four extras used for the punctuality request.
     * lineUpClickListener posts it before opening the queue screen.
     */
    private C2sLineUpFlight lineUpRequest;
 
  
    private PolylineOptions dottedLineOptions;
    private PolylineOptions solidLineOptions;
    
    //准点率相关
    private S2cGetPunctualityRate punctualityRate;
    private S2cGetPunctualityRate responseRate;
    private PullToRefreshScrollView refreshScrollView;
    private TextView topTimeDescView;
    private TextView timeFirstView;
    private TextView timeSecondView;
    private TextView timeThirdView;
    private TextView timeFourthView;

    private LinearLayout flightDetailLayout;
    private RelativeLayout preFlightLayout;
    private TextView changeRateView;
    private TextView delayTimeView;
    private TextView delayDescView;
    private TextView congestionView;
    private ProgressBar congestionProgress;
    private TextView checkInView;
    private ProgressBar checkInProgress; 
    private TextView flightQueueView;
    private TextView recentFlightView;
    private TextView recentFlightStatusView;
    
    private LinearLayout airportDetailLayout;
    private TextView flightDelayedView;
    private TextView flightCanceledView;
    
    //批评因素列表相关
    private NoScrollListView deptFactorList;
    private NoScrollListView destFactorList;
    private PunctualityTakeoffFactorListAdapter deptFactorAdapter;
    private PunctualityTakeoffFactorListAdapter destFactorAdapter;
    
    /**
     * 记录飞机标记点
     */
    private AirplaneDrawer.PlanePositionIi planePositionListener = new AirplaneDrawer.PlanePositionIi()
    {
        @Override
        public void onPositionChange(Marker planeMarker)
        {
            PunctualityAnalysisNewActivity.this.planeMarker = planeMarker;
        }
    };
    @Override
    public void onCreate(Bundle paramBundle)
    {
        // The order matters. The extras must be read before loadPunctualityData builds its
        // request. Views must be bound before setClickListeners and before any response arrives.
        // initMap must set aMap before drawRouteOnMap uses it.
        super.onCreate(paramBundle);
        setContentView(R.layout.punctuality_analysis_layout_new);
        context = PunctualityAnalysisNewActivity.this;
        readIntentExtras();
        initViews();
        
        setClickListeners();
        initMap(paramBundle);
        loadPunctualityData(true);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // TextureMapView needs the activity lifecycle forwarded to it. onResume, onPause,
        // onDestroy and onSaveInstanceState each pass the matching call straight through.
        routeMapView.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        routeMapView.onPause();
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        routeMapView.onDestroy();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        routeMapView.onSaveInstanceState(outState);
    }

    /**
     * Binds every view field used later by showRate. It also wires two refresh paths: the route
     * row opens the route map, and pull-to-refresh reloads the data without a progress flag.
     */
    private void initViews()
    {
        initTitleBar();
        
        topTimeDescView = (TextView) findViewById(R.id.tv_top_time_desc);
        timeFirstView = (TextView) findViewById(R.id.tv_time_1);
        timeSecondView = (TextView) findViewById(R.id.tv_time_2);
        timeThirdView = (TextView) findViewById(R.id.tv_time_3);
        timeFourthView = (TextView) findViewById(R.id.tv_time_4);
        
        flightDetailLayout = (LinearLayout) findViewById(R.id.punctuality_flight_detail_layout);
        preFlightLayout = (RelativeLayout) findViewById(R.id.rl_pre_flight);
        changeRateView = (TextView) findViewById(R.id.tv_change_rate);
        delayTimeView = (TextView) findViewById(R.id.tv_delay_time);
        delayDescView = (TextView) findViewById(R.id.tv_delay_desc);
        congestionView = (TextView) findViewById(R.id.tv_congestion);
        congestionProgress = (ProgressBar)findViewById(R.id.pb_congestion);
        checkInView = (TextView) findViewById(R.id.tv_check_in);
        checkInProgress = (ProgressBar)findViewById(R.id.pb_check_in);
        flightQueueView = (TextView) findViewById(R.id.tv_flight_queue);
        recentFlightView = (TextView) findViewById(R.id.tv_recently_flight);
        recentFlightStatusView = (TextView) findViewById(R.id.tv_recently_flight_status);
        
        airportDetailLayout = (LinearLayout) findViewById(R.id.punctuality_airport_detail_layout);
        deptAirportInfoLayout = (RelativeLayout) findViewById(R.id.rl_dept_airport_info);
        deptAirportView = (TextView) findViewById(R.id.tv_dept_airport);
        flightDelayedView = (TextView) findViewById(R.id.tv_flight_delayed);
        flightCanceledView = (TextView) findViewById(R.id.tv_flight_canceled);
        deptUnusualTimeView = (TextView) findViewById(R.id.tv_dept_unusual_time);
        deptUnusualDescView = (TextView) findViewById(R.id.tv_dept_unusual_desc);
        deptAirportLayout = (RelativeLayout) findViewById(R.id.rl_dept_airport);
        destAirportLayout = (RelativeLayout) findViewById(R.id.rl_dest_airport);
        destAirportInfoLayout = (RelativeLayout) findViewById(R.id.rl_dest_airport_info);
        destAirportView = (TextView) findViewById(R.id.tv_dest_airport);
        destUnusualTimeView = (TextView) findViewById(R.id.tv_dest_unusual_time);
        destUnusualDescView = (TextView) findViewById(R.id.tv_dest_unusual_desc);
        deptNoInfoView = (TextView) findViewById(R.id.tv_dept_no_info);
        destNoInfoView = (TextView) findViewById(R.id.tv_dest_no_info);
        deptArrowImage = (ImageView) findViewById(R.id.iv_dept_arrow);
        destArrowImage = (ImageView) findViewById(R.id.iv_dest_arrow);
        
        //航班路线图布局相关
        routeMapDescView = (TextView) findViewById(R.id.tv_routemap_desc);
        routeMapLayout = (LinearLayout) findViewById(R.id.ll_routemap);
        routeMapLayout.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                CountlyHelper.recordEventToCountly("准点分析", new String[]{"实时轨迹"});
                // Records the same analytics event as the map click in drawRouteOnMap, so both
                // entry points to the route map are counted alike.
                openRouteMap(); //打开航班路线图
            }
        });
        
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
            {
                // A pull reuses loadPunctualityData. The refresh animation is stopped in both its
                // success and its error callbacks.
                loadPunctualityData(false);
            }
        });
        
        initListViews();
        // The queue row uses lineUpClickListener instead of the shared onClick, because it has to
        // post the line-up request first.
        findViewById(R.id.rl_flight_queue).setOnClickListener(lineUpClickListener);
    }

    /**
     * 初始化标题栏，包括返回按钮、标题和图标
     */
    private void initTitleBar()
    {
        CommonTitleBar common_toolbar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        common_toolbar.setReturnOrRefreshClick(systemBack);
        common_toolbar.setReturn(true);
        common_toolbar.setLogoVisible(false);
        common_toolbar.setTitle("准点分析");
    }
    
    /**
     * 读取intent中的extra数据，主要是航班相关信息
     */
    private void readIntentExtras()
    {
        // With no extras at all, the user sees the no-data dialog and the page is closed.
        // Otherwise the four string extras are cast directly and may still be null individually,
        // which loadPunctualityData checks.
        Bundle extraData = getIntent().getExtras();
        if (extraData == null)
        {
            showNoDataDialog();
            finish();
            return;
        }
        flightDate = (String) extraData.get("flightDate");
        flightNo = (String) extraData.get("flyNum");
        deptCityCode = (String) extraData.get("startCity");
        destCityCode = (String) extraData.get("arriveCity");
        flightStatusBean = (S2cFlightStatusBean) extraData.getSerializable("data");
        SystemLog.debug(logTag, "flightDate:" + flightDate);
        SystemLog.debug(logTag, "mFlyNum:" + flightNo);
        SystemLog.debug(logTag, "mParaCity1Code:" + deptCityCode);
        SystemLog.debug(logTag, "mParaCity2Code:" + destCityCode);

        // The line-up request copies the flight number, date and airport codes now, so the later
        // queue click needs no further lookups.
        lineUpRequest = new C2sLineUpFlight();
        lineUpRequest.setDeptAirportCode(deptCityCode);
        lineUpRequest.setDeptFlightDate(flightDate);
        lineUpRequest.setFlightNo(flightNo);
        lineUpRequest.setDestAirportCode(destCityCode);
    }
  
    /**
     * 初始化地图，设置地图类型并关闭手势和缩放控件
     */
    private void initMap(Bundle paramBundle)
    {
        // The map view must receive onCreate with the saved bundle before getMap is called.
        routeMapView = (TextureMapView) findViewById(R.id.punctuality_route_map_mv);
        routeMapView.onCreate(paramBundle);
        aMap = routeMapView.getMap();
        if (aMap != null)
        {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            UiSettings mapSetttings = aMap.getUiSettings();
            if (mapSetttings != null)
            {
                // Gestures and zoom controls are turned off so the map works as a fixed preview.
                // Taps reach the OnMapClickListener set in drawRouteOnMap and open the full route
                // map instead.
                mapSetttings.setAllGesturesEnabled(false);
                mapSetttings.setZoomControlsEnabled(false);
            }
        }
    }
  
    private void initListViews() {
        deptFactorList = (NoScrollListView) findViewById(R.id.lv_dept_factor);
        destFactorList = (NoScrollListView)findViewById(R.id.lv_dest_factor);
        
        // Both lists are made non-focusable, and their item clicks index into deptAirportInfos and
        // destAirportInfos, the same lists the adapters display. Position n therefore always maps
        // to the nth shown item.
        deptFactorList.setFocusable(false);
        destFactorList.setFocusable(false);
        
        deptFactorAdapter = new PunctualityTakeoffFactorListAdapter(context, deptAirportInfos);
        destFactorAdapter = new PunctualityTakeoffFactorListAdapter(context, destAirportInfos);
        
        deptFactorList.setAdapter(deptFactorAdapter);
        destFactorList.setAdapter(destFactorAdapter);
        
        deptFactorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AirportInfo info = deptAirportInfos.get(position);
                openAirportPage(info);
            }
        });
        destFactorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AirportInfo info = destAirportInfos.get(position);
                openAirportPage(info);
            }
        });
    }
    /**
     * Resolves the item's jump page to a class name through UmeRouter and starts it with the
     * item's url as the "url" extra. If the jump page is empty or the router returns no path, the
     * click does nothing.
     */
    private void openAirportPage(AirportInfo info){
    	Intent intent = new Intent(); 
    	  String jumpPage = info.getJumpPage();
        if(TextUtils.isEmpty(jumpPage) == false)
        {
        	String path = UmeRouter.getInstance().getClassName("" +jumpPage);
            if (TextUtils.isEmpty(path) == false)
            {
                intent.setClassName(context, path); 
                intent.putExtra("url", info.getUrl());
                startActivity(intent);
            } 
        }
	 
    }

    /**
     * 设置组件的点击回调事件监听器
     */
    private void setClickListeners()
    {
        deptAirportInfoLayout.setOnClickListener(this);
        destAirportInfoLayout.setOnClickListener(this);
        
        deptAirportLayout.setOnClickListener(this);
        destAirportLayout.setOnClickListener(this);
        preFlightLayout.setOnClickListener(this);
    }
  
    /**
     * 数据缺失时弹出对话框提示，点击确定后关闭当前页面
     */
    private void showNoDataDialog()
    {
        // The positive button's callback finishes the activity, so dismissing the notice through
        // OK also leaves this page.
        DialogUtil.showMaterialDialog(this, null, getResources().getString(R.string.no_data), getResources().getString(R.string.dialog_ok), null, new MaterialDialog.SingleButtonCallback()
        {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which)
            {
                finish();
            }
        }, null);
    }

    /**
     * 加载准点率相关的数据，网络请求出来以后，调用showRate
     */
    private void loadPunctualityData(final boolean showProgress)
    {
        // If any of the four identifying fields is null, the no-data dialog is shown and no
        // request is sent.
        C2sGetPunctualityRate request = new C2sGetPunctualityRate();
        if (flightDate == null || deptCityCode == null || destCityCode == null || flightNo == null)
        {
            showNoDataDialog();
        }
        else
        {
            request.setDeptFlightDate(flightDate);
            request.setDeptAirportCode(deptCityCode);
            request.setDestAirportCode(destCityCode);
            request.setFlightNo(flightNo);
            // The request key is derived from the same four values. An empty key, or the literal
            // "ERROR", stops the load with a toast before any network call.
            String key = UmeSystem.getKey(4, getApplicationContext(), new String[]{flightNo, deptCityCode, flightDate, destCityCode});
            if (TextUtils.isEmpty(key) || key.equals("ERROR"))
            {
                Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
                return;
            }
            UmeHttp.requestFor(3)
                .pid("1060031")
                .version("1.0")
                .key(key)
                .data(request)
                .request(new RequestCallback<S2cGetPunctualityRate>(this)
                {
                    @Override
                    public void onRequestSuccess(S2cGetPunctualityRate response, boolean isNet)
                    {
                        onRateResult(response, isNet);
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg)
                    {
                        // On error only the pull animation is stopped. The views keep whatever the
                        // previous response had filled in.
                        refreshScrollView.onRefreshComplete();//关闭下拉刷新的动画
                    }

                    public void onRateResult(S2cGetPunctualityRate response, boolean isNet)
                    {
                        refreshScrollView.onRefreshComplete();//关闭下拉刷新的动画
                        // The success path keeps the raw response in responseRate, even when it is
                        // null, and hands it to showRate, which handles null itself.
                        responseRate = response;
                        showRate(responseRate);
                    }
                });
        } 
    }

    /**
     * 加载成功之后，显示数据
     * @param response
     */
    private void showRate(S2cGetPunctualityRate response)
    {
        // The charts are updated before the null check. updateChartsSection ignores a null
        // response, so a null response leaves every section unchanged.
        updateChartsSection(response);
        if (response == null)
        {//数据为空，不再显示数据
            return;
        }
        
        punctualityRate = response;
        String flightStatus = response.getFlightStatus();
        // Any non-empty status other than the three listed values hides the flight detail, airport
        // detail and route map sections. An empty status keeps them as they are.
        if (!TextUtils.isEmpty(flightStatus) && !flightStatus.equals("计划") && !flightStatus.equals("延误") && !flightStatus.equals("预警"))
        {
            flightDetailLayout.setVisibility(View.GONE);
            airportDetailLayout.setVisibility(View.GONE);
            routeMapLayout.setVisibility(View.GONE);
        }

        //时间描述
        topTimeDescView.setText(TextUtils.isEmpty(punctualityRate.getTimeDesc()) ? "" : punctualityRate.getTimeDesc());

        // 时间的四位数字，格式如12:30
        if (!TextUtils.isEmpty(response.getTime()))
        {
            // The time is expected in "HH:MM" form. Indexes 0, 1, 3 and 4 skip the separator at
            // index 2, so "12:30" fills the four views with 1, 2, 3 and 0. The string must have at
            // least five characters.
            char[] times = response.getTime().toCharArray();
            timeFirstView.setText(String.valueOf(times[0]));
            timeSecondView.setText(String.valueOf(times[1]));
            timeThirdView.setText(String.valueOf(times[3]));
            timeFourthView.setText(String.valueOf(times[4]));
        }
        else
        {
            timeFirstView.setText("-");
            timeSecondView.setText("-");
            timeThirdView.setText("-");
            timeFourthView.setText("-");
        }

        //航班信息
        TextHelper.setText(changeRateView, response.getChangeRate());

        if(punctualityRate.getPreFlightInfo() != null)
        {
            PreFlightInfo pinfo = punctualityRate.getPreFlightInfo(); 
            //预起飞信息,点击进入
            String preflight = pinfo.getPreFlightStatus();
            if(preflight != null)
            {
                delayTimeView.setText(preflight);
                // Statuses starting with an early or on-time prefix are shown in green. Those
                // starting with the not-yet prefix are shown in gray. Any other prefix keeps the
                // text color the view already has.
                if(preflight.startsWith("提前") || preflight.startsWith("预计准点") || preflight.startsWith("准点") || preflight.startsWith("预计提前"))
                {
                    delayTimeView.setTextColor(getResources().getColor(R.color.progress_green));
                }
                else if(preflight.startsWith("暂未"))
                {
                    delayTimeView.setTextColor(getResources().getColor(R.color.gray_85));
                }
            }
          
           TextHelper.setText(delayTimeView, pinfo.getPreFlightStatus());
            TextHelper.setText(delayDescView, pinfo.getPreFlightDesc());
        } 

        if (!TextUtils.isEmpty(response.getCrowdeddegree()))
        {//拥挤程度
            String crowd = response.getCrowdeddegree();
            congestionView.setText(crowd);
            // Everything but the last three characters is parsed as the progress value, so a
            // five-character value yields its first two characters as the number. Shorter values
            // are parsed whole, and text that cannot be parsed gives 0.
            String crowdValue = crowd.length() >= 3 ? crowd.substring(0, crowd.length() - 3) : crowd;
            int value = NumberParser.parseInt(crowdValue, 0);
            congestionProgress.setProgress(value);
        }
        if (!TextUtils.isEmpty(response.getCkiPercent()))
        {//值机率
            String cki = response.getCkiPercent();
            checkInView.setText(cki);
            // Uses the same rule as congestion: the last three characters are dropped before
            // parsing. A value of three or more characters yields the leading number, shorter text
            // is parsed whole, and unparsable text gives progress 0.
            String ckivalue = cki.length()>=3?cki.substring(0, cki.length() - 3):cki;
            int progress = NumberParser.parseInt(ckivalue, 0);
            checkInProgress.setProgress(progress);
        }

        //起飞排队信息
         if(response.getLastOffInfo() != null)
        {
            FlightQueueInfo fque = response.getLastOffInfo();
            String qinfo = fque.getCurIndexDesc();
            if(TextUtils.isEmpty(qinfo) == false)
            {
                // The not-yet-queuing message is shown at text size 20. Other queue messages keep
                // the layout's size.
                if ("暂未开始排队".equals(qinfo)) {
                    flightQueueView.setTextSize(20);
                }
                flightQueueView.setText(qinfo);
            }
             TextHelper.setText(flightQueueView, fque.getCurIndexDesc());
             //最近航班号
            if(TextUtils.isEmpty(fque.getLastOffFlightNo()) == false && TextUtils.isEmpty(fque.getLastOffDeptName()) == false && TextUtils.isEmpty(fque.getLastOffDestName()) == false)
            { 

              StringBuilder sb = new StringBuilder();  
              sb.append(fque.getLastOffFlightNo()).append(" ").append(fque.getLastOffDeptName()).append("-").append(fque.getLastOffDestName());
              recentFlightView.setText(sb);
            } 
            //最近航班延误信息
             if(TextUtils.isEmpty(fque.getLastOffDelayDesc()) == false && TextUtils.isEmpty(fque.getLastOffTimeDesc()) == false)
            { 

              StringBuilder sb = new StringBuilder();  
              sb.append(fque.getLastOffDelayDesc()).append(" ").append(fque.getLastOffTimeDesc());
              recentFlightStatusView.setText(sb);
            }               
        } 

        // 出发机场延误、取消航班数
        flightDelayedView.setText(String.valueOf(response.getDeptDelayFlightNum()));
        flightCanceledView.setText(String.valueOf(response.getDeptCancelFlightNum()));
        //机场信息
        AirportInfo airportInfo = response.getAirportInfo();
        if(airportInfo != null)
        {
            // Each airport name gets the airport suffix appended before display.
            TextHelper.setText(deptAirportView, airportInfo.getDeptAirportName() + "机场");
            TextHelper.setText(destAirportView, airportInfo.getDestAirportName() + "机场");
        } 
        airportInformationList = response.getAirportInformation();
        //机场信息条
        if (airportInformationList != null && !airportInformationList.isEmpty())
        {
            //0-始发地机场
            AirportInformation deptAirport = airportInformationList.get(0);
            if (deptAirport != null)
            {
                if (!TextUtils.isEmpty(deptAirport.getTitle()))
                {//出发机场特情信息
                    // Making the row clickable lets onClick route it to the departure airport
                    // notice page. With no title, the row is made unclickable and its arrow is
                    // hidden.
                    deptAirportInfoLayout.setClickable(true);
                    TextHelper.setText(deptUnusualTimeView, deptAirport.getUpdateTime());
                    TextHelper.setText(deptUnusualDescView, deptAirport.getTitle());
                }
                else
                {   //显示“暂无特情信息”
                    deptNoInfoView.setText("暂无特情信息");
                    deptArrowImage.setVisibility(View.INVISIBLE);
                    deptAirportInfoLayout.setClickable(false);
                }
            }
            // Index 0 is the departure airport and index 1 the destination airport, if there is one.
            AirportInformation destAirport = airportInformationList.size() > 1 ? airportInformationList.get(1) : null;
            if (destAirport != null)
            {
                if (!TextUtils.isEmpty(destAirport.getTitle()))
                {
                    destAirportInfoLayout.setClickable(true);
                    TextHelper.setText(destUnusualTimeView, destAirport.getUpdateTime());
                    TextHelper.setText(destUnusualDescView, destAirport.getTitle());
                }
                else
                {
                    destNoInfoView.setText("暂无特情信息");
                    destArrowImage.setVisibility(View.INVISIBLE);
                    destAirportInfoLayout.setClickable(false);
                }
            }
        }
        //批评原因
        if(response.getDeptAirportInfo() != null) 
        {
            deptAirportInfos.clear();
            deptAirportInfos.addAll(response.getDeptAirportInfo());
            deptFactorAdapter.notifyDataSetChanged();
        }
        if(response.getDestAirportInfo() != null)
        {
            destAirportInfos.clear();
            destAirportInfos.addAll(response.getDestAirportInfo());
            destFactorAdapter.notifyDataSetChanged();
        }
   
        // extractRouteData must run first, because drawRouteOnMap reads the route fields it resets
        // and fills.
        extractRouteData(response);
        drawRouteOnMap(response);
    }

    /**
     * 把航线点转换为FlightStop列表
     * @param points
     * @return
     */
    private ArrayList<FlightStop> toFlightStops(List<S2cFlyRoutePosBean> points)
    {
        // Copies longitude, latitude, airport name and ratio from each route point into a
        // FlightStop, keeping the order. An empty input gives an empty list.
        ArrayList<FlightStop> flightStops = new ArrayList<>();
        for (int i = 0; i < points.size(); i++)
        {
            S2cFlyRoutePosBean point = points.get(i);
            FlightStop flightStop = new FlightStop();
            flightStop.setLon(point.getLon());
            flightStop.setLat(point.getLat());
            flightStop.setAirportName(point.getAirportName());
            flightStop.setRatio(point.getRatio());
            flightStops.add(flightStop);
        }
        return flightStops;
    }
    
    /**
     * 在地图上画出航线、飞机、经停点和气象图，点击地图打开航班路线图
     * 
     * @param response
     */
    private void drawRouteOnMap(S2cGetPunctualityRate response) {
        // Line options are rebuilt, and aMap.clear removes every previous line, marker and
        // overlay. A refresh therefore redraws from scratch instead of stacking on the last
        // drawing.
        initPolylines();
        aMap.clear();
        if (!TextUtils.isEmpty(response.getTitle())) {
            // The prefix before the title is four characters, so the orange span runs from 4 to
            // title length plus 4. For a three-character title it covers indexes 4 to 7, exactly
            // the title, and leaves the trailing area word unstyled.
            SpannableString str = new SpannableString("航线途径" + response.getTitle() + "区域");
            str.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.flight_status_link_orange)), 4,
                response.getTitle().length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            routeMapDescView.setText(str);
        }
        else {
            routeMapDescView.setText("航线详情"); 
        }

        RoutePosConverter converter = new RoutePosConverter();
        if (flightStatusBean != null)
        {
            // When no flight status bean was passed in, zoomLevel keeps its previous value, which
            // is 5 on the first draw.
            zoomLevel = converter.scaleForDistance(flightStatusBean.getFlyDistance());
        }

        MapLineBuilder lineBuilder = new MapLineBuilder(aMap);

        ArrayList<S2cFlyRoutePos>  realPosList = converter.toRoutePositions(posList);
        ArrayList<S2cFlyRoutePos>  nextPosList = converter.toRoutePositionList(PunctualityAnalysisNewActivity.this.nextPosList);
        
        // Actual positions are drawn first with the flag set to false, then predicted positions
        // with it set to true. Both lists come from the converter, so an empty source list gives
        // an empty drawing.
        lineBuilder.drawLines(realPosList, false);
        lineBuilder.drawLines(nextPosList, true);

        // The route object passed to AirplaneDrawer combines the converted real and predicted
        // positions, the stops and the flight status from extractRouteData. That status is empty
        // or unchanged when the response had no route.
        S2cFlightRoute routeCoords = new S2cFlightRoute();
        routeCoords.setRealPos(realPosList);
        routeCoords.setNextPos(nextPosList);
        ArrayList<FlightStop>  flightStops = toFlightStops(flyRoutePosList);
        routeCoords.setFlightStopList(flightStops);
        routeCoords.setFlightStatus(flightStatus);

        AirplaneDrawer airplaneDrawer = new AirplaneDrawer(aMap, routeCoords, planePositionListener);
        airplaneDrawer.draw();

        // Stops are overlaid and the camera is moved only after the plane is drawn. This keeps all
        // three on the map that aMap.clear reset above.
        showFlightStops(response, flightStops);
        moveCameraToRoute();

        //气象图
        if (!TextUtils.isEmpty(response.getMeteorogramPicUrl())) {
            // The weather image is loaded only when a URL is present. Its bounds come from the
            // same response, and the load listener takes no action once loading finishes.
            GroundOverlayLoader groundOverlayLoader = new GroundOverlayLoader(aMap, response.getMeteorogramPicUrl(), response.getImageBounds());

            groundOverlayLoader.setListener(new GroundOverlayLoader.OverlayLoadListener() {
                @Override
                public void onLoaded() {
                }
            });
            groundOverlayLoader.load();
        }
        // Registered again on every draw. The new listener replaces the previous one, so taps
        // always open the route map for the current flight bean.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener()
        {
            @Override
            public void onMapClick(LatLng latLng)
            {
                CountlyHelper.recordEventToCountly("准点分析", new String[]{"实时轨迹"});
                openRouteMap();
            }  
        });
    }

    /**
     * 打开航班路线图
     */
    protected void openRouteMap()
    {
        // The route request needs the flight bean from the Intent. Without it the user sees a
        // toast and no request is sent.
        if (flightStatusBean == null)
        {
            Toast.makeText(getApplicationContext(), getString(R.string.flightstatus_roumap_null), Toast.LENGTH_SHORT).show();
        }
        else
        {
            C2sGetFlightRoute c2sgetflightroute = new C2sGetFlightRoute();
            c2sgetflightroute.setFlightNo(flightStatusBean.getFlightNo());
            c2sgetflightroute.setDepAirport(flightStatusBean.getDeptCityCode());
            c2sgetflightroute.setArrAirport(flightStatusBean.getDestCityCode());
            c2sgetflightroute.setDeptFlightDate(flightStatusBean.getDeptFlightDate());
            UmeHttp.defaultRequest()
                .pid("200367")
                .data(c2sgetflightroute)
                .request(new RequestCallback<S2cFlightRoute>(this)
                {
                    @Override
                    public void onRequestSuccess(S2cFlightRoute response, boolean isNet)
                    {
                        onRouteResult(response, isNet);
                    }

                    public void onRouteResult(S2cFlightRoute response, boolean isNet)
                    {
                        // A null route response is ignored silently. A non-null one still has to
                        // pass the two-point check in openRouteMapActivity.
                        if (response != null)
                        {//打开路线图界面
                            openRouteMapActivity(response);
                        }
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg)
                    {
                        Toast.makeText(PunctualityAnalysisNewActivity.this.getApplicationContext(), "航线图数据获取失败!", Toast.LENGTH_SHORT).show();
                    }
                });
        }
    }

    /**
     * 当路线图不足两个点的时候，不能打开路线图界面，用一个toast提示用户
     */
    protected void openRouteMapActivity(S2cFlightRoute routeInfo)
    {
        // Counts real and predicted points together, treating a missing list as zero. For example,
        // one real point and no predicted points gives 1, which is below 2, so a toast is shown
        // instead of the map screen.
        if ((routeInfo.getRealPos() != null ? routeInfo.getRealPos().size() : 0) + (routeInfo.getNextPos() != null ? routeInfo.getNextPos().size() : 0) < 2)
        { //不足两个点
            Toast.makeText(getApplicationContext(), getString(R.string.flightstatus_roumap_null), Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(this, FlightRouteMapActivity.class);
        Bundle bundle = new Bundle();
        // FlightRouteMapActivity receives both the route and the original status bean as
        // serializable extras under their class names.
        bundle.putSerializable("S2cFlightRoute", routeInfo);
        bundle.putSerializable("S2cFlightStatusBean", flightStatusBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 移动地图的主界面到指定的中心点和缩放
     */
    private void moveCameraToRoute()
    {
        RoutePosConverter converter = new RoutePosConverter();
        // Camera target priority: the midpoint of the first and last stop when there are stops,
        // otherwise the first actual position, otherwise the first predicted position. With no
        // points at all the camera does not move.
        if (flyRoutePosList.size() > 0)
        {
            LatLng latlng = converter.midpoint(converter.beanToLatLng(flyRoutePosList.get(0)),
                    converter.beanToLatLng(flyRoutePosList.get(flyRoutePosList.size() - 1)));
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, zoomLevel));
        } 
        //实际飞行轨迹
        else if( posList.size() != 0){
            LatLng center = converter.extendBeanToLatLng(posList.get(0));
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, zoomLevel));
        }
        //预测的航线信息
        else if( nextPosList.size() != 0){
            LatLng center = converter.extendBeanToLatLng(nextPosList.get(0));
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, zoomLevel));
        } 
    }
  
    private void initPolylines()
    {
        // Both styles share width 8 and the same red color, and differ only in the dotted flag.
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
     * 从返回的数据包中，把航线信息（flightRouteBean）里面的数据提取出来，防止空指针异常：
     * flyRoutePosList/nextPosList/posList保存到PunctualityAnalysisNewActivity的字段中
     * flightStatus取自response的内容
     * @param response
     */
    private void extractRouteData(S2cGetPunctualityRate response)
    {
        // All three lists are replaced on every call, so points from an earlier response never
        // remain. If the response has no route, they stay empty and flightStatus keeps its
        // previous value.
        flyRoutePosList = new ArrayList<>();
        nextPosList = new ArrayList<>();
        posList = new ArrayList<>();

        flightRouteBean = response.getFlightRoute();
        if (flightRouteBean != null)
        {
            // A null status is stored as an empty string, so later code never receives null here.
            flightStatus = response.getFlightStatus() != null ? response.getFlightStatus() : "";
            if (flightRouteBean.getFlightStopList() != null && flightRouteBean.getFlightStopList().size() != 0)
            {
                flyRoutePosList.addAll(flightRouteBean.getFlightStopList());
            }
            if (flightRouteBean.getNextPosList() != null && flightRouteBean.getNextPosList().size() != 0)
            { 
                nextPosList.addAll(flightRouteBean.getNextPosList());
            }
            if (flightRouteBean.getPosList() != null && flightRouteBean.getPosList().size() != 0)
            { 
                posList.addAll(flightRouteBean.getPosList());
            }
        } 
    }

    /**
     * 把flightStops构造成S2cFlightRoute，然后调用FlightRouteMapOverlay显示在地图上
     * @param response
     * @param flightStops
     */
    private void showFlightStops(S2cGetPunctualityRate response, ArrayList<FlightStop>  flightStops)
    {
        // The stops and the two GIS fields are wrapped in a separate route object just for the
        // overlay. Marker clicks are disabled so taps fall through to the map click that opens the
        // full route map.
        S2cFlightRoute flightRoute = new S2cFlightRoute();
        flightRoute.setFlightStopList(flightStops);
        flightRoute.setFutureGis(response.getFutureGis());
        flightRoute.setRealGis(response.getRealGis());

        FlightRouteMapOverlay overlayForFlightStops = new FlightRouteMapOverlay(context, aMap, flightRoute);
        overlayForFlightStops.setMarkerClickEnabled(false);
        overlayForFlightStops.render();
    }

    //--------------------------------charts-----------------------------------------

    /**
     * 更新图表部分界面（一共3个图表，可见性和描述，以及最底下的总的描述都得自动更新）
     * @param response
     */
    private void updateChartsSection(S2cGetPunctualityRate response) {
        // Visibility, descriptions and drawing all read the same response. A null response leaves
        // every chart view unchanged.
        if (response != null) {
            //更新可见性
            updateChartVisibility(response);
            //更新描述
            updateChartDescs(response);
            //画图
            drawCharts(response);
        }
    }

    /**
     * 单图表绘制
     * @param response
     */
    private void drawCharts(S2cGetPunctualityRate response) {
        if (response == null)
            return;
        NorsabexLineChartView takeoffChart = (NorsabexLineChartView)findViewById(R.id.takeoff_chart);
        NorsabexLineChartView arriveChart = (NorsabexLineChartView)findViewById(R.id.arrive_chart);
        NorsabexLineChartView historyChart = (NorsabexLineChartView)findViewById(R.id.history_chart);
        TextView totalChartDesc = (TextView)findViewById(R.id.total_chart_desc);

        // Uses the same hasNotTakeOff test as updateChartVisibility, so only visible charts are
        // drawn. Before takeoff, departure delays go to the history chart. After takeoff,
        // departure and destination delays go to the two separate charts.
        if (FlightStatusDesc.hasNotTakeOff(response.getFlightStatus()))
        {
            drawDelayChart(historyChart, response.getWeekDeptDelay(), getResources().getColor(R.color.punc_chart_blue));
            totalChartDesc.setText(R.string.chartDescTakeoff);
        } else {
            drawDelayChart(takeoffChart, response.getWeekDeptDelay(), getResources().getColor(R.color.punc_chart_blue));
            drawDelayChart(arriveChart, response.getWeekDestDelay(), getResources().getColor(R.color.punc_chart_yellow));
            totalChartDesc.setText(R.string.chartDesc);
        }
    }
    
    /**
     * A missing chart view or null or empty data skips rendering, so the chart keeps whatever it
     * showed before.
     */
    private void drawDelayChart(NorsabexLineChartView chart, Integer[] data, int color)
    {
        if (chart == null || data == null || data.length == 0)
            return;
        ChartRenderer renderer = new ChartRenderer(chart);
        renderer.setData(data, color);
        renderer.render();
    }
    private void updateChartVisibility(S2cGetPunctualityRate response)
    {
        LinearLayout takeoffLayout = (LinearLayout) findViewById(R.id.takeoff_chart_ll);
        LinearLayout arriveLayout = (LinearLayout) findViewById(R.id.arrive_chart_ll);
        LinearLayout historyLayout = (LinearLayout) findViewById(R.id.history_chart_ll);

        if (response != null) {

            // Before takeoff only the history section is shown. Otherwise the takeoff and arrival
            // sections are shown and history is hidden.
            if (FlightStatusDesc.hasNotTakeOff(response.getFlightStatus()))
            {
                takeoffLayout.setVisibility(View.GONE);
                arriveLayout.setVisibility(View.GONE);
                historyLayout.setVisibility(View.VISIBLE);
            } else {
                takeoffLayout.setVisibility(View.VISIBLE);
                arriveLayout.setVisibility(View.VISIBLE);
                historyLayout.setVisibility(View.GONE);
            }
        }
    }

    private void updateChartDescs(S2cGetPunctualityRate response) {
        if (response != null) {
            TextView takeoffDesc = (TextView)findViewById(R.id.takeoff_chart_desc);
            TextView arriveDesc = (TextView)findViewById(R.id.arrive_chart_desc);
            TextView historyDesc = (TextView)findViewById(R.id.history_chart_desc);
            TextView histotyPunc = (TextView)findViewById(R.id.history_punc_data);

            // Only the historical punctuality text is written here. The three chart description
            // views are looked up but not changed.
            histotyPunc.setText(response.getHisPunctualityRate());
        }
    }

    //--------------------------------onclick-----------------------------------------
    @Override
    public void onClick(View v)
    {
        // The id is compared in an if chain rather than a switch, so it works even when resource
        // ids are not compile-time constants. Ids that match no branch are ignored.
        int vid = v.getId();
        if (vid == R.id.rl_dept_airport_info) { //始发地机场特情
            // The departure and destination notice rows pass their own airport code. They can only
            // reach here when showRate has made the row clickable.
            Airport.gotoAirportNotice(context, deptCityCode);
        } else if (vid == R.id.rl_dest_airport_info) { //目的地机场特情
            Airport.gotoAirportNotice(context, destCityCode);
        } else if (vid == R.id.rl_pre_flight) {
            Intent intent = new Intent();
            intent.setClass(context, PreFlightActivity.class);
            // The pre-flight screen receives the same status bean from the Intent, under the
            // "data" key.
            intent.putExtra("data", flightStatusBean);
            startActivity(intent);
        } else if (vid == R.id.rl_dept_airport) { //始发地机场
            // The chosen airport code is written to preferences before the airport container
            // opens, and the container is opened with no extras. The departure and destination
            // rows differ only in which code they write.
            PreferenceData.putMQCString("AirPortHomeCityCode", deptCityCode);
            Airport.goToAirportContainer(context);
        } else if (vid == R.id.rl_dest_airport) { //目的地机场
            PreferenceData.putMQCString("AirPortHomeCityCode", destCityCode);
            Airport.goToAirportContainer(context);
        }
    }
    private View.OnClickListener lineUpClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The request is posted as a sticky event before the activity starts. A subscriber
            // registered later in FlightLineUpActivity can still receive it.
            EventBus.getDefault().postSticky(lineUpRequest);
            Intent intent = new Intent();
            intent.setClass(PunctualityAnalysisNewActivity.this, FlightLineUpActivity.class);
            startActivity(intent);
        }
    };
    @Override
    public String getPageId() {
        // Returns a fixed page identifier for this screen.
        return "106303";
    }
}
