package com.braranor.android.lib.common.base;

import android.content.Context;

import com.braranor.android.lib.common.s2c.S2cMsgInfo;

/**
 * Opens the page that a message-centre entry points at: hands the message to
 * {@link ActivityUtil#msgCenterRoute}, which routes its jump value and parameters.
 */
public class MsgJumpHelper {

    public static boolean jump(Context context, S2cMsgInfo info) {
        return ActivityUtil.msgCenterRoute(context, info);
    }
}
