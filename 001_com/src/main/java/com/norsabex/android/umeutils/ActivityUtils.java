package com.norsabex.android.umeutils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.braranor.android.lib.common.util.SysProgress;

/**
 * Screen state checks, and the loading indicator the older screens show while a request runs
 * (the program's {@link SysProgress}): shown with the handler that hears the user back out
 * (message 0), closed (SysProgress.closeProgress) when the answer came or the next screen started.
 */
public class ActivityUtils {
    /** The handler a screen bound for the indicator it shows next. */
    private static Handler boundHandler;

    /** True when the screen's context is restricted (it may not start other apps' screens). */
    public static boolean isRestricted(Activity activity) {
        return activity.isRestricted();
    }

    public static void bindHandler(Context context, Handler handler) {
        boundHandler = handler;
    }

    public static void unbindHandler() {
        boundHandler = null;
    }

    public static void showProgress(Context context, Handler handler) {
        SysProgress.showProgress(context, handler != null ? handler : boundHandler);
    }

    /** The listener hears the user back out of the indicator. */
    public static void showProgressDialog(Context context, DialogInterface.OnCancelListener listener) {
        showProgress(context, cancelHandler(listener));
    }

    public static void showDialog(Context context, boolean cancelable, String message, Handler handler, int type) {
        SysProgress.showProgress(context, cancelable, message, handler != null ? handler : boundHandler, type);
    }

    public static void showLoading(Context context, boolean cancelable, String message, Handler handler, int type) {
        showDialog(context, cancelable, message, handler, type);
    }

    public static void reset() {
        SysProgress.closeProgress();
        boundHandler = null;
    }

    public static void reset(Context context, Handler handler) {
        reset();
        boundHandler = handler;
    }

    private static Handler cancelHandler(final DialogInterface.OnCancelListener listener) {
        if (listener == null) {
            return null;
        }
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    listener.onCancel(null);
                }
            }
        };
    }
}
