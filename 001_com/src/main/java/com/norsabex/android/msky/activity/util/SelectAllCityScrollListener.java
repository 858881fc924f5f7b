package com.norsabex.android.msky.activity.util;

import android.database.Cursor;
import android.widget.AbsListView;

/**
 * List scrolled: the letter band on top shows the letter of the first row shown (not while searching).
 */
class SelectAllCityScrollListener implements AbsListView.OnScrollListener {

    private final SelectAllCityActivity activity;
    /** Which list this is (0: the city list). */
    private final byte type;

    SelectAllCityScrollListener(SelectAllCityActivity activity, byte type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (type != 0 || activity.searchMode || activity.sectionHeader == null) {
            return;
        }
        Cursor cursor = activity.cityAdapter.getCursor();
        if (cursor != null && totalItemCount > 0 && cursor.moveToPosition(firstVisibleItem)) {
            String letter = cursor.getString(4);
            if (letter != null) {
                activity.sectionHeader.setText(letter);
            }
        }
    }
}
