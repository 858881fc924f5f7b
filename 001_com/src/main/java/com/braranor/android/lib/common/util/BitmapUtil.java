package com.braranor.android.lib.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.braranor.android.lib.common.log.SystemLog;

import java.io.InputStream;

/**
 * The program's {@link BitmapTool} under the name and forms the older screens call: pictures
 * from resources, files and assets, and an image file's size.
 */
public class BitmapUtil extends BitmapTool {

    /** An image file's width and height. */
    public static class Bound extends Dimension {
    }

    /** The picture of a file; null when it is missing or no image. */
    public static Bitmap decodeFile(String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            SystemLog.error("BitmapUtil.decodeFile", e.toString());
            return null;
        }
    }

    public static Drawable toDrawable(Bitmap bitmap) {
        return bitmap2Drawable(bitmap);
    }

    public static Drawable loadDrawable(Context context, int resId) {
        return getDrawable(context, resId);
    }

    /** A picture of the program's assets as a drawable; null when the asset is missing. */
    public static Drawable loadAssetDrawable(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            return Drawable.createFromStream(in, name);
        } catch (Exception e) {
            SystemLog.debug("BitmapUtil.loadAssetDrawable", e.toString());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** The size of an image file without loading its pixels; null when it can't be read. */
    public static Bound decodeBounds(String path) {
        Dimension dimension = getImageDimension(path);
        if (dimension == null) {
            return null;
        }
        Bound bound = new Bound();
        bound.width = dimension.width;
        bound.height = dimension.height;
        bound.mimeType = dimension.mimeType;
        return bound;
    }

    /** The size of the picture in a file, read from its header only (0 x 0 when it is no picture). */
    public static com.norsabex.android.msky.util.ImageSize getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new com.norsabex.android.msky.util.ImageSize(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }
}
