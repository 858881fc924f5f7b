package com.norsabex.android.msky.business.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * A specific {@link BroadcastReceiver} that listens for changes to Airplane
 * Mode including changes to GPS state.
 */
public class AirplaneModeReceiver extends BroadcastReceiver {
    private AirplaneModeListener listener;




    /**
     * Checks if airplane mode option is enabled
     *
     * @return true if airplane mode is enabled
     */
    private boolean isAirplaneModeOn(Context context) {
        int isEnabled = 0;


        try {
            isEnabled = Settings.Global.getInt (
                    context.getApplicationContext().getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return (isEnabled == 1);
    }

    /**
     * Checks if user has enabled GPS
     *
     * @return true if GPS enabled
     */
    private boolean isGpsEnabled(Context context) {
        boolean isEnabled = true;
        LocationManager mgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        isEnabled = mgr.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return isEnabled;
    }

    /**
     * Assigns User Event Listener
     */
    public void setListener(AirplaneModeListener listener) {
        this.listener = listener;
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (action != null && action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
            if (listener != null) {
                if (isAirplaneModeOn(context)) {
                    listener.onAirplaneModeOn();
                } else {
                    listener.onAirplaneModeOff();
                }
            }
        } else if (action != null && action.equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
            if (listener != null) {
                if (isGpsEnabled(context)) {
                    listener.onGpsOn();
                } else {
                    listener.onGpsOff();
                }
            }
        }
    }

    /**
     * Listener to Event Notifications
     */
    public interface AirplaneModeListener {

        void onAirplaneModeOn();

        void onAirplaneModeOff();

        void onGpsOn();

        void onGpsOff();
    }
}
