package com.braranor.android.lib.common.util.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 聊天图片缓存: decoded avatars (files) and emoticons (drawables), kept by soft reference so memory
 * pressure can drop them; clearCache() drops them all (the chat screen calls it when it closes).
 */
public class BitmapCache {

    private static BitmapCache instance;
    private final Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

    private BitmapCache() {
    }

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    /**
     * The file at path, decoded at 1/sampleSize of its size. Null when it can't be decoded.
     */
    public synchronized Bitmap getBitmap(String path, int sampleSize) {
        String key = "file:" + path + "#" + sampleSize;
        Bitmap bitmap = cached(key);
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            bitmap = BitmapFactory.decodeFile(path, options);
            put(key, bitmap);
        }
        return bitmap;
    }

    /**
     * The drawable resource drawableId, decoded. Null when it can't be decoded.
     */
    public synchronized Bitmap getBitmap(int drawableId, Context context) {
        String key = "res:" + drawableId;
        Bitmap bitmap = cached(key);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
            put(key, bitmap);
        }
        return bitmap;
    }

    public synchronized void clearCache() {
        cache.clear();
    }

    private Bitmap cached(String key) {
        SoftReference<Bitmap> ref = cache.get(key);
        return ref == null ? null : ref.get();
    }

    private void put(String key, Bitmap bitmap) {
        if (bitmap != null) {
            cache.put(key, new SoftReference<Bitmap>(bitmap));
        }
    }
}
