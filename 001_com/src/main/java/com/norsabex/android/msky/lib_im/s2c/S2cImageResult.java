/*
 * Read-only holder of an image's key, height, width and size, all kept as strings; the class
 * offers getters only.
 */
package com.norsabex.android.msky.lib_im.s2c;

public class S2cImageResult {
	private String key;
	private String height;
	private String width;
	private String size;

	public String getWidth() {
		return width;
	}

	public String getSize() {
		return size;
	}

	public String getKey() {
		return key;
	}

	public String getHeight() {
		return height;
	}
}
