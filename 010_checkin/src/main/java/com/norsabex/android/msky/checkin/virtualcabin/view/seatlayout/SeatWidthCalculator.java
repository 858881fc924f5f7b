/*
 * Lays out seat rows vertically. calculate clears earlier results and lets CabinDataTraversal
 * report rows of the configured cabin order back through traversalALine. It then sums row heights
 * per cabin and level and gives each row a start y. Level 1 rows and rows of all other levels are
 * kept in two separate lists, and each list stacks its rows from the top of the first cabin's
 * symbol rect, so both start at the same y. init and setSeatWidths must come before calculate,
 * since the traversal reads the layout, the bitmap cache and the symbol widths.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout;

import android.graphics.Rect;
import android.text.TextUtils;

import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.SeatBitmapCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeatWidthCalculator implements CabinDataTraversal.SeatTraversalListener{
    // 座位第一级别包含的线
    private List<SeatPositionDesc> firstLevelLines;
    // 座位非第一级别包含的线
    private List<SeatPositionDesc> otherLevelLines;

    private CabinConfig cabinConfig;
    private SeatBitmapCache bitmapHelper;
    // ################## cabin relative finders ##################
    private CabinLayout cabinLayout;

    // 座位第一级别聚合线
    private List<SeatPositionDesc> firstLevelKeys;
    // 座位非第一级别聚合线
    private List<SeatPositionDesc> otherLevelKeys;

    // 每条线上的座位宽度总和
    private HashMap<SeatPositionDesc, Float> lineWidths;
    // 每条线（独立计算）上的起点座标
    private HashMap<SeatPositionDesc, Float> startPositions;
    // 每条聚合线对应的同舱位同级别座位线宽度总和
    private HashMap<SeatPositionDesc, Float> leftSums;
    /**
     * Holds the same sums as leftSums, filled by computeRightSums.
     */
    private HashMap<SeatPositionDesc, Float> rightSums;
    private boolean compactMode;

    /**
     * Width factor per seat symbol; a symbol missing from the map, or a null map, counts as 1.
     */
    private HashMap<String, Float> seatSymbolWidths;


    private static volatile SeatWidthCalculator instance=null;

    private SeatWidthCalculator() {
        firstLevelLines = new ArrayList<SeatPositionDesc>();
        otherLevelLines = new ArrayList<SeatPositionDesc>();
        firstLevelKeys = new ArrayList<SeatPositionDesc>();
        otherLevelKeys = new ArrayList<SeatPositionDesc>();
        lineWidths = new HashMap<SeatPositionDesc, Float>();
        startPositions = new HashMap<SeatPositionDesc, Float>();
        leftSums = new HashMap<SeatPositionDesc, Float>();
        rightSums = new HashMap<SeatPositionDesc, Float>();
    }

    public static SeatWidthCalculator getInstance() {
        if (instance == null) {
            synchronized (SeatWidthCalculator.class) {
                if (instance == null) {
                    instance = new SeatWidthCalculator();
                }
            }
        }
        return instance;
    }

    //---------------------------------------------big api ------------------------------------------------
    public void init(CabinLayout cabinLayout,SeatBitmapCache seatBitmapCache){
        cabinConfig = CabinConfig.getInstance();
        this.cabinLayout = cabinLayout;
        this.bitmapHelper = seatBitmapCache;
    }

    public void setSeatWidths(HashMap<String,Float> seatWidths,boolean compactMode) {
        this.seatSymbolWidths = seatWidths;
        this.compactMode=compactMode;
    }

    /**
     * The order matters: the sums and starts read the lists and row widths that the traversal
     * fills, and resetState keeps rows from an earlier run out of them.
     */
    public void calculate(){
        resetState();
        traverseCabins();
        computeLeftSums();
        computeRightSums();
        assignStarts();
    }
    //---------------------------------------------big api end------------------------------------------------

    private void resetState() {
        clearLists(firstLevelLines, otherLevelLines, firstLevelKeys, otherLevelKeys);
        clearMaps(lineWidths, startPositions, leftSums, rightSums);
    }

    private void clearLists(List... lists) {
        for (List list : lists) {
            list.clear();
        }
    }

    private void clearMaps(Map... maps) {
        for (Map map : maps) {
            map.clear();
        }
    }

    private void traverseCabins() {
        CabinDataTraversal.getInstance().traverse(cabinConfig.getCabinOrder(), this);
    }

    private void assignStarts() {
        assignStarts(firstLevelLines);
        assignStarts(otherLevelLines);
    }

    private void computeLeftSums() {
        storeLeftSums(firstLevelKeys);
        storeLeftSums(otherLevelKeys);
    }

    private void computeRightSums() {
        storeRightSums(firstLevelKeys);
        storeRightSums(otherLevelKeys);
    }

    /**
     * Stacks rows in traversal order, each start being the previous start plus the previous row's
     * width: from top 100 with widths 60 and 72 the starts are 100 and 160, and the next would be
     * 232. Starts are keyed with column -1, so any column of the row finds them.
     */
    private void assignStarts(List<SeatPositionDesc> levelLines) {
        float y = getSymbolTop();
        for (int i = 0; i < levelLines.size(); i++) {
            SeatPositionDesc line = levelLines.get(i);
            SeatPositionDesc line_Copy = toColumnKey(line);
            Float width = lineWidths.get(line);
            startPositions.put(line_Copy, y);
            y += width;
        }
    }

    /**
     * Each key goes to the row list of its own group: the level 1 list or the list for all other
     * levels.
     */
    private void storeLeftSums(List<SeatPositionDesc> seatLines) {
        for (SeatPositionDesc seat : seatLines) {
            if (seat.getLevel() == 1) {
                storeLeftSum(seat, firstLevelLines);
            } else {
                storeLeftSum(seat, otherLevelLines);
            }
        }
    }

    private void storeRightSums(List<SeatPositionDesc> seatLines) {
        for (SeatPositionDesc seat : seatLines) {
            if (seat.getLevel() == 1) {
                storeRightSum(seat, firstLevelLines);
            } else {
                storeRightSum(seat, otherLevelLines);
            }
        }
    }

    /**
     * A negative sum means the list held a different level, and nothing is stored for that key.
     */
    private void storeLeftSum(SeatPositionDesc seat, List<SeatPositionDesc> seatLines) {
        float sumLeft = sumLeftSeats(seat, seatLines);
        if (sumLeft < 0) {
            return;
        }
        leftSums.put(seat, sumLeft);
    }

    private void storeRightSum(SeatPositionDesc seat, List<SeatPositionDesc> seatLines) {
        float sumRight = sumRightSeats(seat, seatLines);
        if (sumRight < 0) {
            return;
        }
        rightSums.put(seat, sumRight);
    }

    /**
     * Adds the widths of rows sharing this key's cabin and level; rows of 60, 60 and 72 give 192.
     * It stops with -1 as soon as any row in the list has another level, which can occur only in
     * the list for levels other than 1.
     */
    private float sumLeftSeats(SeatPositionDesc from, List<SeatPositionDesc> seatLines) {
        float sum = 0;

        for (SeatPositionDesc line : seatLines) {
            SeatPositionDesc line2_Copy = toColumnKey(line);
            if (!from.isSameLevel(line2_Copy)) {
                return -1;
            }
            if (from.isSameCabinAndLevel(line)) {
                Float seatLineWidth = lineWidths.get(line);
                sum += seatLineWidth;
            }
        }
        return sum;
    }

    /**
     * Computes the same sum as sumLeftSeats.
     */
    private float sumRightSeats(SeatPositionDesc from, List<SeatPositionDesc> seatLines) {
        float sum = 0;
        for (SeatPositionDesc line : seatLines) {
            SeatPositionDesc line2_Copy = toColumnKey(line);
            if (!from.isSameLevel(line2_Copy)) {
                return -1;
            }
            if (from.isSameCabinAndLevel(line)) {
                Float seatLineWidth = lineWidths.get(line);
                sum += seatLineWidth;
            }
        }
        return sum;
    }

    /**
     * Key for a whole row: column -1 and whole seat part, so every column of the row maps to one
     * entry.
     */
    private SeatPositionDesc toColumnKey(SeatPositionDesc seat) {
        SeatPositionDesc columnKey = seat.copy();
        columnKey.setColumn(-1);
        columnKey.setSeatPart(SeatPositionDesc.PART_BOTH);
        return columnKey;
    }

    /**
     * Uses the first cabin in the configured order, so that order must be non-empty.
     */
    private int getSymbolTop() {
        String CK = cabinConfig.getCabinOrder().get(0);
        Rect symbolRect = cabinLayout.getSymbolRect(CK, compactMode);
        return symbolRect.top;
    }

    //---------------------------------------------SeatTraversalListener api----------------------------------------------
    @Override
    public void traversalASeat(SeatPositionDesc seat, CkiSeatInfo info) {
    }

    /**
     * Sets the row's height ratio before its width is computed, because computeLineWidth reads it;
     * factors 1, 1.5 and 1 give a ratio of 1.5.
     */
    @Override
    public void traversalALine(SeatPositionDesc seat, CkiSeatInfo[] seatInfos) {
        // 每个座位线上的座位，是该线上最大宽度的seat的宽度，应该是相等的
        float maxSeatWidth = maxSeatFactor(seatInfos);
        seat.setLineHeightRatio(maxSeatWidth);
        registerLine(seat);
        //####修改此处的 1.2F 的参数，可以改变座位的间距
        float lineWidth = computeLineWidth(seat) * 1.2F;
        lineWidths.put(seat, lineWidth);
    }
    //---------------------------------------------SeatTraversalListener api end ----------------------------------------------

    private float computeLineWidth(SeatPositionDesc seat) {
        CabinDataTraversal cabinDataTraversal = CabinDataTraversal.getInstance();
        // compactMode is passed in the place where SeatRectCalculator passes its mirrored flag.
        int seatCount = cabinDataTraversal.getAdjustedSeatCount(seat.getCabinKey(), seat.getLevel(), compactMode);
        // Column width from the cabin width and seat count; cheap cabins keep only the whole-seat
        // share, the same factor SeatRectCalculator uses for a seat's width. Multiplying by the
        // height ratio and the seat aspect ratio turns that width into a row height.
        float mirror_wh = cabinLayout.getCabinWidthPx(compactMode) / seatCount;
        if (cabinConfig.isCheapCabin(seat.getCabinKey())) {
            mirror_wh *= 0.7627119F;
        }
        float lineWidth = mirror_wh * seat.getLineHeightRatio() * bitmapHelper.getSeatAspectRatio(seat.getCabinKey());
        return lineWidth;
    }

    private float maxSeatFactor(CkiSeatInfo[] seatInfos){
        // Starts at 0, so an empty row gets factor 0 and hence width 0; null entries count as 1.
        float max_SeatFactor = 0f;
        for (int i = 0; i < seatInfos.length; i++) {
            float widthFactor = seatFactor(seatInfos[i]);
            if (max_SeatFactor < widthFactor) {
                max_SeatFactor = widthFactor;
            }
        }
        return max_SeatFactor;
    }

    private float seatFactor(CkiSeatInfo seatInfo) {

        // Falls back to 1 for a null seat, an empty symbol, no configured map or an unknown
        // symbol.
        float factor = 1f;

        if(seatInfo==null){
            return factor;
        }
        String seatSymbol = seatInfo.getSeatSymbol();

        if (TextUtils.isEmpty(seatSymbol)){
            return factor ;
        }

        if (seatSymbolWidths==null){
            return factor;
        }

        if (seatSymbolWidths.containsKey(seatSymbol)){
            factor= seatSymbolWidths.get(seatSymbol);
        }
        return factor;
    }


    public float getWidthFactor(SeatPositionDesc seatPosDesc){
        // Factor for one seat, found through the traversal's seat info for that position.
        CkiSeatInfo seatInfo = CabinDataTraversal.getInstance().getSeatInfo(seatPosDesc);
        return seatFactor(seatInfo);
    }

    /*############ private utility method of seatWidthCalculate ###########*/

    private void registerLine(SeatPositionDesc seat) {
        // Every row is appended to its group's list, while its cabin-and-level key (line and
        // column -1) is added once per distinct pair.
        int level = seat.getLevel();
        SeatPositionDesc seatKey = toSeatKey(seat);
        if (level == 1) {
            firstLevelLines.add(seat);
            if (!firstLevelKeys.contains(seatKey)) {
                firstLevelKeys.add(seatKey);
            }
        } else {
            otherLevelLines.add(seat);
            if (!otherLevelKeys.contains(seatKey)) {
                otherLevelKeys.add(seatKey);
            }
        }
    }

    /**
     * Return a copy of the original seat with level, cabinKey kept
     */
    private SeatPositionDesc toSeatKey(SeatPositionDesc seat) {
        SeatPositionDesc seat2 = seat.copy();
        seat2.setLine(-1);
        seat2.setColumn(-1);
        seat2.setSeatPart(SeatPositionDesc.PART_BOTH);
        return seat2;
    }

    public float getStartPosition(SeatPositionDesc seat) {
        // Looks up by whole row, so any column or part gives the same start; an unknown row
        // returns 0.
        SeatPositionDesc seat2 = toColumnKey(seat);
        return lookup(startPositions, seat2);
    }

    public float getLeftSum(SeatPositionDesc seat) {
        // Looks up by cabin and level only, and returns 0 when no sum was stored.
        SeatPositionDesc seat2 = toSeatKey(seat);
        return lookup(leftSums, seat2);
    }

    private float lookup(HashMap<SeatPositionDesc, Float> map, SeatPositionDesc seat) {
        // Returns 0 both when the key is missing and when it maps to null.
        if (!map.containsKey(seat) || map.get(seat) == null) {
            return 0;
        }
        return map.get(seat);
    }


}
