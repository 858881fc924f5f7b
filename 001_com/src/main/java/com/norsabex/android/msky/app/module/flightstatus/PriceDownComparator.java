package com.norsabex.android.msky.app.module.flightstatus;

import com.braranor.android.lib.common.s2c.S2cSearchTkSub;

import java.util.Comparator;

/** Sort type 1 ("ticket_sort_price_down"): dearest first; a flight without a price still goes last. */
class PriceDownComparator implements Comparator<S2cSearchTkSub> {
    PriceDownComparator(SearchCloseFlightsResultActivity activity) {
    }

    @Override
    public int compare(S2cSearchTkSub flight1, S2cSearchTkSub flight2) {
        return PriceUpComparator.comparePrice(flight1, flight2, true);
    }
}
