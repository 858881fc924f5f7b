package com.braranor.android.lib.common.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.util.CommonUtil;

/**
 * The session under another name the older screens use: {@link UserSession} (the user, tokens,
 * the screen in front) with the dates, flags and request keys those screens keep here. The keys
 * are UmeSystem.getKey of the same type and values, as for {@link AppSession#encodeParams}.
 */
public class AppContext extends UserSession {
    public static UserInfo loginUser = user;
    public static UserInfo loginInfo = user;

    public static Activity homeActivity;
    public static float density = UmeSystem.density;
    public static String webBaseUrl = UmeSystem.base_url;
    public static String updateUrl;
    public static String upgradeInfo;
    public static String sessionKey;
    public static String lastDate;
    public static String lastQueryDate;
    public static String selectedDate;
    public static String dateText;
    public static String datePickerText;
    public static String flightDateText;
    public static String weChatAuthResult;
    public static String weChatPayCode;
    public static boolean weChatAuthPending;
    public static boolean isAppRunning;
    public static boolean foreground;

    /** The keys of the sign-in and pay platforms; not part of the sources, so empty. */
    public static class Config {
        public static String weChatAppId = "";
    }

    public static class ThirdParty {
        public static String sinaTwitterPwd = "";
    }

    public static class PayConfig {
        public String wechatAppId = "";
    }

    public static final PayConfig payConfig = new PayConfig();

    /** Takes the user the program keeps as the session's user (see {@link UserSession#load}). */
    public static void initUser(Context context) {
        load(context);
        loginUser = user;
        loginInfo = user;
    }

    public static String getLoginId() {
        return getLoginAccount();
    }

    /** Prefix of the preferences kept per user. */
    public static String getUserKey() {
        return String.valueOf(getUserId());
    }

    public static int getNetworkType(Context context) {
        return CommonUtil.getNetworkType(context);
    }

    /** QQ sign-in is offered only where QQ is installed. */
    public static boolean isQQHidden(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    public static void recordClick(Context context, String name) {
        CountlyHelper.recordEvent(name);
    }

    public static void clearGlobals() {
        clearSession();
        sessionKey = null;
        lastDate = null;
        lastQueryDate = null;
        selectedDate = null;
    }

    public static void exitApp() {
        isAppRunning = false;
        onExit();
    }

    public static void showToastMessage(String message) {
        ToastUtil.showToast(getContext(), message);
    }

    public static String buildClientData(int type, Context context, String[] params) {
        return UmeSystem.getKey(type, context, params);
    }

    public static String buildClientInfo(int type, Context context, String[] params) {
        return UmeSystem.getKey(type, context, params);
    }

    public static String buildBusinessId(int type, Context context, String[] params) {
        return UmeSystem.getKey(type, context, params);
    }

    public static String buildParams(int type, Context context, String[] params) {
        return UmeSystem.getKey(type, context, params);
    }

    public static String createSecCode(int type, Context context, String[] params) {
        return UmeSystem.getKey(type, context, params);
    }

    public static String encrypt(int type, Context context, String[] params) {
        return UmeSystem.getKey(type, context, params);
    }

    public static String getCheckCode(int type, Context context, String[] params) {
        return UmeSystem.getKey(type, context, params);
    }

    public static String getClientKey(int type, Context context, String[] params) {
        return UmeSystem.getKey(type, context, params);
    }

    public static String getClientPwd(int type, Context context, String[] params) {
        return UmeSystem.getKey(type, context, params);
    }

    public static String getRequestKey(int type, Context context, String[] params) {
        return UmeSystem.getKey(type, context, params);
    }

    public static String getSerializerKey(int type, Context context, String[] params) {
        return UmeSystem.getKey(type, context, params);
    }
}
