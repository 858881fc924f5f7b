package com.braranor.android.lib.common.chat.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Picture helpers of the screens: a shot of a view as it shows on the screen.
 */
public class PhotoUtil {

	/** The view as drawn at its present size; null when it has no size yet. */
	public static Bitmap getScreenPhoto(View view) {
		if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
