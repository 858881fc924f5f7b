/*
 * The contract a cabin seat renderer uses to query seat state, change the selection and find the
 * passenger on a seat, with every seat identified by a SeatPositionDesc.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.render;

import com.braranor.android.lib.common.c2s.CheckInPersonBean;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.SeatPositionDesc;

/**
 * 舱位座位渲染控制接口
 */
public interface CabinSeatController {

    boolean hasSelection();

    void clearSelection();

    // 根据位置获取座位状态
    int getSeatState(SeatPositionDesc seat);

    boolean isSeatSelectable(SeatPositionDesc seat);

    void selectSeat(SeatPositionDesc seat);

    void deselectSeat(SeatPositionDesc seat);

    boolean isSeatLocked(SeatPositionDesc seat);

    boolean isSeatOccupied(SeatPositionDesc seat);

    boolean isSeatReserved(SeatPositionDesc seat);

    CheckInPersonBean getSeatPassenger(SeatPositionDesc seat);

    /**
     * Passes the shared seat bitmap cache so the implementation can choose the images for one seat
     * record.
     */
    void bindSeatBitmaps(SeatBitmapCache bitmapCache, SeatPositionDesc seatRecord);
}
