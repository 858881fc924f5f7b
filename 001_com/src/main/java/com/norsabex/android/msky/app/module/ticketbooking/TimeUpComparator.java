package com.norsabex.android.msky.app.module.ticketbooking;

import com.braranor.android.lib.common.s2c.S2cSearchTkSub;

import java.util.Comparator;

/** TicketSearchResultActivity's order: tickets by departure time, earliest first. */
class TimeUpComparator implements Comparator<S2cSearchTkSub> {

    TimeUpComparator(TicketSearchResultActivity activity) {
    }

    @Override
    public int compare(S2cSearchTkSub a, S2cSearchTkSub b) {
        return text(a.getPbegtime()).compareTo(text(b.getPbegtime()));
    }

    static String text(Object s) {
        return s == null ? "" : String.valueOf(s);
    }
}
