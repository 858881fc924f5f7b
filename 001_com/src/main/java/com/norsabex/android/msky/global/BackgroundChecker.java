package com.norsabex.android.msky.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norsabex.android.msky.data.PreferenceData;

/**
 * 检查后台: run when a screen starts. When the process was restarted while the program was in the
 * background (no session any more), the state saved for the screens is dropped and, when asked,
 * the program starts again from its start screen.
 */
public class BackgroundChecker
{
    static final String START_SCREEN = "com.norsabex.android.msky.activity.SplashActivity";

    /** True when the session was lost (and the start screen opened if restart is set). */
    public boolean check(Context context, boolean restart)
    {
        if (GlobalData.sessionId != null && GlobalData.sessionId.length() > 0)
        {
            return false;
        }
        if (PreferenceData.dataIsExist())
        {
            PreferenceData.clear();
        }
        if (restart)
        {
            Intent intent = new Intent();
            intent.setClassName(context, START_SCREEN);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            if (context instanceof Activity)
            {
                ((Activity) context).finish();
            }
        }
        return true;
    }
}
