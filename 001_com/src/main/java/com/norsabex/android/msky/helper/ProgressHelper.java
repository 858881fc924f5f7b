package com.norsabex.android.msky.helper;

import android.content.Context;
import android.os.Handler;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.dialog.ProgressUtil;

/**
 * 进度条: the waiting indicator as the older screens show it; see {@link ProgressUtil}, which
 * also closes it. The handler gets message 0 when the user backs out.
 */
public class ProgressHelper
{
    public static void show(Context context, Handler handler)
    {
        ProgressUtil.showProgress(context, handler);
    }

    /** On the screen in front. */
    public static void show()
    {
        ProgressUtil.showProgress(UserSession.currentContext, null);
    }
}
