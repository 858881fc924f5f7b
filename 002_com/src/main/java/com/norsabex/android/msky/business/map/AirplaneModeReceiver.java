/*
 * Turns airplane-mode and location-provider change broadcasts into calls on a single listener. For
 * each broadcast it reads the current airplane-mode setting or GPS provider state rather than
 * anything carried in the intent. Until setAirplaneModeChangeListener supplies a listener, every
 * broadcast is ignored.
 */
package com.norsabex.android.msky.business.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * 监听飞行模式通知
 */
public class AirplaneModeReceiver extends BroadcastReceiver {

    private OnAirplaneModeStatusChange airplaneModeStatusChange;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null action, or any action other than these two, does nothing.
        if (action != null && action.equals("android.intent.action.AIRPLANE_MODE")) {
            if(airplaneModeStatusChange != null){
                if (isAirPlaneModeOn(context)) {
                    airplaneModeStatusChange.modeOn();
                } else {
                    airplaneModeStatusChange.modeOff();
                }
            }
        }else if (action != null && action.equals("android.location.PROVIDERS_CHANGED")) {
            if(airplaneModeStatusChange != null){
                if(isGpsOn(context)){
                    airplaneModeStatusChange.gpsOn();
                }else{
                    airplaneModeStatusChange.gpsOff();
                }
            }
        }
    }

    /**
     * 判断飞行模式是否打开
     */
    private boolean isAirPlaneModeOn(Context context){
        // Starts at 0 so a missing setting reads as off; only the value 1 counts as on.
        int status = 0;
        try {
            status = Settings.Global.getInt(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return status == 1;
    }

    /**
     * 判断gps是否打开
     */
    private boolean isGpsOn(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-based location alone reports gpsOff.
        boolean isGpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        return isGpsEnable;
    }

    /**
     *   飞行模式状态改变监听（同时也会监听GPS状态改变，所以还可以监听GPS的状态）
     */
    public interface OnAirplaneModeStatusChange {

        /**
         *飞行模式打开监听
         */
        void modeOn();

        /**
         *飞行模式关闭监听
         */
        void modeOff();

        /**
         *GPS打开监听
         */
        void gpsOn();


        /**
         *GPS关闭监听
         */
        void gpsOff();
    }

    /**
     *设置飞行模式状态改变监听
     * @param airplaneModeStatusChange
     */
    public void setAirplaneModeChangeListener(OnAirplaneModeStatusChange airplaneModeStatusChange){
        // Holds a single listener; a later call replaces the earlier one, and passing null
        // silences all four callbacks.
        this.airplaneModeStatusChange = airplaneModeStatusChange;
    }
}
