// Stand-in for universal-image-loader under its obfuscated names (com.f.a.*), handing on to the served
// universal-image-loader: the builder of the loader configuration (ImageLoaderConfiguration.Builder):
// a() one size per image in memory, b() threads below normal priority, c() disk-cache names and
// memory cache set below, a(file name generator), a(queue order), a(memory cache), d() build.
package com.f.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class i {
    private final ImageLoaderConfiguration.Builder builder;

    public i(Context context) {
        builder = new ImageLoaderConfiguration.Builder(context);
    }

    public i a() {
        builder.denyCacheImageMultipleSizesInMemory();
        return this;
    }

    public i b() {
        builder.threadPriority(Thread.NORM_PRIORITY - 2);
        return this;
    }

    public i c() {
        builder.diskCacheSize(50 * 1024 * 1024);
        return this;
    }

    public i a(com.f.a.a.a.b.c_2 fileNameGenerator) {
        builder.diskCacheFileNameGenerator(fileNameGenerator);
        return this;
    }

    public i a(com.f.a.b.a.h order) {
        builder.tasksProcessingOrder(order.served());
        return this;
    }

    public i a(com.f.a.a.b.a.c_2 memoryCache) {
        builder.memoryCache(memoryCache);
        return this;
    }

    public ImageLoaderConfiguration d() {
        return builder.build();
    }
}
