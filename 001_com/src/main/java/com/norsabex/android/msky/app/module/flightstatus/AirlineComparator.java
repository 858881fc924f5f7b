package com.norsabex.android.msky.app.module.flightstatus;

import com.braranor.android.lib.common.s2c.S2cSearchTkSub;

import java.util.Comparator;

/** Sort type 4 ("ticket_sort_airline"): by flight number, so the flights of one airline stand together. */
class AirlineComparator implements Comparator<S2cSearchTkSub> {
    AirlineComparator(SearchCloseFlightsResultActivity activity) {
    }

    @Override
    public int compare(S2cSearchTkSub flight1, S2cSearchTkSub flight2) {
        return flight1.getPflynum().compareTo(flight2.getPflynum());
    }
}
