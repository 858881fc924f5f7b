package com.norsabex.android.msky.app.module.img;

/** The grid's pick count changed: the "count/max" label follows (and the done button with it). */
class SelectCountListener implements MultifyPicActivity.OnSelectCountListener {
    private final MultifyPicActivity activity;

    SelectCountListener(MultifyPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count) {
        activity.statusText.setText(activity.formatCount(count));
    }
}
