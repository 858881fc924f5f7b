// Stand-in for Universal Image Loader's ImageLoader under the short name that some callers use
// (com.nostra13.universalimageloader.core.d_2, not in the served universal-image-loader 1.9.5): a() is the
// served ImageLoader's instance; a(uri, view, options, listener) displays the image in the view.
package com.nostra13.universalimageloader.core;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class d_2 {

    private static final d_2 INSTANCE = new d_2();

    private d_2() {
    }

    public static d_2 a() {
        return INSTANCE;
    }

    public void a(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
    }

    public void a(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView);
    }
}
