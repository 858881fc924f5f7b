package com.norsabex.android.msky.app.module.boarding;

import android.support.v7.widget.LinearLayoutManager;

import com.braranor.android.lib.common.view.SideBar;

/**
 * A letter touched on NationSelectActivity's side bar: scrolls the list to the first country of
 * that letter; a letter without countries leaves the list where it is.
 */
class LetterChangeListener implements SideBar.OnTouchingLetterChangedListener {
    private final NationSelectActivity activity;

    LetterChangeListener(NationSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if (activity.nationAdapter == null) {
            return;
        }
        int position = activity.nationAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            ((LinearLayoutManager) activity.recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }
}
