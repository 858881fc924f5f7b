package com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The seat map data: seats are found by number and by deck, and their positions lead back to them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CabinDataTraversalTest {

    private static CkiSeatInfo seat(String num, String symbol, String type) {
        CkiSeatInfo info = new CkiSeatInfo();
        info.setSeatNum(num);
        info.setSeatSymbol(symbol);
        info.setSeatType(type);
        return info;
    }

    private static HashMap<String, List<CkiSeatInfo[][]>> map(CkiSeatInfo[][]... decks) {
        HashMap<String, List<CkiSeatInfo[][]>> map = new HashMap<String, List<CkiSeatInfo[][]>>();
        map.put("Y", new ArrayList<CkiSeatInfo[][]>(Arrays.asList(decks)));
        return map;
    }

    @Test
    public void aSeatFoundOnTheMapLeadsBackToItsInfo() {
        CkiSeatInfo free = seat("31A", "*", "A");
        CkiSeatInfo taken = seat("31C", "*", "C");
        CkiSeatInfo upper = seat("60A", "*", "A");
        CabinDataTraversal traversal = CabinDataTraversal.getInstance();
        traversal.resetCabinMap(map(
                new CkiSeatInfo[][]{{free, seat("", "=", "Z"), taken}},
                new CkiSeatInfo[][]{{upper}}));

        SeatPositionDesc position = traversal.findSeatByNumber("31C");
        assertEquals(0, position.getBlockIndex());
        assertEquals(2, position.getColumn());
        assertSame(taken, traversal.getSeatInfo(position));
        assertSame(upper, traversal.getSeatInfo(traversal.findSeatByNumber("60A")));

        // A seat is looked up on its deck: 31A on the main deck, 60A not.
        assertSame(free, traversal.getSeatInfo(traversal.findSeatInLine(0, "31A")));
        assertNull(traversal.getSeatInfo(traversal.findSeatInLine(0, "60A")));
        assertTrue(traversal.hasMultiBlockCabin());

        traversal.resetCabinMap(map(new CkiSeatInfo[][]{{free}}));
        assertFalse(traversal.hasMultiBlockCabin());
        assertNull(traversal.getSeatInfo(traversal.findSeatByNumber("31C")));
    }
}
