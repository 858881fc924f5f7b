package com.norsabex.android.msky.app.common.util.img;

import android.content.Context;
import android.widget.ImageView;

/** Shows a picture of an address in an image view, as the older screens' {@link com.norsabex.android.msky.img.ImageLoader} does. */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void display(Context context, String url, ImageView view) {
        new com.norsabex.android.msky.img.ImageLoader(context).displayImage(url, view);
    }
}
