package com.norsabex.android.msky.app.module.checkin;

import android.view.View;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * "查看" button of a check-in record row: acts as a tap on its row, so the list's item click opens the
 * record the row shows.
 */
class ViewButtonClickListener implements View.OnClickListener {
    private final BaseAdapter adapter;
    private final int position;

    ViewButtonClickListener(BaseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        View row = v;
        ViewParent parent = v.getParent();
        while (parent instanceof View && !(parent instanceof ListView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof ListView) {
            ((ListView) parent).performItemClick(row, position, adapter.getItemId(position));
        }
    }
}
