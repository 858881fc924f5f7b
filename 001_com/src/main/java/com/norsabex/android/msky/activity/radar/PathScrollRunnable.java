package com.norsabex.android.msky.activity.radar;

/** Scrolls the flight-track strip to the plane, once its nodes are laid out. */
class PathScrollRunnable implements Runnable
{
    private final RadarActivity activity;
    private final int position;

    PathScrollRunnable(RadarActivity activity, int position)
    {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run()
    {
        activity.pathScrollView.scrollTo(position, 0);
    }
}
