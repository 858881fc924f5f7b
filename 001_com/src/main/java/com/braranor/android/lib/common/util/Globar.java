package com.braranor.android.lib.common.util;

import android.graphics.Bitmap;

import com.braranor.android.lib.common.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The display options the screens hand to Universal Image Loader: pictures cached in memory and on
 * disk; head pictures and airline logos show a default picture while loading, for an empty address
 * and on failure.
 */
public class Globar {

	private static DisplayImageOptions options(int defaultRes) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565);
		if (defaultRes != 0) {
			builder.showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes);
		}
		return builder.build();
	}

	public static DisplayImageOptions getHeadOpitons() {
		return options(R.drawable.icon_default_avtar);
	}

	public static DisplayImageOptions getPersonalCenterHeadOpitons() {
		return options(R.drawable.icon_default_avtar);
	}

	public static DisplayImageOptions getHopMapHeadOpitons() {
		return options(R.drawable.icon_default_avtar);
	}

	public static DisplayImageOptions getAirCorpIconOpitions() {
		return options(R.drawable.ffp_airline_default_icon);
	}

	public static DisplayImageOptions getAirCorpGreyIconOpitions() {
		return options(R.drawable.ffp_airline_default_icon);
	}

	public static DisplayImageOptions getCommonOpitons() {
		return options(0);
	}

	public static DisplayImageOptions getPerformPlaneTracksImgOpitons() {
		return options(0);
	}
}
