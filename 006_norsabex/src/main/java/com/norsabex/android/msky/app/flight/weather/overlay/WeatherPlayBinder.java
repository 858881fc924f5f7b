/*
 * Wires a WeatherPlayView time axis and a play button, found inside the map's view tree, to a
 * WeatherOverlayController. The constructor runs in a fixed order: create the PlaybackState from
 * the item count, find the views, bind the listeners, create the controller (which starts loading
 * images), and finally fill the axis with time labels. The same PlaybackState is handed to the
 * view and the controller, and through it to the playback singleton, so a seek made here is what
 * the next tick and redraw read. playState records the icon shown: 1 for play while stopped, 2 for
 * stop while playing.
 */
package com.norsabex.android.msky.app.flight.weather.overlay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.norsabex.android.msky.app.flight.view.WeatherPlayView;
import com.norsabex.android.msky.app.flight.status.chart.TimeAxisUtil;
import com.norsabex.android.msky.app.flight.chart.model.OverlayItem;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;

public class WeatherPlayBinder {
    private WeatherPlayView playView;
    private ImageView playButton;
    private Context context;
    private AMap map;
    private ArrayList<OverlayItem> items;
    private PlaybackState playbackState;
    private WeatherOverlayController overlayController;
    private int playState = 1;
    private ArrayList<String> timeLabels;

    public WeatherPlayBinder(Context context, ViewGroup mapView, AMap map, ArrayList<OverlayItem> items) {
        this.context = context;
        this.map = map;
        this.items = items;

        playbackState = new PlaybackState(items.size());
        findViews(mapView);
        bindListeners();
        createController();

        bindTimeLabels();
    }

    private void bindTimeLabels() {
        if (items == null || items.isEmpty())
            return;

        int len = items.size();

        // The axis spans from the time in the first item's description to the time in the last
        // item's.
        long startTime = TimeAxisUtil.parseTimeMillis(items.get(0).description);
        long endTime = TimeAxisUtil.parseTimeMillis(items.get(len - 1).description);

        timeLabels = TimeAxisUtil.buildTimeLabels(startTime, endTime, playbackState.labelStep);

        if (playView != null)
            playView.setTimeDataInAxis(timeLabels);
    }

    public void refresh() {
        if (!isReady())
            return;
        playView.invalidate();
    }

    private void bindListeners() {
        if (!isReady())
            return;
        playButton.setOnClickListener(playClickListener);
        playView.setProgressStatus(progressListener);
        playView.setConfig(playbackState);
    }

    /**
     * Searches depth-first. The WeatherPlayView check comes before the ImageView check, any other
     * ImageView counts as the play button, and a later match replaces an earlier one.
     */
    private void findViews(ViewGroup mapView) {
        if (mapView == null || mapView.getChildCount() == 0) {
            return;
        }

        View child;
        int count = mapView.getChildCount();
        for (int i = 0; i < count; i++) {
            child = mapView.getChildAt(i);

            if (child instanceof WeatherPlayView) {
                playView = (WeatherPlayView) child;
            } else if (child instanceof ImageView) {
                playButton = (ImageView) child;
            } else if (child instanceof ViewGroup) {
                findViews((ViewGroup) child);
            }
        }
    }

    /**
     * Also covers views that findViews did not find, so the UI methods that check it do nothing
     * when the layout lacks them.
     */
    private boolean isReady() {
        return playView != null && playButton != null && playbackState != null && context != null && map != null;
    }

    public void startPlayback() {
        overlayController.applyProgress();
        showStopIcon();
    }

    /**
     * Unlike the pause done by the button, this also hides every overlay.
     */
    public void pausePlayback() {
        overlayController.pause();
        overlayController.hideAll();
        showPlayIcon();
    }

    private void createController() {
        overlayController = new WeatherOverlayController(map, items, playbackState);
        overlayController.setProgressListener(progressListener);
    }

    private void togglePlay() {
        if (!isReady()) {
            return;
        }

        // On play, a run that has finished restarts from 0; otherwise playback resumes from the
        // current fraction.
        if (playState == 1) {
            showStopIcon();
            if (playbackState.isFinished()) {
                playbackState.seekFraction(0f);
            }

            overlayController.applyProgress();
        } else {
            showPlayIcon();
            overlayController.pause();
        }
    }

    private void showPlayIcon() {
        playState = 1;
        playButton.setImageDrawable(context.getResources().getDrawable(R.drawable.weather_map_play_btn));
    }

    private void showStopIcon() {
        playState = 2;
        playButton.setImageDrawable(context.getResources().getDrawable(R.drawable.weather_map_stop_btn));
    }

    private View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            togglePlay();
        }
    };

    public PlaybackState getPlaybackState() {
        return playbackState;
    }

    /**
     * onProgressChanged seeks, shows that frame, stops playback and resets the icon.
     * onProgressSet, which the controller calls on each tick, only seeks, redraws and shows the
     * frame, so playback continues.
     */
    WeatherPlayView.ProgressListener progressListener = new WeatherPlayView.ProgressListener() {
        @Override
        public void onProgressChanged(float fraction) {
            playbackState.seekFraction(fraction);
            playView.invalidate();

            overlayController.setProgress(fraction);
            overlayController.pause();

            showPlayIcon();
        }

        @Override
        public void onProgressSet(float fraction) {
            playbackState.seekFraction(fraction);
            playView.invalidate();

            overlayController.setProgress(fraction);
        }
    };

    public WeatherOverlayController getPlayController() {
        return overlayController;
    }

    /**
     * Shows the time axis and the play button.
     */
    public void show() {
        if (!isReady())
            return;
        playView.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
    }

    public void play() {
        startPlayback();
    }

    public void stop() {
        pausePlayback();
    }
}
