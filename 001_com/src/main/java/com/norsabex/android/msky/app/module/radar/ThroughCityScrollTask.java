package com.norsabex.android.msky.app.module.radar;

/** Scrolls the route's cities (once laid out) so the plane's place shows. */
class ThroughCityScrollTask implements Runnable {
    private final GdRadarActivity activity;
    private final int position;

    ThroughCityScrollTask(GdRadarActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.routeScrollView.scrollTo(position, 0);
    }
}
