package com.norsabex.android.msky.app.module.flightstatus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.norsabex.android.msky.app.R;

/**
 * The sort choice: the five orders (price up/down, time up/down, airline, in the order of sortType
 * 0-4); the chosen one becomes the title's right text and the list is sorted by it.
 */
class SortClickListener implements View.OnClickListener {
    static final int[] SORT_LABELS = { R.string.ticket_sort_price_up, R.string.ticket_sort_price_down,
            R.string.ticket_sort_time_up, R.string.ticket_sort_time_down, R.string.ticket_sort_airline };

    final SearchCloseFlightsResultActivity activity;

    SortClickListener(SearchCloseFlightsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String[] labels = new String[SORT_LABELS.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = activity.getString(SORT_LABELS[i]);
        }
        new AlertDialog.Builder(activity).setSingleChoiceItems(labels, activity.sortType,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == activity.sortType) {
                            return;
                        }
                        activity.sortType = which;
                        activity.titleBar.setRightText(activity.getString(SORT_LABELS[which]));
                        activity.refreshListView(true);
                    }
                }).show();
    }
}
