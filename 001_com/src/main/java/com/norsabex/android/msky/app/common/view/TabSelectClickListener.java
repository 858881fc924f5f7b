package com.norsabex.android.msky.app.common.view;

import android.view.View;

/**
 * A tap on one of the five tabs (tags 1 to 5): while the control is enabled, that tab gets the
 * focus (index tag - 1) and the control's own click listener, if set, hears the tap.
 */
class TabSelectClickListener implements View.OnClickListener {
    private final TabSelect tabSelect;

    TabSelectClickListener(TabSelect tabSelect) {
        this.tabSelect = tabSelect;
    }

    @Override
    public void onClick(View v) {
        if (!tabSelect.enabled) {
            return;
        }
        tabSelect.setSelectedFocus((Integer) v.getTag() - 1);
        if (tabSelect.clickListener != null) {
            tabSelect.clickListener.onClick(v);
        }
    }
}
