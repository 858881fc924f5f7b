// Stand-in for universal-image-loader under its obfuscated names (com.f.a.*), handing on to the served
// universal-image-loader: the image loader (ImageLoader): a() the one loader, a(configuration) init,
// a(address, view, options, listener) display.
package com.f.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.f.a.b.f.a_2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class f_2 {
    private static final f_2 INSTANCE = new f_2();

    private f_2() {
    }

    public static f_2 a() {
        return INSTANCE;
    }

    public void a(ImageLoaderConfiguration configuration) {
        ImageLoader.getInstance().init(configuration);
    }

    public void a(String uri, ImageView view, d_2 options, a_2 listener) {
        a(uri, view, options == null ? null : options.served(), listener);
    }

    public void a(String uri, ImageView view, DisplayImageOptions options, final a_2 listener) {
        ImageLoader.getInstance().displayImage(uri, view, options, listener == null ? null : new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View v) {
                listener.onLoadingStarted(imageUri, v);
            }

            @Override
            public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
                listener.onLoadingFailed(imageUri, v, failReason == null ? null : String.valueOf(failReason.getType()));
            }

            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                listener.onLoadingComplete(imageUri, v, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View v) {
                listener.onLoadingCancelled(imageUri, v);
            }
        });
    }
}
