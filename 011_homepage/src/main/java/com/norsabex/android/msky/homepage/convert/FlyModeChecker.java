/*
 * Decides whether airplane mode should be offered and reports the answer through Callback2,
 * calling exactly one of onAccept or onReject. check accepts only when all four conditions hold:
 * the server response is non-null, the user id is non-zero and a current trip id is stored, the
 * current time has reached the start time in the offline airplane-mode data, and the current time
 * has not passed the response's end time. Times are compared as epoch milliseconds.
 */
package com.norsabex.android.msky.homepage.convert;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cAirplaneMode;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.norsabex.android.msky.business.Offline;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FlyModeChecker {

    public interface Callback2 {

        void onAccept();

        void onReject();
    }

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public static void check(S2cAirplaneMode s2cAirplaneMode, Callback2 callback2) {
        boolean flag = isModeValid(s2cAirplaneMode)
                && hasActiveTrip()
                && isAfterFlyModeStart()
                && !isAfterFlyModeEnd(s2cAirplaneMode);
        if (flag) {
            callback2.onAccept();
        } else {
            callback2.onReject();
        }
    }

    private static boolean isModeValid(S2cAirplaneMode s2cAirplaneMode) {
        return s2cAirplaneMode != null;
    }

    private static boolean hasActiveTrip() {
        return UmeSystem.getUserid() != 0L && PreferenceData.existMQString("current_trip_id", "");
    }

    private static boolean isAfterFlyModeStart() {
        try {
            return FlyModeChecker.now().getTime() >= Offline.getAirplaneModeData().getFlyModeStartTime();
        } catch (Exception e) {
            // Any error reading the start time counts as not started, which leads to a reject.
            SystemLog.e(e);
        }
        return false;
    }

    private static boolean isAfterFlyModeEnd(S2cAirplaneMode resp) {
        try {
            if (resp != null) {
                long end = resp.getFlyModeEndTime();
                Date currentDate = FlyModeChecker.now();
                return currentDate.getTime() > end;
            }
        } catch (Exception e) {
            SystemLog.e(e);
        }
        // A null response or an error here counts as not yet ended; check has already rejected a
        // null response before reaching this call.
        return false;
    }

    private static Date now() {
        return Calendar.getInstance(Locale.CHINA).getTime();
    }
}
