package com.norsabex.android.msky.app.constant;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.braranor.android.lib.common.app.AppSession;
import com.norsabex.android.msky.app.dao.data.AirCorpData;

import java.util.ArrayList;
import java.util.List;

/**
 * The state the app's older screens share while the program runs: the session of AppSession, the
 * screen size, the screens that are open, the search choices and the upgrade/download state.
 */
public class AppState extends AppSession {

    public static Application app;
    public static Context context;

    public static Activity mainActivity;
    public static Activity previousActivity;
    public static Activity chatActivity;
    public static Handler conversationHandler;
    public static Intent launchIntent;
    public static boolean isForeground;
    public static boolean splashShown;

    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    public static AirCorpData searchAirCorp;
    public static String selectedDate;
    public static String flightDate;
    public static boolean friendListChanged;

    /** Address of the new version's package, and the text after "--" of the upgrade summary. */
    public static String updateUrl;
    public static String upgradeDetail;
    public static int downloadStatus;
    public static boolean downloadStopped;

    private static long lastClickTime;
    private static final List<Activity> activities = new ArrayList<Activity>();

    /** Takes the application and the screen size from the given context. */
    public static void initGlobals(Context ctx) {
        Context appContext = ctx.getApplicationContext();
        context = appContext != null ? appContext : ctx;
        if (context instanceof Application) {
            app = (Application) context;
        }
        if (currentContext == null) {
            currentContext = ctx;
        }
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }

    /** After the process was restarted: the globals again; the user comes from UmeSystem, which keeps it. */
    public static void restoreUserSession(Context ctx) {
        initGlobals(ctx);
    }

    /** On logout: the session and the user's choices are dropped. */
    public static void reset() {
        clearSession();
        searchAirCorp = null;
        selectedDate = null;
        flightDate = null;
        friendListChanged = false;
    }

    public static void addActivity(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i);
            if (a.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && a.isDestroyed())) {
                activities.remove(i);
            }
        }
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static long getLastClickTime() {
        return lastClickTime;
    }

    public static void setLastClickTime(long time) {
        lastClickTime = time;
    }
}
