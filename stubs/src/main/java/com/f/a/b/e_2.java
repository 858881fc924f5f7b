// Stand-in for universal-image-loader under its obfuscated names (com.f.a.*), handing on to the served
// universal-image-loader: the builder of display options (DisplayImageOptions.Builder): a(int) image
// while loading, b(int) image for an empty address, c(int) image on failure, a() memory cache,
// b() reset the view first, c() disk cache, d() read EXIF, a(config), a(scale type), a(displayer),
// e() build.
package com.f.a.b;

import android.graphics.Bitmap;

import com.f.a.b.a.e;
import com.f.a.b.c.b_2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class e_2 {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    public e_2 a(int loadingImageRes) {
        builder.showImageOnLoading(loadingImageRes);
        return this;
    }

    public e_2 b(int emptyUriImageRes) {
        builder.showImageForEmptyUri(emptyUriImageRes);
        return this;
    }

    public e_2 c(int failImageRes) {
        builder.showImageOnFail(failImageRes);
        return this;
    }

    public e_2 a() {
        builder.cacheInMemory(true);
        return this;
    }

    public e_2 b() {
        builder.resetViewBeforeLoading(true);
        return this;
    }

    public e_2 c() {
        builder.cacheOnDisk(true);
        return this;
    }

    public e_2 d() {
        builder.considerExifParams(true);
        return this;
    }

    public e_2 a(Bitmap.Config config) {
        builder.bitmapConfig(config);
        return this;
    }

    public e_2 a(e scaleType) {
        builder.imageScaleType(scaleType.served());
        return this;
    }

    public e_2 a(b_2 displayer) {
        builder.displayer(displayer);
        return this;
    }

    public d_2 e() {
        return new d_2(builder.build());
    }
}
