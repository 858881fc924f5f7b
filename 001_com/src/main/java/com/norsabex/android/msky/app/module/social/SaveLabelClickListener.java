package com.norsabex.android.msky.app.module.social;

import android.view.View;

/** The title bar's save button of MyLabelActivity: sends the selected tags. */
class SaveLabelClickListener implements View.OnClickListener {
    private final MyLabelActivity activity;

    SaveLabelClickListener(MyLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveSelectedTags();
    }
}
