/*
 * Describes one image attached to a comment. A type code chooses how the image is shown: from a
 * local compressed file path, from a resized URL or from a resource id. The bean also keeps the
 * large and small image keys, an upload flag and a position index. The class does not pick the
 * display path from the type itself, so callers must keep type and the matching field consistent.
 */
package com.norsabex.android.msky.app.entity;

import com.braranor.android.lib.common.data.S2cParamInf;

public class CommentImage implements S2cParamInf {
	/**
	 * 展示图片的类型
	 */
	public static final int TYPE_LOCAL = 0;
	/**
	 * These codes are compared against the type field. TYPE_LOCAL is 0, which is also the default
	 * of an unset int, so a fresh instance reads as local.
	 */
	public static final int TYPE_URL = 1;
	public static final int TYPE_RES_ID = 2;
	/**
	 * 这张图片展示的类型<br>uri or res id
	 */
	private int type;
	/**
	 * 以本地压缩图进行展示，为本机的绝对路径
	 */
	private String imageLocalPath;
	/**
	 * 以url进行展示，为url地址
	 */
	private String imageResizePath;
	/**
	 * 以res id进行展示, 为资源id
	 */
	private int displayResId;
	/**
	 * 这张图片展示用的路径
	 */
	private String displayImagePath;
	
	
	
	
	/**
	 * 新图片展示的大图key
	 */
	private String imageBigKey;
	/**
	 * 新图片展示的小图key
	 */
	private String imageSmallKey;
	/**
	 * 1上传成功 0上传失败
	 */
	private int flag;
	/**
	 * 图片位置
	 */
	private String index;
	
	public CommentImage(){
	}

	public String getDisplayImagePath() {
		return displayImagePath;
	}

	public void setDisplayImagePath(String displayImagePath) {
		this.displayImagePath = displayImagePath;
	}

	public int getType() {
		return type;
	}

	/**
	 * Any int is stored; values outside the three constants are not rejected.
	 */
	public void setType(int type) {
		this.type = type;
	}
	
	public String getImageLocalPath() {
		return imageLocalPath;
	}

	public void setImageLocalPath(String imageLocalPath) {
		this.imageLocalPath = imageLocalPath;
	}

	public String getImageBigKey() {
		return imageBigKey;
	}

	public void setImageBigKey(String imageBigKey) {
		this.imageBigKey = imageBigKey;
	}

	public String getImageSmallKey() {
		return imageSmallKey;
	}

	public void setImageSmallKey(String imageSmallKey) {
		this.imageSmallKey = imageSmallKey;
	}

	public void setDisplayResId(int resId) {
		this.displayResId = resId;

	}
	
	public int getDisplayResId() {
		return displayResId;
	}

	public int getFlag() {
		return flag;
	}

	/**
	 * Per the field comment, 1 means the upload succeeded and 0 means it failed; 0 is also the
	 * value before anything is set.
	 */
	public void setFlag(int flag) {
		this.flag = flag;
	}
	
	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getImageResizePath() {
		return imageResizePath;
	}

	public void setImageResizePath(String imageResizePath) {
		this.imageResizePath = imageResizePath;
	}
}
