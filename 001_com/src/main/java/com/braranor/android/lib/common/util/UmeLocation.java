/*
 * Keeps one shared AMap location client and option object for the whole app, and stores each
 * successful fix as strings in PreferenceData (longitude, latitude, city code). getLocation
 * requests a single fix through one of two built-in listeners. On success those listeners save the
 * coordinates, pass them to HttpSetup, post a sticky CityChangedEvent and stop the client; on
 * failure they post LocationFailed. startLocation instead hands each raw result to a caller's
 * Listener. Because every entry point replaces the client's listener and changes the shared
 * option, the last call decides both where results go and which settings apply. The getters and
 * geocoding helpers only read stored values or coordinates passed in.
 */
package com.braranor.android.lib.common.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.event.CityChangedEvent;
import com.braranor.android.lib.common.event.LocationFailed;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 使用场景。需要实时更新当前经纬度， 请使用 {@link #startLocation(boolean, long, Mode, Listener)};
 * 只需一次时， 请使用 {@link #startLocation(boolean, long, Mode, Listener)};
 */
public class UmeLocation {

    /** 经度 */
    public final static String LONGITUDE = "LONGITUDE";
    /** 纬度 */
    public final static String LATITUDE = "LATITUDE";
    /** 海拔  */
    public final static String ALTTITUDE = "ALTTITUDE";
    /** 高德的城市代码 */
    public final static String CITY_CODE = "CITY_CODE";

    private static String TAG = "UmeLocation";

    /**
     * Built once, when the class loads, from the application context, so UmeSystem.getApp() must
     * already return the app before this class is first touched.
     */
    private static AMapLocationClient client = new AMapLocationClient(UmeSystem.getApp().getApplicationContext());

    /**
     * Shared by getLocation and startLocation, so a setting made by one call stays in force for
     * later calls unless it is set again.
     */
    private static AMapLocationClientOption option = new AMapLocationClientOption();

    /**
     * Default one-shot listener. On error code 0 it stores the fix, updates HttpSetup and posts a
     * sticky event so late subscribers still get the latest city code. A failed fix leaves the
     * previously stored coordinates as they are.
     */
    private static AMapLocationListener listener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            if(aMapLocation == null){
                EventBus.getDefault().post(new LocationFailed());
                return;
            }
            if(aMapLocation.getErrorCode() == 0){
                PreferenceData.putMQCString(LONGITUDE,aMapLocation.getLongitude()+"");
                PreferenceData.putMQCString(LATITUDE,aMapLocation.getLatitude()+"");
                PreferenceData.putMQCString(CITY_CODE,aMapLocation.getCityCode());

                HttpSetup.setLocation(aMapLocation.getLongitude()+"",aMapLocation.getLatitude()+"");
                EventBus.getDefault().postSticky(new CityChangedEvent(aMapLocation.getCityCode()));

                // 关闭定位
                client.stopLocation();
            } else {
                EventBus.getDefault().post(new LocationFailed());
            }
        }
    };

    /**
     * Same flow as the default listener, but it also uploads a SystemLog entry on a null result or
     * a nonzero error code. getLocation picks this listener only when a positive timeout is given.
     */
    private static AMapLocationListener listenerWithLog = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            if(aMapLocation == null){
                SystemLog.upload(UmeSystem.getApp(), new String[]{TAG, "Failed to get aMapLocation"});
                EventBus.getDefault().post(new LocationFailed());
                return;
            }
            if(aMapLocation.getErrorCode() == 0){
                PreferenceData.putMQCString(LONGITUDE,aMapLocation.getLongitude()+"");
                PreferenceData.putMQCString(LATITUDE,aMapLocation.getLatitude()+"");
                PreferenceData.putMQCString(CITY_CODE,aMapLocation.getCityCode());

                HttpSetup.setLocation(aMapLocation.getLongitude()+"",aMapLocation.getLatitude()+"");
                EventBus.getDefault().postSticky(new CityChangedEvent(aMapLocation.getCityCode()));

                // 关闭定位
                client.stopLocation();
            } else {
                SystemLog.upload(UmeSystem.getApp(), new String[]{TAG, "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo() });
                EventBus.getDefault().post(new LocationFailed());
            }
        }
    };

    /**
     * Mirrors AMapLocationMode; startLocation maps each value to the mode of the same name.
     */
    public enum Mode {
        Battery_Saving,Device_Sensors,Hight_Accuracy
    }

    /**
     * Callback for startLocation; it receives every AMapLocation unfiltered, including null or
     * failed results.
     */
    public interface Listener {
        void process(AMapLocation aMapLocation);
    }

    /**
     * A timeout of 0 selects the listener without logging and returns right after starting,
     * without waiting.
     */
    public static void getLocation( ) {
        getLocation(0);
    }

    public static void getLocation( int timeOut ) {

        boolean locationPermission = isLocationGranted(UmeSystem.getApp());
        boolean gpsOpen = locationPermission && UmeLocation.isGpsOpen(UmeSystem.getApp());

        // Without permission, or with GPS off, the stored coordinates are blanked, so getLongitude
        // and getLatitude then fall back to 0 and HTTP requests carry empty location values.
        if(!locationPermission || !gpsOpen){
            PreferenceData.putMQCString(LONGITUDE,"");
            PreferenceData.putMQCString(LATITUDE,"");

            HttpSetup.setLocation("","");
            EventBus.getDefault().post(new LocationFailed());
            return;
        }

        // 设置定位回调监听
        if( timeOut > 0 )
        {
            client.setLocationListener(listenerWithLog);
        }
        else
        {
            client.setLocationListener(listener);
        }

        // 设置只定位一次
        option.setOnceLocation(true);

        // 设置定位参数
        client.setLocationOption(option);
        // 启动定位
        client.startLocation();

        // Blocks the calling thread, so a positive timeOut should not be passed from the main
        // thread.
        if( timeOut > 0 ) // 如果指定了超时值且尚无经纬度， 则等待超时时间
        {
            // 定位失败时 longitude/latitude 可为空
            // 定位成功请保持非空
            String longitudeString = PreferenceData.getMQCString(LONGITUDE,"");
            // These are read right after startLocation. A non-empty value may be left over from an
            // earlier fix, and in that case no wait happens.
            String latitudeString = PreferenceData.getMQCString(LATITUDE,"");

            if(TextUtils.isEmpty(longitudeString) || TextUtils.isEmpty(latitudeString)) {
                // Sleeps the full timeOut even if the fix arrives sooner. Example: with timeOut
                // 3000 and nothing stored, the call returns after about 3 s whether or not a fix
                // came in.
                SystemClock.sleep(timeOut);
            }
        }

    }

    public static void startLocation( Listener listener)
    {
        // Defaults: a single fix in high-accuracy mode. The 1000 ms interval is ignored because
        // isOnce is true.
        startLocation(true, 1000, Mode.Hight_Accuracy, listener);
    }

    public static void stopLocation()
    {
        // Stops updates whichever listener is currently attached, including one set by
        // getLocation.
        if( client != null )
            client.stopLocation();
    }

    /**
     *
     * @param isOnce - true 只定位一次
     * @param interval - 单位: 毫秒. 定位间隔
     * @param mode - 定位精度模式
     * @param listener - 定位触发后， 将回调
     */
    public static void startLocation(boolean isOnce, long interval, Mode mode, final Listener listenerFull) {

        // 设置定位回调监听
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                listenerFull.process(aMapLocation);
            }
        });
        // 设置定位参数
        // 设置是否只定位一次
        option.setOnceLocation(isOnce);
        // Stays set on the shared option, so later getLocation calls also use it.
        option.setOnceLocationLatest(true);

        // 设置定位精度模式
        AMapLocationMode m = AMapLocationMode.Battery_Saving;

        // m starts as Battery_Saving. The last case needs no break because the switch ends there.
        switch (mode) {
            case Battery_Saving:
                m = AMapLocationMode.Battery_Saving;
                break;
            case Device_Sensors:
                m = AMapLocationMode.Device_Sensors;
                break;
            case Hight_Accuracy:
                m = AMapLocationMode.Hight_Accuracy;
        }
        option.setLocationMode(m);

        // The interval only matters for continuous updates. When isOnce is true, whatever interval
        // an earlier call set is left on the option.
        if( !isOnce )
             option.setInterval(interval);

        client.setLocationOption(option);
        // 启动定位
        client.startLocation();
    }

    public static String getCityCode()
    {
        // Returns "" until a successful fix has been stored.
        return PreferenceData.getMQCString(CITY_CODE,"");
    }

    public static double getLongitude()
    {
        double result = 0;
        try {
            // Returns 0 when the stored string is empty or not numeric; the NumberFormatException
            // is logged and not rethrown.
            result = Double.parseDouble(PreferenceData.getMQCString(LONGITUDE,""));
        } catch (NumberFormatException e) {
            SystemLog.error( "getLongitude", e);
        }
        return result;
    }
    public static double getLatitude()
    {
        double result = 0;
        try {
            // Same fallback as getLongitude: 0 when nothing parsable is stored.
            result = Double.parseDouble(PreferenceData.getMQCString(LATITUDE,""));
        } catch (NumberFormatException e) {
            SystemLog.error( "getLatitude", e);
        }
        return result;
    }
    /**
     * 海拔 （未设置）
     */
    public static double getAltitude()
    {
        double result = 0;
        try {
            // Nothing in this class writes ALTTITUDE, so the parse fails and 0 is returned unless
            // other code stores a value.
            result = Double.parseDouble(PreferenceData.getMQCString(ALTTITUDE,""));
        } catch (NumberFormatException e) {
            SystemLog.error( "getAltitude", e);
        }
        return result;
    }

    /**
     * 使用经纬度解析当前城市和区域
     * @param longitude
     * @param latitude
     */
    public static String  getAddress(double longitude, double latitude )
    {
        Context context = UmeSystem.getApp();
        // 根据经纬度获取地址
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // Geocoder takes latitude first, so the arguments are swapped from this method's
            // longitude-first order; only the best match is requested.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

            StringBuilder result = new StringBuilder();
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                int i = 0;
                // Each address line is followed by one space, then country, locality and
                // sub-locality are added with no separator. For example, lines "A" and "B" plus
                // country "C" give "A B C".
                for (i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    result.append(address.getAddressLine(i));
                    result.append(" ");
                }
                if (address.getCountryName() != null)
                    result.append(address.getCountryName());
                if (address.getLocality() != null)
                    result.append(address.getLocality());
                if (address.getSubLocality() != null)
                    result.append(address.getSubLocality());

                return result.toString();
            }
        } catch (IOException e) {
            // Network or service failures end here and the method returns "", the same as when
            // there is no match.
            SystemLog.error( "getAddress",  e);
        }
        return "";
    }

    /**
     * 使用经纬度对当前城市名 进行解释
     * @param longitude
     * @param latitude
     */
    public static String getCityName(double longitude, double latitude )
    {
        Context context = UmeSystem.getApp();
        // 根据经纬度获取地址
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

            if (addresses != null && addresses.size() > 0) {

                Address address = addresses.get(0);
                // Can return null when the match has no locality; "" is returned only when there
                // is no match or an IOException occurs.
                return address.getLocality();
            }
        } catch (IOException e) {
            SystemLog.error( "getAddress",  e);
        }
        return "";
    }
    /**
     * check if get permission.
     *
     * @param context context.
     * @return true for having permission; false for not having.
     */
    public static final boolean isLocationGranted(Context context) {

        // A null context gives false, and below API 23 permissions are granted at install time so
        // the result is true. Otherwise both COARSE and FINE location must be granted.
        boolean ret = true;
        if (context != null) {
            if (Build.VERSION.SDK_INT < 23) {
                ret = true;
            }
            else {
                if (context.getApplicationInfo().targetSdkVersion >= 23) {
                    // Apps targeting 23 or higher use the runtime permission check directly.
                    if (ActivityCompat.checkSelfPermission(context, Manifest
                            .permission.ACCESS_COARSE_LOCATION) != PackageManager
                            .PERMISSION_GRANTED || ActivityCompat.checkSelfPermission
                            (context, Manifest.permission.ACCESS_FINE_LOCATION) !=
                            PackageManager.PERMISSION_GRANTED) {
                        ret = false;
                    }
                }else {
                    // Apps targeting below 23 go through PermissionChecker, which also takes
                    // app-op settings into account.
                    if (PermissionChecker.checkSelfPermission(context, Manifest
                            .permission.ACCESS_COARSE_LOCATION) != PackageManager
                            .PERMISSION_GRANTED ||
                            PermissionChecker.checkSelfPermission(context, Manifest.permission
                                    .ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ret = false;
                    }
                }
            }
        }
        else {
            ret = false;
        }

        return ret;
    }
    /**
     * 检测GPS是否打开
     */
    public static final boolean isGpsOpen(Context context) {
        try {
            LocationManager locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            // Checks only the GPS provider, so network-only location counts as off and getLocation
            // then reports failure.
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }catch(Exception e){
            // Any exception, such as a null context or missing service, is uploaded to the log and
            // counted as GPS off.
            SystemLog.upload(context, TAG, e);
        }
        return false;
    }

    public static final void goToGPSSettings(Context context) {
        try{
            // Opens the system location-source settings; any failure to start it is only printed.
            context.startActivity(new Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void goToAppSetting(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets this start from a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and above open the app's details page by package URI. Older versions use the
        // legacy InstalledAppDetails screen with the package name as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(intent);
    }
}
