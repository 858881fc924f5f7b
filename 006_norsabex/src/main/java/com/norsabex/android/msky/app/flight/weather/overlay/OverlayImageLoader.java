/*
 * Starts one asynchronous Universal Image Loader request per OverlayItem, using the item's name as
 * the image URI, and reports every outcome through a single ImageLoadListener. Completion passes
 * the bitmap, while failure and cancellation pass null. The callback therefore runs once per
 * request however it ends, and can tell items apart only by the URI.
 */
package com.norsabex.android.msky.app.flight.weather.overlay;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.norsabex.android.msky.app.flight.chart.model.OverlayItem;

import java.util.ArrayList;

/**
 * 地图叠加层图片加载
 */

public class OverlayImageLoader {
    private ArrayList<OverlayItem> items;

    /**
     * Invoked without a null check, so it must not be null.
     */
    private ImageLoadListener callback;

    public OverlayImageLoader(ArrayList<OverlayItem> items, ImageLoadListener callback) {
        this.items = items;
        this.callback = callback;
    }

    public void loadAll() {
        for (OverlayItem item : items) {
            ImageLoader.getInstance().loadImage(item.name,listener);
        }
    }

    /**
     * One listener instance serves all requests; the start event is ignored.
     */
    private SimpleImageLoadingListener listener = new SimpleImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            callback.onImageReady(imageUri,null);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            callback.onImageReady(imageUri,loadedImage);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            callback.onImageReady(imageUri,null);
        }
    };

    public interface ImageLoadListener{
        void onImageReady(String url,Bitmap bmp);
    }
}
