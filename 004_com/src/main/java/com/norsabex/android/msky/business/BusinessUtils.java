package com.norsabex.android.msky.business;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * Text, size and image helpers under the names the screens use; most hand on to {@link Tools}.
 */
public class BusinessUtils {

    /** Null or no characters (an EditText's text can be passed as it is). */
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNullOrEmpty(String text) {
        return Tools.isEmptyString(text);
    }

    /** Null, empty or only white space. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isNullOrBlank(String text) {
        return isBlank(text);
    }

    /** A value the server left out: null, empty or "null" (see Tools.null2Empty). */
    public static boolean isInvalid(String value) {
        return Tools.null2Empty(value).length() == 0;
    }

    public static String nullToEmpty(String text) {
        return Tools.null2Empty(text);
    }

    /** Both given and the same (ticket numbers and the like). */
    public static boolean isEqual(String first, String second) {
        return Tools.isStringNotNullSame(first, second);
    }

    /** A price without trailing zeros: "35.00" shows as 35, "12.50" as 12.5. */
    public static String formatPrice(String price) {
        return Tools.subZeroAndDot(price);
    }

    public static int dpToPx(Context context, float dp) {
        return Tools.dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dip) {
        return Tools.dip2px(context, dip);
    }

    /** Makes a list inside a scroll view as tall as all its rows. */
    public static void setListViewHeight(ListView listView) {
        Tools.setListViewHeightBasedOnChildren(listView);
    }

    /** The user's head picture; with toCache the URL is kept for the next start (Tools.getHeadPhoto). */
    public static boolean loadAvatar(Context context, String url, ImageView imageView, boolean toCache) {
        return Tools.getHeadPhoto(context, url, imageView, toCache);
    }
}
