package com.norsabex.android.msky.app.common.util;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/** The program's pushed messages on this device. */
public final class PushMessageHelper {

    private PushMessageHelper() {
    }

    /** True when the program's notifications (pushed messages) are allowed to show. */
    public static boolean isEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
