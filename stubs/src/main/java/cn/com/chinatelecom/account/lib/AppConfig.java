// Stand-in for the China Telecom account sign-in SDK (not served). The settings its web screens read: the app key
// CtAuth.init was given, the app id (none here), the sign-in flow (the telecom one) and portrait orientation.
package cn.com.chinatelecom.account.lib;

import android.content.Context;
import android.content.pm.ActivityInfo;

import cn.com.chinatelecom.account.lib.bean.LoginTypeEnum;

public final class AppConfig {
    private static String appId;
    private static String appKey;

    private AppConfig() {
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static String getAppId(Context context) {
        return appId;
    }

    public static String getAppKey(Context context) {
        return appKey;
    }

    public static LoginTypeEnum getLoginType(Context context) {
        return LoginTypeEnum.SDK_CT;
    }

    public static int getScreenOrientation(Context context) {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
