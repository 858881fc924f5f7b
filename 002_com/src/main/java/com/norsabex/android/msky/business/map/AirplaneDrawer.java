/*
 * Places one rotated airplane marker on an AMap for a flight route and hands the new marker to a
 * listener. draw first requires the route, map and listener to be non-empty. drawPlane then picks
 * two points by flight status: the last two real positions when the flight has taken off or ended,
 * otherwise the first two predicted positions. drawAirplane builds fresh marker options, adds the
 * marker, rotates it by the slope-based heading between the two points, and calls onPositionChange
 * with it.
 */
package com.norsabex.android.msky.business.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.braranor.android.lib.common.s2c.S2cFlightRoute;
import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;
import com.norsabex.android.msky.business.R;
import com.norsabex.android.msky.business.Tools;

import java.util.ArrayList;

/**
 *飞机绘制工具
 */
public class AirplaneDrawer {

    /**
     * Called with each marker drawAirplane adds; checkParamOK refuses to draw while it is empty,
     * but drawAirplane itself, being public, calls it without that check.
     */
    private PlanePositionIi planePositionIiInterface;

    private S2cFlightRoute s2cFlightRoute;
    /**
     * Holds only the most recent marker: each drawAirplane call adds a new marker through
     * addMarker and overwrites this reference, and nothing here removes the earlier ones.
     */
    private Marker airplaneMarker;
    private MarkerOptions airplaneMarkerOptions;
    AMap aMap;

    public AirplaneDrawer(){

    }

    public AirplaneDrawer(AMap aMap, S2cFlightRoute s2cFlightRoute, PlanePositionIi planePositionIiInterface){
        this.planePositionIiInterface = planePositionIiInterface;
        this.s2cFlightRoute = s2cFlightRoute;
        this.aMap = aMap;
    }

    public void setPlanePositionIiInterface(PlanePositionIi planePositionIiInterface){
        this.planePositionIiInterface = planePositionIiInterface;
    }

    /**
     * Uses icon type -1, which initAirplaneMarkerOptions maps to the map_flight drawable.
     */
    public void draw(){
        if(checkParamOK()){
            drawPlane(s2cFlightRoute,-1);
        }
    }

    public void draw(int iconType){
        if(checkParamOK()){
            drawPlane(s2cFlightRoute,iconType);
        }
    }


    /**
     * An empty status draws nothing; a status outside the four cases below falls to the default
     * branch, and either branch needs at least two points or no marker is drawn.
     */
    private void drawPlane(S2cFlightRoute s2cFlightRoute,int iconType){
        if(s2cFlightRoute == null || Tools.hasEmptyObject(s2cFlightRoute.getFlightStatus())){
            return;
        }
        ArrayList<S2cFlyRoutePos> realPos = s2cFlightRoute.getRealPos();//实时位置点
        ArrayList<S2cFlyRoutePos> nextPos = s2cFlightRoute.getNextPos();//预测位置点
        String flightStatus= s2cFlightRoute.getFlightStatus();
        switch (flightStatus){
            case FlightStatusDesc.TakeOff:
            case FlightStatusDesc.Arrived:
            case FlightStatusDesc.Alternate:
            case FlightStatusDesc.TurnBack:
                // With five real points, index 3 is the current point and index 4 the next one;
                // pointType 2 puts the marker on the newest point, headed away from the one before
                // it.
                if(!Tools.hasEmptyObject(realPos) && realPos.size() > 1){
                    drawAirplane(aMap,castToLatLng(realPos.get(realPos.size() - 2)),
                            castToLatLng(realPos.get(realPos.size() - 1)),2,iconType);
                }
                break;
            default:
                //计划，预警，延误，取消等
                if(!Tools.hasEmptyObject(nextPos) && nextPos.size() > 1){
                    // pointType 1 puts the marker on the first predicted point, headed toward the
                    // second.
                    drawAirplane(aMap,castToLatLng(nextPos.get(0)),
                            castToLatLng(nextPos.get(1)),1,iconType);
                }
                break;
        }

    }

    /**
     * 画飞机
     * @param aMap
     * @param currentLatLng
     * @param nextLatlng
     * @param pointType
     */

    public void drawAirplane(AMap aMap,LatLng currentLatLng,LatLng nextLatlng,int pointType,int iconType) {

        // Only pointType 1 uses currentLatLng for the position; any other value uses nextLatlng.
        initAirplaneMarkerOptions(iconType);
        if (pointType == 1) {
            airplaneMarkerOptions.position(currentLatLng);
        } else {
            airplaneMarkerOptions.position(nextLatlng);
        }
        airplaneMarker = aMap.addMarker(airplaneMarkerOptions);
        float degrees = (float) getAngle(currentLatLng, nextLatlng);

        // 判断是否需要修改角度
        degrees = currentLatLng.equals(nextLatlng) ? 0.0f : degrees;

        // When both points are equal, getSlope returns MAX_VALUE and getAngle yields 180, so the
        // override above sets 0 instead and the final rotation is 90. Otherwise 90 is added to
        // getAngle's result, e.g. -45 becomes 45.
        degrees += 90;
        airplaneMarker.setRotateAngle(degrees);
        aMap.getUiSettings().setZoomControlsEnabled(false);//隐藏Zoom按钮
        // Runs after setRotateAngle, so the listener receives the marker already placed and
        // rotated.
        planePositionIiInterface.onPositionChange(airplaneMarker);
    }

    /**
     * 初始化飞机图标
     */
    private void initAirplaneMarkerOptions(int iconType){
        // New options are built on every call, so an icon from an earlier call cannot carry over.
        // The anchor is the icon centre, so rotation pivots there. An iconType other than -1, 1 or
        // 2 sets no icon on the options.
        airplaneMarkerOptions = new MarkerOptions();
        airplaneMarkerOptions.setFlat(true);
        airplaneMarkerOptions.anchor(0.5f,0.5f);

        if(iconType == -1){//飞机航线图默认模式
            airplaneMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_flight));
        }else if(iconType == 1){//白色线路
            airplaneMarkerOptions.icon(BitmapDescriptorFactory
                    .fromResource(com.norsabex.android.msky.business.R.drawable.icon_plane_white));
        }else if(iconType == 2){//蓝色线路
            airplaneMarkerOptions.icon(BitmapDescriptorFactory
                    .fromResource(com.norsabex.android.msky.business.R.drawable.icon_plane_blue));
        }
    }

    /**
     * 计算角度
     */
    private  double getAngle(LatLng fromPoint, LatLng toPoint) {
        // Equal longitudes give the MAX_VALUE sentinel, so the result is 0 when the target lies
        // further north and 180 otherwise, including when the points are identical.
        double slope = getSlope(fromPoint, toPoint);
        if (slope == Double.MAX_VALUE) {
            return toPoint.latitude > fromPoint.latitude ? 0.0 : 180.0;
        }

        double deltAngle = 0.0f;
        // The latitude change and the slope have opposite signs only when the longitude decreases,
        // and in that case 180 is added. From (0,0) to (1,-1) the slope is -1, atan gives -45, and
        // -45 + 180 - 90 = 45.
        if ((toPoint.latitude - fromPoint.latitude) * slope < 0) {
            deltAngle = 180.0f;
        }

        double radio = Math.atan(slope);
        // Converts atan's radians to degrees and subtracts 90. From (0,0) to (1,1) the slope is 1,
        // atan gives 45 degrees, and the angle is -45.
        double angle = 180.0f * (radio / Math.PI) + deltAngle - 90.0f;

        return angle;
    }

    /**
     * 计算斜率
     */
    private  double getSlope(LatLng fromPoint, LatLng toPoint) {
        // Catches a zero longitude change before the division below.
        if (toPoint.longitude == fromPoint.longitude) {
            return Double.MAX_VALUE;
        }

        return (toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude);
    }

    /**
     * S2cFlyRoutePos 转化为 LatLng
     * @param s2cFlyRoutePos
     * @return
     */
    private LatLng castToLatLng(S2cFlyRoutePos s2cFlyRoutePos){
        // A null position yields null. Non-numeric or null lat/lon strings make Double.parseDouble
        // throw, and nothing in this method catches that.
        LatLng latLng = null;
        if(s2cFlyRoutePos != null){
            double lat = Double.parseDouble(s2cFlyRoutePos.getLat());
            double lon = Double.parseDouble(s2cFlyRoutePos.getLon());
            latLng = new LatLng(lat,lon);
        }
        return latLng;
    }

    /**
     * 校验参数是否通过
     */
    private boolean checkParamOK(){
        // True only when Tools.hasEmptyObject reports none of the route, map or listener as empty.
        return !Tools.hasEmptyObject(s2cFlightRoute,aMap,planePositionIiInterface);
    }

    /**
     *飞机绘制监听
     */
    public interface PlanePositionIi{

        /**
         *飞机Marker绘制监听
         * @param airplaneMarker 绘制的目标飞机
         */
        void onPositionChange(Marker airplaneMarker);
    }

}
