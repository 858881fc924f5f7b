package com.norsabex.android.msky.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.Toast;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.app.UmeUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 公共工具: the string, date, check, icon, file and network helpers of the older screens.
 * Dates are "yyyy-MM-dd" unless a pattern is given; request keys are UmeSystem.getKey.
 */
public class CommonUtil
{
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private static final String COMPACT_DATE_PATTERN = "yyyyMMdd";

    private static final String[] WEEK_NAMES = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

    /** Network states of getNetworkType: wifi, mobile, none. */
    public static final int NETWORK_WIFI = 0;

    public static final int NETWORK_MOBILE = 1;

    public static final int NETWORK_NONE = 2;

    private static Context appContext = null;

    /** Keeps the application context for the helpers that take none. */
    public static void initApp(Context context)
    {
        if (context != null)
        {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static Context context()
    {
        return appContext != null ? appContext : UmeSystem.getApp();
    }

    // ---------------------------------------------------------------- strings

    public static boolean isEmpty(String s)
    {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s)
    {
        return !isEmpty(s);
    }

    /** Null, empty or only blanks. */
    public static boolean isBlank(String s)
    {
        return s == null || s.trim().length() == 0;
    }

    public static String nullToEmpty(String s)
    {
        return s == null ? "" : s;
    }

    public static String safeString(String s)
    {
        return isBlank(s) ? "" : s;
    }

    public static String trimText(String s)
    {
        return s == null ? null : s.trim();
    }

    /** Chinese names are surname then given name without a space. */
    public static String joinName(String surName, String givenName)
    {
        return nullToEmpty(surName) + nullToEmpty(givenName);
    }

    public static String formatName(String surName, String givenName)
    {
        return joinName(surName, givenName);
    }

    /** An English name as SURNAME/GIVENNAME, upper case; either part may be missing. */
    public static String formatEngName(String surName, String givenName)
    {
        String sur = nullToEmpty(surName).trim().toUpperCase(Locale.US);
        String given = nullToEmpty(givenName).trim().toUpperCase(Locale.US);
        if (sur.length() == 0)
        {
            return given;
        }
        if (given.length() == 0)
        {
            return sur;
        }
        return sur + "/" + given;
    }

    /** Hides the middle of a card number or mileage: the first and last two characters stay. */
    public static String mask(String s)
    {
        if (s == null)
        {
            return "";
        }
        if (s.length() <= 4)
        {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < s.length(); i++)
            {
                sb.append('*');
            }
            return sb.toString();
        }
        StringBuilder sb = new StringBuilder(s.substring(0, 2));
        for (int i = 2; i < s.length() - 2; i++)
        {
            sb.append('*');
        }
        return sb.append(s.substring(s.length() - 2)).toString();
    }

    /** The user id as it is put into share links: hexadecimal. */
    public static String encodeId(long id)
    {
        return Long.toHexString(id);
    }

    public static String encodeId(String id)
    {
        if (isBlank(id))
        {
            return "";
        }
        try
        {
            return encodeId(Long.parseLong(id.trim()));
        }
        catch (NumberFormatException e)
        {
            return id;
        }
    }

    public static String generateSessionToken()
    {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getUserId()
    {
        return UmeUtil.getUserId();
    }

    // ---------------------------------------------------------------- checks

    private static boolean matches(String regex, String s)
    {
        return s != null && Pattern.matches(regex, s.trim());
    }

    /** Eleven digits starting with 1. */
    public static boolean isMobile(String s)
    {
        return matches("1\\d{10}", s);
    }

    /** A verification code: four to six digits. */
    public static boolean isValidateCode(String s)
    {
        return matches("\\d{4,6}", s);
    }

    public static boolean isVerifyCode(String s)
    {
        return isValidateCode(s);
    }

    /** Fifteen digits, or seventeen digits and a digit or X. */
    public static boolean isValidIdCard(String s)
    {
        return matches("\\d{15}|\\d{17}[\\dXx]", s);
    }

    public static boolean isIdCardNo(String s)
    {
        return isValidIdCard(s);
    }

    /** Letters and digits, five to fifteen of them. */
    public static boolean isValidPassport(String s)
    {
        return matches("[A-Za-z0-9]{5,15}", s);
    }

    public static boolean isPassportNo(String s)
    {
        return isValidPassport(s);
    }

    /** Other certificates: letters, digits and dashes, up to thirty. */
    public static boolean isValidOtherCert(String s)
    {
        return matches("[A-Za-z0-9\\-]{1,30}", s);
    }

    /** Thirteen digits, the first three may be set off by a dash. */
    public static boolean isValidTicketNo(String s)
    {
        return matches("\\d{3}-?\\d{10}", s);
    }

    public static boolean isEmail(String s)
    {
        return matches("[\\w.+\\-]+@[\\w\\-]+(\\.[\\w\\-]+)+", s);
    }

    /** Letters, digits and underscores, four to twenty, starting with a letter. */
    public static boolean isUserName(String s)
    {
        return matches("[A-Za-z][A-Za-z0-9_]{3,19}", s);
    }

    public static boolean isValidLoginName(String s)
    {
        return isUserName(s);
    }

    /** Six to sixteen characters without blanks. */
    public static boolean isPassword(String s)
    {
        return matches("\\S{6,16}", s);
    }

    /** Letters, digits and Chinese characters only: no punctuation or blanks. */
    public static boolean isValidNickname(String s)
    {
        return s != null && Pattern.matches("[A-Za-z0-9\\u4e00-\\u9fa5]+", s);
    }

    // ---------------------------------------------------------------- dates

    private static Date parse(String s, String pattern)
    {
        if (isBlank(s))
        {
            return null;
        }
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        f.setLenient(false);
        try
        {
            return f.parse(s.trim());
        }
        catch (ParseException e)
        {
            return null;
        }
    }

    /** Reads "yyyy-MM-dd" or "yyyyMMdd" (a time after the date is ignored); null when neither fits. */
    public static Date parseDate(String s)
    {
        if (isBlank(s))
        {
            return null;
        }
        String t = s.trim();
        if (t.length() >= 10 && t.charAt(4) == '-')
        {
            return parse(t.substring(0, 10), DATE_PATTERN);
        }
        if (t.length() >= 8)
        {
            return parse(t.substring(0, 8), COMPACT_DATE_PATTERN);
        }
        return null;
    }

    public static Date parseCompactDate(String s)
    {
        return parseDate(s);
    }

    public static boolean isInvalidDate(String s)
    {
        return parseDate(s) == null;
    }

    public static String formatDate(Date date, String pattern)
    {
        if (date == null)
        {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDate(Date date)
    {
        return formatDate(date, DATE_PATTERN);
    }

    public static String formatDate(long time)
    {
        return formatDate(new Date(time));
    }

    /** A date text in either form, as "yyyy-MM-dd"; text that is no date is returned as it is. */
    public static String formatDate(String date)
    {
        Date d = parseDate(date);
        return d == null ? nullToEmpty(date) : formatDate(d);
    }

    /** The date text in the pattern given. */
    public static String formatDate(String date, String pattern)
    {
        Date d = parseDate(date);
        return d == null ? nullToEmpty(date) : formatDate(d, pattern);
    }

    public static String formatFlightDate(String date)
    {
        return formatDate(date);
    }

    public static String formatDisplayDate(String date)
    {
        return formatDate(date, "MM月dd日");
    }

    /** A day as "MM月dd日 星期X" (the result lists' date). */
    public static String formatDisplayDate(Date date)
    {
        if (date == null)
        {
            return "";
        }
        return new java.text.SimpleDateFormat("MM月dd日", Locale.CHINA).format(date) + " " + getWeekDay(date);
    }

    public static String formatChineseDate(String date)
    {
        return formatDate(date, "yyyy年MM月dd日");
    }

    public static String formatChineseDate(Date date)
    {
        return formatDate(date, "yyyy年MM月dd日");
    }

    public static String formatDateTime(long time)
    {
        return formatDate(new Date(time), "yyyy-MM-dd HH:mm:ss");
    }

    /** The date in the request form "yyyyMMdd". */
    public static String toRequestDate(String date)
    {
        return formatDate(date, COMPACT_DATE_PATTERN);
    }

    /** A moment (milliseconds) in the pattern given. */
    public static String formatTime(long time, String pattern)
    {
        return formatDate(new Date(time), pattern);
    }

    /** The time of a "yyyy-MM-dd HH:mm[:ss]" text as "HH:mm". */
    public static String formatTime(String dateTime)
    {
        return formatTime(dateTime, "HH:mm");
    }

    public static String formatTime(String dateTime, String pattern)
    {
        if (isBlank(dateTime))
        {
            return "";
        }
        Date d = parse(dateTime, "yyyy-MM-dd HH:mm:ss");
        if (d == null)
        {
            d = parse(dateTime, "yyyy-MM-dd HH:mm");
        }
        return d == null ? dateTime : formatDate(d, pattern);
    }

    public static String getTodayDate()
    {
        return formatDate(new Date());
    }

    public static String getCurrentDateTime()
    {
        return formatDateTime(System.currentTimeMillis());
    }

    /** 1 when a is after b, 0 on the same day, -1 when before; dates that do not parse count as equal. */
    public static int compareDate(String a, String b)
    {
        Date da = parseDate(a);
        Date db = parseDate(b);
        if (da == null || db == null)
        {
            return 0;
        }
        int c = da.compareTo(db);
        return c > 0 ? 1 : (c < 0 ? -1 : 0);
    }

    public static int compareDays(String a, String b)
    {
        return compareDate(a, b);
    }

    /** Whole days from today to the date (negative when past). */
    public static long daysFromToday(String date)
    {
        Date d = parseDate(date);
        if (d == null)
        {
            return 0;
        }
        Date today = parseDate(getTodayDate());
        return Math.round((d.getTime() - today.getTime()) / 86400000.0);
    }

    public static long getDaysFromToday(String date)
    {
        return daysFromToday(date);
    }

    /** A time span in milliseconds as HH:mm:ss. */
    public static String formatDuration(long millis)
    {
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    public static String getWeekDay(Date date)
    {
        if (date == null)
        {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return WEEK_NAMES[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getWeekDay(String date, String pattern)
    {
        return getWeekDay(parse(date, pattern));
    }

    public static String toWeekday(String date)
    {
        return getWeekDay(parseDate(date));
    }

    // ---------------------------------------------------------------- request keys

    /** The request key of the given type from the values: UmeSystem.getKey. */
    public static String buildRequestKey(int type, Context context, String[] params)
    {
        return UmeSystem.getKey(type, context, params);
    }

    public static String getCheckCode(int type, Context context, String[] params)
    {
        return buildRequestKey(type, context, params);
    }

    public static String getSign(int type, Context context, String[] params)
    {
        return buildRequestKey(type, context, params);
    }

    public static String sign(int type, Context context, String[] params)
    {
        return buildRequestKey(type, context, params);
    }

    public static String signRequest(int type, Context context, String[] params)
    {
        return buildRequestKey(type, context, params);
    }

    public static String buildSign(int type, Context context, String[] params)
    {
        return buildRequestKey(type, context, params);
    }

    public static String buildSignature(int type, Context context, String[] params)
    {
        return buildRequestKey(type, context, params);
    }

    public static String buildRequestSign(int type, Context context, String[] params)
    {
        return buildRequestKey(type, context, params);
    }

    public static String buildRequestParam(int type, Context context, String[] params)
    {
        return buildRequestKey(type, context, params);
    }

    public static String buildCheckData(int type, Context context, String[] params)
    {
        return buildRequestKey(type, context, params);
    }

    public static String createToken(int type, Context context, String[] params)
    {
        return buildRequestKey(type, context, params);
    }

    // ---------------------------------------------------------------- icons

    private static int drawable(String name, int fallback)
    {
        Context ctx = context();
        if (ctx == null || isBlank(name))
        {
            return fallback;
        }
        int id = ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
        return id != 0 ? id : fallback;
    }

    /** The airline's logo, drawable "aircorp_" + the two-letter code; a plain logo when there is none. */
    public static int getAirlineLogo(String airlineCode)
    {
        return drawable("aircorp_" + nullToEmpty(airlineCode).trim().toLowerCase(Locale.US),
                R.drawable.ffp_airline_default_icon);
    }

    /** The asset path of the airline's logo image. */
    public static String getAirlineLogoName(String code)
    {
        return "aircorp/" + nullToEmpty(code).trim().toLowerCase(Locale.US) + ".png";
    }

    public static String getAircorpImage(String code)
    {
        return getAirlineLogoName(code);
    }

    /** The weather icon, drawable "weather_" + the type; a plain icon when there is none. */
    public static int getWeatherIcon(String type)
    {
        return drawable("weather_" + nullToEmpty(type).trim().toLowerCase(Locale.US), R.drawable.classic_icon_default);
    }

    /** A line of instructions as shown: its web addresses become links. */
    public static CharSequence formatText(String text)
    {
        android.text.SpannableString spannable = new android.text.SpannableString(nullToEmpty(text));
        android.text.util.Linkify.addLinks(spannable, android.text.util.Linkify.WEB_URLS);
        return spannable;
    }

    /** The backdrop of a weather type, drawable "weather_bg_" + the type; a plain backdrop when there is none. */
    public static int getWeatherBackground(String type)
    {
        return drawable("weather_bg_" + nullToEmpty(type).trim().toLowerCase(Locale.US), R.drawable.classic_weather_bg_default);
    }

    public static int getOccupationIcon(String occupation)
    {
        return drawable("occupation_" + nullToEmpty(occupation).trim().toLowerCase(Locale.US),
                R.drawable.classic_icon_default);
    }

    public static int getLiveTypeIcon(String liveType)
    {
        return drawable("live_type_" + nullToEmpty(liveType).trim().toLowerCase(Locale.US),
                R.drawable.classic_icon_default);
    }

    public static int getIconResId(String name)
    {
        return drawable(name, 0);
    }

    // ---------------------------------------------------------------- numbers

    /** A number's text (a coordinate, a scale) as a number; 0 when it is none. */
    public static double parseNumber(String s)
    {
        if (isBlank(s))
        {
            return 0;
        }
        try
        {
            return Double.parseDouble(s.trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    /** The size written in an image name as "..._WIDTHxHEIGHT.ext": [width, height], or [0, 0]. */
    public static int[] parseImageSize(String imageUrl)
    {
        int[] size = new int[] { 0, 0 };
        if (isBlank(imageUrl))
        {
            return size;
        }
        java.util.regex.Matcher m = Pattern.compile("(\\d+)[xX*](\\d+)(?:\\.\\w+)?$").matcher(imageUrl.trim());
        if (m.find())
        {
            try
            {
                size[0] = Integer.parseInt(m.group(1));
                size[1] = Integer.parseInt(m.group(2));
            }
            catch (NumberFormatException e)
            {
                size[0] = 0;
                size[1] = 0;
            }
        }
        return size;
    }

    /** The size of a local image file: [width, height], or [0, 0]. */
    public static int[] getLocalImageSize(Context context, String path)
    {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        return new int[] { Math.max(opt.outWidth, 0), Math.max(opt.outHeight, 0) };
    }

    public static int[] getUrlImageSize(Context context, String url)
    {
        return parseImageSize(url);
    }

    /** The power-of-two sample size that keeps the decoded image within the pixel limit. */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels)
    {
        double w = options.outWidth;
        double h = options.outHeight;
        int lower = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upper = minSideLength == -1 ? 128
                : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        int initial;
        if (upper < lower)
        {
            initial = lower;
        }
        else if (maxNumOfPixels == -1 && minSideLength == -1)
        {
            initial = 1;
        }
        else if (minSideLength == -1)
        {
            initial = lower;
        }
        else
        {
            initial = upper;
        }
        if (initial <= 8)
        {
            int size = 1;
            while (size < initial)
            {
                size <<= 1;
            }
            return size;
        }
        return (initial + 7) / 8 * 8;
    }

    public static int dipToPx(Context context, float dip)
    {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context)
    {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context)
    {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getSdkVersion()
    {
        return Build.VERSION.SDK_INT;
    }

    // ---------------------------------------------------------------- images

    /** Shows the image at the path or url in the view, or the plain avatar when there is none. */
    public static void loadImage(String url, ImageView view, boolean round)
    {
        if (view == null)
        {
            return;
        }
        if (!isBlank(url) && new File(url).exists())
        {
            view.setImageBitmap(BitmapFactory.decodeFile(url));
        }
        else
        {
            view.setImageResource(R.drawable.classic_icon_default);
        }
    }

    /** The parameters sent with an uploaded file: the user id. */
    public static Map<String, String> getUploadParams()
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", getUserId());
        return params;
    }

    // ---------------------------------------------------------------- files

    public static String getStoragePath(Context context)
    {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return context.getFilesDir().getPath();
    }

    public static boolean fileExists(String path)
    {
        return !isBlank(path) && new File(path).exists();
    }

    /** Makes the folder; true when it exists afterwards. */
    public static boolean makeDir(String path)
    {
        if (isBlank(path))
        {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** -1 when the folder is missing, else the number of entries in it. */
    public static int checkDir(File dir)
    {
        if (dir == null || !dir.isDirectory())
        {
            return -1;
        }
        String[] names = dir.list();
        return names == null ? 0 : names.length;
    }

    /** -1 when the file or folder is missing, else its size in bytes (a folder: its files). */
    public static long getFileSize(File file)
    {
        if (file == null || !file.exists())
        {
            return -1;
        }
        if (file.isFile())
        {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null)
        {
            for (File f : files)
            {
                long s = getFileSize(f);
                size += s > 0 ? s : 0;
            }
        }
        return size;
    }

    /** Deletes the files in the folder (and below), keeping the folder. */
    public static void deleteFiles(String path)
    {
        if (isBlank(path))
        {
            return;
        }
        deleteChildren(new File(path));
    }

    private static void deleteChildren(File dir)
    {
        File[] files = dir.listFiles();
        if (files == null)
        {
            return;
        }
        for (File f : files)
        {
            if (f.isDirectory())
            {
                deleteChildren(f);
            }
            f.delete();
        }
    }

    // ---------------------------------------------------------------- device

    /** NETWORK_WIFI, NETWORK_MOBILE or NETWORK_NONE. */
    public static int getNetworkType(Context context)
    {
        Context ctx = context != null ? context : context();
        if (ctx == null)
        {
            return NETWORK_NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
        {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /** The network state of the application context (see getNetworkType). */
    public static int showToast()
    {
        return getNetworkType(null);
    }

    public static void showToast(Context context, String message)
    {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message)
    {
        showToast(context, message);
    }

    public static boolean isGpsEnabled(Context context)
    {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isNetworkLocationEnabled(Context context)
    {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** Asks the location service for one network fix; the last known one is read by the callers. */
    @SuppressWarnings("MissingPermission")
    public static void requestLocation(Context context)
    {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null)
        {
            return;
        }
        try
        {
            lm.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, new android.location.LocationListener()
            {
                public void onLocationChanged(android.location.Location location)
                {
                }

                public void onStatusChanged(String provider, int status, android.os.Bundle extras)
                {
                }

                public void onProviderEnabled(String provider)
                {
                }

                public void onProviderDisabled(String provider)
                {
                }
            }, null);
        }
        catch (SecurityException e)
        {
            // no location permission: nothing to ask
        }
        catch (IllegalArgumentException e)
        {
            // no network provider
        }
    }

    /** The name of the airport's city from the static city data; "" when the code is unknown. */
    public static String getAirportName(Context context, String code)
    {
        return StaticDataCitycodeAdapter.getAirportNameByCode(context, code);
    }

    /**
     * Frequent flyer card status: shows the card's status text, in the plain text colour for the
     * states that are fine or in progress (1, 2, 4, 6) and in red for the others. A card without a
     * text leaves the view as it is.
     */
    public static void setStatusText(Context context, com.braranor.android.lib.common.s2c.S2cGetFFP item,
            android.widget.TextView view)
    {
        if (item == null || view == null || android.text.TextUtils.isEmpty(item.getDisplayMsg()))
        {
            return;
        }
        view.setText(item.getDisplayMsg());
        view.setTextColor(context.getResources().getColor(
                isCardStatusFine(item.getStatus()) ? R.color.general_text_black : R.color.bloodred));
    }

    /** The icon of a card's status: refresh for the states of setStatusText's plain colour, error otherwise. */
    public static void setStatusImage(com.braranor.android.lib.common.s2c.S2cGetFFP item, ImageView view)
    {
        if (item == null || view == null)
        {
            return;
        }
        view.setImageResource(isCardStatusFine(item.getStatus()) ? R.drawable.refresh_green : R.drawable.error_tips);
    }

    /** As setStatusText (the card list's and detail's name for it). */
    public static void setCardStatusText(Context context, com.braranor.android.lib.common.s2c.S2cGetFFP item,
            android.widget.TextView view)
    {
        setStatusText(context, item, view);
    }

    /** As setStatusImage. */
    public static void setCardStatusIcon(com.braranor.android.lib.common.s2c.S2cGetFFP item, ImageView view)
    {
        setStatusImage(item, view);
    }

    private static boolean isCardStatusFine(int status)
    {
        return status == 1 || status == 2 || status == 4 || status == 6;
    }

    /**
     * The address of a stored picture: a full address is kept, a file key is fetched from the image
     * server (R.string.upload_photo_offline + key).
     */
    public static String getImageUrl(Context context, String imageKey)
    {
        if (isBlank(imageKey) || imageKey.startsWith("http://") || imageKey.startsWith("https://"))
        {
            return imageKey;
        }
        return context.getString(R.string.upload_photo_offline) + imageKey;
    }

    /** The time of day of a moment, as "HH:mm". */
    public static String formatTime(long time)
    {
        return formatTime(time, "HH:mm");
    }

    /** The icon shown beside a profession (one icon for every profession). */
    public static int getProfessionIconRes(String professionCode)
    {
        return R.drawable.friend_profession_icon;
    }
}
