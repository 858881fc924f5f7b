package com.norsabex.android.msky.app.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.braranor.android.lib.common.util.CountlyHelper;
import com.norsabex.android.msky.util.CommonUtil;

import java.math.BigDecimal;

/**
 * Small helpers of the app's screens and views: empty checks, dp sizes, text height, the storage
 * folder and whether the QQ share entry applies. The older screens' string, date, check, icon and
 * network helpers come from CommonUtil, the same helpers under their other name.
 */
public final class AppUtils extends CommonUtil {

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

    /** True when every one of the texts is null or empty (also when none is given). */
    public static boolean isAllEmpty(String[] texts) {
        if (texts == null) {
            return true;
        }
        for (String text : texts) {
            if (!TextUtils.isEmpty(text)) {
                return false;
            }
        }
        return true;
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

    /**
     * The login name can be changed once, while the user's registration type is set; without one (a
     * changed name clears it) the name is locked.
     */
    public static boolean isLoginNameLocked(String regType) {
        return TextUtils.isEmpty(regType);
    }

    /** A third-party log-in's answer without a session id belongs to no account yet: it is bound first. */
    public static boolean needsAccountBind(String sessionId) {
        return TextUtils.isEmpty(sessionId);
    }

    /** Records a statistics event: the page name and its action words, joined with "_". */
    public static void trackEvent(String page, String[] actions) {
        StringBuilder tag = new StringBuilder(nullToEmpty(page));
        if (actions != null) {
            for (String action : actions) {
                tag.append('_').append(nullToEmpty(action));
            }
        }
        CountlyHelper.recordEvent(tag.toString());
    }

    /** Shows the airline's logo, by the two-letter airline code (or a flight number starting with it). */
    public static void setAirlineLogo(ImageView view, String airlineCode) {
        if (view == null) {
            return;
        }
        String code = nullToEmpty(airlineCode).trim();
        view.setImageResource(getAirlineLogo(code.length() > 2 ? code.substring(0, 2) : code));
    }

    /** The airline's logo picture (a drawable id) for its code. */
    public static Integer getAircorpIcon(String airlineCode) {
        return getAirlineLogo(airlineCode);
    }

    /** A phone number as typed into a field: digits only, without a leading +86 / 86 country code. */
    public static String formatPhone(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.replaceAll("[^0-9]", "");
        if (digits.length() == 13 && digits.startsWith("86")) {
            digits = digits.substring(2);
        }
        return digits;
    }

    /** An amount of money: whole numbers without decimals, others with their significant decimals. */
    public static String formatAmount(String amount) {
        if (isBlank(amount)) {
            return "0";
        }
        try {
            return new BigDecimal(amount.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /** Rounds half up to a whole unit: 76.5 gives 77, 76.49 gives 76. */
    public static double roundPrice(double price) {
        return new BigDecimal(price).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** Whole days from the first date to the second (both yyyy-MM-dd). */
    public static int daysBetween(String from, String to) throws java.text.ParseException {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        long diff = format.parse(to).getTime() - format.parse(from).getTime();
        return (int) (diff / (24L * 60 * 60 * 1000));
    }

    /** The date pattern of the module pages' flight dates. */
    public static String getDateFormat() {
        return "yyyy-MM-dd";
    }

    /** The date of the text in the pattern given. */
    public static java.util.Date parseDate(String text, String pattern) throws java.text.ParseException {
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.US).parse(text);
    }

    /**
     * Locates the phone once; the fix is kept as "LONGITUDE"/"LATITUDE" in the preferences, where the
     * pages that send the position read it.
     */
    public static void startLocation(Context context) {
        com.braranor.android.lib.common.util.UmeLocation.startLocation(
                new com.braranor.android.lib.common.util.UmeLocation.Listener() {
                    @Override
                    public void process(com.amap.api.location.AMapLocation location) {
                        if (location != null && location.getErrorCode() == 0) {
                            com.braranor.android.lib.common.prefs.PreferenceUtils.putString("LONGITUDE",
                                    location.getLongitude() + "");
                            com.braranor.android.lib.common.prefs.PreferenceUtils.putString("LATITUDE",
                                    location.getLatitude() + "");
                        }
                    }
                });
    }

    public static String formatPrice(String price) {
        return formatAmount(price);
    }

    public static boolean isEmptyStr(String text) {
        return isBlank(text);
    }

    /** Makes a list inside a scroll view as tall as all its rows, so it shows them all. */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView == null ? null : listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Number of days of the month (1-12) in the given year, 29 for February of a leap year. */
    public static int getDaysOfMonth(int month, int year) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Whole days from today to the date (yyyy-MM-dd; negative when past, 0 when unreadable). */
    public static long getDaysFromNow(String date) {
        return daysFromToday(date);
    }

    /** The request signature of the given type over the parameters (UmeSystem.getKey). */
    public static String getSignature(int type, Context context, String[] params) {
        return com.norsabex.android.msky.util.AppUtil.getSignature(type, context, params);
    }

    /** The yyyy-MM-dd date moved by the given number of days (negative: earlier); an unreadable date is returned as it is. */
    public static String addDays(String date, int days) {
        java.util.Date d = parseDate(date);
        if (d == null) {
            return date;
        }
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(d);
        calendar.add(java.util.Calendar.DAY_OF_MONTH, days);
        return formatDate(calendar.getTime(), "yyyy-MM-dd");
    }

    /** Whether the text is a mobile number the server takes for subscriptions (NetHelper.isRealMobile). */
    public static boolean isPhoneValid(String phone) {
        return com.braranor.android.lib.common.network.net.NetHelper.isRealMobile(phone);
    }

    /** Shows the server's result bar text (a long toast). */
    public static void showResultBar(Context context, String text) {
        com.braranor.android.lib.common.config.UmeSystem.showLongToast(context, text);
    }

    /** The head picture into the view (CommonUtil.loadHeadImage); the context form the app.module screens call. */
    public static void loadHeadImage(Context context, String url, ImageView view, boolean round) {
        loadImage(url, view, round);
    }

    /** The server's text as shown: null as empty, surrounding blanks dropped. */
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }

    /** Whether the text is a whole number of digits only ("200"; not "", "-5" or "2.5"). */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("[0-9]+");
    }

    /** The value rounded half up to a whole number (1.05 x 200 = 210.00002 gives 210). */
    public static BigDecimal round(float value) {
        return new BigDecimal(Float.toString(value)).setScale(0, BigDecimal.ROUND_HALF_UP);
    }
    /** Whether the text is a number of an "other" certificate the server takes (Tools.isCheckCertNormal). */
    public static boolean isValidCertNo(String certNo) {
        return com.norsabex.android.msky.business.Tools.isCheckCertNormal(certNo);
    }

    /** Whether the text is an ID card number (Tools.isCertId). */
    public static boolean isValidIdCardNo(String certNo) {
        return com.norsabex.android.msky.business.Tools.isCertId(certNo);
    }

    /** Whether the text is a passport number: 1 to 14 letters or digits ("E12345678"; not "E1234-5678"). */
    public static boolean isValidPassportNo(String passportNo) {
        return passportNo != null && passportNo.matches("[A-Za-z0-9]{1,14}");
    }

    /** The screen's size in pixels as "width*height", e.g. "1080*1812". */
    public static String getScreenResolution(android.app.Activity activity) {
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /** True for a date written yyyyMMdd (the form the international schedule's dates take), e.g. "20261220". */
    public static boolean isValidDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            format.parse(date);
            return date.length() == 8;
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    /** The value under the key of a JSON object text, as a string ("topicId": 12 gives "12"); null when the text or the key is missing. */
    public static String getJsonValue(String json, String key) {
        try {
            return json == null ? null : new org.json.JSONObject(json).optString(key, null);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /** The weekday of a yyyy-MM-dd date as its index, "0" (Sunday) to "6"; "" when the date does not parse. */
    public static String getWeekIndex(String date) {
        java.util.Date d = parseDate(date);
        if (d == null) {
            return "";
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(d);
        return String.valueOf(c.get(java.util.Calendar.DAY_OF_WEEK) - 1);
    }

    /** The name of a weekday index of getWeekIndex ("0" Sunday, e.g. "星期日"); "" for anything else. */
    public static String getWeekName(String index) {
        if (index == null || !index.matches("[0-6]")) {
            return "";
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.DAY_OF_WEEK, Integer.parseInt(index) + 1);
        return getWeekDay(c.getTime());
    }

    /** A time in milliseconds as its date yyyyMMdd, the form the flight searches send. */
    public static String toCompactDate(long millis) {
        return formatDate(new java.util.Date(millis), "yyyyMMdd");
    }

    /** The size written in a picture's address ("..._WIDTHxHEIGHT.ext"): [width, height], or [0, 0]. */
    public static int[] getImageSize(String imageUrl) {
        return parseImageSize(imageUrl);
    }

    /** The file path of a picked picture's address (a file or a media row), or null. */
    public static String getPathFromUri(Context context, android.net.Uri uri) {
        return com.braranor.android.lib.common.storage.UmeFiles.getImageAbsolutePath(context, uri);
    }

    /** A reply's time as its date and time of day ("yyyy-MM-dd HH:mm"). */
    public static String formatReplyTime(long time) {
        return formatDate(time) + " " + formatTime(time);
    }

    /** Whether a chat name is the program's own assistant account (shown under its assistant name, not a contact). */
    public static boolean isSpecialUser(String userName) {
        return userName != null && !userName.startsWith("and_") && !userName.startsWith("ios_")
                && "航旅助手".equals(com.norsabex.android.msky.app.social.chat.ChatUtils.toDisplayName(userName));
    }

    /** Whether a time of day typed as "HH:mm" is no valid time (e.g. "25:00", "9:5x"). */
    public static boolean isInvalidTime(String time) {
        return time == null || !time.trim().matches("([01]?\\d|2[0-3]):[0-5]\\d");
    }

    /** A new id for a trip being added by hand (unique in this install). */
    public static String generateId() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }
}
