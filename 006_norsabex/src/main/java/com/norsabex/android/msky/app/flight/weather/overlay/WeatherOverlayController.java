/*
 * Shows weather frames on an AMap as a stack of ground overlays, with only the current frame
 * visible. Construction attaches this controller's playback listener and the shared PlaybackState
 * to the PlaybackController singleton, then starts loading every item's image. Each loaded bitmap
 * becomes a hidden overlay on its item. During playback, onFrame makes the matching overlay
 * visible and onProgress forwards the fraction to the progress listener. applyProgress, pause and
 * setProgress let the owner resume, stop and seek.
 */
package com.norsabex.android.msky.app.flight.weather.overlay;

import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLngBounds;
import com.norsabex.android.msky.app.flight.view.WeatherPlayView;
import com.norsabex.android.msky.app.flight.chart.model.OverlayItem;

import java.util.ArrayList;

public class WeatherOverlayController {

    private AMap map;
    private ArrayList<OverlayItem> items;
    private PlaybackController playback;
    private PlaybackState config;
    private OverlayImageLoader imageLoader;
    private WeatherPlayView.ProgressListener progressListener;

    /**
     * Resumes from the state's current fraction rather than from zero, because seekTo re-applies
     * that position before posting the tick.
     */
    public void applyProgress() {
        if (playback.isReady()) {
            playback.seekTo(config.getFraction());
        }
    }

    public void pause() {
        if (playback.isReady()) {
            playback.stop();
        }
    }

    /**
     * Moves the clock and shows the matching frame straight away, without waiting for a tick.
     */
    public void setProgress(float fraction) {
        config.seekFraction(fraction);
        highlightFrame(items, config.getCurrentIndex());
    }

    /**
     * Every reported load counts as a step, including failures with a null bitmap, which add no
     * overlay. After all items have reported, isLastStep becomes true.
     */
    private OverlayImageLoader.ImageLoadListener imageCallback = new OverlayImageLoader.ImageLoadListener() {
        @Override
        public void onImageReady(String url, Bitmap bmp) {
            if (bmp != null)
                attachImage(url, bmp);
            config.incrementStep();
        }

    };

    private PlaybackController.PlaybackListener playbackListener = new PlaybackController.PlaybackListener() {
        @Override
        public void onFrame(int index) {
            highlightFrame(items, index);
        }

        @Override
        public void onProgress(float percent) {
            // Called on every tick without a null check, so setProgressListener has to run before
            // playback starts.
            progressListener.onProgressSet(percent);
        }
    };

    public WeatherOverlayController(AMap map, ArrayList<OverlayItem> items,
                                    PlaybackState config) {
        this.map = map;
        this.items = items;
        this.config = config;
        init();
    }

    private void init() {
        playback = PlaybackController.getInstance();
        playback.attach(playbackListener, config);

        imageLoader = new OverlayImageLoader(items, imageCallback);
        imageLoader.loadAll();
    }

    private GroundOverlayOptions createOptions(Bitmap bmp, LatLngBounds bounds) {
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bmp);
        GroundOverlayOptions go = new GroundOverlayOptions().image(descriptor)
                .positionFromBounds(bounds).visible(false);
        return go;
    }

    private void highlightFrame(ArrayList<OverlayItem> items, int index) {
        // An index outside 0..size-1, such as -1 with no frames or frameTotal at the very end,
        // leaves every overlay as it was. Items whose image has not loaded yet have no overlay and
        // are skipped.
        if (items != null && !items.isEmpty() && items.size() > index && index >= 0)
            for (int i = 0; i < items.size(); i++) {
                OverlayItem item = items.get(i);
                if (item != null && item.getOverlay() != null) {
                    if (i == index) {
                        item.getOverlay().setVisible(true);
                    } else {
                        item.getOverlay().setVisible(false);
                    }
                }
            }
    }

    public void setProgressListener(WeatherPlayView.ProgressListener listener) {
        progressListener = listener;
    }

    private void attachImage(String src, Bitmap bmp) {
        // Attaches the overlay to the first item whose name equals the reported URI.
        for (int i = 0; i < items.size(); i++) {
            OverlayItem item = items.get(i);
            if (src.equals(item.getName())) {
                GroundOverlayOptions go = createOptions(bmp, item.getBounds());
                item.setOverlay(map.addGroundOverlay(go));
                break;
            }
        }
    }

    public void hideAll() {
        for (int i = 0; i < items.size(); i++) {
            OverlayItem item = items.get(i);
            if (item != null && item.getOverlay() != null) {
                item.getOverlay().setVisible(false);
            }
        }
    }

    public boolean isFinished() {
        return config.isFinished();
    }

    /**
     * Playable once the shared player is attached and every frame image has reported.
     */
    public boolean isReady() {
        return playback.isReady() && config.isLastStep();
    }

    /**
     * The route has weather frames to play.
     */
    public boolean isSupported() {
        return config.hasFrames();
    }
}
