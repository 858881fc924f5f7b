package com.norsabex.android.msky.app.common.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the ticket-search tabs: a disabled control takes them, so no tap goes through;
 * otherwise they pass on to the tab's click listener.
 */
class TicketSearchTouchListener implements View.OnTouchListener {
    private final TabSelectTicketSearch tabSelect;

    TicketSearchTouchListener(TabSelectTicketSearch tabSelect) {
        this.tabSelect = tabSelect;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return !tabSelect.enabled;
    }
}
