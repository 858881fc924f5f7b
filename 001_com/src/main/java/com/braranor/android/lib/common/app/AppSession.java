package com.braranor.android.lib.common.app;

import android.app.Activity;
import android.content.Context;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.entity.SurpriseEntity;
import com.braranor.android.lib.common.network.RequestBodyBuilder;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.util.UmeClass;

import java.util.HashMap;

/**
 * The session as the older screens and network code see it: the logged-in user, tokens, the
 * server addresses and the screen in front. Identity comes from UmeSystem, which keeps it.
 */
public class AppSession {
    /** Set by the start-up answer: 0 or -1 while the device is not initialised with the server. */
    public static int initStatus = -1;
    public static int sessionStatus = -1;
    public static int loginState = -1;
    public static String initToken;
    public static String sessionToken;
    public static String token;
    public static String sessionId;
    public static long customerId = -1;
    public static int clientId;
    public static String deviceUuid;
    public static String pageId;
    public static String currentPageId;
    public static String searchDate;
    /** The airline last chosen on the older ticket search (kept for its next opening). */
    public static com.norsabex.android.msky.data.AirCorpData airCorp;
    public static String selectedDateText;
    public static String payResultCode;
    public static String upgradeSummarySuffix;
    public static boolean appRunning;
    public static boolean needPrivacyDeclaration;
    public static HashMap<String, SurpriseEntity> surpriseMap;

    public static UserInfo user = new UserInfo();
    public static UserInfo userInfo = user;

    public static Context currentContext;
    public static Activity currentActivity;

    /**
     * Server addresses of the older requests, ending with "/": the ones UmeSystem.init read from the
     * program's URL resources (base, community, high-cost, event), in that order.
     */
    public static String baseUrl = UmeSystem.base_url;
    public static String primaryBaseUrl = UmeSystem.base_url;
    public static String secondaryBaseUrl = UmeSystem.base_url_community;
    public static String tertiaryBaseUrl = UmeSystem.base_url_high_cost;
    public static String quaternaryBaseUrl = UmeSystem.base_url_event;
    public static String baseUrl1 = primaryBaseUrl;
    public static String baseUrl2 = secondaryBaseUrl;
    public static String baseUrl3 = tertiaryBaseUrl;
    public static String baseUrl4 = quaternaryBaseUrl;

    /** Builds the older requests' bodies; made for the application, which has started by first use. */
    public static RequestBodyBuilder requestBodyBuilder = new RequestBodyBuilder(UmeSystem.getApp());

    private static boolean upgradeDialogShown;

    /** The keys of the share and pay platforms; not part of the sources, so empty. */
    public static class ThirdPartyKeys {
        public static String wechatAppId = "";
    }

    public static Context getContext() {
        return currentContext != null ? currentContext : UmeSystem.getApp();
    }

    public static Context getAppContext() {
        return UmeSystem.getApp();
    }

    public static String getToken() {
        return token;
    }

    public static void setLoginToken(String loginToken) {
        token = loginToken;
    }

    public static String getSid() {
        return UmeSystem.getSid();
    }

    public static long getUserId() {
        return UmeSystem.getUserid();
    }

    /** The session the older requests send (rsid): one set here, else the signed-in user's sid. */
    public static String getSessionId() {
        return sessionId != null ? sessionId : UmeSystem.getSid();
    }

    public static String getAccount() {
        return user.getPmob();
    }

    public static String getClientVersion() {
        return UmeSystem.getVersion();
    }

    public static void clearSession() {
        token = null;
        sessionId = null;
        sessionToken = null;
        loginState = -1;
    }

    public static void openLogin(Context context) {
        UmeSystem.login(context, null);
    }

    public static void callPhone(String phoneNum, Activity activity) {
        UmeSystem.call(phoneNum, activity);
    }

    public static void showMessage(Context context, String message) {
        ToastUtil.showLongToast(context, message);
    }

    /** True once per run: the first call answers false and marks the upgrade dialog as shown. */
    public static boolean isUpgradeDialogShown() {
        boolean shown = upgradeDialogShown;
        upgradeDialogShown = true;
        return shown;
    }

    public static void onExit() {
        appRunning = false;
        currentActivity = null;
        currentContext = null;
    }

    /** The request keys of the older screens: UmeSystem.getKey of the same type and values. */
    public static String encodeParams(int type, Context context, String[] params) {
        return UmeSystem.getKey(type, context, params);
    }

    public static String createSign(int type, Context context, String[] params) {
        return UmeSystem.getKey(type, context, params);
    }

    public static String generateCheckCode(int type, Context context, String[] params) {
        return UmeSystem.getKey(type, context, params);
    }

    public static String createSession(int type, Context context, String[] params) {
        return UmeSystem.getKey(type, context, params);
    }
}
