package com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout;

import com.braranor.android.lib.common.s2c.CkiSeatInfo;

import java.util.ArrayList;

/**
 * Called once per run. The lists are cleared when it returns, so copy them to keep them.
 */
public interface GroupRenderer {
    void drawGroup(String symbol, ArrayList<SeatPositionDesc> locations, ArrayList<CkiSeatInfo> groupSeatInfos);
}
