package com.norsabex.android.msky.view;

import com.norsabex.android.msky.bean.ImageFolderItem;

/** Hears the picture folder picked in an ImagePopupWindow. */
public interface ImagePickListener {
	void onImageSelected(ImageFolderItem selectedImage);
}
