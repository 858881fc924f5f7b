package com.norsabex.android.msky.checkin.virtualcabin.view.constants;

import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;

/**
 * Seat type checks of the seat map: type "A" is a free seat that can be chosen.
 */
public final class SeatInfoChecks {

    private SeatInfoChecks() {
    }

    public static boolean isSelectableSeat(CkiSeatInfo seatInfo) {
        return seatInfo != null && "A".equals(seatInfo.getSeatType());
    }
}
