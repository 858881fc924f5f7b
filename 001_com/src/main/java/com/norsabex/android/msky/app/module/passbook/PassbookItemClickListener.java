package com.norsabex.android.msky.app.module.passbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped pass of PassbookListActivity opens it in PassbookActivity ("data"); the position is kept
 * so that a deleted pass (result 1) can be taken off the list.
 */
class PassbookItemClickListener implements AdapterView.OnItemClickListener {
    private final PassbookListActivity activity;

    PassbookItemClickListener(PassbookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < activity.passbookList.size()) {
            activity.selectedPosition = position;
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", activity.passbookList.get(position));
            Intent intent = new Intent(activity, PassbookActivity.class);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 0);
        }
    }
}
