package com.norsabex.android.msky.view;

import com.norsabex.android.msky.bean.ImageItem2;

/** Hears the picture folder picked in an ImagePopupWindow. */
public interface ImagePickListener {
	void onImageSelected(ImageItem2 selectedImage);
}
