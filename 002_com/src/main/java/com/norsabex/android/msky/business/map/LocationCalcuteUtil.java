package com.norsabex.android.msky.business.map;

import android.graphics.Point;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;
import com.norsabex.android.msky.business.map.entity.MapPoint;

/**
 * 经纬度计算工具
 */
public class LocationCalcuteUtil {


    /**
     * Latitude is averaged directly. Longitude takes the middle of the shorter arc, so 170 and
     * -170 give -180 rather than 0.
     */
    public static LatLng calcuteCenter(LatLng latLng1,LatLng latLng2){
        return mapPointCastToLatLng(calcuteCenter(latLngCastToMapPoint(latLng1),latLngCastToMapPoint(latLng2)));
    }

    /**
     * 经度加运算，即归一化（从小融合到大-180只能处理经度）
     *
     * @param longtitude
     * @param value
     * @return
     */
    public static double longitudeAddition(double longtitude, double value) {
        // Wraps the sum into the range from -180 inclusive to 180 exclusive. The inner +360
        // handles Java's negative remainder. Examples: 170 + 20 = 190 becomes -170, and -190
        // becomes 170.
        return (((((longtitude + 180) + value) % 360) + 360) % 360) - 180;
    }

    /**
     * 经度减运算，即归一化(-180只能处理经度）
     *
     * @param longtitude
     * @param value
     * @return
     */
    public static double longitudeSubtraction(double longtitude, double value) {
        return longitudeAddition(longtitude, -value);
    }

    /**
     * Return the geometric center of AB
     *
     * @param A the start
     * @param B the end
     * @return geometric center of AB
     */
    private static MapPoint calcuteCenter(MapPoint A, MapPoint B) {
        double targetLat = (A.lat + B.lat) / 2;
        //经度的中间值换算
        double tempLng = circleCenter(A.lng, B.lng);

        return new MapPoint(targetLat, tempLng);
    }

    /**
     * 坐标系转换
     */
    private static MapPoint latLngCastToMapPoint(LatLng latLng) {
        //经度加180，换算到0~360的范围
        return new MapPoint(latLng.latitude, latLng.longitude + 180);
    }

    /**
     * 坐标系转换
     */
    private static LatLng mapPointCastToLatLng(MapPoint mapPoint) {
        return new LatLng(mapPoint.lat, mapPoint.lng - 180);
    }

    /**
     * 圆的中间值
     *
     * @param A
     * @param B
     * @return
     */
    private static double circleCenter(double A, double B) {
        // Inputs are in the shifted 0..360 range. When both arcs are equal (points 180 apart), the
        // counterclockwise branch is used.
        if (isClockwise(A, B)) {//计算顺时针的中间值
            return (A + colckwiseDist(A, B) / 2) % 360;
        } else {
            return (A - reverseClockwiseDist(A, B) / 2) % 360;
        }
    }

    /**
     * 获取到B点的顺时针距离
     *
     * @param A
     * @param B
     * @return
     */
    private static double colckwiseDist(double A, double B) {
        // Assumes both values lie in 0..360; for example, from 350 to 10 is 20.
        if (A > B) return (360 - A) + B;
        else return B - A;
    }

    /**
     * 获取到B点的逆时针距离
     *
     * @param A
     * @param B
     * @return
     */
    private static double reverseClockwiseDist(double A, double B) {
        return 360 - colckwiseDist(A, B);
    }

    /**
     * 是否时钟方向
     *
     * @param A
     * @param B
     * @return
     */
    private static boolean isClockwise(double A, double B) {
        return colckwiseDist(A, B) < reverseClockwiseDist(A, B);
    }

    /**
     * 经度的距离
     *
     * @return double
     */
    public static double distanceBetweenLng(double A, double B) {
        //经度加180，换算到0~360的范围
        A = A + 180;
        B = B + 180;

        // Returns the shorter arc, at most 180: 170 and -170 are 20 apart.
        double colD = colckwiseDist(A, B);
        double reverseD = reverseClockwiseDist(A, B);
        //获取最小的距离
        double d = colD > reverseD ? reverseD : colD;
        return Math.abs(d);
    }

    /**
     * 経緯度を座標に変換する
     *
     * @param projection 座標系
     * @param latLng 経緯度の座標
     * @return 座標
     */
    public static Point convertLatlng2Point(Projection projection, LatLng latLng){
        // Screen pixels depend on the current camera, so results go stale after the map moves.
        return  projection.toScreenLocation(latLng);
    }

    /**
     * 座標を経緯度に変換する
     *
     * @param projection 座標系
     * @param point 座標
     * @return 経緯度の座標
     */
    public static LatLng convertPoint2Latlng(Projection projection, Point point){
        return projection.fromScreenLocation(point);
    }

    /**
     * 2つの座標の中点を算出
     * @param p1 点１
     * @param p2 点２
     * @return 中点の座標
     */
    public static Point getCenterPoint(Point p1, Point p2){
        // Integer division truncates toward zero.
        int resultX = (p1.x + p2.x)/2;
        int resultY = (p1.y + p2.y)/2;
        return new Point(resultX, resultY);
    }
}
