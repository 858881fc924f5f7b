package com.norsabex.android.msky.checkin.virtualcabin.view;

import android.util.Log;

import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;

/**
 * Tells what a tap on the seat view did: the touched seat (its number and description) or a
 * fixed text. A static cabin view tells seats only. The last tip is kept.
 */
public class SeatTipPlayer {

    private static final String TAG = "SeatTipPlayer";
    private final boolean selectMode;
    private final boolean staticCabinView;
    private final boolean viewOnly;
    private String lastTip;

    public SeatTipPlayer(boolean selectMode, boolean staticCabinView, boolean viewOnly) {
        this.selectMode = selectMode;
        this.staticCabinView = staticCabinView;
        this.viewOnly = viewOnly;
    }

    public void playSeat(CkiSeatInfo seatInfo) {
        if (seatInfo == null || seatInfo.getSeatNum() == null) {
            return;
        }
        String description = seatInfo.getDescription();
        play(description == null ? seatInfo.getSeatNum() : seatInfo.getSeatNum() + " " + description);
    }

    public void playText(String text) {
        if (text == null || staticCabinView) {
            return;
        }
        play(text);
    }

    private void play(String tip) {
        lastTip = tip;
        Log.d(TAG, tip);
    }

    public String getLastTip() {
        return lastTip;
    }
}
