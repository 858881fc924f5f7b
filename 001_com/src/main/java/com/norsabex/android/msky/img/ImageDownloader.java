package com.norsabex.android.msky.img;

import android.graphics.Bitmap;

import com.braranor.android.lib.common.storage.StoragePaths;
import com.braranor.android.lib.common.util.ImageUtil;

import java.io.File;

/**
 * Pictures of the older screens kept in a cache file: the cached picture when it is there,
 * else it is loaded from its address into the file and handed to the callback
 * ({@link ImageUtil#LoadImage}).
 */
public class ImageDownloader {

	/** The folder the pictures are kept in (ends with a separator). */
	public static String getCacheDirPath() {
		File dir = new File(StoragePaths.CACHE_DIR, "picture");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath() + File.separator;
	}

	/** The cache file name of a picture's address. */
	public static String getFileName(String url) {
		return ImageCache.getFileName(url);
	}

	/** The cached picture at path, or null while the picture of url is loaded for the callback. */
	public static Bitmap loadBitmap(String path, String url, ImageUtil.ImageCallback callback) {
		return ImageUtil.LoadImage(path, url, 0, callback);
	}
}
