/*
 * Holds process-wide session values: a static Context set by the caller, plus sid, clientId and
 * version read from the MMKV multi-instance store. The user id is parsed out of the sid.
 */
package com.norsabex.android.msky.lib_im.util;

import android.content.Context;

import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;
import com.norsabex.android.msky.lib_xlog.XlogUtil;

public class SystemInfo {

    /**
     * Stays null until setContext runs, so getContext depends on that call having happened first.
     */
    private static Context context = null;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        SystemInfo.context = context;
    }

    public static String getSid() {
        return MMKVWrapper.getMultiInstance().getString("sid", "");
    }

    public static void setSid(String sid) {
        MMKVWrapper.getMultiInstance().putString("sid", sid);
    }

    /**
     * sid 中 "$" 之前的部分，解析失败时返回 0
     */
    public static long getUserId() {
        try {
            int i = getSid().indexOf("$");
            // For example, "42$abc" gives 42, while a missing "$" or a non-numeric prefix throws
            // and falls through to 0.
            return Long.parseLong(getSid().substring(0, i));
        } catch (Exception e) {
            XlogUtil.debug("SystemInfo", e.getMessage());
        }
        return 0l;
    }


    public static int getClientId() {
        return MMKVWrapper.getMultiInstance().getInt("clientId", -1);
    }

    public static String getVersion() {
        return MMKVWrapper.getMultiInstance().getString("version", "");
    }


}
