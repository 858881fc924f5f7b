package com.norsabex.android.msky.bean;

import java.io.Serializable;

/**
 * A picture of a flight comment: the local file it was picked from, its address once it is on the
 * server, and the key the server gave it (sent with the comment).
 */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String imagePath;
	private String imageUrl;
	private String imageKey;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageKey() {
		return imageKey;
	}

	public void setImageKey(String imageKey) {
		this.imageKey = imageKey;
	}
}
