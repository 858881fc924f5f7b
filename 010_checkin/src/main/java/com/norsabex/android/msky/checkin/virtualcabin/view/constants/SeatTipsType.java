package com.norsabex.android.msky.checkin.virtualcabin.view.constants;

import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import com.norsabex.android.msky.checkin.virtualcabin.cabinMessage.CabinDesc;

/**
 * The tip of a touched seat, handed from SeatManager to the screens' onTouchTips: the seat's
 * background icon, its info and its text. Icon -1 and no seat info mean nothing is touched.
 */
public class SeatTipsType {

    private final int iconRes;
    private final CkiSeatInfo seatInfo;
    private final String cabinText;
    private boolean tipsValid;
    private boolean seatTypeOccupy;
    private boolean seatLocked;
    private CabinDesc cabinDesc;

    public SeatTipsType(int iconRes, CkiSeatInfo seatInfo, String cabinText) {
        this.iconRes = iconRes;
        this.seatInfo = seatInfo;
        this.cabinText = cabinText;
    }

    public int getIconRes() {
        return iconRes;
    }

    public CkiSeatInfo getSeatInfo() {
        return seatInfo;
    }

    public String getSeatNum() {
        return seatInfo == null ? "" : seatInfo.getSeatNum();
    }

    public String getCabinText() {
        return cabinText;
    }

    public void setTipsValid(boolean tipsValid) {
        this.tipsValid = tipsValid;
    }

    public boolean isValid() {
        return tipsValid;
    }

    /** A touched seat with info: the seat panels show it; otherwise they hide. */
    public boolean isSeatDialog() {
        return tipsValid;
    }

    public void setSeatTypeOccupy(boolean seatTypeOccupy) {
        this.seatTypeOccupy = seatTypeOccupy;
    }

    /** A seat already taken by a checked-in passenger: the passenger panel shows who sits there. */
    public boolean isCheckInMode() {
        return seatTypeOccupy;
    }

    /** A taken seat asks the server for its passenger, not for the seat's properties. */
    public boolean isPassengerOnly() {
        return seatTypeOccupy;
    }

    public void setSeatLocked(boolean seatLocked) {
        this.seatLocked = seatLocked;
    }

    public boolean isDisabled() {
        return seatLocked;
    }

    public void setCabinDesc(CabinDesc cabinDesc) {
        this.cabinDesc = cabinDesc;
    }

    public CabinDesc getCabinInfo() {
        return cabinDesc;
    }
}
