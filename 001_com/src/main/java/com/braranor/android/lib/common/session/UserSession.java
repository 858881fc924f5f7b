package com.braranor.android.lib.common.session;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.UserInfo;

/**
 * The session under the name the older screens use: {@link AppSession} (the user, tokens, the
 * screen in front) with the run's state those screens keep here: device and screen facts, the
 * open screens and handlers, and the choices a search remembers.
 */
public class UserSession extends AppSession {
    /** The logged-in user, as the older screens name it; the same object as {@link AppSession#user}. */
    public static UserInfo UserManager = user;
    public static UserInfo userManager = user;
    public static UserInfo currentUser = user;
    public static UserInfo loginData = user;
    public static UserInfo sessionData = user;
    public static UserInfo session = user;
    /** The session as an object, as some screens reach it (UserSession.instance.getUserId()). */
    public static final UserSession instance = new UserSession();

    public static Context context;
    public static Context current;
    public static Activity mainActivity;
    public static Activity chatActivity;
    public static Activity feedBackActivity;
    public static Handler messageHandler;
    public static Handler friendsTabHandler;
    public static Handler conversationHandler;

    public static int screenWidth = UmeSystem.screenWidth;
    public static int screenHeight = UmeSystem.screenHeight;
    public static String imei;
    public static String uuid;
    public static String clientUuid;
    public static String defaultRcuuid;
    public static String channelId;
    public static String cid;
    public static String launchToken;
    public static String serverUrl = UmeSystem.base_url;
    public static String upgradeDetail;
    public static String userMobile;
    public static String flightDate;

    /** -1 while no user is logged in. */
    public static long userId = -1;
    public static long defaultRcid = -1;
    public static long rcid = -1;
    public static int loginStatus = -1;
    public static int searchMode;
    public static int downloadProgress;
    public static float nearbyRange = 1f;

    public static boolean appReady;
    public static boolean appStarted;
    public static boolean initialized;
    public static boolean isActive;
    public static boolean loggedIn;
    public static boolean sessionActive;
    public static boolean debugMode;
    public static boolean checkinPageOpened;
    public static boolean downloadStopped;
    public static boolean friendsChanged;

    /** Takes the user the program keeps (UmeSystem loads it once) as the session's user. */
    public static void load(Context ctx) {
        UmeSystem.globalUserInfoInit(ctx);
        if (UmeSystem.userInfo != null) {
            setUser(UmeSystem.userInfo);
        }
        context = ctx.getApplicationContext();
    }

    public static void init(Context ctx) {
        load(ctx);
    }

    private static void setUser(UserInfo info) {
        user = info;
        userInfo = info;
        UserManager = info;
        userManager = info;
        currentUser = info;
        loginData = info;
        sessionData = info;
        session = info;
    }

    public static void setSessionId(String id) {
        sessionId = id;
    }

    public static String sessionId() {
        return sessionId;
    }

    public static String getUserName() {
        return getLoginAccount();
    }

    public static String getLoginAccount() {
        return user == null ? null : user.getPmob();
    }

    /** The screen that opened last is the one in front. */
    public static void addActivity(Activity activity) {
        currentActivity = activity;
        currentContext = activity;
    }
}
