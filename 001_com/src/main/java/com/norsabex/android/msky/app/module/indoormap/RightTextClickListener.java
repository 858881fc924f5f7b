package com.norsabex.android.msky.app.module.indoormap;

import android.view.View;

import com.norsabex.android.msky.app.R;

/** The terminal name in the title bar: opens the terminal popup below it, the arrow turned up. */
class RightTextClickListener implements View.OnClickListener {
    private final AirportIndoorMapActivity activity;

    RightTextClickListener(AirportIndoorMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.terminalPopup.dismiss();
        activity.rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                activity.getResources().getDrawable(R.drawable.menu_arrow_up), null);
        activity.terminalPopup.show(view);
    }
}
