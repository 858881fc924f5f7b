package com.norsabex.android.msky.checkin.virtualcabin.view.constants;

import com.braranor.android.lib.common.c2s.CheckInPersonBean;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.SeatPositionDesc;

/**
 * What the seat map knows of one touched seat: the person on it and the touch state
 * (1 selected, 2 released, 3 reserved, 4 occupied, as SeatManager writes them).
 */
public class SeatStatusRecord {

    private final CheckInPersonBean selectedPerson;
    private final SeatPositionDesc seatPositionDesc;
    private final int seatTouchFlag;

    public SeatStatusRecord(CheckInPersonBean selectedPerson, SeatPositionDesc seatPositionDesc, int seatTouchFlag) {
        this.selectedPerson = selectedPerson;
        this.seatPositionDesc = seatPositionDesc;
        this.seatTouchFlag = seatTouchFlag;
    }

    public CheckInPersonBean getSelectedPerson() {
        return selectedPerson;
    }

    public SeatPositionDesc getSeatPositionDesc() {
        return seatPositionDesc;
    }

    public int getSeatTouchFlag() {
        return seatTouchFlag;
    }
}
