/*
 * Map screen showing where the driver is for an order. onCreate sets up the title bar with a
 * refresh icon, the AMap MapView, and the agentId and orderId from the CarServiceParam extra, then
 * prepares the driver and passenger marker options. The MapView is driven through the activity's
 * lifecycle callbacks. A poll task is posted to the handler in onResume and removed in onPause and
 * onDestroy. requestDriverLocation sends agentId, orderId and needStartPlace and hands the reply
 * to DriverLocationCallback; the refresh icon calls it with the progress flag on.
 */
package com.norsabex.android.msky.carservice.pickdrop;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.carservice.R;
import com.norsabex.android.msky.carservice.s2c.S2cCarDriverLocation;

import java.util.ArrayList;
import java.util.HashMap;

public class CarServiceDriverLocationActivity extends AbstractActivity implements View.OnClickListener {

    CommonTitleBar titleBar;
    MapView mapView; // 地图
    AMap aMap; // 地图对象
    Context context;
    LatLng position;
    MarkerOptions driverMarker; // 司机当前的位置
    MarkerOptions passengerMarker; // 乘客位置
    ArrayList<MarkerOptions> markers; // 标记
    private CarServiceParam param;
    /**
     * startPlaceFlag is 1 and is sent as needStartPlace when the refresh icon is pressed.
     */
    int agentId, startPlaceFlag = 1;
    String orderId;
    /**
     * 5000 ms, that is, five seconds.
     */
    public final int refreshIntervalMs = 5000;
    Handler handler = new Handler();


    /**
     * Set to false after the first requestDriverLocation call, whoever makes it.
     */
    boolean isFirstRequest = true;
    boolean isPolling = true;
    int requestType = 1;
    /**
     * Built with this activity when the field is initialized; stopPolling sets it to null.
     */
    Runnable pollTask = new DriverLocationPollTask(this);

    private ImageView rightIcon; // 刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 必须要写
        setContentView(R.layout.carservice_driver_location_layout);
        // 初始化地图
        initMap(savedInstanceState);

        /** 初始化地图Marker */
        initMarkers();

    }

    // 保存地图当前的状态
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Passed on so the MapView can restore its state later through mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * activity界面的生命周期
     **/
    @Override
    protected void onResume() {
        super.onResume();
        // 在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mapView.onResume();
        // Removing before posting keeps at most one pending copy when onResume repeats; the posted
        // task runs as soon as the main handler reaches it.
        handler.removeCallbacks(pollTask); // 移除轮询
        handler.post(pollTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mapView.onPause();
        // Polling stops while the screen is in the background and starts again in onResume.
        handler.removeCallbacks(pollTask); // 移除轮询
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mapView.onDestroy();
        stopPolling();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlebar_iv_right) {
            // A manual refresh always passes true for needProgress.
            requestDriverLocation(agentId, orderId, startPlaceFlag, true);
        }
    }

    private void stopPolling() {
        // Setting the task to null turns later calls into no-ops. By onDestroy, onPause has
        // already removed any pending post.
        if (null != pollTask) {
            handler.removeCallbacks(pollTask);
            pollTask = null;
        }
    }

    /**
     * 初始化地图
     */
    private void initMap(Bundle savedInstanceState) {
        context = this;
        // 初始化title
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.carservice_driver_location));

        titleBar.setRightIcon(R.drawable.carservice_refresh_icon, R.drawable.airpot_inout_top_selector); // 右边的刷新按钮

        // 获取地图控件引用 （必须要写）才能显示地图
        mapView = (MapView) findViewById(R.id.map);

        rightIcon = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
        rightIcon.setOnClickListener(CarServiceDriverLocationActivity.this);

        // 在activity执行onCreate时执行mMapView.onCreate (savedInstanceState)，必须要写
        mapView.onCreate(savedInstanceState);
        // 获取地图对象
        aMap = mapView.getMap();

        // 获取参数
        if (null != getIntent() && null != getIntent().getSerializableExtra("CarServiceParam")) {
            param = (CarServiceParam) getIntent().getSerializableExtra("CarServiceParam");
            agentId = param.getAgentId();
            orderId = param.getOrderId();
        }
    }

    /**
     * 初始化标记
     */
    private void initMarkers() {
        // The list starts empty and is not filled in this method.
        markers = new ArrayList<MarkerOptions>();
        // 初始化司机当前位置
        driverMarker = new MarkerOptions();
        driverMarker.draggable(true); // 默认是不可拖动
        driverMarker.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.carservice_driver_marker)));
        // setFlat lays the marker flat on the map surface, as is also done for the passenger
        // marker below.
        driverMarker.setFlat(true);

        // 初始化乘客位置
        passengerMarker = new MarkerOptions();
        passengerMarker.draggable(true); // 默认是不可拖动
        passengerMarker.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.carservice_passenger_marker)));
        passengerMarker.setFlat(true);
    }

    /**
     * Each call builds a new OkHttpWrapper with service code "1090026" and passes needProgress
     * straight through. isFirstRequest is set to false as soon as the request is issued, before
     * any reply arrives.
     */
    final void requestDriverLocation(int agentId, String orderId, int needStartPlace, boolean needProgress) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("agentId", agentId);
        params.put("orderId", orderId);
        params.put("needStartPlace", needStartPlace);
        DriverLocationCallback callback = new DriverLocationCallback(this);
        OkHttpWrapper ht = new OkHttpWrapper(this);
        ht.setCallBack(callback);
        ht.request(S2cCarDriverLocation.class, "1090026", needProgress, params);
        isFirstRequest = false;
    }
}
