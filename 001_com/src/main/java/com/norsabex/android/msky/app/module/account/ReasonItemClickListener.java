package com.norsabex.android.msky.app.module.account;

import android.view.View;
import android.widget.AdapterView;

/** A tapped reason becomes the one chosen (LogoutAccountReasonsActivity.selectReason). */
class ReasonItemClickListener implements AdapterView.OnItemClickListener {
    private final LogoutAccountReasonsActivity activity;

    ReasonItemClickListener(LogoutAccountReasonsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectReason(position);
    }
}
