// Stand-in for the AMap location SDK (not served). This machine has no location service: a started
// client reports nothing, unless a run or test has fixed a location with setFixedLocation(), which
// it then reports (once, or every interval while started when the option is not "once").
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static volatile AMapLocation fixedLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    /** Sets the location that every started client reports; null makes them report nothing. */
    public static void setFixedLocation(AMapLocation location) {
        fixedLocation = location;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public AMapLocation getLastKnownLocation() {
        return fixedLocation;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = fixedLocation;
            if (!started || location == null || listener == null) {
                return;
            }
            listener.onLocationChanged(location);
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, Math.max(1000, option.getInterval()));
            }
        }
    };
}
