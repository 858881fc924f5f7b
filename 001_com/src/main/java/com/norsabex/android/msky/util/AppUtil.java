package com.norsabex.android.msky.util;

import android.app.Activity;
import android.content.Context;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.session.UserSession;

/**
 * 程序: leaving the program, and request signatures (UmeSystem.getKey).
 */
public class AppUtil
{
    /** Closes the screen in front and ends the run's state. */
    public static void exitApp()
    {
        Activity current = UserSession.currentActivity;
        if (current != null && !current.isFinishing())
        {
            current.finish();
        }
        UserSession.currentActivity = null;
        UserSession.currentContext = null;
        UmeSystem.exitSystem();
    }

    public static String getSignature(int type, Context context, String[] params)
    {
        return UmeSystem.getKey(type, context, params);
    }

    /** Dials the number (UmeSystem.call). */
    public static void callPhone(String phoneNum, Context context)
    {
        UmeSystem.call(phoneNum, context);
    }

    /** Shows a short message (UmeSystem.showToast). */
    public static void showToast(String message)
    {
        UmeSystem.showToast(message);
    }
}
