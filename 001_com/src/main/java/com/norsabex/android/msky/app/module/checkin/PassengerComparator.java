package com.norsabex.android.msky.app.module.checkin;

import com.norsabex.android.msky.checkin.checkin.s2c.PassengerInfoBean;

import java.util.Comparator;

/**
 * Order of the seat selection records: latest flight date first, then by flight number and
 * passenger name. Missing values sort last.
 */
class PassengerComparator implements Comparator<PassengerInfoBean> {

    PassengerComparator(Object owner) {
    }

    @Override
    public int compare(PassengerInfoBean a, PassengerInfoBean b) {
        int c = compareText(a.getFlightDate(), b.getFlightDate(), true);
        if (c == 0) {
            c = compareText(a.getFlightNo(), b.getFlightNo(), false);
        }
        if (c == 0) {
            c = compareText(a.getPassengerName(), b.getPassengerName(), false);
        }
        return c;
    }

    private static int compareText(String x, String y, boolean descending) {
        if (x == null) {
            return y == null ? 0 : 1;
        }
        if (y == null) {
            return -1;
        }
        return descending ? y.compareTo(x) : x.compareTo(y);
    }
}
