package com.norsabex.android.msky.bean;

import java.io.Serializable;

/**
 * One picture folder of the older album (activity.img.MultifyPicActivity): the path of its first
 * picture, the folder's name and how many pictures it holds.
 */
public class ImageFolderItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String path;
	private String dirName;
	private int count;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getDirName() {
		return dirName;
	}

	public void setDirName(String dirName) {
		this.dirName = dirName;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
