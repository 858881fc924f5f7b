/*
 * Shows a driver's live position and the passenger's start point on an AMap map for one
 * car-service order, and keeps it current by polling. The agent and order ids come from the
 * CarServiceParam intent extra. onResume starts pollTask on the Handler; the task reschedules
 * itself every refreshIntervalMs and calls requestDriverLocation, and onPause and onDestroy remove
 * it. Each accepted response replaces the map's markers and stores in refreshState whether polling
 * should continue. Once the start coordinates arrive, later requests stop asking for them, and the
 * refresh icon in the title bar sends an extra request with a progress indicator.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.s2c.S2cCarDriverLocation;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.ArrayList;
import java.util.HashMap;

public class CarServiceDriverLocationActivity extends AbstractActivity implements View.OnClickListener
{
    MapView                   mapView;
    CommonTitleBar            titleBar;
    private Context           context;
    private AMap              map;
    private LatLng            startPosition;
    private MarkerOptions     driverMarker, passengerMarker;
    private ArrayList<MarkerOptions> markers;
    private CarServiceParam   serviceParam;
    private int               agentId;
    private String            orderId;
    /**
     * Delay between polls: 5000 ms means a new request about every five seconds while the screen
     * is resumed.
     */
    public final int          refreshIntervalMs      = 5000;
    private ImageView         refreshButton;
    Handler                   handler                = new Handler();
    /**
     * Sent as needStartPlace: 1 asks the server for the start coordinates, and it drops to 0 once
     * a response supplies them, so later polls leave them out.
     */
    private int               needStartPlace         = 1;
    /**
     * Only the first automatic poll shows a progress indicator; requestDriverLocation clears this
     * flag after sending, so later polls run without one.
     */
    private boolean           firstLoad              = true;
    /**
     * Passed to addMarkers so the camera is fitted to the markers only for the first accepted
     * response; later polls leave the camera where it is.
     */
    private boolean           shouldFitMarkers       = true;
    /**
     * Copied from each response's needRefresh; pollTask keeps rescheduling only while this is 1.
     */
    private int               refreshState           = 1;                                     // 是否需要刷新
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carservice_driver_location_layout);
        initViews(savedInstanceState);
        initMarkers();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The map view stores its state in the same bundle that initViews later passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        mapView.onResume();
        // Removing first means a task that is still queued cannot run as a second polling chain
        // next to the one posted here.
        handler.removeCallbacks(pollTask);
        handler.post(pollTask);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        mapView.onPause();
        // Polling halts while the activity is not in the foreground, and onResume restarts it at
        // once.
        handler.removeCallbacks(pollTask);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mapView.onDestroy();
        stopPolling();
    }
    
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.titlebar_iv_right)
        {
            // A manual refresh sends a request immediately with a progress indicator, independent
            // of the polling schedule.
            requestDriverLocation(agentId, orderId, needStartPlace, true);
        }
    }
    
    private void stopPolling()
    {
        if (pollTask != null)
        {
            handler.removeCallbacks(pollTask);
            pollTask = null;
        }
    }
    
    private void initViews(Bundle savedInstanceState)
    {
        context = this;
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.carservice_driver_location));
        titleBar.setRightIcon(R.drawable.carservice_refresh_icon,R.drawable.airpot_inout_top_selector);
        mapView = (MapView) findViewById(R.id.map);
        refreshButton = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
        refreshButton.setOnClickListener(this);
        // The MapView is created from the saved bundle before getMap is called.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        // Without the extra, agentId stays 0 and orderId stays null, and those values are still
        // sent in every request.
        if (getIntent() != null && getIntent().getSerializableExtra("CarServiceParam") != null)
        {
            serviceParam = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
            agentId = serviceParam.getAgentId();
            orderId = serviceParam.getOrderId();
        }
    }
    
    private void initMarkers()
    {
        markers = new ArrayList<MarkerOptions>();
        driverMarker = new MarkerOptions();
        driverMarker.draggable(true);
        driverMarker.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.carservice_driver_marker)));
        driverMarker.setFlat(true);
        passengerMarker = new MarkerOptions();
        passengerMarker.draggable(true);
        passengerMarker.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.carservice_passenger_marker)));
        passengerMarker.setFlat(true);
    }
    
    /**
     * 请求司机位置
     * @param needStartPlace 是否需要起点信息 （0：不需要 1：需要）
     */
    private void requestDriverLocation(int agentId, String orderId, int needStartPlace, boolean showProgress)
    {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("agentId", agentId);
        hashMap.put("orderId", orderId);
        hashMap.put("needStartPlace", needStartPlace);
        // A zero agentId is reported to the remote log, but the request is still sent.
        if (agentId == 0) {
            SystemLog.upload(new Exception("maybe can't get drivers location because agentid is 0"));
        }
        UmeHttp.defaultRequest().pid("1090026").data(hashMap).request(new RequestCallback<S2cCarDriverLocation>(this, showProgress)
        {
            @Override
            public void onRequestSuccess(S2cCarDriverLocation bean, boolean notChange)
            {
                handleLocation(bean, notChange);
            }
            
            public void handleLocation(S2cCarDriverLocation carDriverLocation, boolean notChange)
            {
                try
                {
                    // A null body or a non-zero code leaves the map, refreshState and the fit flag
                    // unchanged.
                    if (carDriverLocation == null || carDriverLocation.getCode() != 0)
                    {
                        return;
                    }
                    refreshState = carDriverLocation.getNeedRefresh();
                    // needRefresh 0 shows the server's message and, through refreshState, lets
                    // pollTask stop at its next run.
                    if (carDriverLocation.getNeedRefresh() == 0){
                        DialogUtil.showMaterialDialog(context, context.getResources().getString(R.string.tip), carDriverLocation.getMsg(),
                                context.getResources().getString(R.string.dialog_ok), null, null, null);
                    }
                    if(!TextUtils.isEmpty(carDriverLocation.getSlat()) && !TextUtils.isEmpty(carDriverLocation.getSlng())){
                        // The start point is kept on passengerMarker, which is reused on later
                        // polls even after needStartPlace is 0 and the server stops sending it.
                        startPosition = new LatLng(Double.parseDouble(carDriverLocation.getSlat()), Double.parseDouble(carDriverLocation.getSlng()));
                        passengerMarker.position(startPosition);
                        CarServiceDriverLocationActivity.this.needStartPlace = 0;
                    }
                    if (!TextUtils.isEmpty(carDriverLocation.getDriverLat()) && !TextUtils.isEmpty(carDriverLocation.getDriverLng()))
                    {
                        // Clearing both the map and the list before adding keeps the driver marker
                        // from piling up one copy per poll.
                        map.clear();
                        markers.clear();
                        // 司机位置
                        LatLng driverPosition = new LatLng(Double.parseDouble(carDriverLocation.getDriverLat()), Double.parseDouble(carDriverLocation.getDriverLng()));
                        driverMarker.position(driverPosition);
                        markers.add(driverMarker);
                        // 乘客起点
                        markers.add(passengerMarker);
                        map.addMarkers(markers,shouldFitMarkers);
                    }
                    // Set after any accepted response, even one without driver coordinates, so
                    // fitting happens at most once.
                    shouldFitMarkers = false;
                }
                catch (Exception e)
                {
                    // A malformed coordinate string throws NumberFormatException inside the try,
                    // and that update is skipped.
                    e.printStackTrace();
                }
                
            }
        });
        // This runs when the request is sent, not when it returns.
        firstLoad = false;
    }
    @Override
    public String getPageId()
    {
        return "108016";
    }
    
    
    Runnable pollTask    = new Runnable()
    {
        @Override
        public void run()
        {
            // The task reposts itself before requesting, so the interval counts from dispatch, not
            // from the response; once refreshState is anything but 1, the chain ends.
            if (refreshState == 1)
            {
                handler.postDelayed(this, refreshIntervalMs);
                requestDriverLocation(agentId, orderId,needStartPlace,firstLoad);
            }
            else
            {
                handler.removeCallbacks(this);
            }
        }
    };
    
}
