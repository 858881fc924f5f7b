/*
 * Wraps a native mosaic routine loaded from the umetripimg library.
 */
package com.norsabex.android.msky.img;

import android.graphics.Bitmap;

public class ImageFormat {
	static {
		System.loadLibrary("umetripimg");
	}
	public native void getMosaicPic(Bitmap bitmap, int blocksize);
}
