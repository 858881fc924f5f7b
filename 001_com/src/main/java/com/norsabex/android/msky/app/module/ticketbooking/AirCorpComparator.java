package com.norsabex.android.msky.app.module.ticketbooking;

import com.braranor.android.lib.common.s2c.S2cSearchTkSub;

import java.util.Comparator;

/** TicketSearchResultActivity's order: tickets by airline, then departure time. */
class AirCorpComparator implements Comparator<S2cSearchTkSub> {

    AirCorpComparator(TicketSearchResultActivity activity) {
    }

    @Override
    public int compare(S2cSearchTkSub a, S2cSearchTkSub b) {
        int byAirline = text(a.getPaircorp()).compareTo(text(b.getPaircorp()));
        return byAirline != 0 ? byAirline : text(a.getPbegtime()).compareTo(text(b.getPbegtime()));
    }

    static String text(Object s) {
        return s == null ? "" : String.valueOf(s);
    }
}
