package com.norsabex.android.msky.app.common.view;

import android.view.View;

/**
 * A tap on one of the title's buttons: that button (its tag is its id, 100/200/400) gets the focus
 * and the title's own click listener, if set, hears the tap.
 */
class TabClickListener implements View.OnClickListener {
    private final AirCorpSelectTitle title;

    TabClickListener(AirCorpSelectTitle title) {
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        title.setFocusId((Integer) v.getTag());
        if (title.clickListener != null) {
            title.clickListener.onClick(v);
        }
    }
}
