// Stand-in for universal-image-loader under its obfuscated names (com.f.a.*), handing on to the served
// universal-image-loader: display options as another build names them, with their builder a_2:
// b(bool) memory cache, c(bool) disk cache, d(bool) read EXIF, a(scale type), a(bitmap config), a() build;
// a(int)/b(int)/c(int) the image shown while loading / for an empty uri / on failure, a(displayer).
package com.f.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 extends d_2 {
    c_2(DisplayImageOptions served) {
        super(served);
    }

    public static class a_2 {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public a_2 b(boolean cacheInMemory) {
            builder.cacheInMemory(cacheInMemory);
            return this;
        }

        public a_2 c(boolean cacheOnDisk) {
            builder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        public a_2 d(boolean considerExif) {
            builder.considerExifParams(considerExif);
            return this;
        }

        public a_2 a(com.f.a.b.a.d_2 scaleType) {
            builder.imageScaleType(scaleType.served());
            return this;
        }

        public a_2 a(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        public a_2 a(int loadingImage) {
            builder.showImageOnLoading(loadingImage);
            return this;
        }

        public a_2 b(int emptyUriImage) {
            builder.showImageForEmptyUri(emptyUriImage);
            return this;
        }

        public a_2 c(int failImage) {
            builder.showImageOnFail(failImage);
            return this;
        }

        public a_2 a(com.nostra13.universalimageloader.core.display.BitmapDisplayer displayer) {
            builder.displayer(displayer);
            return this;
        }

        public c_2 a() {
            return new c_2(builder.build());
        }
    }
}
