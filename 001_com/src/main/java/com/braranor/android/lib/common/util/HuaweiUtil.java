package com.braranor.android.lib.common.util;

import android.app.Activity;
import android.content.Context;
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
}
