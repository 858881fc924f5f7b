// Stand-in for the AMap indoor-map SDK's native engine (not served, no native library here): it holds
// no building data, so searches find nothing, loads fail (-1) and shape edits report an error (-1).
// The Mercator conversions are plain arithmetic and are done for real ("x,y" strings).
package com.amap.api.im.mapcore;

import java.util.ArrayList;
import java.util.List;

public final class IMJniWrapper {
    private static final int NO_ENGINE = -1;
    private static final double HALF_EQUATOR_METERS = 20037508.342789244;

    private static String appDataPath;

    private IMJniWrapper() {
    }

    public static void jniSetAppDataPath(String path) {
        appDataPath = path;
    }

    public static void jniClearAllCache() {
    }

    public static void jniClearCache(String buildingId) {
    }

    public static List<String> jniGetAllCachedBuildingIdList() {
        return new ArrayList<String>();
    }

    public static String jniGetCurrentBuildingId() {
        return "";
    }

    public static int jniGetCurrentFloorNo() {
        return 0;
    }

    public static <T> List<T> jniSearchByName(String name, int count) {
        return new ArrayList<T>();
    }

    public static <T> List<T> jniSearchByType(String type, int count) {
        return new ArrayList<T>();
    }

    public static <T> List<T> jniSearchByID(String id) {
        return new ArrayList<T>();
    }

    public static <T> List<T> jniSearchByCategories(String categories, int count) {
        return new ArrayList<T>();
    }

    public static <T> List<T> jniSearchByDistanceAndCat(double x, double y, int floor, double radius,
            String categories, int count) {
        return new ArrayList<T>();
    }

    public static <T> List<T> jniSearchByIDAndCat(String id, double radius, String categories, int count) {
        return new ArrayList<T>();
    }

    public static <T> List<T> jniSearchByDistance(double x, double y, int floor, double radius, int count) {
        return new ArrayList<T>();
    }

    public static List<String> getAllSearchTypeList() {
        return new ArrayList<String>();
    }

    public static <T> List<T> getCurrentFloorInfoList(String buildingId) {
        return new ArrayList<T>();
    }

    public static <T> T getCurrentBuildingInfo(String buildingId) {
        return null;
    }

    public static String jniGetRouteData() {
        return "";
    }

    public static void jniSetExtensionData(byte[] data) {
    }

    public static void jniSetDrawExtensionEnable(boolean enable) {
    }

    public static String jniGetExtensionDetail(String id) {
        return "";
    }

    public static void jniSetupBuildingSearch() {
    }

    public static int jniLoadBuildingData(String buildingId, int floorNo) {
        return NO_ENGINE;
    }

    public static int jniModifyCustomShape(String id, int property, String value) {
        return NO_ENGINE;
    }

    public static int jniModifyMarkerPosition(String id, double longitude, double latitude, int floorNo) {
        return NO_ENGINE;
    }

    /** Longitude/latitude to spherical Mercator meters, as "x,y". */
    public static String jniLngLatToMeter(double longitude, double latitude) {
        double x = longitude * HALF_EQUATOR_METERS / 180.0;
        double y = Math.log(Math.tan((90.0 + latitude) * Math.PI / 360.0)) / (Math.PI / 180.0);
        y = y * HALF_EQUATOR_METERS / 180.0;
        return x + "," + y;
    }

    /** Spherical Mercator meters to longitude/latitude, as "longitude,latitude". */
    public static String jniMeterToLngLat(double x, double y) {
        double longitude = x / HALF_EQUATOR_METERS * 180.0;
        double latitude = y / HALF_EQUATOR_METERS * 180.0;
        latitude = 180.0 / Math.PI * (2 * Math.atan(Math.exp(latitude * Math.PI / 180.0)) - Math.PI / 2);
        return longitude + "," + latitude;
    }
}
