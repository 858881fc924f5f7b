/*
 * Shows one route to an airport on a Mapbar map and lets the user share it. onCreate reads the
 * route from the launching intent: intentFlag 0 loads a driving route, and any other value loads
 * one public transport plan. drawRoute then clears the map, centers and zooms it, draws the route
 * as line segments, builds the markers list and adds route, start and end overlays, finishing with
 * an info popup chosen by childPosition. The markers list and the start and end points are fields
 * filled while drawing, so they must be set before drawRouteOverlays runs. Sharing goes through a
 * screenshot handed to MosaicActivity, whose result code decides in onActivityResult how the text
 * is shared, while the route query methods hand their results to the bus and drive handlers.
 */
package com.norsabex.android.msky.activity.map;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsabex.android.msky.app.entity.c2s.param.C2sMapBarBusBigCity;
import com.norsabex.android.msky.app.entity.c2s.param.C2sMapBarDrive;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarBusBigCity;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarBusBigCitySub;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarBusBigCityVehicleSub;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarBusBigCityWalkSub;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarDrive;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarDriveSub;

import com.mapbar.android.maps.MapActivity;
import com.mapbar.android.maps.MapView;
import com.mapbar.android.maps.OverlayItem;
import com.mapbar.android.maps.Projection;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.mosaic.MosaicActivity;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.dialog.DialogUtil;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.RequestSender;
import com.norsabex.android.msky.business.BusinessCallback;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.braranor.android.lib.common.util.Base64;
import com.norsabex.android.msky.util.ShareDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 去机场方式详情
 *
 */
public class AirportBusMap extends MapActivity {
	// 定位相关
	String startPoint;
	String endPoint;
	private Button backButton;// 标题栏返回按钮
	private ImageView locateIcon;
	private ImageView routeIconOne;// 路线1
	private ImageView routeIconTwo; 
	private ImageView smsIcon;// 短信分享
	private ImageView shareIcon;// 分享
	private ImageView zoomIcon;
	ImageView busIcon;// 公共交通
	ImageView driveIcon;// 自驾
	private String airportName;// 目的地
	int intentFlag;
	static int routeMode = 1;
	int childPosition;
	// UI
	MapView mapView;
	com.mapbar.android.maps.MapController mapController;
	/**
	 * Only one of driveRoute and busSubRoute is filled in onCreate, chosen by intentFlag;
	 * drawRoute reads the same one by testing the same flag.
	 */
	S2cMapBarDrive driveRoute;
	S2cMapBarBusBigCitySub busSubRoute;
	S2cMapBarBusBigCity busRouteResult;
 
	/**
	 * endMarker and currentMarker are rebuilt on each drawRouteOverlays call and serve only as
	 * popup targets; the start and end icons are drawn by separate PositionOverlay objects.
	 */
	OverlayItem endMarker;
	OverlayItem currentMarker;
	String cityName;
	Projection projection; // 像素和屏幕上点的转换对象
    InfoOverlay infoOverlay; // 信息窗口overlay
 	Drawable pinDrawable;
	com.mapbar.android.maps.MyLocationOverlay mapOverlay;
	/**
	 * Set by addRouteMarker while drawBusRoute walks the legs; drive mode parses its start and end
	 * from the endPoint and startPoint strings instead.
	 */
	com.mapbar.android.maps.GeoPoint endPointLatLon = null;
	com.mapbar.android.maps.GeoPoint startPoint_busOverlay = null;

	com.mapbar.android.a.LocationTracker locationHelper;
	private ShareDialog dialogHelper;
	/** 零部件点击监听 **/
	private View.OnClickListener clickListener = new ClickListener(this);
	Handler mainHandler = new MainHandler(this);
	Handler updateHandler = new UpdateHandler(this);
	/** 公共交通路线查询结果处理 **/
	Handler busRouteHandler = new BusRouteHandler(this);
	/** 自驾路线查询结果处理 **/
	Handler driveRouteHandler = new DriveRouteHandler(this);

	/**
	 * Replaced on each drawRoute call; the popup choice indexes it with childPosition - 1.
	 */
	List<OverlayItem> markers;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.airportbusmap);
		Bundle bundle = getIntent().getExtras();
			// Assumes the intent carries extras; a missing int key reads as 0, so an absent
			// intentFlag selects the driving branch.
			childPosition = bundle.getInt("childPosition");
			cityName = bundle.getString("cityName");
			intentFlag = bundle.getInt("intentFlag");
			endPoint = bundle.getString("endPoint");
			startPoint = bundle.getString("beginPoint");
			airportName = bundle.getString("ariportName");
			if (intentFlag == 0) {
				 driveRoute = (S2cMapBarDrive) bundle.getSerializable("s2cMapBarDrive");
			} else

			{
				 busSubRoute = (S2cMapBarBusBigCitySub)bundle.getSerializable("s2cMapBarBusDrive");
			}
		 

		mapView = (MapView) findViewById(R.id.busRouteView);
		// 地图相关
		mapController = mapView.getController();
		shareIcon = (ImageView) findViewById(R.id.share_main);// 图片分享
		backButton = (Button) findViewById(R.id.back_main);// 返回按钮
		smsIcon = (ImageView) findViewById(R.id.sms_main);// 短信分享
		locateIcon = (ImageView) findViewById(R.id.locate_main);// 定位按钮
		busIcon = (ImageView) findViewById(R.id.buicon);// 公共交通图标
		driveIcon = (ImageView) findViewById(R.id.driveicon);// 自驾图标
		routeIconOne = (ImageView) findViewById(R.id.route_1);// 路线1
		routeIconTwo = (ImageView) findViewById(R.id.route_2);// 路线2
		zoomIcon = (ImageView) findViewById(R.id.zoom_img);
		shareIcon.setImageDrawable(new BitmapDrawable(BitmapUtil.getBitmap(this,R.drawable.share_logo)));
		smsIcon.setImageDrawable(new BitmapDrawable(BitmapUtil.getBitmap(this, R.drawable.sms)));
		locateIcon.setImageDrawable(new BitmapDrawable(BitmapUtil.getBitmap(this, R.drawable.compass)));
		busIcon.setImageDrawable(new BitmapDrawable(BitmapUtil.getBitmap(this, R.drawable.bus_route_icon)));
		driveIcon.setImageDrawable(new BitmapDrawable(BitmapUtil.getBitmap(this, R.drawable.drive_route_icon)));
		routeIconOne.setImageDrawable(new BitmapDrawable(BitmapUtil.getBitmap(this, R.drawable.routeone)));
		routeIconTwo.setImageDrawable(new BitmapDrawable(BitmapUtil.getBitmap(this, R.drawable.routetwo)));
		backButton.setOnClickListener(clickListener);
		shareIcon.setOnClickListener(clickListener);
		smsIcon.setOnClickListener(clickListener);
		locateIcon.setOnClickListener(clickListener);
		busIcon.setOnClickListener(clickListener);
		driveIcon.setOnClickListener(clickListener);
		zoomIcon.setOnClickListener(clickListener);
		routeIconOne.setOnClickListener(clickListener);
		routeIconTwo.setOnClickListener(clickListener);

		// Only the icons depend on this switch: 0 keeps the default icons loaded above, 1
		// highlights the bus icon and greys the drive icon, and any other value leaves the icons
		// unchanged while the branch above still loaded bus data.
		switch (intentFlag) {
		case 0:
		busIcon.setImageDrawable(getResources().getDrawable(R.drawable.bus_route_icon));
		driveIcon.setImageDrawable(getResources().getDrawable(R.drawable.drive_route_icon));
		break;
		case 1:
		busIcon.setImageDrawable(getResources().getDrawable(R.drawable.bus_route_icon_blue));
		driveIcon.setImageDrawable(getResources().getDrawable(R.drawable.drive_route_icon_gray));
		break;
		default:
		break;

	}
	// Runs last, after mapView and mapController exist and the route object has been read.
	drawRoute();

	}

	/**
	 * 根据data数据绘制路径
	 */
	final void drawRoute() {
		// Clearing the overlay list first removes the previous route, markers and popup, so a
		// second call redraws from scratch. Any exception thrown while parsing or drawing is
		// caught at the end and ignored, so bad route data leaves the map with whatever overlays
		// were added before the failure and no popup.
		try {
 
			// 清空地图上的所有覆盖物
			mapView.getOverlays().clear();
			double x; // 典型点x
			double y; // 典型点y
			int scale; // 当前比例尺
			// 获取overlay中用到的投影
			projection = mapView.getProjection();
			// 计算地图中心和比例尺
			if (intentFlag == 0) {
				// 自驾
				x = Double.parseDouble(driveRoute.getPinfox());
				y = Double.parseDouble(driveRoute.getPinfoy());
				scale = Integer.parseInt(driveRoute.getPinfoscale());
			} else

			{
				// Bus plans give the center as one "x,y" string plus a separate zoom, while drive
				// routes give x, y and scale as three fields.
				String[] cityInfo = busSubRoute.getPitemroutecenter().split(",");
				x = Double.parseDouble(cityInfo[0]);
				y = Double.parseDouble(cityInfo[1]);
				scale = Integer.parseInt(busSubRoute.getPitemroutezoom());
			}

			// Both values are scaled by 1E6 and cut to int, with y passed first: for x 116.5 and y
			// 40.25 the center is GeoPoint(40250000, 116500000).
			com.mapbar.android.maps.GeoPoint center = new com.mapbar.android.maps.GeoPoint(
					(int) (y * 1E6), (int) (x * 1E6));
			mapController.setCenter(center);
			mapController.setZoom(scale);

			// 创建Overlay对象
			mapOverlay = new com.mapbar.android.maps.MyLocationOverlay(this, mapView);
            locationHelper = new  com.mapbar.android.a.LocationTracker(this);
            if (intentFlag == 0) {
				//自驾
            	String[] paoints = driveRoute.getProutelatlon().split(";");
				drawPolylines(paoints, Color.RED);
	
		// 创建Marker
		S2cMapBarDriveSub[] makerInfoList = null;
		List<OverlayItem> markerList = new ArrayList<OverlayItem>();
		makerInfoList = driveRoute.getParray();
		// One marker per turn entry, in array order, titled with the street name and carrying the
		// guide text as snippet; this order is what childPosition counts through.
		for (int i = 0; i < makerInfoList.length; i++) {
			OverlayItem marker;
		 
			S2cMapBarDriveSub subData = makerInfoList[i];
			String[] instPoint = subData.getPitemturnlatlon().split(",");
			String instName = subData.getPitemstreetname();
			String  strguide= subData.getPitemstrguide();
			Double instX = Double.parseDouble(instPoint[0]);
			Double instY = Double.parseDouble(instPoint[1]);
			com.mapbar.android.maps.GeoPoint instPoi = null;
			instPoi = new com.mapbar.android.maps.GeoPoint((int) (instY.doubleValue() * 1E6),(int) (instX.doubleValue() * 1E6));
			marker = new OverlayItem(instPoi, instName,strguide);
			markerList.add(marker);
		}
		markers = markerList;
		//获取the start point 
		com.mapbar.android.maps.GeoPoint POI_startPoint = parsePoint(startPoint);
		//获取the end point 
		com.mapbar.android.maps.GeoPoint POI_endPoint = parsePoint(endPoint);

		// Start and end come from the intent strings, not from the route data, and must use the
		// "x,y" format parsePoint expects.
		drawRouteOverlays(markers, POI_startPoint, POI_endPoint);
 
	} else {
		// Each vehicle leg and then each walking leg is drawn as its own polyline, vehicle legs in
		// one color and walking legs in another.
		S2cMapBarBusBigCityVehicleSub[] vehicleSub = busSubRoute.getPvehiclearray();
		S2cMapBarBusBigCityWalkSub[] walkSub = busSubRoute.getPwalkarray();
		for (int i=0;i<vehicleSub.length;i++) {
			String pointsVehicleSub = vehicleSub[i].getPvehiclelatlon();
			drawPolylines(pointsVehicleSub.split(";"), Color.parseColor("#068e29"));
		}
		for (int i = 0; i < walkSub.length; i++) {
			String pointsWalkSub = walkSub[i].getPwalklatlon();
			drawPolylines(pointsWalkSub.split(";"), Color.parseColor("#97694F"));
		}
		// markers must be a new list before drawBusRoute, because addMarker and addRouteMarker
		// append to this field; drawBusRoute also sets startPoint_busOverlay and endPointLatLon,
		// which the next call needs.
		markers = new ArrayList<OverlayItem>();
		drawBusRoute(busSubRoute);
		drawRouteOverlays(markers, startPoint_busOverlay, endPointLatLon);
 

	}
	System.out.println(markers.size());

    // The popup drawable and InfoOverlay are created once and kept across redraws; because the
    // overlay list was cleared above, the same InfoOverlay is hidden and added again below.
    if (pinDrawable == null) {
        pinDrawable = getResources().getDrawable(R.drawable.infobg);
    }
    if (infoOverlay == null) {
        infoOverlay = new InfoOverlay(this, pinDrawable);
    }
    infoOverlay.hidePopup();
    // childPosition picks the popup: 0 or less shows the start marker, a value at or past
    // markers.size() shows the end marker, and otherwise markers.get(childPosition - 1). With 5
    // markers, childPosition 3 opens index 2 and 5 opens the end marker.
    if (childPosition <=  0) {
		infoOverlay.showPopup(currentMarker, "OK");
    } else if (childPosition >= markers.size() )  {
		infoOverlay.showPopup(endMarker, "OK");
    }else
    {
		infoOverlay.showPopup(markers.get(childPosition-1), "OK");
    }
   
 
    // Added after this pass's route, marker and position overlays.
    mapView.getOverlays().add(infoOverlay);

} catch (Exception e) {

}
}
	

	/**
	 * 添加路径和markers
	 * 
	 * @param markers
	 * @param startPoint
	 * @param endPoint
	 */
	private void drawRouteOverlays(List<OverlayItem> markers,com.mapbar.android.maps.GeoPoint startPoint,com.mapbar.android.maps.GeoPoint endPoint) {
		// 添加overlay的顺序应该为:
		// 1.路段
		// 2.marker
		// 3.起点终点
		Drawable  pinDrawable1 =this.getResources().getDrawable(R.drawable.markers_blue);
		// A new Drawable has empty bounds, so they are set to its intrinsic size before it is
		// handed to RouteOverlay.
		pinDrawable1.setBounds(0, 0, pinDrawable1.getIntrinsicWidth(), pinDrawable1.getIntrinsicHeight());
		RouteOverlay overlay_busOverlay = new RouteOverlay(this, pinDrawable1, markers);
		mapView.getOverlays().add(overlay_busOverlay);
		// startPoint and endPoint here are the GeoPoint parameters, not the String fields of the
		// same names.
		currentMarker = new OverlayItem(startPoint, "当前位置", "");
		mapView.getOverlays().add(new PositionOverlay(this, startPoint, R.drawable.icon_start));
		endMarker = new OverlayItem(endPoint, airportName, "");
		mapView.getOverlays().add(new PositionOverlay(this, endPoint, R.drawable.icon_end));
	
	  } 

	/**
	 * Given n "x,y" points, adds n - 1 SegmentOverlay objects, one per neighbouring pair. For
	 * 116.1,39.9;116.2,40.0;116.3,40.1 that is two segments; one point, or an empty string that
	 * split into a single element, adds none.
	 */
	private void drawPolylines(String[] points,int color) {
	        for (int i = 0; i < points.length - 1; i++) {
	            String[] startPointInfo = points[i].split(",");
	            String[] endPointInfo = points[i + 1].split(",");
	            double starX = Double.parseDouble(startPointInfo[0]);
	            double starY = Double.parseDouble(startPointInfo[1]);
	            double endX = Double.parseDouble(endPointInfo[0]);
	            double endY = Double.parseDouble(endPointInfo[1]);
	            com.mapbar.android.maps.GeoPoint startPoint = new com.mapbar.android.maps.GeoPoint((int) (starY * 1E6), (int) (starX * 1E6));
	            com.mapbar.android.maps.GeoPoint endPoint = new com.mapbar.android.maps.GeoPoint((int) (endY* 1E6), (int)(endX*  1E6));
		        SegmentOverlay segOverlay = new SegmentOverlay(this, startPoint, endPoint, color);
			    mapView.getOverlays().add(segOverlay);
	    }
    }  
	
	/**
	 * info must hold x at index 0 and y at index 1; the marker, with an empty snippet, is appended
	 * to the markers field, so that list must already exist.
	 */
	private void addMarker(String[] info, String streetName) {
		com.mapbar.android.maps.GeoPoint instPoi = null;

		Double x = Double.parseDouble(info[0]);
		Double y = Double.parseDouble(info[1]);
		instPoi = new com.mapbar.android.maps.GeoPoint((int) (y.doubleValue() * 1E6), (int) (x.doubleValue() * 1E6));
		OverlayItem marker = new OverlayItem(instPoi, streetName, "");
		markers.add(marker);
	}
	 
	/**
	 * Like addMarker, but pointPo 0 also stores the point as the start and 1 as the end later
	 * passed to drawRouteOverlays; other values only add the marker. Start and end therefore also
	 * appear in markers.
	 */
	private void addRouteMarker(String[] info, String streetName,int pointPo) {
		com.mapbar.android.maps.GeoPoint instPoi = null;
		Double x = Double.parseDouble(info[0]);
		Double y = Double.parseDouble(info[1]);
		instPoi = new com.mapbar.android.maps.GeoPoint((int) (y.doubleValue() * 1E6), (int) (x.doubleValue() * 1E6));
		switch (pointPo) {
		case 0:
			startPoint_busOverlay = instPoi;
			break;
		case 1:
			endPointLatLon = instPoi;
			break;
		default:
			break;
		}
		
		OverlayItem marker = new OverlayItem(instPoi, streetName, "");
		markers.add(marker);
	}
	
	/**
	 * Splits a line string on ':' and keeps each part's text before its first '('.
	 * "L3(A-B):L5(C-D)" gives {"L3", "L5"} and "L3(A-B)" gives {"L3"}. Each part must contain '(',
	 * since indexOf returns -1 otherwise and substring then throws.
	 */
	private static String[] splitStationNames(String stationName) {
		int index = stationName.indexOf(':');
		String[] results;
		if (index != -1) {
			String[] names = stationName.split(":");
			results = new String[names.length];
			for (int i = 0; i < names.length; i++) {
				String routeName = names[i];
				index = routeName.indexOf('(');
				results[i] = routeName.substring(0, index);
			}
		} else {
			index = stationName.indexOf('(');
			results = new String[] { stationName.substring(0, index), };
		}

		return results;
	}

	/**
	 * Builds the markers of a bus plan from its station list, line names and walking legs; a null
	 * plan adds nothing.
	 */
	private void drawBusRoute(S2cMapBarBusBigCitySub routeMapBarBusSub) {
	    if (routeMapBarBusSub != null) {
			String streetName;
		
	    String pstationnames = routeMapBarBusSub.getPitemstation();  
		Map<String, String> stationNameMap = new HashMap<String, String>();
		// Station text is a bracketed list of quoted "name;x,y" entries, or several such lists
		// joined by ':'. Two characters are cut from each end and the rest split on the
		// quote-comma-quote separator, so ["A;1,2","B;3,4"] maps "1,2" to A and "3,4" to B.
		if (pstationnames.indexOf(":") == -1) {
			String sub = pstationnames.substring(2, pstationnames.length() - 2);
			String[] param = sub.split("\",\"");
			for (int i = 0; i < param.length; i++) {
				String str = param[i];
				String[] stationValue = str.split(";");
				// Keys are coordinate strings, so a walk end point finds its station only when its
				// text matches exactly; a miss yields null, which the concatenations below turn
				// into the text "null".
				stationNameMap.put(stationValue[1], stationValue[0]);
			}
		} else {
			String[] stationNameArray = pstationnames.split(":");
			for (int i = 0; i < stationNameArray.length; i++) {
				String sub = stationNameArray[i].substring(2, stationNameArray[i].length() - 2);
				String[] param = sub.split("\",\"");
            	for (int j = 0; j < param.length; j++) {
				String str = param[j];
				String[] stationValue = str.split(";");
				stationNameMap.put(stationValue[1], stationValue[0]);
            	}
            }
			}	 
		// routeNames[i] names the vehicle taken after walking leg i, so it needs an entry for
		// every walking leg except the last.
		String[] routeNames = splitStationNames(routeMapBarBusSub.getPitemline());
		// 处理步行信息
		for (int i = 0; i < routeMapBarBusSub.getPwalkarray().length; i++) {
			// Only the first two points of each walking leg are used: index 0 where the walk
			// starts and index 1 where it ends.
			String walkPoints = routeMapBarBusSub.getPwalkarray()[i].getPwalklatlon();
			String[] splitPoint = walkPoints.split(";");
			// The last leg is tested first, so a plan with a single walking leg takes this branch
			// and stores no start point here; its first point gets a plain marker and its second
			// becomes the end point.
			if (i == routeMapBarBusSub.getPwalkarray().length -1) {
				addMarker(splitPoint[0].split(","), "步行至目的地");
				addRouteMarker(splitPoint[1].split(","), airportName,1);
				  
			} else if (i == 0) {
				// The first leg's start becomes the start point, titled with the station at its
				// end; the ride marker at that end names the station where the next walking leg
				// begins.
				streetName = stationNameMap.get(splitPoint[1]);
				addRouteMarker(splitPoint[0].split(","), "步行至" +streetName,0);
				// 公共汽车
				String[] splitVbusPoint = routeMapBarBusSub.getPwalkarray()[i + 1].getPwalklatlon().split(";");
					streetName = stationNameMap.get(splitVbusPoint[0]);
					addMarker(splitPoint[1].split(","), "乘坐" + routeNames[i] + "至"+ streetName);
			} else {
			// Middle legs add plain markers: one at the walk's start naming the station it ends
			// at, one at its end for the ride to the next leg's start station.
			streetName = stationNameMap.get(splitPoint[1]);
				addMarker(splitPoint[0].split(","), "步行至" + streetName);
					String[] splitVbusPoint = routeMapBarBusSub.getPwalkarray()[i+1].getPwalklatlon().split(";");
					streetName = stationNameMap.get(splitVbusPoint[0]);
			addMarker(splitPoint[1].split(","), "乘坐" + routeNames[i] + "至" + streetName);
					}
				}
			}
			
			

		}
	/**
	 * Parses "x,y" into a GeoPoint with y first, each scaled by 1E6 and cut to int: "116.5,40.25"
	 * gives GeoPoint(40250000, 116500000). Fewer than two parts, or a non-numeric part, throws.
	 */
	static com.mapbar.android.maps.GeoPoint parsePoint(String pString) {
			String[] points = pString.split(",");
			double x = Double.parseDouble(points[0]);
			double y = Double.parseDouble(points[1]);
			return new com.mapbar.android.maps.GeoPoint((int) (y * 1E6), (int) (x * 1E6));
		}

	/**
	 * 截取地图区域图片并打开马赛克编辑页面
	 */
	void shareScreenshot(int requestCode) {
		// The layout's drawing cache is compressed to JPEG at quality 100 and stored
		// Base64-encoded under share_image before the bitmap is recycled, since a recycled bitmap
		// cannot be compressed. requestCode comes back in onActivityResult and, with result 9527,
		// picks the share channel.
		LinearLayout layout = (LinearLayout) findViewById(R.id.busmap_layout);
		layout.setDrawingCacheEnabled(true);
		Bitmap drawingCache = layout.getDrawingCache();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		drawingCache.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		byte[] bytes = stream.toByteArray();
		drawingCache.recycle();
		PreferenceData.putMQCString("share_image", Base64.encodeToString(bytes));
		layout.setDrawingCacheEnabled(false);
		startActivityForResult(new Intent(this, MosaicActivity.class), requestCode);
	}

	/**
	 * 显示进度框并在后台线程中查询路线
	 */
	void startRouteQuery() {
		// The progress dialog is shown on the calling thread before the query thread starts.
		DialogUtil.showProgress(this, null);
		new Thread(new RouteQueryRunnable(this)).start();
	}

	/**
	 * 查询公共交通路线
	 */
	void requestBusRoute() {
		C2sMapBarBusBigCity city = new C2sMapBarBusBigCity();
		// Origin and destination are the raw strings from the launching intent; the city name is
		// sent only when one was passed in.
		city.setRorig(startPoint);
		city.setRdest(endPoint);
		if (cityName != null) {
			city.setRcityname(cityName);
		}
		city.setRall("1");
		BusinessRequest requestParam = new BusinessRequest("mapbarbusbigcity", "200102", city, 2);
		// Results and failures go to busRouteHandler; the class name string names the response
		// entity type.
		BusinessCallback responseParam = new BusinessCallback(102,
				"导航路线查询失败", "com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarBusBigCity",
				busRouteHandler);
		new RequestSender(this).execute(requestParam, responseParam, this);
	}

	/**
	 * 查询自驾路线
	 */
	void requestDriveRoute() {
		C2sMapBarDrive drive = new C2sMapBarDrive();
		drive.setRorig(startPoint);
		drive.setRdest(endPoint);
		// Same request flow as requestBusRoute, with no city and results delivered to
		// driveRouteHandler.
		BusinessRequest requestParam = new BusinessRequest("mapbardrive", "200101", drive, 2);
		BusinessCallback responseParam = new BusinessCallback(101,
				"导航路线查询失败", "com.norsabex.android.msky.app.entity.s2c.data.S2cMapBarDrive", driveRouteHandler);
		new RequestSender(this).execute(requestParam, responseParam, this);
	}
	 
	/**
	 * 打开系统的无线网络连接菜单
	 */
	public final void openWirelessSettings() {
		Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		// 9009 matches no share path, so its result is forwarded to dialogHelper only when one
		// exists and the result code is neither 9527 nor 9528.
		startActivityForResult(intent, 9009);

	}

	/**
	 * 跳出窗口
	 */
	protected final boolean finishAndReturn() {
		this.finish();
		return true;
	}

	/**
	 * resultCode=9527 时按 requestCode 分享，resultCode=9528 时清除分享图片
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 9527) {
			handleShareAction(requestCode);
		} else if (resultCode == 9528) {
			PreferenceData.putMQCString("share_image", null);
		} else if (dialogHelper != null) {
			// Any other result goes to the ShareDialog made by the last handleShareAction call;
			// before such a call it is dropped.
			dialogHelper.handleActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 按 requestCode 分享文字
	 * 
	 * @param requestCode
	 */
	void handleShareAction(int requestCode) {
		String text = getResources().getString(R.string.share_text);
		// 4 opens a plain-text send chooser, 3 an SMS composer with no recipient, 1 and 2 a
		// ShareDialog without text, and any other code a ShareDialog with the share text. The
		// dialog is kept in dialogHelper so later results reach it.
		if (4 == requestCode) {
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_TEXT, text);
			startActivity(Intent.createChooser(i, "分享"));

		}
		// sms
		else if (3 == requestCode) {// send sms
			Uri smsToUri = Uri.parse("smsto:");
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			sendIntent.putExtra("sms_body", text);
			startActivity(sendIntent);

		} else if (2 == requestCode||1 == requestCode) {
			dialogHelper = new ShareDialog(AirportBusMap.this, (String) null, 1);
			dialogHelper.share(requestCode);

		} else {
			dialogHelper = new ShareDialog(AirportBusMap.this, text);
			dialogHelper.share(requestCode);
		}
	}
}
