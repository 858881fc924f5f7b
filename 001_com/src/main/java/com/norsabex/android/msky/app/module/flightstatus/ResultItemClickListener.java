package com.norsabex.android.msky.app.module.flightstatus;

import android.view.View;
import android.widget.AdapterView;

import com.braranor.android.lib.common.s2c.S2cSearchTkSub;
import com.norsabex.android.msky.business.Flight;

/**
 * A tapped flight opens its ticket information for the searched date. The list's pull header takes
 * position 0, so the first flight is position 1.
 */
class ResultItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchCloseFlightsResultActivity activity;

    ResultItemClickListener(SearchCloseFlightsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof S2cSearchTkSub) {
            Flight.goToTicketInfoCivil(activity, (S2cSearchTkSub) item, activity.requestDateText);
        }
    }
}
