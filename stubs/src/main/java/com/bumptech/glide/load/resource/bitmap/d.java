// Stand-in for Glide 3's BitmapTransformation under the short name that some callers use
// (com.bumptech.glide.load.resource.bitmap.d, not in the served glide 3.7.0): a bitmap transformation;
// subclasses write transform(pool, bitmap, width, height) and getId() as for BitmapTransformation.
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public abstract class d extends BitmapTransformation {

    public d(Context context) {
        super(context);
    }

    public d(BitmapPool bitmapPool) {
        super(bitmapPool);
    }
}
