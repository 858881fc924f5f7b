package com.norsabex.android.msky.app.module.flightstatus;

import com.braranor.android.lib.common.s2c.S2cSearchTkSub;

import java.util.Comparator;

/** Sort type 0 ("ticket_sort_price_up"): cheapest first; a flight without a price ("0") goes last. */
class PriceUpComparator implements Comparator<S2cSearchTkSub> {
    PriceUpComparator(SearchCloseFlightsResultActivity activity) {
    }

    @Override
    public int compare(S2cSearchTkSub flight1, S2cSearchTkSub flight2) {
        return comparePrice(flight1, flight2, false);
    }

    /** Price order, ascending or descending; flights without a price come after the others. */
    static int comparePrice(S2cSearchTkSub flight1, S2cSearchTkSub flight2, boolean descending) {
        boolean noPrice1 = "0".equals(flight1.getPprice());
        boolean noPrice2 = "0".equals(flight2.getPprice());
        if (noPrice1 || noPrice2) {
            return noPrice1 == noPrice2 ? 0 : (noPrice1 ? 1 : -1);
        }
        int result = Double.compare(Double.parseDouble(flight1.getPprice()), Double.parseDouble(flight2.getPprice()));
        return descending ? -result : result;
    }
}
