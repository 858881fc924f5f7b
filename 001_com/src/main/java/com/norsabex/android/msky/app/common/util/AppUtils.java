package com.norsabex.android.msky.app.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Environment;
import android.text.TextUtils;

/**
 * Small helpers of the app's screens and views: empty checks, dp sizes, text height, the storage
 * folder and whether the QQ share entry applies.
 */
public final class AppUtils {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private AppUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** True when any of the values is null (or no value is given). */
    public static boolean isAnyNull(Object... values) {
        if (values == null || values.length == 0) {
            return true;
        }
        for (Object value : values) {
            if (value == null) {
                return true;
            }
        }
        return false;
    }

    /** True when any of the texts is null or empty (or no text is given). */
    public static boolean isAnyEmpty(CharSequence... texts) {
        if (texts == null || texts.length == 0) {
            return true;
        }
        for (CharSequence text : texts) {
            if (TextUtils.isEmpty(text)) {
                return true;
            }
        }
        return false;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dip) {
        return dpToPx(context, dip);
    }

    /** The height of one line of the paint's text (descent minus ascent). */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    /** The external storage folder when it is mounted, else the app's own files folder (no trailing "/"). */
    public static String getStoragePath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /** The QQ share entry is hidden when QQ is not installed. */
    public static boolean shouldHideQq(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
