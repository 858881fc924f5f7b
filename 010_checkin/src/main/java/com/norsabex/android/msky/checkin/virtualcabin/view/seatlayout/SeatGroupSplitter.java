/*
 * Splits one row of seats into runs of adjacent marker cells and hands each run to a
 * GroupRenderer. A marker cell has type "Z" and a symbol of "$", "#", "^" or "&". setListener and
 * setLocationTemplate must be called before splitIntoGroups, because each reported location is a
 * copy of the template with its column set to the cell's index. A run ends at a different symbol,
 * at a cell that is not a marker, or at the end of the row.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout;

import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 将一排中相邻的标记座位分组
 *
 */
public class SeatGroupSplitter {

    private GroupRenderer listener;

    private SeatPositionDesc locationTemplate;

    public void setLocationTemplate(SeatPositionDesc locationTemplate) {
        this.locationTemplate = locationTemplate;
    }

    public void setListener(GroupRenderer listener) {
        this.listener = listener;
    }

    /**
     * For symbols [$, $, #, seat, $], the renderer gets $ at columns 0 and 1, # at 2, and $ at 4.
     * Null cells are skipped without ending a run, so two equal markers with only nulls between
     * them form one run.
     */
    public void splitIntoGroups(CkiSeatInfo[] seatInfos) {
        ArrayList<SeatPositionDesc> locations = new ArrayList<SeatPositionDesc>();
        ArrayList<CkiSeatInfo> groupSeatInfos = new ArrayList<CkiSeatInfo>();

        for (int i = 0; i < seatInfos.length; i++) {
            CkiSeatInfo seatInfo = seatInfos[i];
            if (seatInfo == null) {
                continue;
            }
            if (isSymbolCell(seatInfo)) {
                // An empty run counts as matching, so the else branch only flushes a run that has
                // content.
                if (sameSymbol(groupSeatInfos, seatInfo)) {
                    // symbol matches, add seat to group
                    addSeat(locations, groupSeatInfos, i, seatInfo);
                } else {
                    // symbol does not match, draw the group
                    flushGroup(locations, groupSeatInfos);
                    addSeat(locations, groupSeatInfos, i, seatInfo);
                }
            } else {
                if (isNonEmpty(locations)) {
                    // we found a non-symbol seat, draw the group
                    flushGroup(locations, groupSeatInfos);
                }
            }
        }
        if (isNonEmpty(locations)) {
            flushGroup(locations, groupSeatInfos);
        }
    }

    private void flushGroup(ArrayList<SeatPositionDesc> locations, ArrayList<CkiSeatInfo> groupSeatInfos) {
        String symbol = getFirstSymbol(groupSeatInfos);
        listener.drawGroup(symbol, locations, groupSeatInfos);
        // The same two lists are reused for every run and cleared right after drawGroup returns. A
        // renderer must copy them if it keeps them.
        clearLists(locations, groupSeatInfos);
    }

    private String getFirstSymbol(ArrayList<CkiSeatInfo> groupSeatInfos) {
        return groupSeatInfos.get(0).getSeatSymbol();
    }

    private void clearLists(List<?>... lists) {
        if (lists == null) return;
        for (List<?> list : lists) {
            if (list != null) list.clear();
        }
    }

    private void addSeat(ArrayList<SeatPositionDesc> locations, ArrayList<CkiSeatInfo> groupSeatInfos, int i, CkiSeatInfo seatInfo) {
        SeatPositionDesc location = locationTemplate.copy();
        location.setColumn(i);

        locations.add(location);
        groupSeatInfos.add(seatInfo);
    }

    private boolean isNonEmpty(ArrayList<SeatPositionDesc> locations) {
        return locations != null && !locations.isEmpty();
    }

    private boolean sameSymbol(List<CkiSeatInfo> lst, CkiSeatInfo item) {
        if (lst == null || lst.isEmpty()) {
            return true;
        } else {
            String groupSymbol = lst.get(0).getSeatSymbol();
            String currentSymbol = item.getSeatSymbol();
            return groupSymbol != null ? groupSymbol.equals(currentSymbol)
                    : false;
        }
    }

    private boolean isGroupSymbol(String symbol) {
        return symbol.equals("$")
                || symbol.equals("#")
                || symbol.equals("^")
                || symbol.equals("&");
    }

    private boolean isSymbolCell(CkiSeatInfo cell) {
        String type = cell.getSeatType();
        if ("Z".equals(type)) {
            return cell.getSeatSymbol() != null && isGroupSymbol(cell.getSeatSymbol());
        } else {
            return false;
        }
    }
}
