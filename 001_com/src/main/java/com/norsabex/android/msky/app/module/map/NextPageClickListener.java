package com.norsabex.android.msky.app.module.map;

import android.view.View;

/**
 * 下一页: the next page is asked for.
 */
class NextPageClickListener implements View.OnClickListener {
    private final MapLocationDataListActivity activity;

    NextPageClickListener(MapLocationDataListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.request != null) {
            activity.goNextPage();
            PageDataHandler.queryPage(activity);
        }
    }
}
