// Stand-in for Universal Image Loader's loading listener under the short name that some callers use
// (com.nostra13.universalimageloader.core.d.a, not in the served universal-image-loader 1.9.5): an
// ImageLoadingListener whose steps do nothing unless overridden.
package com.nostra13.universalimageloader.core.d;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public abstract class a implements ImageLoadingListener {

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
