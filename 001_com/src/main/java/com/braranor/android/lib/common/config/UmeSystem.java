/*
 * Holds process-wide app state in static fields and methods: session identifiers, login and auth
 * status, screen metrics, base URLs, the current user and activity, and helpers for toasts, calls,
 * navigation and key building. init must run first with a Context. It fills context, app, the
 * screen metrics, the base URLs and userInfo, which later calls such as isLegal, showToast, getKey
 * and logout read. The client id, cUUID, sid and auth status are written through to an MMKVWrapper
 * multi-instance store. The client id, cUUID and sid getters fall back to MmkvStore when the
 * stored value is empty or not positive, and their setters also forward the value to HttpSetup.
 * logout clears user fields, preferences and trip data, empties the sid and posts EventBus events
 * that carry the previous user id and sid.
 */
package com.braranor.android.lib.common.config;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.braranor.android.lib.common.R;
import com.braranor.android.lib.common.constant.ConstValue;
import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.entity.SurpriseEntity;
import com.braranor.android.lib.common.event.GoToAuthEvent;
import com.braranor.android.lib.common.event.WearEvent;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.point.TracePoint;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.UmeStorageManager;
import com.braranor.android.lib.common.storage.adapter.SqliteConfigAdapter;
import com.braranor.android.lib.common.storage.adapter.SqliteUserInfoAdapter;
import com.braranor.android.lib.common.util.DesUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.dataencryption.DataProvider;
import com.norsabex.android.msky.lib_im.model.ChatBeans;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.umehttp.store.MmkvStore;
import com.norsabex.android.umehttp.f.ApkCryptoReader;
import com.norsabex.android.umehttp.f.HttpSetup;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 系统设置类.
 */
public class UmeSystem {

    public static HashMap<String, SurpriseEntity> surpriseMap;

    public static String code;
    public static String payCode;

    private static String TAG = "UmeSystem";
    /**
     * Fixed client version string returned by getVersion; unlike appVersion it is not read from
     * the installed package.
     */
    private static String version = "AND_a01_05.04.0625";
    /**
     * Filled from the package versionName during init, so it stays null before init or if the
     * package lookup fails.
     */
    private static String appVersion;
    /**
     * -1 means no client id yet; getClientId passes it as the store default, so an empty store
     * yields -1 and then triggers the MmkvStore fallback.
     */
    private static int clientId = -1;
    /**
     * Default returned by getAuthStatus only when the store has no authStatus key.
     */
    private static int authStatus = 0;
    /**
     * Application-wide Context saved by init; the login and toast helpers fall back to it when
     * given no context.
     */
    private static Context app;
    private static XmlResourceParser xmlComponents;
    private static boolean needColdStart;
    /**
     * In-memory copies of cUUID and sid, refreshed on each getter call and used as store defaults.
     */
    private static String cUUID = "";
    private static String sid = "";
    /**
     * Empty until init loads it from resources; isLegal treats anything shorter than three
     * characters as not initialised.
     */
    public static String base_url = "";
    public static String base_url_community = "";
    public static String base_url_high_cost = "";
    public static String base_url_event = "";
    public static String curPageId;
    public static String lastPageId;

    /**
     * 全局用户信息.
     */
    public static UserInfo userInfo = null;

    /**
     * 全局context信息.
     */
    public static Context context = null;

    /**
     * 屏幕宽度.
     */
    public static int screenWidth = 320;

    /**
     * 屏幕高度.
     */
    public static int screenHeight = 480;

    /**
     * 状态栏高度.
     */
    public static int statusBarHeight = 0;

    /**
     * 屏幕密度.
     */
    public static float density = 1;

    public static String CALENDARDATE = null;

    /**
     * 当前所在activityName.
     */
    public static Activity currentActivity = null;
    public static Activity lastActivity = null;
    /**
     * UME状态.
     */
    public static volatile boolean isRun = false;

    public static String upgradeUrl = "http://m.app.example/i/a";

    public static boolean gotoSplashFlag = false;

    public static String FLIGHTSTATUESDATE = null;
    public static Boolean isReqWechatPay = false;
    public static boolean isFirstInstall = false;
    /**
     * Set by login to stop repeated login screens from opening; nothing in this class clears it
     * again.
     */
    public static boolean isLoginActive = false;

    /**
     * 获取登录接口返回的client id，用于接口请求的保留参数
     *
     * @return client id | 0
     */
    public static int getClientId() {
        // Reads the store with the cached field as default; a result of zero or less, such as the
        // initial -1, switches to MmkvStore, and whatever comes back, even a non-positive value,
        // is cached.
        int cId = MMKVWrapper.getMultiInstance().getInt("clientId", clientId);
        if (cId <= 0) {
            cId = MmkvStore.getInstance().getClientId();
        }
        clientId = cId;
        return cId;
    }

    /**
     * 存储登录接口返回的client id, 用于接口请求的保留参数
     *
     * @param clientId clientId
     */
    public static void setClientId(int clientId) {
        // Persists the id, caches it, then passes the same value to HttpSetup.setRetryCount.
        MMKVWrapper.getMultiInstance().putInt("clientId", clientId);
        UmeSystem.clientId = clientId;
        HttpSetup.setRetryCount(clientId);
    }


    /**
     * 登出状态标志
     */
    public static volatile boolean processingLogout;

    /**
     * 设置登出状态标志
     */
    public static void setProcessingLogout(boolean processingLogout) {
        UmeSystem.processingLogout = processingLogout;
    }

    /**
     * 登出状态标志
     */
    public static boolean isProcessingLogout() {
        return UmeSystem.processingLogout;
    }

    /**
     * 存储用户登录认证状态
     *
     * @return authStatus
     */
    public static int getAuthStatus() {
        // No MmkvStore fallback here, and the cached field is only the default, so a stored value
        // always wins over the field.
        return MMKVWrapper.getMultiInstance().getInt("authStatus", authStatus);
    }

    /**
     * 实名认证状态
     *
     * @param authStatus authStatus
     */
    public static void setAuthStatus(int authStatus) {
        MMKVWrapper.getMultiInstance().putInt("authStatus", authStatus);
        UmeSystem.authStatus = authStatus;
        // Posts a GoToAuthEvent on every call, including the reset to 0 during logout, so
        // subscribers see each change.
        EventBus.getDefault().post(new GoToAuthEvent(authStatus));
    }

    /**
     * 获取当前系统statusbar的高度.
     *
     * @return statusBarHeight
     */
    public static int getStatusBarHeight() {
        return statusBarHeight;
    }

    /**
     * 设置当前系统statusbar的高度.
     *
     * @param statusBarHeight statusBarHeight
     */
    public static void setStatusBarHeight(int statusBarHeight) {
        UmeSystem.statusBarHeight = statusBarHeight;
    }


    /**
     * 是否未登录
     *
     * @return sid为空时为true
     */
    public static boolean isNotLogin() {
        // Goes through getSid, so the answer reflects storage and the MmkvStore fallback, not just
        // the cached field.
        return TextUtils.isEmpty(getSid());
    }

    /**
     * cuuid
     *
     * @return String
     */
    public static String getcUUID() {
        // Same lookup order as getSid: store first, then MmkvStore when the result is empty, then
        // cache the result.
        String c = MMKVWrapper.getMultiInstance().getString("cUUID", cUUID);
        if (TextUtils.isEmpty(c)) {
            c = MmkvStore.getInstance().getCuuid();
        }
        cUUID = c;
        return c;
    }

    /**
     * cuuid
     *
     * @param cUUID cUUID
     */
    public static void setcUUID(String cUUID) {
        // Unlike setSid, a null value is not replaced with an empty string before it is cached,
        // stored and sent to HttpSetup.setSessionId.
        UmeSystem.cUUID = cUUID;
        MMKVWrapper.getMultiInstance().putString("cUUID", cUUID);
        HttpSetup.setSessionId(cUUID);
    }

    /**
     * 获取版本信息.
     *
     * @return 版本信息
     */
    public static String getVersion() {
        return version;
    }

    /**
     * 获取key.
     *
     * @return sid
     */
    public static String getSid() {
        // An empty stored sid falls back to MmkvStore; the result, even if still empty, becomes
        // the cached field.
        String s = MMKVWrapper.getMultiInstance().getString("sid", sid);
        if (TextUtils.isEmpty(s)) {
            s = MmkvStore.getInstance().getSid();
        }
        sid = s;
        return s;
    }

    /**
     * 设置sid.
     *
     * @param sid sid
     */
    public static void setSid(String sid) {
        // Null is stored as an empty string, so after setSid(null) both isSidNull and isNotLogin
        // report logged out.
        if (sid == null) {
            sid = "";
        }
        MMKVWrapper.getMultiInstance().putString("sid", sid);
        UmeSystem.sid = sid;
        HttpSetup.setAppId(sid);
    }

    /**
     * 获取是否需要冷启动
     *
     * @return needColdStart
     */
    public static boolean isNeedColdStart() {
        return needColdStart;
    }

    /**
     * 设置是否需要冷启动
     *
     * @param needColdStart needColdStart
     */
    public static void setNeedColdStart(boolean needColdStart) {
        UmeSystem.needColdStart = needColdStart;
    }

    /**
     * 判断key是否为空.
     *
     * @return ture | false
     */
    public static boolean isSidNull() {
        // Reads only the cached field, which getSid and setSid refresh, so it can disagree with
        // isNotLogin until one of them has run.
        return sid == null || sid.length() == 0;
    }

    /**
     * 判断该项系统初始化信息是否合法
     *
     * @return <br>
     * true&nbsp;&nbsp;&nbsp;合法<br>
     */
    public static boolean isLegal() {
        // For example, before init the context is null and the check fails; a base_url of two
        // characters also fails.
        return context != null && base_url != null && base_url.length() >= 3;
    }

    /**
     * 获取Application Context.
     *
     * @return app
     */
    public static Context getApp() {
        return app;
    }

    /**
     * 跳转登录.
     *
     * @param context      context
     * @param errorMessage errorMessage
     */
    public static void login(Context context, String errorMessage) {
        // While isLoginActive is true, later calls return at once, so only one login screen is
        // launched per flag cycle.
        if (isLoginActive) {
            return;
        }
        isLoginActive = true;
        Intent intent = new Intent();
        // A null context falls back to the Context saved by init.
        if (context == null) {
            context = getApp();
        }

        intent.setClassName(context, UmeClass.LOGIN);
        if (!TextUtils.isEmpty(errorMessage)) {
            intent.putExtra("errorMessage", errorMessage);
        }
        // FLAG_ACTIVITY_NEW_TASK is required on Android when starting an activity from a
        // non-Activity Context, such as the getApp fallback.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转MainPage
     *
     * @param context context
     */
    public static void openHomePage(Context context) {
        Intent intent = new Intent();
        // The new-task flag lets callers pass an application Context as well as an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName(context, UmeClass.HOME_CONTAINER);
        context.startActivity(intent);
    }

    public static String getAppVersion() {
        return appVersion;
    }

    /**
     * getUserid.
     *
     * @return userId
     */
    public static long getUserid() {

        SystemLog.debug("socialcard", "sid:" + (TextUtils.isEmpty(getSid()) ? "empty" : "***"));
        long userId = 0;
        try {
            // The user id is the sid prefix before the first "$": "12345$abc" gives 12345. With no
            // "$" indexOf returns -1, substring throws, and the catch leaves userId at 0; an empty
            // sid also gives 0.
            int i = getSid().indexOf("$");
            userId = Long.parseLong(getSid().substring(0, i));
        } catch (Exception e) {
            SystemLog.debug("UmeSystem", e.getMessage());
        }
        return userId;
    }

    public static boolean checkLogin() {
        // Needs both a non-zero user id on userInfo and a non-empty sid; checkLoginWithPersonal
        // below checks only the sid.
        return (userInfo.getId() != 0 && !TextUtils.isEmpty(UmeSystem.getSid()));
    }

    public static boolean checkLoginWithPersonal() {
        return !TextUtils.isEmpty(getSid());
    }


    /**
     * Nulls each personal field on the current object, so any holder of that reference sees it
     * emptied, then replaces userInfo with a fresh instance.
     */
    public static void UserInfoClear() {
        userInfo.setPcert(null);
        userInfo.setPcity(null);
        userInfo.setJson(null);
        userInfo.setPmob(null);
        userInfo.setPnickname(null);
        userInfo.setPnickname2(null);
        userInfo.setPmail(null);
        userInfo.setPrealname(null);
        userInfo.setPnoticeset(null);
        userInfo.setPcity(null);
        userInfo.setPenname(null);
        userInfo.setPtwitterdata(null);
        userInfo.setSinaTwitterdata(null);
        userInfo.setQQTwitterdata(null);
        userInfo.setWXTwitterdata(null);
        userInfo.setPweatherdata(null);
        userInfo.setTimestamp(0);
        userInfo.setId(0);
        userInfo.setTripStat(null);
        userInfo = new UserInfo();
    }

    public static void logout() {
        SystemLog.debug("SKY", "-----------------> logout");
        // Cleared on the old object before UserInfoClear swaps in a new UserInfo, which starts
        // with its own defaults.
        userInfo.setPuuid(null);
        UserInfoClear();
        // Notifications are cancelled only when an activity is recorded, because the
        // NotificationManager is looked up through it.
        if (currentActivity != null) {
            NotificationManager mNotificationManager = (NotificationManager) currentActivity.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancelAll();
        }
        // Drops cached trip data and resets per-user preference keys so the next account does not
        // inherit them.
        UmeDbHelper.clearTripListData();
        PreferenceData.putMQLong("HistoryTravelTimeStamp", 0);
        PreferenceData.putMQCString("logined_phonenumber", null);
        PreferenceData.putMQCString("logined_name", null);
        PreferenceData.putMQCString("current_mobile", null);
        PreferenceData.putMQCString("HisTravelNeedFlag", null);
        PreferenceData.putMQCString("HisTravelNeedCompleteFlag", null);
        PreferenceData.putMQCBoolean("RadarP", false);
        PreferenceData.putMQCBoolean("islogcommunity", false);
        PreferenceData.putMQCBoolean("UserPointsActivity", false);
        PreferenceData.putMQCString("virtualIdentitySwitch", "false");
        PreferenceData.putMQCString("HEAD_PHOTO_KEY", "");
        PreferenceData.putMQCString("HEAD_PHOTO_URL", "");
        PreferenceData.putMQCString("maxModifyTimeStamp", "");
        PreferenceData.putMQCString("latestFlightTimeStamp", "");
        PreferenceData.putMQCBoolean("is_show_eid_entrance", false);
        PreferenceData.putMQCString("TRIPLIST_FIRSTPAGE_CACHE", null);
        PreferenceData.putMQCString("current_trip", "");
        //清除定位失败的记录
        PreferenceData.putMQLong("time_to_locate_failed", 0);
        PreferenceData.putInt("time_to_locate_failed_version", 0);
        PreferenceData.putInt("time_to_locate_failed_times", 0);
        SqliteUserInfoAdapter.logout();

        EventBus.getDefault().post(new WearEvent("event://login", ""));

        // The user id and sid are read before setSid clears them, so the chat event below carries
        // the outgoing session; reading them after setSid would give 0 and an empty sid.
        final long oppositeUserId = getUserid();
        final String ticketId = getSid();
        setSid("");
        //修正持久化stauts
        UmeSystem.setAuthStatus(0);
        EventBus.getDefault().post(new ChatBeans.MessageHolder(1, oppositeUserId, ticketId));
    }

    /**
     * 获取用户的个人信息
     *
     * @param context context
     */
    public static void globalUserInfoInit(Context context) {
        // Runs init only when no user is loaded; init with false still resets context, app, the
        // screen metrics and the base URLs, not just userInfo.
        if (userInfo == null) {
            init(context, false);
        }
    }

    /**
     * 初始化系统信息.
     *
     * @param context context
     * @param startFlag startFlag
     */
    public static void init(Context context, boolean startFlag) {
        // context and app get the same object; exitSystem later clears only context, so getApp
        // keeps working after it.
        UmeSystem.context = context;
        app = context;
        final DisplayMetrics metrics = context.getResources()
                .getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
        // isRun is set here and cleared by exitSystem.
        isRun = true;

        String packageName = context.getPackageName();
        // Sets the paid-version preference only for this one package name when the channel is not
        // the one isGoogleChannel matches; init never clears the flag.
        if (packageName.equals("com.norsabex.android.msky.huawei") && !isGoogleChannel()) {
            PreferenceData.putMQCBoolean("isPaidVersion", true);
        }

        ConstValue.initPath(context);
        // The folder is made only while external storage is mounted; otherwise there is no path.
        String norsabexDir = UmeStorageManager.getInstance().getExternalStorageDir("NorsaBex");
        if (norsabexDir != null) {
            File file = new File(norsabexDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        Resources res = context.getResources();
        // These URLs come from the library's string resources; isLegal later checks base_url.
        base_url = res.getString(R.string.base_url);
        base_url_community = res.getString(R.string.base_url_community);
        base_url_high_cost = res.getString(R.string.base_url_high_cost);
        base_url_event = res.getString(R.string.base_url_event);
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            appVersion = pi.versionName;
            // versionCode as a string. The stored APP_VERSION_CODE is written when it is missing
            // or different: stored "100" with installed 101 writes "101", while equal values leave
            // it untouched.
            String localAppVersion = pi.versionCode + "";
            //版本号变化时更新记录的版本号
            String config = PreferenceData.getMQCString("APP_VERSION_CODE", "");
            if (!TextUtils.isEmpty(config)) {
                if (!localAppVersion.equals(config)) {
                    PreferenceData.putMQCString("APP_VERSION_CODE", localAppVersion);
                }
            } else {
                PreferenceData.putMQCString("APP_VERSION_CODE", localAppVersion);
            }

        } catch (Exception ex) {
            // A failed package lookup leaves appVersion unset and the stored code unchanged, but
            // init continues.
            SystemLog.error(TAG, ex);
        }
        ServiceConfig.debug = false;
        SqliteConfigAdapter.getMskySysInfo();
        Bundle pbundle = SqliteUserInfoAdapter.getActive();

        // A fresh UserInfo is created first, so userInfo is non-null even when no bytes are stored
        // or deserialization fails.
        userInfo = new UserInfo();
        // cont_data holds the serialized UserInfo of the active user row; any stream or class
        // error is logged and the empty instance is kept.
        if (pbundle.getByteArray("cont_data") != null) {
            ByteArrayInputStream bais = new ByteArrayInputStream(pbundle.getByteArray("cont_data"));
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                userInfo = (UserInfo) ois.readObject();
            } catch (StreamCorruptedException e) {
                SystemLog.error("Systeminit.init", e.toString());
            } catch (IOException e) {
                SystemLog.error("Systeminit.init", e.toString());
            } catch (ClassNotFoundException e) {
                SystemLog.error("Systeminit.init", e.toString());
            } finally {
                try {
                    if (ois != null) {
                        ois.close();
                    }
                    if (bais != null) {
                        bais.close();
                    }
                } catch (Exception e) {
                    SystemLog.error("Systeminit.init", e.getMessage());
                }
            }
            // The row's ptimestamp is applied even when deserialization failed, in which case it
            // lands on the empty UserInfo.
            userInfo.setTimestamp(pbundle.getLong("ptimestamp"));
        }
        // The new-chat flag is read from a preference whose key is the user's nickname.
        userInfo.setNewChat(PreferenceData.getMQCBoolean(userInfo.getPnickname(), false));
    }

    /**
     * 拨打电话.
     *
     * @param phoneNum phoneNum
     * @param pcontext new Intent Error
     * @return boolean
     */
    public static boolean call(String phoneNum, Context pcontext) {
        // ACTION_CALL dials at once rather than opening the dialler; any failure, such as a
        // missing permission or no handler, is logged and reported as false.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNum));
            pcontext.startActivity(intent);
        } catch (Exception ex) {
            SystemLog.error("SystemFunction.call", ex.toString());
            return false;
        }

        return true;
    }

    /**
     * 显示提示信息.
     *
     * @param message message
     */
    public static void showToast(String message) {
        // Null or empty messages show nothing; the toast uses the application Context saved by
        // init, so it needs no activity.
        if (!TextUtils.isEmpty(message)) {
            Toast toast = Toast.makeText(getApp(), null,
                    Toast.LENGTH_LONG);
            toast.setText(message);
            toast.show();
        }
    }


    /**
     * 显示提示信息.
     *
     * @param message message
     */
    public static void showShortToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast toast = Toast.makeText(getApp(), null,
                    Toast.LENGTH_SHORT);
            toast.setText(message);
            toast.show();
        }
    }

    /**
     * 退出系统.
     */
    public static void exitSystem() {
        // Clears only currentActivity, isRun and context; app, userInfo and the session values
        // remain, so getApp and the stored sid still work afterwards.
        try {
            currentActivity = null;
            isRun = false;
            context = null;
        } catch (Exception e) {

        }
    }

    public static void showToast(Context ctx, String msg) {
        // A null ctx falls back to the application Context before delegating to ToastUtil.
        if (ctx == null) {
            ctx = getApp();
        }
        ToastUtil.showToast(ctx, msg);
    }


    public static void showLongToast(Context ctx, String msg) {
        if (ctx == null) {
            ctx = getApp();
        }
        ToastUtil.showLongToast(ctx, msg);
    }


    /**
     * Share keys kept as mutable statics; only the redirect URL has a value here, the rest stay
     * null until assigned.
     */
    public static class ConstShareKey {
        //微信
        public static String WECHAT_ID;
        public static String WECHAT_SECRET;
        //微博
        public static String WEIBO_ID;
        public static String WEIBO_SECRET;
        public static String WEIBO_REDIRECT_URL = "http://share.app.example";
        //QQ
        public static String QQ_ID;
    }


    /**
     * With an empty timestamp the userId is returned unchanged, even if null. Otherwise DesUtil
     * builds the sid, and an empty userId is first replaced by a generated 31-character id.
     */
    public static String getSid(String userId, String timestamp) {
        String sid = userId;
        if (!TextUtils.isEmpty(timestamp)) {
            if (TextUtils.isEmpty(userId)) {
                userId = DesUtil.generate31UUID();
            }
            sid = DesUtil.generateSID(userId, timestamp);
        }
        return sid;
    }

    /**
     * Concatenates a five-character terminal part, the phone left-padded with zeros to seven
     * characters, and the timestamp. For example, userId 1234567, phone "138" and timeStamp 99
     * give "12345" + "0000138" + "99".
     */
    public static String generateTransactionID(long userId, String phone, long timeStamp) {
        String ternimalNo = "00000";
        // A userId of zero or less, or one with fewer than five digits, keeps the "00000" default.
        if (userId > 0) {
            String user = Long.toString(userId);
            if (user.length() >= 5) {
                ternimalNo = user.substring(0, 5);
            }
        }
        StringBuilder sbSpace = new StringBuilder();
        int leng = phone.length();
        // A phone of seven or more characters gets no padding and is appended whole, so the result
        // length varies.
        for (int i = 0; i < 7 - leng; i++) {
            sbSpace.append("0");
        }

        sbSpace.append(phone);
        StringBuilder result = new StringBuilder();
        result.append(ternimalNo).append(sbSpace).append(timeStamp);
        return result.toString();
    }

    /**
     * @param type  密钥类型
     * @param cxt   Context，类型6、7时使用，其余类型使用全局context
     * @param param 密钥参数，含null时返回空串
     * @return 密钥
     */
    public static String getKey(int type, Context cxt, String[] param) {
        String key = null;
        // Any null entry makes the whole key an empty string before DataProvider is created.
        for (int i = 0; i < param.length; i++) {
            if (param[i] == null) {
                return "";
            }
        }
        DataProvider dp = new DataProvider();
        String[] orderParam;
        // Each type reorders param before calling DataProvider, and param must be long enough:
        // types 3 and 5 read three entries, 2 and 4 read four, 7 reads five, and 6 reads six; a
        // shorter array throws ArrayIndexOutOfBoundsException.
        switch (type) {
            case 1:
                orderParam = new String[]{};
                // Type 1 ignores param entirely; types 1 to 5 use the Context saved by init, while
                // 6 and 7 use the cxt argument.
                key = dp.getMessage(context, orderParam);
                break;
            case 3:
                orderParam = new String[]{param[1], param[2], param[0]};
                key = dp.getMessage(context, orderParam);
                break;
            case 2:
                orderParam = new String[]{param[0], param[3], param[1],
                        param[2]};
                key = dp.getMessage(context, orderParam);
                break;
            case 4:
                orderParam = new String[]{param[0], param[2], param[1], param[3]};
                key = dp.getMessage(context, orderParam);
                break;
            case 5:
                orderParam = new String[]{param[0], param[2], param[1]};
                key = dp.getMessage(context, orderParam);
                break;
            case 6:
                orderParam = new String[]{param[0], param[4], param[2],
                        param[1], param[3], param[5]};
                key = dp.getMessage(cxt, orderParam);
                break;
            case 7:
                orderParam = new String[]{param[2], param[4], param[1],
                        param[0], param[3]};
                key = dp.getMessage(cxt, orderParam);
                break;

            // Any other type returns null, unlike the empty string returned for null parameters.
            default:
                break;
        }
        return key;
    }

    public static boolean isPaid(Context context) {
        // The answer depends only on whether the application's package name equals this one fixed
        // value.
        String packageName = context.getApplicationContext().getPackageName();
        if ("com.norsabex.android.msky.huawei".equals(packageName)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isGoogleChannel() {
        // Compares the channel read by ApkCryptoReader with a fixed channel string.
        return "10000022".equals(ApkCryptoReader.getChannel());
    }

    public static void virtualLogin(String userId, String sid) {
    }

    /**
     * 数据上报
     */
    public static void uploadTraceLog(MMKVWrapper multiInstance) {
        // 二次上报容错，此开关主要是为了防止同一用户启动app上传多次。
        if (UmeSystem.uploadedTraceLog) {
            // Guards against a second upload in the same process run; the flag is static and is
            // never reset here.
            return;
        }
        File file = new File("/sdcard/.umetriplog");
        // Nothing happens unless the marker file exists and a store was passed in.
        if (file.exists()) {
            TracePoint faultTolerantLog = new TracePoint();
            if (multiInstance != null) {
                // The current time in milliseconds serves as the store key, so each upload gets
                // its own entry.
                String key = String.valueOf(System.currentTimeMillis());
                multiInstance.putString(key, faultTolerantLog.toString());
                // 该次上报容错日志上传成功，将二次上报开关调整为上传状态。
                UmeSystem.uploadedTraceLog = true;
                try {
                    file.delete();
                } catch (Exception e) {
                    SystemLog.e(e);
                }
            }
        }
    }

    // 是否已经上传的开关
    private static boolean uploadedTraceLog = false;

    public static XmlResourceParser getXmlComponents() {
        return xmlComponents;
    }

    public static void setXmlComponents(XmlResourceParser xmlComponents) {
        UmeSystem.xmlComponents = xmlComponents;
    }

    public static void startService(Context context, Intent service) {
        try {
            // On Android 8.0 and later, startService can throw when the app is in the background;
            // the catch then retries as a foreground service, and a second failure is passed to
            // SystemLog.upload.
            context.startService(service);
        } catch (Exception e) {
            SystemLog.e(e);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                try {
                    context.startForegroundService(service);
                } catch (Exception e1) {
                    SystemLog.upload("Failed to startService", e1);
                }
            }
        }
    }

}
