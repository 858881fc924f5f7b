package com.norsabex.android.msky.app.common.view;

/**
 * Asks {@link MyLoadingView} for its next frame.
 */
class LoadingTicker implements Runnable {
    private final MyLoadingView view;

    LoadingTicker(MyLoadingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.postInvalidate();
    }
}
