// Stand-in for youth5201314's Banner image loader (com.youth.banner.loader, not served on Maven Central):
// the caller fills each page's ImageView from the page's item (usually a URL) in displayImage().
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
