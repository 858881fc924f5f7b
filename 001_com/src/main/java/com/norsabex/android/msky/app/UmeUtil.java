/*
 * Holds app-wide helpers: the message path strings shared with the phone, and static access to one
 * shared-preferences file for the user id and the trip JSON. init must run first, as
 * WearApplication does; until then writes are dropped with a log line and reads return the
 * caller's default.
 */
package com.norsabex.android.msky.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class UmeUtil {
    private static Context context;
    private static SharedPreferences sharedPreferences;
    private static String TAG = "UmeUtil";
    private static String SHARED_PREFERENCES = "ume_shared_preferences";
    public static String SP_USERID = "userId";
    public static String SP_TRIP = "trip";

    public static final String EVENT_LOGIN = "event://login";
    public static final String EVENT_TICKET = "event://ticket";
    public static final String EVENT_CHECKIN = "event://checkin";
    public static final String EVENT_NOTIFICATION = "event://notification";
    public static final String EVENT_ARRIVE = "event://arrive";
    public static final String EVENT_BOARDING = "event://boarding";
    public static final String EVENT_GATE_CHANGE = "event://gate_change";
    public static final String EVENT_FLIGHT = "event://flight";
    public static final String EVENT_TRAVEL = "event://travel";

    /**
     * The watch-to-phone login and travel paths have the same values as EVENT_LOGIN and
     * EVENT_TRAVEL, so equals checks cannot tell the two directions apart.
     */
    public static final String W2P_EVENT_LOGIN = "event://login";
    public static final String W2P_EVENT_LOGOUT = "event://logout";
    public static final String W2P_EVENT_TRAVEL = "event://travel";

    public static void init(Context context) {
        // A null context leaves the earlier state, or no preferences at all, in place.
        if (context != null) {
            UmeUtil.context = context;
            sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_APPEND);
        }
    }

    public static void putString(String key, String val) {
        if (sharedPreferences == null) {
            Log.d(TAG, "SharedPreferences IS NULL");
        } else {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor != null) {
                editor.putString(key, val);
                // commit writes synchronously, so the caller waits until the value is stored.
                editor.commit();
            }
        }
    }

    public static String getString(String key, String def) {
        if (sharedPreferences != null)
            return sharedPreferences.getString(key, def);
        return def;
    }

    public static boolean isValidUser(String uId) {
        // For example "42" is valid, while null, an empty string and "0" are not; "0" is also what
        // getUserId returns when no id is stored.
        return ((!TextUtils.isEmpty(uId)) && (!uId.equals("0"))) ? true : false;
    }

    public static void setUserId(String uId) {
        putString(SP_USERID, uId);
    }

    public static String getUserId() {
        return getString(SP_USERID, "0");
    }

    public static boolean hasTrip() {
        // True for any non-empty stored trip JSON, even one that would fail to parse in getTrip.
        return !TextUtils.isEmpty(getString(SP_TRIP, ""));
    }

    /**
     * Returns null when nothing is stored or the JSON cannot be parsed, so callers must check for
     * null.
     */
    public static WearTripList getTrip() {
        String tripJson = getString(SP_TRIP, "");
        WearTripList tripList = null;
        if(!TextUtils.isEmpty(tripJson)) {
            try {
                Gson gson = new GsonBuilder().create();
                tripList = gson.fromJson(tripJson, WearTripList.class);
            } catch (Exception e) {
                Log.e(TAG, "onCreate", e);
            }
        }
        return tripList;
    }
}
