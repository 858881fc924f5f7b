/*
 * Shows route options from the user's position to an airport: drive, bus and taxi, with results in
 * an expandable list. onCreate starts a location tracker. While locating is true, the first fix
 * removes the listener and sends a coordinate-conversion request, whose reply goes to
 * coordHandler. queryDriveRoute reads the airport from the intent extras, turns its coordinate
 * into the destination and requests a drive route for driveHandler. queryBusRoute sends the same
 * origin and destination, plus the city name taken from the last fix, as a bus-route request for
 * busHandler. The origin, destination and cityName fields are the state these steps share.
 */
package com.norsabex.android.msky.activity.airport;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsabex.android.msky.app.entity.c2s.param.C2sMapBar84To02Byxy;
import com.norsabex.android.msky.app.entity.c2s.param.C2sMapBarBusBigCity;
import com.norsabex.android.msky.app.entity.c2s.param.C2sMapBarDrive;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarBusBigCity;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarDrive;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.bean.AirportCoordinate;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.locale.AirlineNameHelper;
import com.norsabex.android.msky.util.CommonUtil;

/**
 * 机场大巴
 *
 */
public class AirPortBus extends AbstractActivity implements LocationListener {
	/**
	 * 默认模式
	 */
    static int defaultMode = 1;
    TextView titleView;
    ImageView busButton;
    ImageView taxiButton;
    /** 驾车按钮 */
    private ImageView driveButton;
    ExpandableListView routeList;
    /**
     * Created in onCreate; mapKey keeps the key returned by addLocationListener, because that key
     * is needed to remove the listener later.
     */
    private com.mapbar.android.a.LocationTracker mapManager;
    String origin;
    String destination;
    String cityName;
    AirlineNameHelper store;
    private String mapKey;
    /** 驾车数据 */
    S2cMapBarDrive driveResult;
    S2cMapBarBusBigCity busResult;
    String airportName;
    int retryCount = 0;
    /** 公交 */
    public View.OnClickListener  routeClickListener=new RouteClickListener(this);
	/** 打车 */
    public View.OnClickListener busClickListener=new BusClickListener(this);
	
	/**
	 * 处理组点击
	 */
    private ExpandableListView.OnGroupClickListener groupClickListener=new GroupClickListener(this);
	
	 /**处理子项点击事件*/
	private ExpandableListView.OnChildClickListener childClickListener=new ChildClickListener(this);
	    
	/**驾车*/
	public View.OnClickListener  driveClickListener=new DriveClickListener(this);
	/**驾车路线返回数据*/
	Handler driveHandler = new DriveHandler(this);
	/**公交路线返回数据*/
	Handler busHandler = new BusHandler(this);

	/**
	 * 查询公交路线
	 */
	static void queryBusRoute(AirPortBus bus) {
		C2sMapBarBusBigCity param = new C2sMapBarBusBigCity();
		param.setRorig(bus.origin);
		param.setRdest(bus.destination);
		// The city is sent only after a location fix has supplied one through its "city" extra.
		if (bus.cityName != null) {
			param.setRcityname(bus.cityName);
		}
		param.setRall("1");
		// The callback id 102 and the reply class name route the parsed reply to busHandler, and
		// its message is used when the query fails.
		BusinessRequest request = new BusinessRequest("mapbarbusbigcity", "200102", param, 2);
		BusinessCallback callback = new BusinessCallback(102, "导航路线查询失败",
				"com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarBusBigCity", bus.busHandler);
		bus.doBusiness(request, callback);
	}

	/**
	 * 读取机场信息并查询驾车路线
	 */
	static void queryDriveRoute(AirPortBus bus) {
		bus.store = AirlineNameHelper.getInstance(bus.getApplicationContext());
		// Requires the launching intent to carry extras with "airport_name" and "airport_code".
		Bundle extras = bus.getIntent().getExtras();
		bus.airportName = extras.getString("airport_name");
		if (!CommonUtil.isEmpty(bus.airportName)) {
			bus.titleView.setText(bus.airportName + "机场");
		}
		String airportCode = extras.getString("airport_code");
		AirportCoordinate coordinate = AirlineNameHelper.getAirportCoordinate(airportCode);
		C2sMapBarDrive param = new C2sMapBarDrive();
		// With no known coordinate, destination keeps whatever value it held before, which is null
		// if no earlier query set it.
		if (coordinate != null) {
			// Formatted as "x,y", so x 116.6 and y 40.1 give "116.6,40.1".
			bus.destination = coordinate.getX() + "," + coordinate.getY();
		}
		param.setRorig(bus.origin);
		param.setRdest(bus.destination);
		BusinessRequest request = new BusinessRequest("mapbardrive", "200101", param, 2);
		BusinessCallback callback = new BusinessCallback(101, "导航路线查询失败",
				"com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarDrive", bus.driveHandler);
		bus.doBusiness(request, callback);
	}

	/**
	 * 停止处理位置变动
	 */
	static boolean stopLocating(AirPortBus bus) {
		// Clears the flag so that later fixes no longer trigger a conversion request; it always
		// returns false.
		bus.locating = false;
		return false;
	}
           
    @Override
    protected int getActivityId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle gBundle) {
        super.onCreate(gBundle);
        setContentView(R.layout.airport_drive);
        
    	//初始化地图
    	mapManager=new com.mapbar.android.a.LocationTracker(this);
    	//获取key
    	mapKey=mapManager.addLocationListener(this);
		// Started only after the listener is registered, so the first fix reaches this activity.
		mapManager.start();
        //驾车
        driveButton = (ImageView) findViewById(R.id.drive_route);
        driveButton.setOnClickListener(driveClickListener);
        //公交
        busButton = (ImageView) findViewById(R.id.bus_route);
        busButton.setOnClickListener(routeClickListener);
        //打车
        taxiButton = (ImageView) findViewById(R.id.taxi_route);
        taxiButton.setOnClickListener(busClickListener);
        //路线列表
        routeList = (ExpandableListView) findViewById(R.id.bus);
        routeList.setOnChildClickListener(childClickListener);
        routeList.setOnGroupClickListener(groupClickListener);
        titleView = (TextView) findViewById(R.id.packing_tip);
       
    }

    @Override
    protected boolean onBack() {

        finish();
        return true;
    }

	/**位置回调*/
    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            Bundle extras = location.getExtras();
            if (null != extras) {
                // Stored for queryBusRoute, which sends it as the city name.
                cityName = extras.getString("city");
            }
     
            // 定位中时转换当前坐标
            if (locating) {
                String strLatitude = String.valueOf(latitude);
                String strLongitude = String.valueOf(longitude);
    			// The listener is removed before the request is sent, so a single fix produces at
    			// most one conversion request.
    			mapManager.removeLocationListener(mapKey);
                
   			 C2sMapBar84To02Byxy param=new C2sMapBar84To02Byxy();
   			 // The conversion takes longitude as rx and latitude as ry, the reverse of the order
   			 // they were read in.
   			 param.setRx(strLongitude);
   			 param.setRy(strLatitude);
   			 BusinessRequest request=new BusinessRequest("mapbar84to02", "100070",param,1 );
   			 // The callback id 70 with a null message sends the converted coordinate to
   			 // coordHandler.
   			 BusinessCallback callback=new BusinessCallback(70,null,"com.norsabex.android.msky.app.entity.s2c.data.S2cMapBar84To02Byxy",coordHandler );
   			 doBusiness(request, callback);
            }
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
    /**初始定位到当前位置*/
    boolean locating=true;
    private Handler coordHandler =new CoordHandler(this) ;
  
}
