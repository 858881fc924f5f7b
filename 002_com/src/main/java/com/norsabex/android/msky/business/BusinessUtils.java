package com.norsabex.android.msky.business;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.braranor.android.lib.common.storage.PreferenceData;
import com.braranor.android.lib.common.util.Globar;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Small helpers of the screens: text checks, dip to pixel conversion, price text, the user's head
 * picture and a list sized to its rows. They work as the same helpers in Tools do.
 */
public class BusinessUtils {

	/** null or "". */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNullOrEmpty(String s) {
		return isEmpty(s);
	}

	/** null, "" or only spaces. */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNullOrBlank(String s) {
		return isBlank(s);
	}

	/** A value not worth showing: blank or the text "null". */
	public static boolean isInvalid(String s) {
		return isBlank(s) || "null".equalsIgnoreCase(s.trim());
	}

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	/** Both given and equal; two empty values are not the same. */
	public static boolean isEqual(String a, String b) {
		return !TextUtils.isEmpty(a) && !TextUtils.isEmpty(b) && a.equals(b);
	}

	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Drops trailing zeros and a trailing dot: "12.50" gives "12.5", "30.0" gives "30", "100" stays. */
	public static String formatPrice(String price) {
		if (price != null && price.indexOf(".") > 0) {
			price = price.replaceAll("0+?$", "");
			price = price.replaceAll("[.]$", "");
		}
		return price;
	}

	/**
	 * Shows the user's head picture. With toCache the given address is kept and, when none is
	 * given, the kept one is shown; without any address the default head shows.
	 */
	public static void loadAvatar(Context context, String url, ImageView imageView, boolean toCache) {
		if (isEmpty(url) && toCache) {
			url = PreferenceData.getMQCString("HEAD_PHOTO_URL", "");
		} else if (toCache) {
			PreferenceData.putMQCString("HEAD_PHOTO_URL", url);
		}
		ImageLoader.getInstance().displayImage(isEmpty(url) ? null : url, imageView, Globar.getHeadOpitons(), null);
	}

	/** Makes the list as tall as its rows and dividers, for a list inside a scrolling view. */
	public static void setListViewHeight(ListView listView) {
		if (listView == null || listView.getAdapter() == null) {
			return;
		}
		ListAdapter adapter = listView.getAdapter();
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
