package com.norsabex.android.msky.app.module.indoormap;

import android.widget.PopupWindow;

import com.norsabex.android.msky.app.R;

/** The terminal popup closed: the title bar's arrow turns down again. */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final AirportIndoorMapActivity activity;

    PopupDismissListener(AirportIndoorMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                activity.getResources().getDrawable(R.drawable.menu_arrow_down), null);
    }
}
