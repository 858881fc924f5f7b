/*
 * Shows the driver's live position for a car service order on an AMap map. The driver and order
 * ids come from a CarServiceParam extra, and requestDriverLocation sends them through
 * OkHttpWrapper and hands the reply to LocationCallback. A refreshTask runnable is posted on a
 * handler in onResume and removed in onPause and onDestroy. The toolbar's refresh icon requests a
 * position at once with a progress indicator. The MapView's lifecycle calls are forwarded from the
 * activity's own.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.norsabex.android.msky.carservice.s2c.S2cCarDriverLocation;
import com.braranor.android.lib.common.base.AbstractActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 司机实时位置
 */
public class CarServiceDriverLocationActivity extends AbstractActivity implements View.OnClickListener {
    @Bind(R.id.common_toolbar)
    CommonTitleBar commonToolbar;
    @Bind(R.id.map)
    MapView map;
    private ImageView refreshButton;
    Context context;
    /**
     * 高德地图实例
     */
    AMap aMap;
    /**
     * 司机位置坐标
     */
    LatLng driverLocation;
    /**
     * 司机位置
     */
    MarkerOptions driverMarker;
    /**
     * 乘客起点位置
     */
    MarkerOptions passengerMarker;
    /**
     * 地图上的标示集合
     */
    ArrayList<MarkerOptions> markers;
    /**
     * 司机信息
     */
    private CarServiceParam param;
    /**
     * 司机id
     */
    int agentId;
    /**
     * 订单id
     */
    String orderId;
    /**
     * 刷新间隔
     */
    public final int refreshIntervalMs = 5000;
    /**
     * Sent as needStartPlace with every request, and stays 1 in this class.
     */
    int needStartPlace = 1;
    /**
     * 首次加载地图标示
     */
    boolean firstLoad = true;
    boolean running = true;
    /**
     * Created during activity construction on the main thread, so posted tasks run there.
     */
    Handler handler = new Handler();
    int pollCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carservice_driver_location_layout);
        ButterKnife.bind(this);
        // initViews creates the map view from the saved state; initMarkers only prepares marker
        // options and adds nothing to the map.
        initViews(savedInstanceState);
        initMarkers();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view keeps its own state inside the same bundle, which initViews hands back to
        // map.onCreate.
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
        //启动轮询
        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
        // Stops polling while the screen is not visible.
        handler.removeCallbacks(refreshTask);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
        stopRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_iv_right:
                // Uses the ids read in initViews; if the extra was missing, these are 0 and null.
                requestDriverLocation(agentId, orderId, needStartPlace, true);
                break;
        }
    }

    private void stopRefresh() {
        if (refreshTask != null) {
            handler.removeCallbacks(refreshTask);
            // After this the task reference is gone, so only onDestroy calls stopRefresh.
            refreshTask = null;
        }
    }

    private void initViews(Bundle savedInstanceState) {
        context = this;
        commonToolbar.setReturnOrRefreshClick(systemBack);
        commonToolbar.setReturn(true);
        commonToolbar.setLogoVisible(false);
        commonToolbar.setTitle(getString(R.string.carservice_driver_location));
        commonToolbar.setRightIcon(R.drawable.carservice_refresh_icon, R.drawable.airpot_inout_top_selector);
        refreshButton = (ImageView) commonToolbar.findViewById(R.id.titlebar_iv_right);
        refreshButton.setOnClickListener(this);
        // The MapView must receive onCreate before getMap is called.
        map.onCreate(savedInstanceState);
        aMap = map.getMap();
        // Without the extra, agentId stays 0 and orderId null, and requests carry those values.
        if (getIntent() != null && getIntent().getSerializableExtra("CarServiceParam") != null) {
            param = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
            agentId = param.getAgentId();
            orderId = param.getOrderId();
        }
    }

    private void initMarkers() {
        markers = new ArrayList<>();
        driverMarker = new MarkerOptions();
        // Both markers are built draggable and flat, so they lie on the map surface and turn with
        // it; the markers list starts empty.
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
     */
    final void requestDriverLocation(int agentId, String orderId, int needStartPlace, boolean showProgress) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("agentId", agentId);
        params.put("orderId", orderId);
        params.put("needStartPlace", needStartPlace);
        LocationCallback callback = new LocationCallback(this);
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        // Sent under service code "1090026"; showProgress is true only for the manual refresh in
        // onClick.
        wrapper.request(S2cCarDriverLocation.class, "1090026", showProgress, params);
        // firstLoad is cleared when the request is sent, not when its reply arrives, so a first
        // request counts even if it fails.
        firstLoad = false;
    }

    /**
     * RefreshTask receives the activity. This reference is what the handler posts and removes, and
     * stopRefresh sets it to null.
     */
    Runnable refreshTask = new RefreshTask(this);
}
