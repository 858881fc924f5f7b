package com.norsabex.android.msky.app.module.indoormap;

import android.text.TextUtils;

import com.braranor.android.lib.common.view.MorefuntionBarItem;
import com.braranor.android.lib.common.view.TitlePopup;

/** A terminal picked in the popup: its building's map loads and its name shows in the title bar. */
class TerminalSelectListener implements TitlePopup.OnItemOnClickListener {
    private final AirportIndoorMapActivity activity;

    TerminalSelectListener(AirportIndoorMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(MorefuntionBarItem item, int position) {
        if (item != null && !TextUtils.isEmpty(item.mContent)) {
            activity.mapFragment.loadMap(item.mContent.toString(), activity.mapLoadListener);
        }
        if (item != null) {
            activity.commonToolbar.setRightText(item.mTitle.toString());
        }
    }
}
