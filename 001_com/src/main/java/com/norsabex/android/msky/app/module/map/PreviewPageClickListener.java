package com.norsabex.android.msky.app.module.map;

import android.view.View;

/**
 * 上一页: the page before is asked for; nothing happens on the first page.
 */
class PreviewPageClickListener implements View.OnClickListener {
    private final MapLocationDataListActivity activity;

    PreviewPageClickListener(MapLocationDataListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.request != null && activity.goPreviousPage()) {
            PageDataHandler.queryPage(activity);
        }
    }
}
