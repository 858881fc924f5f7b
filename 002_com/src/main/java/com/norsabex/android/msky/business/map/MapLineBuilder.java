/*
 * Draws flight route polylines on an AMap and fits the camera to a flight's stops. For solid
 * lines, points are split into runs of one speed colour. Each run except the last gets the next
 * run's first point appended, and each run becomes a polyline coloured by its first point's speed.
 * Dotted lines draw the whole list as one red polyline. The two-argument constructor turns on a
 * 360-degree longitude shift so that points drawn by drawLine sit on one side of the 180°
 * meridian.
 */
package com.norsabex.android.msky.business.map;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.norsabex.android.msky.app.flight.s2c.FlightStop;
import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;
import com.norsabex.android.msky.business.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图线条的构建类
 */
public class MapLineBuilder {

    /**
     * Added to or subtracted from a longitude to move a point by one full turn.
     */
    private static final int FORMAT_DEGREES_FACTOR = 360;
    private AMap aMap;
    /**
     * Only the two-argument constructor sets this; leftToRight picks the shift direction.
     */
    private boolean need360 = false;
    private boolean leftToRight = false;
    /**
     * Set on the first adjustCamera call, when the load listener is registered, not when the map
     * actually finishes loading.
     */
    private boolean isMapLoaded;

    public MapLineBuilder(AMap aMap) {
        this.aMap = aMap;
    }
    public MapLineBuilder(AMap aMap,boolean leftToRight) {
        this.aMap = aMap;
        this.need360 = true;
        this.leftToRight = leftToRight;
    }

    /**
     * This no-argument overload draws nothing.
     */
    public void drawLines() {

    }

    /**
     * 绘制航线
     *
     * @param s2cFlyRoutePosList
     * @param isDottedLine
     */
    public void drawLines(ArrayList<S2cFlyRoutePos> s2cFlyRoutePosList, boolean isDottedLine) {
        drawLines(s2cFlyRoutePosList, isDottedLine, null);
    }

    /**
     * When polylineOptions is given, drawLine keeps its colour and only overwrites width and the
     * dotted flag.
     */
    public void drawLines(ArrayList<S2cFlyRoutePos> s2cFlyRoutePosList, boolean isDottedLine, PolylineOptions polylineOptions) {
        ArrayList<ArrayList<S2cFlyRoutePos>> flightRouteData;
        // A null or empty list, or a missing map, draws nothing.
        if (Tools.hasEmptyObject(s2cFlyRoutePosList, aMap)) {
            return;
        }

        if (!isDottedLine) {
            //实线
            flightRouteData = divideListByColor(s2cFlyRoutePosList);
        } else {
            //虚线
            flightRouteData = getRedDottedLineData(s2cFlyRoutePosList);
        }

        if (Tools.hasEmptyObject(flightRouteData)) {
            return;
        }

        for (ArrayList<S2cFlyRoutePos> list : flightRouteData) {
            if (polylineOptions != null) {
                drawLine(aMap, list, isDottedLine, polylineOptions);
            } else {
                drawLine(aMap, list, isDottedLine);
            }
        }
    }

    /**
     * 按照速度颜色来划分list
     *
     * @param dataList
     */
    private ArrayList<ArrayList<S2cFlyRoutePos>> divideListByColor(ArrayList<S2cFlyRoutePos> dataList) {
        ArrayList<ArrayList<S2cFlyRoutePos>> totalList = new ArrayList<>();
        if (Tools.hasEmptyObject(dataList)) {
            return totalList;
        }

        /*   putInFirstList == true  将第一个元素放倒新list
                   false 逐个元素比较，速度相同放入现有list，速度不同，
                         新建一个list，并把本元素放入新list*/
        boolean putInFirstList = true;
        ArrayList<S2cFlyRoutePos> curList = new ArrayList();
        // Colours A A B B A give runs [p0,p1], [p2,p3], [p4]; after fillLine they become
        // [p0,p1,p2], [p2,p3,p4], [p4].
        for (int i = 0; i < dataList.size(); i++) {
            if (putInFirstList) {
                curList.add(dataList.get(i));
                totalList.add(curList);
                putInFirstList = false;
                continue;
            }

            // Each point is compared with the run's first point, not the previous one.
            if (SpeedColorHelper.isSameColor(curList.get(0), dataList.get(i))) {
                curList.add(dataList.get(i));
            } else {
                curList = new ArrayList<>();
                curList.add(dataList.get(i));
                // A new run is added as soon as it opens; later points of its colour join it.
                totalList.add(curList);
                continue;
            }
        }

        //补充邻近线之间的空隙（间隔一个点）
        fillLine(totalList);

        return totalList;
    }

    /**
     * Wraps the caller's list itself as the single run, without copying it.
     */
    private ArrayList<ArrayList<S2cFlyRoutePos>> getRedDottedLineData(ArrayList<S2cFlyRoutePos> s2cFlyRoutePosList) {
        ArrayList<ArrayList<S2cFlyRoutePos>> totalList = new ArrayList<ArrayList<S2cFlyRoutePos>>();
        totalList.add(s2cFlyRoutePosList);

        return totalList;
    }

    /**
     * 线条的点填充间隔
     *
     * @param totalList
     */
    private void fillLine(ArrayList<ArrayList<S2cFlyRoutePos>> totalList) {
        if (Tools.hasEmptyObject(totalList)) {
            return;
        }

        // Each run except the last gets the next run's first point appended, so adjacent polylines
        // share a vertex and no gap shows between colours.
        for (int i = 0; i < totalList.size(); i++) {
            ArrayList<S2cFlyRoutePos> curList = totalList.get(i);
            ArrayList<S2cFlyRoutePos> nextList = null;
            if (listHasNext(totalList, i)) {
                nextList = totalList.get(i + 1);
            }

            // listHasNext is false for the last index; a run that is empty or whose neighbour is
            // empty is left unchanged.
            if (!listHasNext(totalList, i) || Tools.hasEmptyObject(curList, nextList)) {
                continue;
            }

            // Appended at the end, so reading index 0 of the next run is unaffected by earlier
            // iterations.
            S2cFlyRoutePos nextFirsctPos = nextList.get(0);
            curList.add(nextFirsctPos);
        }
    }

    /**
     * 在地图上画线
     *
     * @param aMap                          地图
     * @param s2cFlyRoutePosArrayList       飞机的点的列表
     * @param isDottedLine                  是否是虚线
     */
    private void drawLine(AMap aMap, List<S2cFlyRoutePos> s2cFlyRoutePosArrayList,
                         boolean isDottedLine) {
        drawLine(aMap, s2cFlyRoutePosArrayList, isDottedLine, null);
    }

    private void drawLine(AMap aMap, List<S2cFlyRoutePos> s2cFlyRoutePosArrayList,
                         boolean isDottedLine, PolylineOptions polylineOptions) {
        if (Tools.hasEmptyObject(aMap, s2cFlyRoutePosArrayList)) {
            return;
        }

        //绘制线条
        float lineWeigth = 6;
        // Solid lines take their colour from the run's first point, so the point appended by
        // fillLine never changes a run's colour.
        int lineColor;//线颜色
        if (isDottedLine) {
            lineColor = Color.parseColor("#c52c00");//虚线（轨迹）
        } else {
            lineColor = SpeedColorHelper.getIntColorBySpeed(s2cFlyRoutePosArrayList.get(0).getCas());//实线（航线图）
        }

        if (polylineOptions == null) {
            polylineOptions = getPolylineOptions(isDottedLine, lineColor);
        }
        // Width 6 overrides the 8 set in getPolylineOptions, and also any width on options the
        // caller passed in.
        polylineOptions.width(lineWeigth);
        polylineOptions.setDottedLine(isDottedLine);

        for (S2cFlyRoutePos pos : s2cFlyRoutePosArrayList) {
            try{
                // Examples with need360: with leftToRight, -170 becomes 190; without it, 170
                // becomes -190; 0 stays 0. The false argument turns off LatLng's range check so
                // shifted longitudes beyond ±180 are kept.
                Float lon = Float.valueOf(pos.getLon());
                if(need360){
                    if(leftToRight && lon < 0){
                        //向右移动
                        polylineOptions.add(new LatLng(Float.valueOf(pos.getLat()), lon + FORMAT_DEGREES_FACTOR, false));
                    }else if(!leftToRight && lon > 0){
                        //向左移动
                        polylineOptions.add(new LatLng(Float.valueOf(pos.getLat()), lon - FORMAT_DEGREES_FACTOR, false));
                    }else{
                        polylineOptions.add(new LatLng(Float.valueOf(pos.getLat()), lon, false));
                    }
                }else{
                    polylineOptions.add(new LatLng(Float.valueOf(pos.getLat()), lon, false));
                }
            }catch (Exception e){
                // A point whose lat or lon fails to parse ends the loop; points added before it
                // are still drawn.
                break;
            }
        }

        // Adds one polyline per run to the map.
        aMap.addPolyline(polylineOptions);
    }

    /**
     * 获取线的属性
     */
    private PolylineOptions getPolylineOptions(boolean isDottedLine, int lineColor){
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.setDottedLine(isDottedLine);
        polylineOptions.color(lineColor);
        polylineOptions.width(8);

        return polylineOptions;
    }

    /**
     * True only when an element follows posInTotalList; for size 3, indexes 0 and 1 give true, 2
     * gives false, and an empty list gives false.
     */
    private boolean listHasNext(ArrayList arrayList, int posInTotalList) {
        if (Tools.hasEmptyObject(arrayList) || !(arrayList.size() - 1 > posInTotalList)) {
            return false;
        }
        return true;
    }

    /**
     * 调整相机，使所有经停点都在视野内
     *
     * @param flightStopList
     */
    public void adjustCamera(ArrayList<FlightStop> flightStopList, int paddingHor) {
        // Stops whose lat or lon cannot be parsed are skipped by castToLatLng; with none left the
        // camera stays.
        if (Tools.hasEmptyObject(flightStopList, aMap)) {
            return;
        }

        // The builder is captured by the load callback and built only when that callback runs;
        // paddingHor is the padding passed to newLatLngBounds.
        final LatLngBounds.Builder builder = LatLngBounds.builder();
        boolean hasStop = false;
        for (FlightStop flightStop : flightStopList) {
            LatLng latLng = castToLatLng(flightStop);
            if (latLng != null) {
                builder.include(latLng);
                hasStop = true;
            }
        }
        if (!hasStop) {
            return;
        }

        //首次调用时等地图加载完成后再移动相机，之后直接移动
        if (!isMapLoaded) {
            // The first call only registers a map-loaded callback that moves the camera; every
            // later call moves the camera at once.
            isMapLoaded = true;
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                            paddingHor));
                }
            });
        } else {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                    paddingHor));
        }
    }


    /**
     * FlightStop 转化为 LatLng
     *
     * @param flightStop
     * @return
     */
    private LatLng castToLatLng(FlightStop flightStop) {
        // Catches parse and null failures and returns null, so adjustCamera can skip a stop
        // instead of failing.
        LatLng latLng = null;
        if (flightStop != null) {
            try {
                double lat = Double.parseDouble(flightStop.getLat());
                double lon = Double.parseDouble(flightStop.getLon());
                latLng = new LatLng(lat, lon);
            } catch (NumberFormatException | NullPointerException e) {
                latLng = null;
            }
        }
        return latLng;
    }
}
