package com.braranor.android.lib.common.config;

import java.io.File;

/**
 * Folders the program writes its files to.
 */
public class PathConfig {

	/** Pictures taken by the program (face detection), under the application's cache folder. */
	public static String imageDir = imageDir();

	private static String imageDir() {
		File base = UmeSystem.getApp() != null ? UmeSystem.getApp().getCacheDir()
				: new File(System.getProperty("java.io.tmpdir"));
		File dir = new File(base, "image");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
