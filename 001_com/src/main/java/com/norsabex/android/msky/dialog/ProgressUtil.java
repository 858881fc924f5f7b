package com.norsabex.android.msky.dialog;

import android.content.Context;
import android.os.Handler;

import com.braranor.android.lib.common.util.SysProgress;

/**
 * 进度条: the waiting indicator of the older screens, shown by {@link SysProgress}.
 */
public class ProgressUtil
{
    /** The handler gets message 0 when the user backs out (null: nobody is told). */
    public static void showProgress(Context context, Handler handler)
    {
        SysProgress.showProgress(context, handler);
    }

    public static void dismissProgress()
    {
        SysProgress.closeProgress();
    }
}
