/*
 * Gates WebView loads: a URL is loaded, posted or used as a data base URL only when isValid
 * accepts it; otherwise a toast is shown and false is returned. Allowed prefixes come from a
 * ';'-separated preference read once, when the singleton is first built. A few fixed site prefixes
 * are always allowed, and an empty stored list allows every URL.
 */
package com.braranor.android.lib.common.network;

import android.content.Context;
import android.webkit.WebView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.log.AppLog2;
import com.braranor.android.lib.common.storage.PrefStore;
import com.braranor.android.lib.common.util.ToastUtil;

import java.util.LinkedList;
import java.util.List;

public class Whitelist {
	private static String TAG = "Whitelist";

	private static String LAST_TIMESTAMP = "whitelist_last_timestamp";
	private static String URLS = "whitelist_urls";
	private static String URL_SEPARATOR = ";";

	private static String defaultUrls = "";
	/**
	 * Static but filled by the constructor, which is why isValid calls getInstance before reading
	 * it.
	 */
	private static List<String> urls;
	private static Whitelist whitelist;
	
	private static String[] INTERNEL_URL = { "http://www.flightapp.example/", "https://www.flightapp.example/",
		"https://m1.flightapp.example/", "http://m1.flightapp.example/" };

	public static String TOAST_STR = "页面坐飞机飞走了, 请稍后再来试试";

	/**
	 * Empty pieces are skipped, so "a;;b;" gives the list [a, b].
	 */
	private Whitelist() {
		String al = PrefStore.getString(URLS, defaultUrls);
		AppLog2.d(TAG, "Whitelist: " + al);

		String[] arr = al.split(URL_SEPARATOR);

		// chang it to list, can delete from it
		urls = new LinkedList<String>();
		for (String str : arr) {
			if (str.length() > 0) {
				urls.add(str);
			}
		}
	}

	/**
	 * Built once per process; a later save changes only the preferences, not the list already
	 * loaded.
	 */
	public synchronized static Whitelist getInstance() {
		if (whitelist == null) {
			whitelist = new Whitelist();
		}

		return whitelist;
	}

	private enum OpenUrl {
		LOAD_URL, LOAD_DATA, POST
	}

	public static boolean loadUrl(Context c, WebView webView, String url) {
		return precessUrl(c, webView, url, OpenUrl.LOAD_URL, null);
	}

	public static boolean loadDataWithBaseURL(Context c, WebView webView, String url,
			String encodedata, String mimeType, String encoding, String baseUrl) {
		return precessUrl(c, webView, url, OpenUrl.LOAD_DATA, null, encodedata, mimeType,
				encoding, baseUrl);
	}

	public static boolean postUrl(Context c, WebView webView, String url, byte[] postData) {
		return precessUrl(c, webView, url, OpenUrl.POST, postData);
	}

	// load webView according the mode, params
	private static boolean precessUrl(Context c, WebView webView, String url, OpenUrl mode,
			byte[] postData, String... params) {
		boolean r = false;
		Whitelist wl = Whitelist.getInstance();

		if (wl.isValid(url)) {
			// 在白名单中,或是离线页面. 直接用定义的模式打开页面.
			switch (mode) {
			case LOAD_URL:
				webView.loadUrl(url);
				break;
			case LOAD_DATA:
				// params go in the order encodedata, mimeType, encoding, baseUrl into the data,
				// mimeType, encoding and historyUrl slots, while the checked url is the base URL.
				webView.loadDataWithBaseURL(url, params[0], params[1], params[2], params[3]);
				break;
			case POST:
				webView.postUrl(url, postData);
				break;
			}

			r = true;
		} else {
			// 不在白名单中
			ToastUtil.showToast(c, TOAST_STR);
		}

		return r;
	}

	public static boolean isValid(String url) {
		boolean valid = true;

		if (url != null && !url.equals("about:blank")) {
			AppLog2.d(TAG, url);
			valid = false;

			getInstance();
			if (urls.size() == 0) {
				valid = true;
			} else {
				// 内部url 不需要check
				for (String iurl : INTERNEL_URL) {
					if (url.startsWith(iurl)) {
						return true;
					}
				}
				AppLog2.d(TAG, url + ": not in internel.");

				for (String wurl : urls) {
					if (url.startsWith(wurl)) {
						return true;
					}
				}
				AppLog2.d(TAG, url + ": invalid url.");
				AppLog2.uploadTypedLog(AppSession.getAppContext(), 1, new String[] { url });

			}
		}

		return valid;
	}

	/**
	 * Stores the timestamp and the raw ';'-separated string as given; the string is parsed only
	 * when a new instance is built.
	 */
	public static void save(long timeStamp, String urls) {
		PrefStore.putLong(LAST_TIMESTAMP, timeStamp);
		PrefStore.putString(URLS, urls);
		AppLog2.d(TAG, "Whitelist: " + urls);
	}

	public static long getTimestamp() {
		// Returns 0 when nothing has been saved.
		return PrefStore.getLong(LAST_TIMESTAMP, 0l);
	}
}
