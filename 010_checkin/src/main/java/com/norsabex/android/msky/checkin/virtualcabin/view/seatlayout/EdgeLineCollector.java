/*
 * Used as a listener during a CabinDataTraversal walk, it collects the positions of rows whose
 * first seat number begins with a digit run equal to the first or last cabin code. Only the row
 * callbacks are used, so the recorded positions have column -1. The first code is dropped when
 * there are fewer than two codes, so a single code is matched only once, as the last.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout;

import android.text.TextUtils;

import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 记录行号与首尾代码相符的排
 */
public class EdgeLineCollector implements CabinDataTraversal.SeatTraversalListener {

    private String firstCode;
    private String lastCode;
    private ArrayList<SeatPositionDesc> lines = new ArrayList<SeatPositionDesc>();
    private List<String> cabinCodes;

    public EdgeLineCollector(List<String> cabinCodes) {

        this.cabinCodes = cabinCodes;
        firstCode = findFirstCode();
        lastCode = findLastCode();
    }

    @Override
    public void traversalASeat(SeatPositionDesc point, CkiSeatInfo seatInfo) {

    }

    @Override
    public void traversalALine(SeatPositionDesc p, CkiSeatInfo[] line) {

        if (matchesCode(line, firstCode) || matchesCode(line, lastCode)) {
            lines.add(p);
        }
    }

    private String findFirstCode() {
        // With a single code, first and last would be the same, so only lastCode is set.
        if (cabinCodes == null || cabinCodes.size() <= 1) {
            return null;
        }
        return cabinCodes.get(0);
    }

    private String findLastCode() {
        if (cabinCodes == null) {
            return null;
        } else if (cabinCodes.isEmpty()) {
            return null;
        } else {
            int index = cabinCodes.size() - 1;
            return cabinCodes.get(index);
        }
    }

    private boolean matchesCode(CkiSeatInfo[] line, String code) {

        String rowCode = getRowCode(line);
        return !TextUtils.isEmpty(code) && code.equals(rowCode);
    }

    /**
     * 获取该排第一个座位编号中的行号
     */
    private String getRowCode(CkiSeatInfo[] line) {
        if (line != null && line.length > 0) {
            CkiSeatInfo cell = line[0];
            return extractRowDigits(cell);
        } else {
            return null;
        }
    }

    /**
     * 座位编号中提出数字,数字即为行号
     */
    private String extractRowDigits(CkiSeatInfo cell) {

        String rowNumber = null;
        if (cell != null) {
            String no = cell.getSeatNum();
            if (!TextUtils.isEmpty(no)) {
                // Every non-digit becomes a space, and the text then splits on whitespace. "12A"
                // gives "12". "A12" splits into "" and "12", so its first token is "" and matches
                // no code.
                Pattern p = Pattern.compile("[^0-9]");
                Matcher m = p.matcher(no);
                String tmp = m.replaceAll(" ");
                String[] tmps = tmp.split("\\s+");
                if (tmps != null && tmps.length > 0) {
                    rowNumber = tmps[0];
                }
            }
        }
        return rowNumber;
    }

    /**
     * 查找两端的排
     *
     * @return
     */
    public ArrayList<SeatPositionDesc> getLines() {
        return lines;
    }
}
