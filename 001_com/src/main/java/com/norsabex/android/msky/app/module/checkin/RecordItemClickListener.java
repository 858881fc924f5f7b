package com.norsabex.android.msky.app.module.checkin;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped seat record shows its action footer; tapping the open row again hides it. Only one row
 * shows its footer at a time.
 */
class RecordItemClickListener implements AdapterView.OnItemClickListener {
    private final CheckinRecordActivity activity;

    RecordItemClickListener(CheckinRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedPosition = activity.selectedPosition == position ? -1 : position;
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
