package com.norsabex.android.msky.util;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Size a picture is shown at on the older screens: the screen's width less a margin, and the
 * height that keeps the picture's proportions ({width, height} in pixels).
 */
public class ImageSizeUtil {
	private static final Pattern SIZE_IN_NAME = Pattern.compile("(\\d+)[xX*](\\d+)");
	private static final float MARGIN_DP = 20f;
	/** Proportions used when the picture's own are not known yet (4:3). */
	private static final float DEFAULT_RATIO = 0.75f;

	private static int shownWidth(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		return context.getResources().getDisplayMetrics().widthPixels - (int) (MARGIN_DP * 2 * density);
	}

	private static int[] fit(Context context, int width, int height) {
		int shown = shownWidth(context);
		float ratio = width > 0 && height > 0 ? (float) height / width : DEFAULT_RATIO;
		return new int[] { shown, (int) (shown * ratio) };
	}

	/** By the size written in the picture's address ("..._640x480.jpg"), else 4:3. */
	public static int[] getSizeByUrl(Context context, String url) {
		Matcher m = url == null ? null : SIZE_IN_NAME.matcher(url);
		if (m != null && m.find()) {
			return fit(context, Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
		}
		return fit(context, 0, 0);
	}

	/** By the size of the picture file at path. */
	public static int[] getSizeByPath(Context context, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		return fit(context, options.outWidth, options.outHeight);
	}
}
