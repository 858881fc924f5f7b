/*
 * Hit-tests a touch point against the seat map. findSeat picks the cabin whose vertical band holds
 * y, then the row whose start positions from SeatWidthCalculator bracket y, then the column whose
 * seat rect spans x. configure must run first to supply CabinLayout, SeatRectCalculator, the level
 * and the cabin order; until then, isInCabinBand returns false for every cabin. The shared
 * instance keeps a template position whose level comes from configure.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout;

import android.content.Context;
import android.graphics.Rect;

import com.norsabex.android.msky.checkin.virtualcabin.view.constants.CabinType;

import java.util.ArrayList;
import java.util.List;

public class SeatPositionFinder {
	private CabinLayout cabinLayout;
    private boolean compactMode;
    private SeatRectCalculator rectCalculator;
    private List<String> cabinOrder;
    private int level;
    private SeatPositionDesc seatTemplate;

    private static volatile SeatPositionFinder instance = null;

    private SeatPositionFinder() {
        seatTemplate = new SeatPositionDesc();
    }

    public static SeatPositionFinder getInstance() {
        if (instance == null) {
            synchronized (SeatPositionFinder.class) {
                if (instance == null) {
                    instance = new SeatPositionFinder();
                }
            }
        }
        return instance;
    }

    public void configure(int level, Context context, List<String> codes, boolean compactMode) {
        cabinLayout = CabinLayout.getInstance(context);
        rectCalculator = SeatRectCalculator.getInstance(context);
        this.level = level;
        seatTemplate.setLevel(level);
        this.cabinOrder = codes;
        this.compactMode = compactMode;
    }

    /**
     * Updates the level used by findLine and findColumn only; the template that findSeat copies
     * keeps the level set in configure.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Returns null unless the cabin, row and column are all found. The result is a copy of the
     * template, so changing it does not touch the template.
     */
    public SeatPositionDesc findSeat(float x, float y) {
        SeatPositionDesc seat = null;
        String cabinCode = findCabinKey(y);
        int line = findLine(cabinCode, y);
        int column = findColumn(cabinCode, x, line);
        if (cabinCode == null || line == -1 || column == -1) {
            return seat;
        }
        seat = seatTemplate.copy();
        seat.setCabinKey(cabinCode);
        seat.setLine(line);
        seat.setColumn(column);
        return seat;
    }

    private String findCabinKey(float y) {
        ArrayList<String> list = CabinType.getCabinTypeInDisplayOrder(cabinOrder);
        // The first match in display order wins, so where bands overlap the earlier cabin is
        // returned.
        for (int i = 0; i < list.size(); i++) {
            String cabinCode = list.get(i);
            if (isInCabinBand(cabinCode, y)) {
                return cabinCode;
            }
        }
        return null;
    }

    private int findLine(String cabinCode, float y) {
        if (cabinCode != null) {
            SeatWidthCalculator widthCalculator = rectCalculator.getWidthCalculator();
            CabinDataTraversal cabinDataTraversal = CabinDataTraversal.getInstance();
            int levelLines = cabinDataTraversal.getRowCount(cabinCode, level);
            
            SeatPositionDesc seat = new SeatPositionDesc();
            seat.setCabinKey(cabinCode);
            seat.setLevel(level);
            seat.setColumn(-1);
            seat.setSeatPart(SeatPositionDesc.PART_BOTH);
            
            Float y0 = 0f;
            Float y1 = 0f;
            int line = 0;
            seat.setLine(0);
            y0 = widthCalculator.getStartPosition(seat);
            // Walks consecutive row starts and returns the row whose band strictly holds y: with
            // starts 100, 150 and 200 over three rows, y 170 returns 1. When no band matches, the
            // loop ends and the last row index is returned. That covers y above the first start,
            // below the last start, or exactly on a start; a cabin with one row or none returns 0.
            while (line < levelLines - 1) {
                line++;
                seat.setLine(line);
                y1 = widthCalculator.getStartPosition(seat);
                if (y > y0 && y < y1) {
                    return line - 1;
                }
                y0 = y1;
            }
            return line;
        } else {
            return -1;
        }
    }

    private int findColumn(String cabinCode, float x, int line) {
        boolean isInASeat = false;
        SeatPositionDesc seat = newSeat(cabinCode, line, -1);
        CabinDataTraversal cabinDataTraversal = CabinDataTraversal.getInstance();
        // The seat count is read with column -1, which stands for the whole row.
        int seatCountAt = cabinDataTraversal.getSeatCountAt(seat);
        Rect symbolRect = cabinLayout.getSymbolRect(cabinCode, true);
        int column;
        // Columns 1 through seatCountAt - 1 are tested, and column 0 never is; a count of 8 tests
        // columns 1 to 7. The first rect whose horizontal span holds x wins.
        for (column = 1; column < seatCountAt; column++) {
            seat = newSeat(cabinCode, line, column);
            Rect seatRect = rectCalculator.getSeatRect(seat, symbolRect);
            if (isWithinRect(x, seatRect)) {
                isInASeat = true;
                break;
            }
        }
        return isInASeat ? column : -1;
    }

    private SeatPositionDesc newSeat(String cabinCode, int line, int column) {
        SeatPositionDesc seat = new SeatPositionDesc(level, cabinCode, line, column);
        seat.setSeatPart(SeatPositionDesc.PART_BOTH);
        return seat;
    }

    /**
     * Checks only x, inclusive at both ends, because the row was already fixed from y.
     */
    private boolean isWithinRect(float x, Rect rect) {
        int left = rect.left;
        int width = rect.width();
        return x >= left && x <= left + width;
    }

    /**
     * The bounds are strict, so a y exactly on a cabin's top or bottom edge matches no cabin.
     */
    public boolean isInCabinBand(String cabinCode, float y) {
        if (cabinLayout != null) {
            int cabinTop = cabinLayout.getRowOffset(cabinCode);
            int cabinHeight = cabinLayout.getRowHeight(cabinCode);
            return y > cabinTop && y < cabinTop + cabinHeight;
        } else {
            return false;
        }
    }

}
