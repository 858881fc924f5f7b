package com.norsabex.android.msky.app.common.view;

import android.view.View;

/**
 * A tap on one of the three ticket-search tabs (tags 1 to 3): while the control is enabled, the
 * control's own click listener, if set, hears the tap.
 */
class TicketSearchClickListener implements View.OnClickListener {
    private final TabSelectTicketSearch tabSelect;

    TicketSearchClickListener(TabSelectTicketSearch tabSelect) {
        this.tabSelect = tabSelect;
    }

    @Override
    public void onClick(View v) {
        if (!tabSelect.enabled) {
            return;
        }
        if (tabSelect.clickListener != null) {
            tabSelect.clickListener.onClick(v);
        }
    }
}
