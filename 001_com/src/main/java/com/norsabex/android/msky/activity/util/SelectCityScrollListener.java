package com.norsabex.android.msky.activity.util;

import android.database.Cursor;
import android.widget.AbsListView;

/**
 * List scrolled: the letter band on top shows the letter of the first row shown (not while searching).
 */
class SelectCityScrollListener implements AbsListView.OnScrollListener {

    private final SelectCityActivity activity;
    /** Which list this is (0: the city list). */
    private final byte type;

    SelectCityScrollListener(SelectCityActivity activity, byte type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (type != 0 || activity.searchMode || activity.cityList == null) {
            return;
        }
        Cursor cursor = activity.cityAdapter.getCursor();
        if (cursor != null && totalItemCount > 0 && cursor.moveToPosition(firstVisibleItem)) {
            String letter = cursor.getString(4);
            if (letter != null) {
                activity.cityList.setText(letter);
            }
        }
    }
}
