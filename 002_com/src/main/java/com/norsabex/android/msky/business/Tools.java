/*
 * Static helpers for the business layer: regular-expression checks on text, unit conversions from
 * display metrics, avatar loading with Universal Image Loader, JSON lookup by key with Gson, and
 * schema links resolved by a server request into an activity start or a web page load. The only
 * state is the cached density and the head-photo URL kept in preferences, which the two
 * getHeadPhoto overloads read and write. getStrFormJson walks its keys through the recursive
 * getJsonElementByKey. Both processSchema overloads end in the same request callback.
 */
package com.norsabex.android.msky.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.braranor.android.lib.common.c2s.C2sSchema;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cSchema;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.storage.UmeStorageManager;
import com.braranor.android.lib.common.util.Globar;
import com.braranor.android.lib.common.util.UmeRouter;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class Tools {

	private static String TAG = "Tools";

	/**
	 * Returns empty for null, for empty text, or for text containing "null" anywhere, so
	 * "nullable" also becomes empty; any other input comes back unchanged.
	 */
	public static String null2Empty(String str) {
		if (isEmptyString(str)) {
			return "";
		}
		if (str.contains("null")) {
			return "";
		}
		return str;
	}

	public static boolean isEmptyString(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Adds a missing hash, so "FF0000" becomes "#FF0000"; null or empty input gives an empty
	 * string rather than a lone hash.
	 */
	public static String formatColor(String color) {
		if (!TextUtils.isEmpty(color)) {
			if (!color.startsWith("#")) {
				color = "#" + color;
			}
		} else {
			color = "";
		}
		return color;
	}

	public static boolean isEmail(String value) {
		// The local part is word characters with optional single hyphen, pipe or dot separators,
		// and it must end in a word character; the domain needs dot-terminated labels and a final
		// part of two or more letters.
		String regex = "^([a-z0-9A-Z_]+[-|\\.]?)+[a-z0-9A-Z_]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
		Pattern p = Pattern.compile(regex);
		java.util.regex.Matcher m = p.matcher(value);
		return m.matches();
	}

	public static boolean isCertId(String value) {
		// Accepts 18 characters, the first 17 digits, pipes or asterisks and the last X, x, digit
		// or pipe, or else exactly 15 digits.
		boolean b = Pattern.compile("^[0-9|*]{17}[X|x|0-9]$").matcher(value).matches() || Pattern.compile("^\\d{15}$").matcher(value).matches();
		return b;
	}

	public static boolean isTicketNo(String name) {
		// matches() covers the whole string, so only exactly 13 digits pass; null gives false.
		return name != null ? Pattern.compile("[0-9]{13}").matcher(name).matches() : false;
	}

	public static boolean isEnglishChar(String name) {
		return name != null ? Pattern.compile("[ A-Za-z]+").matcher(name).matches() : false;
	}

	public static boolean isBookReferenceNum(String name) {
		// The whole string must be 6 or 7 letters or digits.
		return name != null ? Pattern.compile("[A-Za-z0-9]{6,7}").matcher(name).matches() : false;
	}

	public static boolean isVerificationCode(String name) {
		boolean b = Pattern.compile("[0-9]{6}").matcher(name).matches();
		return b;
	}

	public static boolean isCheckPwd(String value) {
		boolean b = Pattern.compile("[A-Za-z0-9]{6,20}").matcher(value).matches();
		return b;
	}

	public static boolean isCheckCertNormal(String value) {
		// The whole string must be 5 to 30 letters, digits, asterisks or pipes.
		boolean b = Pattern.compile("[A-Za-z0-9|*]{5,30}").matcher(value).matches();
		return b;
	}

	public static boolean isContainChinese(String str) {
		String regex = "[\u4e00-\u9fa5]";
		Pattern p = Pattern.compile(regex);
		java.util.regex.Matcher m = p.matcher(str);
		// Uses find() rather than matches(), so one ideograph from the range anywhere in the text
		// is enough.
		return m.find();
	}

	public static int sp2px(Context context, float spValue) {
		// scaledDensity also carries the user's font size setting, and the added 0.5 rounds to
		// nearest for non-negative values.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	public static int dip2px(Context context, float dipValue) {
		// Worked case: 7dp at density 1.5 gives 10.5, plus 0.5 is 11.0, so 11px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		// Inverse of dip2px: 11px at density 1.5 is 7.33, plus 0.5 truncates to 7.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static boolean isStringEmpty(String str) {
		return TextUtils.isEmpty(str);
	}

	public static String getNum(String str) {
		try {
			// Strips every non-digit, so "A1-23b" becomes "123"; null input throws inside the try
			// and comes back as null.
			Pattern p = Pattern.compile("[^0-9]");
			java.util.regex.Matcher m = p.matcher(str);
			str = m.replaceAll("").trim();
		} catch (Exception e) {
		}
		return str;
	}

	/**
	 * Last name goes first, with one space only when both parts are present: ("A", "B") gives "B
	 * A", and ("A", "") gives "A".
	 */
	public static String formatEngName(String firstName, String lastName) {
		StringBuilder builder = new StringBuilder();
		if (!TextUtils.isEmpty(lastName)) {
			builder.append(lastName);
		}
		if (!TextUtils.isEmpty(firstName)) {
			if (builder.length() > 0) {
				builder.append(" ");
			}
			builder.append(firstName);
		}
		return builder.toString();
	}

	/**
	 * Cached screen density; -1 marks it unread until getDensity first fills it.
	 */
	private static float density = -1;

	public static int fromDPToPix(Context applicationContext, int displayValue) {
		// Math.round on the scaled value: 3dp at density 1.5 is 4.5, which rounds to 5.
		return Math.round(displayValue * getDensity(applicationContext));
	}

	private static float getDensity(Context applicationContext) {
		// Metrics are read only while the cache is unset; after that each call returns the stored
		// value.
		if (density <= 0) {
			DisplayMetrics metrics = applicationContext.getResources().getDisplayMetrics();
			density = metrics.density;
		}
		return density;
	}

	/**
	 * With toCache and a stored URL, shows the stored URL and ignores imgUrl. Otherwise it shows
	 * imgUrl and stores it when toCache is set, or shows the default avatar when imgUrl is empty.
	 * Returns true only when imgUrl itself was displayed.
	 */
	public static boolean getHeadPhoto(final Context context, String imgUrl, ImageView imageView, boolean toCache) {
		String oldHeadUrl = PreferenceData.getMQCString("HEAD_PHOTO_URL", "");
		if (toCache && !isEmptyString(oldHeadUrl)) {
			ImageLoader.getInstance().displayImage(oldHeadUrl, imageView, Globar.getHeadOpitons(), null);
		} else {
			if (isEmptyString(imgUrl)) {
				imageView.setImageResource(R.drawable.icon_default_avtar);
			} else {
				if (toCache) {
					PreferenceData.putMQCString("HEAD_PHOTO_URL", imgUrl);
				}
				ImageLoader.getInstance().displayImage(imgUrl, imageView, Globar.getHeadOpitons(), null);
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlike the overload above, a non-empty imgUrl always wins and replaces the stored URL when
	 * toCache is set. The stored URL is shown only for an empty imgUrl; when neither case applies,
	 * the view is left untouched.
	 */
	public static boolean getHeadPhoto(final Context context, String imgUrl, ImageView imageView, boolean toCache, ImageLoadingListener imageLoadingListener) {
		boolean ret = false;
		if (isEmptyString(imgUrl)) {
			String oldHeadUrl = PreferenceData.getMQCString("HEAD_PHOTO_URL", "");
			if (toCache && !isEmptyString(oldHeadUrl)) {
				ImageLoader.getInstance().displayImage(oldHeadUrl, imageView, Globar.getHeadOpitons(), imageLoadingListener);
			}
		} else {
			ret = true;
			if (toCache) {
				PreferenceData.putMQCString("HEAD_PHOTO_URL", imgUrl);
			}
			ImageLoader.getInstance().displayImage(imgUrl, imageView, Globar.getHeadOpitons(), imageLoadingListener);
		}
		return ret;
	}

	public static String subZeroAndDot(String s) {
		// Only strings with a dot after the first character are trimmed, so ".50" and "100" stay
		// as they are.
		if (s != null && s.indexOf(".") > 0) {
			// Removes trailing zeros, then a dangling dot: "12.500" becomes "12.5", and "3.00"
			// becomes "3." and then "3".
			s = s.replaceAll("0+?$", "");
			s = s.replaceAll("[.]$", "");
		}
		return s;
	}

	/**
	 * Sizes the list to show every row at once from the adapter's contents at call time, so it
	 * needs calling again after the data changes.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		if (listView == null)
			return;
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int count = listAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height; a
			// fresh row view is built for each item because convertView is null.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// One divider goes between each pair of rows: 3 rows of 40px with 2px dividers give 120 +
		// 4 = 124.
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	public static boolean hasEmptyString(String... params) {
		// Starts true, so a null array counts as empty. Returns true at the first null or empty
		// element, and false once all pass, which includes an empty array.
		boolean ret = true;
		if (params != null) {
			for (String string : params) {
				ret = isEmptyString(string);
				if (ret)
					return ret;
			}
			ret = false;
		}
		return ret;
	}

	public static boolean isStringNotNullSame(String str1, String str2) {
		// True only when both are non-empty and equal, so two nulls or two empty strings give
		// false.
		boolean ret = !TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2);
		if (ret)
			ret = str1.equals(str2);
		return ret;
	}

	public static boolean isApiLevelAfter8_0() {
		// True from API level 26 upward.
		return Build.VERSION.SDK_INT > 25;
	}

	public static boolean useNorsaBexMethod() {
		// True only below API level 27.
		return Build.VERSION.SDK_INT < 27;
	}

	public static String getStrFormJson(String jsonStr, String... keys) {
		// Missing keys, empty JSON text or any empty key yield an empty string before any parsing.
		if (keys == null || keys.length == 0 || hasEmptyString(jsonStr))
			return "";
		for (String key : keys) {
			if (hasEmptyString(key))
				return "";
		}
		JsonElement jsonElement = null;
		String ret = "";
		// Each key is searched inside the element found for the previous one, so keys form a path:
		// ("a", "b") on {"x":{"a":{"b":"v"}}} finds "v" even though "a" is nested.
		jsonElement = new JsonParser().parse(jsonStr);
		for (String key : keys) {
			jsonElement = getJsonElementByKey(key, jsonElement);
		}
		// Gson's getAsString suits primitives; an object found at the end of the path makes it
		// throw.
		if (jsonElement != null)
			ret = jsonElement.getAsString();
		return ret;
	}

	/**
	 * Checks direct children for the key first, then descends depth-first into each child in entry
	 * order. Non-objects and empty objects give null.
	 */
	private static JsonElement getJsonElementByKey(String key, JsonElement jsonElement) {
		if (key == null || jsonElement == null) {
			return null;
		}
		Set<Map.Entry<String, JsonElement>> entries = null;
		try {
			// Only objects have entries, so a primitive or array passed in yields null here; this
			// is why the loop below unrolls arrays itself.
			if (jsonElement.isJsonObject()) {
				JsonObject jsonObject = jsonElement.getAsJsonObject();
				if (jsonObject != null) {
					entries = jsonObject.entrySet();
				}
			}
		} catch (Exception e) {
			return null;
		}
		if (entries == null) {
			return null;
		} else if (entries.size() == 0) {
			return null;
		}
		Iterator<Map.Entry<String, JsonElement>> iterator = entries.iterator();
		Map.Entry<String, JsonElement> entry;
		JsonElement valueJsonElement;
		while (iterator.hasNext()) {
			entry = iterator.next();
			if (key.equals(entry.getKey())) {
				return entry.getValue();
			}
		}
		// Not a direct child: search nested objects and arrays depth-first
		for (Map.Entry<String, JsonElement> jsonElementEntry : entries) {
			// Array elements are searched one by one, and an array with no match moves on to the
			// next entry.
			if (jsonElementEntry.getValue().isJsonArray()) {
				for (JsonElement jsonElement1 : jsonElementEntry.getValue().getAsJsonArray()) {
					valueJsonElement = getJsonElementByKey(key, jsonElement1);
					if (valueJsonElement != null) {
						return valueJsonElement;
					}
				}
				continue;
			}
			valueJsonElement = getJsonElementByKey(key, jsonElementEntry.getValue());
			if (valueJsonElement != null)
				return valueJsonElement;
		}
		return null;
	}

	/**
	 * Unlike hasEmptyString, also counts empty collections, and a null or empty argument list
	 * counts as empty; any other non-null object counts as present.
	 */
	@SafeVarargs
	public static boolean hasEmptyObject(Object... objs) {
		if (objs == null || objs.length < 1) {
			return true;
		}
		for (Object t : objs) {
			if (t == null) {
				return true;
			} else if (t instanceof Collection) {
				if (((Collection) t).size() == 0)
					return true;
			} else if (t instanceof String) {
				if (TextUtils.isEmpty((String) t)) {
					return true;
				}
			}
		}
		return false;
	}

	public static String getOfflineBaseDir() {
		return UmeStorageManager.getInstance().getDefaultDir(UmeStorageManager.Dir.InternalFile) + "offline/";
	}

	public static String getOfflineImgPath(String url) {
		return getOfflineBaseDir() + url.replace("http:/", "") + ".jpg";
	}

	public static String getOfflinePictureKey(String key, String url) {
		return key + "_" + url;
	}

	/**
	 * 获取当前版本号
	 */
	public static int getAndroidSDKVersion() {
		// Parses the string SDK field; 0 is returned if parsing fails.
		int version = 0;
		try {
			version = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 在此类中处理Schema协议，不用每个页面单独写相同逻辑，直接引用本方法即可
	 */
	public static void processSchema(Context ctx, Intent intent) {
		// Only an intent carrying a data URI goes forward, with requestCode -1 so the target
		// starts without a result.
		if (intent != null) {
			Uri uri = intent.getData();
			if (uri != null) {
				processSchema(ctx, uri.toString(), -1);
			}
		}
	}

	/**
	 * 在此类中处理Schema协议，不用每个页面单独写相同逻辑，直接引用本方法即可
	 */
	public static void processSchema(Context ctx, String schema, int requestCode) {
		// Sends the raw link as the "url" parameter and lets the server pick the target; nothing
		// opens until the callback runs, and a nonzero error code is shown as a toast.
		if (!TextUtils.isEmpty(schema)) {
			C2sSchema c2s = new C2sSchema();
			Map<String, String> params = new HashMap<String, String>();
			params.put("url", schema);
			c2s.setLinkParams(params);
			UmeHttp.requestFor(3).pid("1180001").version("1.0").data(c2s).request(new RequestCallback<S2cSchema>(ctx, false) {
				@Override
				public void onRequestSuccess(S2cSchema result, boolean isCache) {
					if (result != null) {
						if (result.getErrCode() != 0) {
							UmeSystem.showToast(ctx, result.getErrMsg());
						} else {
							String page = result.getPageId();
							if (!TextUtils.isEmpty(page)) {
								Intent intent = new Intent();
								Map<String, String> params = result.getParams();
								if (params != null) {
									// Every returned parameter becomes a string extra, for native
									// and web targets alike.
									for (String p : params.keySet()) {
										intent.putExtra(p, params.get(p));
									}
								}
								// Type 1 maps the page id to an activity class through the router;
								// any other type builds a web URL, and with no "url" parameter
								// nothing opens.
								if (result.getType() == 1) {
									String url = UmeRouter.getInstance().getClassName(page);
									intent.setClassName(ctx, url);
									// A negative requestCode starts without a result; otherwise
									// ctx must be an Activity for the cast.
									if (requestCode < 0) {
										ctx.startActivity(intent);
									} else {
										((Activity) ctx).startActivityForResult(intent, requestCode);
									}
								} else {
									// Appends every parameter other than "url" as a query: "u"
									// with {a=1, b=2} gives "u?a=1&b=2", in the map's key order.
									if (params != null && params.get("url") != null) {
										StringBuffer buffer = new StringBuffer(params.get("url"));
										boolean first = true;
										for (String key : params.keySet()) {
											if (!key.equals("url")) {
												if (first) {
													first = false;
													buffer.append('?');
												} else {
													buffer.append('&');
												}
												buffer.append(key);
												buffer.append('=');
												buffer.append(params.get(key));
											}
										}
										// Inside the web activity the page loads in place;
										// otherwise SINGLE_TOP keeps an existing top instance from
										// being stacked again.
										if (ctx instanceof WebViewActivity) {
											((WebViewActivity) ctx).loadUrl(buffer.toString());
										} else {
											intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
											intent.setClass(ctx, WebViewActivity.class);
											intent.putExtra("url", buffer.toString());
											if (requestCode < 0) {
												ctx.startActivity(intent);
											} else {
												((Activity) ctx).startActivityForResult(intent, requestCode);
											}
										}
									}
								}
							}
						}
					}
				}
			});
		}
	}

	public static String processAttributeFromURL(String url, String key) {
		String value = "";
		try {
			if (!TextUtils.isEmpty(url)) {
				// Splits on "&" only and takes the first pair whose text contains the key
				// anywhere, so key "id" also matches "uid=5"; "" when nothing matches.
				String[] strings = url.split("&");
				int index;
				for (String string : strings) {
					index = string.indexOf('=');
					if (string.contains(key) && index > 0 && index < string.length()) {
						value = string.substring(index + 1, string.length());
						break;
					}
				}
			}
		} catch (Exception e) {
			SystemLog.error("WebViewActivity - processAttributeFromURL", e);
		}
		return value;
	}

	/**
	 * 注册一个视图在首次绘制前执行的操作
	 */
	public static void runJustBeforeBeingDrawn(final View view, final Runnable r) {
		final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// The listener removes itself before running r, so r runs once, at the first
				// pre-draw; returning true lets that frame draw.
				view.getViewTreeObserver().removeOnPreDrawListener(this);
				r.run();
				return true;
			}
		};
		view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
	}

	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		try {
			// Reads the framework's internal dimen id by reflection and resolves it to pixels; any
			// failure leaves 0.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(o).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}
}
