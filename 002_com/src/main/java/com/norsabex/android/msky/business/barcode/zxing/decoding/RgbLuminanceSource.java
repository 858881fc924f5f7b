package com.norsabex.android.msky.business.barcode.zxing.decoding;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;

/**
 * The luminance of a picture (e.g. one chosen from the album), for zxing's readers; zxing's own
 * RGBLuminanceSource does the work on the picture's pixels.
 */
public final class RgbLuminanceSource extends LuminanceSource {

	private final LuminanceSource pixels;

	public RgbLuminanceSource(Bitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight());
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] argb = new int[width * height];
		bitmap.getPixels(argb, 0, width, 0, 0, width, height);
		pixels = new RGBLuminanceSource(width, height, argb);
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		return pixels.getRow(y, row);
	}

	@Override
	public byte[] getMatrix() {
		return pixels.getMatrix();
	}
}
