package com.norsabex.android.msky.app.flight;

import android.view.View;

/** The title's back button closes the punctuality analysis. */
class ReturnClickListener implements View.OnClickListener {
    private final PunctualityAnalysisActivity activity;

    ReturnClickListener(PunctualityAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
