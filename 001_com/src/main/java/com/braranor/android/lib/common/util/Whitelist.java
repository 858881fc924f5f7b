/*
 * Decides whether a URL may open in a WebView by prefix-matching it against a fixed internal list
 * and a list kept in preferences, and gates WebView loads on that check. The stored list is read
 * once, when getInstance first builds the singleton, and is held in the static urls field; save
 * and getTimestamp touch only preferences. loadUrl, loadDataWithBaseURL and postUrl all go through
 * precessUrl, which calls isValid and then either loads or shows a toast.
 */
package com.braranor.android.lib.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.PreferenceData;

import java.util.LinkedList;
import java.util.List;

//用来管理可以加载网页的白名单
public class Whitelist {

    private static String TAG = "Whitelist";

    //SharedPreferences中存储的上次更新白名单的时间戳的key
    private static String LAST_TIMESTAMP = "whitelist_last_timestamp";
    //SharedPreferences中存储的最新的白名单的key
    private static String URLS = "whitelist_urls";
    private static String URL_SEPARATOR = ";";

    //默认的白名单
    private static String defaultUrls = "";

    /**
     * Prefixes accepted without consulting the stored list, but only once that list is non-empty.
     */
    private static String[] INTERNEL_URL = {
            "http://www.portal.example/",
            "https://www.portal.example/",
            "https://app1.portal.example/",
            "http://app1.portal.example/",
            "https://gray.portal.example/",
            "http://gray.portal.example/",
            "yy://return/",
            "yy://"
    };


    /**
     * Static and filled by the constructor; isValid reads it after calling getInstance.
     */
    private static List<String> urls;
    private static Whitelist whitelist;

    public static String TOAST_STR = "页面坐飞机飞走了, 请稍后再来试试";


    /**
     * private Constructor
     */
    private Whitelist() {
        String urlsStr = PreferenceData.getMQCString(URLS,
                defaultUrls);
        SystemLog.debug(TAG,
                "Whitelist: " + urlsStr);

        urls = new LinkedList<String>();
        // String.split takes a regex, in which a semicolon is literal; empty pieces are skipped,
        // so "a;;b" yields two entries.
        String[] arrUrl = urlsStr.split(URL_SEPARATOR);
        for (String url : arrUrl) {
            if (!TextUtils.isEmpty(url)) {
                urls.add(url);
            }
        }
    }

    /**
     * @return The only instance of Whitelist
     */
    public synchronized static Whitelist getInstance() {
        if (whitelist == null) {
            whitelist = new Whitelist();
        }
        return whitelist;
    }

    public static boolean isValid(String url) {
        boolean isValid = true;
        // Null and about:blank pass without any check.
        if (url != null && !url.equals("about:blank")) {
            SystemLog.debug(TAG, url);
            Whitelist.getInstance();
            // With an empty stored list every URL passes; the internal prefixes are tested only
            // inside this branch.
            if (Whitelist.urls.size() != 0) {
                for (String internalUrl : INTERNEL_URL) {
                    if (url.startsWith(internalUrl))
                        return true;
                }
                SystemLog.debug(TAG, url + ": not in internel.");
                // A plain case-sensitive prefix test, so a stored "ab" accepts "abc" but not
                // "Abc".
                for (String whiteUrl : urls) {
                    if (url.startsWith(whiteUrl)) {
                        isValid = true;
                        return isValid;
                    }
                }
                SystemLog.debug(TAG, url + ": invalid url.");
                // Reached only when neither list matched: the URL is recorded as an event tagged
                // with the app version and uploaded before false is returned.
                CountlyHelper.recordEventWithTag("页面被劫持", UmeSystem
                        .getAppVersion());
                SystemLog.upload(UmeSystem.getApp(), 1, new String[]{url});
                isValid = false;
                return isValid;
            }
        }
        return isValid;
    }

    private enum OpenUrl {
        LOAD_URL,
        LOAD_DATA,
        POST
    }

    /**
     * Runs isValid, then performs the load chosen by openUrl and returns true, or leaves the
     * WebView untouched, shows TOAST_STR and returns false.
     */
    private static boolean precessUrl(Context context, WebView webview, String url, OpenUrl openUrl, byte[] postData, String... data) {

        boolean bool = false;
        Whitelist.getInstance();
        if (Whitelist.isValid(url)) {
            switch (openUrl) {
                case LOAD_URL:
                    webview.loadUrl(url);
                    break;
                case LOAD_DATA:
                    // For LOAD_DATA, data must hold four values in the order data, mimeType,
                    // encoding, historyUrl, as loadDataWithBaseURL passes them.
                    webview.loadDataWithBaseURL(url, data[0], data[1], data[2], data[3]);
                    break;
                case POST:
                    webview.postUrl(url, postData);
                    break;
            }
            bool = true;
        } else {
            UmeSystem.showToast(context, TOAST_STR);
        }
        return bool;

    }

    public static boolean loadUrl(Context context, WebView webview, String url) {

        return precessUrl(context, webview, url, OpenUrl.LOAD_URL, null);

    }

    public static boolean loadDataWithBaseURL(Context context, WebView webview, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {

        // baseUrl is the URL checked against the whitelist.
        return precessUrl(context, webview, baseUrl, OpenUrl.LOAD_DATA, null, data, mimeType, encoding, historyUrl);

    }

    public static boolean postUrl(Context context, WebView webview, String url, byte[] postData) {

        return precessUrl(context, webview, url, OpenUrl.POST, postData);

    }


    /**
     * Writes the timestamp and the list unconditionally; the list held in urls stays as it was
     * loaded.
     */
    public static void save(long serverTimestamp, String newUrls) {
        SystemLog.debug(TAG,
                "Whitelist: " + newUrls);
        PreferenceData.putMQLong(LAST_TIMESTAMP,
                serverTimestamp);
        PreferenceData.putMQCString(URLS,
                newUrls);
    }


    public static void save(String newUrls) {
        // Null or empty input is ignored, and the stored timestamp is left unchanged.
        if (!TextUtils.isEmpty(newUrls)) {
            SystemLog.debug(TAG,
                    "Whitelist: " + newUrls);
            PreferenceData.putMQCString(URLS,
                    newUrls);
        }

    }

    public static long getTimestamp() {
        // Returns 0 when no timestamp has been saved.
        return PreferenceData.getMQLong(LAST_TIMESTAMP, 0);
    }
}
