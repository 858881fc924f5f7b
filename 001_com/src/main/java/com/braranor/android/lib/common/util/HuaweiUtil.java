package com.braranor.android.lib.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.PreferenceData;

import java.util.Map;

/**
 * Huawei phones show a first-start notice (the "magic" dialog) until the user confirms it once;
 * the start screens ask shouldShowDialog after handleHuaweiFirstStart.
 */
public class HuaweiUtil {
    private static boolean showDialog = false;

    public static void handleHuaweiFirstStart(Activity activity) {
        showDialog = "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)
                && !PreferenceData.getMQCBoolean("magic_started", false);
    }

    public static boolean shouldShowDialog() {
        return showDialog && !PreferenceData.getMQCBoolean("magic_started", false);
    }

    /** Counts and logs an entry from a Huawei service (source device and ruler in params). */
    public static void recordHuaweiJumpIn(Context context, Map<String, String> params) {
        String key = "HUAWEI_JUMP_IN_" + params.get("ruler");
        int count = 1;
        try {
            count = Integer.parseInt(PreferenceData.getMQCString(key, "0")) + 1;
        } catch (NumberFormatException ignored) {
        }
        PreferenceData.putMQCString(key, String.valueOf(count));
        SystemLog.d("HuaweiUtil", "jump in " + params + " #" + count);
    }

    /**
     * Sends the broadcast explicitly to each system app that receives its action (the boarding
     * cards hand the passenger's data to the phone's wallet this way), never to other apps.
     */
    public static void sendToSystemReceivers(Context context, Intent intent) {
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            if ((info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                Intent target = new Intent(intent);
                target.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                context.sendBroadcast(target);
            }
        }
    }
}
