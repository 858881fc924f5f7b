/*
 * Returns the MMKV store used for point data, or null when the string saved under
 * POINT_UPLOAD_BLACKLIST contains the current app version. If reading that string throws, the
 * error is logged and the store is still returned, so callers must handle null only on a match.
 */
package com.braranor.android.lib.common.util.point;

import android.text.TextUtils;

import com.braranor.android.lib.common.config.UmeConfig;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.norsabex.android.msky.lib_mmkv.MMKVWrapper;

public class PointUtil {
    public static MMKVWrapper getNeedMMKVWrapperInstance() {
        boolean zhijie = true;
        try {
            String blackList = MMKVWrapper.getMultiInstance().getString(UmeConfig.POINT_UPLOAD_BLACKLIST,"");

            if (!TextUtils.isEmpty(blackList)) {
                // This is a substring test, not a list lookup: a saved value "1.2.10" contains the
                // version "1.2.1", so "1.2.1" counts as a match.
                boolean checkBlackList = blackList.contains(UmeSystem.getVersion());
                if (checkBlackList) {
                    //命中了黑名单
                    zhijie = false;
                }
            }
        } catch (Exception e) {
            SystemLog.e(e);
        }


        if (zhijie) {
            return MMKVWrapper.getPointInstance();
        } else {
            return null;
        }
    }
}
