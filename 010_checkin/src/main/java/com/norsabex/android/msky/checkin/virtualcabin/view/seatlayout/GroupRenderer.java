/*
 * Callback that receives one run of adjacent marker seats sharing a symbol, with parallel lists of
 * positions and seat data.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout;

import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;

import java.util.ArrayList;

public interface GroupRenderer {
    void drawGroup(String symbol, ArrayList<SeatPositionDesc> locations, ArrayList<CkiSeatInfo> groupSeatInfos);
}
