package com.braranor.android.lib.common.base;

import android.content.Context;

import com.braranor.android.lib.common.s2c.S2cMsgInfo;

/**
 * Opens the page that a message-centre entry points at: routes its jump value and parameters
 * through {@link ActivityUtil#pageRouter}, as {@link ActivityUtil#msgCenterRoute} does for the
 * chat package's copy of the message bean.
 */
public class MsgJumpHelper {

    public static boolean jump(Context context, S2cMsgInfo info) {
        if (info == null) {
            return false;
        }
        return ActivityUtil.pageRouter(context, info.getJumpValue(), info.getJumpParams());
    }
}
