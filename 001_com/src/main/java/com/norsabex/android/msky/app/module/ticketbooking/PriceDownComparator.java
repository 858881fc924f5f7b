package com.norsabex.android.msky.app.module.ticketbooking;

import com.braranor.android.lib.common.s2c.S2cSearchTkSub;

import java.util.Comparator;

/** TicketSearchResultActivity's order: tickets by price, highest first. */
class PriceDownComparator implements Comparator<S2cSearchTkSub> {

    PriceDownComparator(TicketSearchResultActivity activity) {
    }

    @Override
    public int compare(S2cSearchTkSub a, S2cSearchTkSub b) {
        return Double.compare(price(b), price(a));
    }

    static double price(S2cSearchTkSub t) {
        try {
            return Double.parseDouble(String.valueOf(t.getPprice()));
        } catch (RuntimeException e) {
            return Double.MAX_VALUE;
        }
    }
}
