package com.norsabex.android.msky.app.common.util;

import android.support.v7.widget.LinearLayoutManager;

import com.braranor.android.lib.common.view.SideBar;

/**
 * A letter touched on the side bar scrolls the list to the first country of that letter, when
 * there is one.
 */
class NationLetterChangedListener implements SideBar.OnTouchingLetterChangedListener {
    private final NationSelectToolActivity activity;

    NationLetterChangedListener(NationSelectToolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if (activity.adapter != null && s != null && s.length() > 0) {
            int position = activity.adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                ((LinearLayoutManager) activity.recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        }
    }
}
