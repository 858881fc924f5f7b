/*
 * Gets a single location fix through the AMap location client and reports it to a caller-supplied
 * callback. getLocation records a start time, swaps in a new client and registers one shared
 * listener. That listener stops the client after the first result, then passes coordinates and
 * elapsed milliseconds, or an error string, to whichever callback was stored last. All state is
 * static, so a new request replaces the previous callback and client.
 */
package com.norsabex.android.msky.service.homepage.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.braranor.android.lib.common.log.AppLog;

public class LocationUtil
{

    private static AMapLocationClient locationClient = null;

    public interface LocationCallback
    {
        public void onError(String err);

        public void onSuccess(double lat, double lng, long timeCost);
    }

    private static LocationCallback locationCallback;
    private static double lat;
    private static double lng;

    /**
     * Holds the start timestamp until a successful fix, then is overwritten with the elapsed time.
     * For a start at 1000 ms and a fix at 1750 ms it becomes 750.
     */
    private static long locationTime = 0l;

    public static void getLocation(Context context, LocationCallback callback)
    {
        if (context == null || callback == null)
        {
            return;
        }
        locationTime = System.currentTimeMillis();
        locationCallback = callback;
        // Destroying the previous client first means only the newest request keeps a live client
        // bound to the listener.
        if (locationClient != null)
        {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(context);
        if (locationClient == null)
        {
            AppLog.d("TEST_GPS", "locationClient is null");
        }
        else
        {
            locationClient.setLocationListener(locationListener);
            locationClient.startLocation();
        }
    }

    private static AMapLocationListener locationListener = new AMapLocationListener()
    {
        @Override
        public void onLocationChanged(AMapLocation location)
        {
            // A null location produces no callback at all, so the caller gets neither success nor
            // error for it.
            if (location != null)
            {
                if (location.getErrorCode() == 0)
                {
                    lat = location.getLatitude();
                    lng = location.getLongitude();
                    locationClient.stopLocation();
                    if (locationCallback != null)
                    {
                        locationTime = System.currentTimeMillis() - locationTime;
                        AppLog.d("LocationUtil", " LAT:" + lat + " LNG:" + lng + " use time:" + locationTime);
                        locationCallback.onSuccess(lat, lng, locationTime);
                    }
                    if (null != locationClient)
                    {
                        locationClient.stopLocation();
                    }

                }
                else
                {
                    String err = "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo();
                    AppLog.d("LocationUtil", err);
                    if (locationCallback != null)
                    {
                        locationCallback.onError(err);
                    }
                    if (null != locationClient)
                    {
                        locationClient.stopLocation();
                    }

                }
            }
        }
    };

}
