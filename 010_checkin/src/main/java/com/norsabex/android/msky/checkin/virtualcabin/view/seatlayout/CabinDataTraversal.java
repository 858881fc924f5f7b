/*
 * Keeps one shared seat map keyed by section. Each section holds a list of blocks, and each block
 * is a two-dimensional array indexed [row][column]. resetCabinMap must supply the map first; until
 * then the queries return -1, 0, null or false and traversals do nothing. traverse walks sections,
 * then blocks, rows and seats, reporting each row and then each non-null seat to a
 * SeatTraversalListener. findSeat and its two seat-number lookups are built on that walk.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout;

import android.text.TextUtils;

import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import com.norsabex.android.msky.lib_xlog.XlogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 座椅数据遍历类，可以传入不同的操作行为
 *
 */
public class CabinDataTraversal {

    /**
     * Held by reference as passed. Replacing it through resetCabinMap changes what every caller of
     * the singleton sees.
     */
    private HashMap<String, List<CkiSeatInfo[][]>> cabinMap;
    private volatile static CabinDataTraversal instance;

    private CabinDataTraversal() {
    }

    public static CabinDataTraversal getInstance() {
        if (instance == null) {
            synchronized (CabinDataTraversal.class) {
                if (instance == null) {
                    instance = new CabinDataTraversal();
                }
            }
        }
        return instance;
    }

    /**
     * 重置座位图数据
     *
     * @param cabinMap
     */
    public void resetCabinMap(HashMap<String, List<CkiSeatInfo[][]>> cabinMap) {
        XlogUtil.debug("CabinDataTraversal", "CabinDataTraversal resetCabinMap cabin map size is " + (cabinMap == null ? "null" : cabinMap.size() + ""));
        this.cabinMap = cabinMap;
    }

    /**
     * 获取某个排位的座位数量
     *
     * @param groupName
     * @return
     */
    private int getSeatCount(String groupName, int index) {
        // -1 marks an unset map. An unknown section, an index past the end of the block list or an
        // empty block all give 0 instead.
        if (cabinMap == null) return -1;
        List<CkiSeatInfo[][]> seats = getSectionBlocks(groupName);
        int count = 0;
        if (seats != null && index < seats.size()) {
            CkiSeatInfo[][] rows = seats.get(index);
            if (rows != null && rows.length > 0) {
                // The first row's length stands for the column count of the whole block.
                CkiSeatInfo[] row = rows[0];
                if (row != null) {
                    count = row.length;
                }
            }
        }
        return count;
    }

    public int getSeatCountAt(SeatPositionDesc p) {
        return getSeatCount(p.getSection(), p.getBlockIndex());
    }

    /**
     * Subtracts two from the raw count, and two more for the last group. For example, a block with
     * 10 columns gives 8, or 6 when isLastGroup is true. With no map set, the raw -1 becomes -3 or
     * -5.
     */
    public int getAdjustedSeatCount(String groupName, int index, boolean isLastGroup) {
        //去掉两端的不可坐
        int count = getSeatCount(groupName, index) - 1 - 1;
        //跳过两个座椅
        if (isLastGroup) {
            count -= 2;
        }
        return count;
    }

    /**
     * 获取某个排位的排数量
     *
     * @param groupName
     * @return
     */
    public int getRowCount(String groupName, int index) {
        List<CkiSeatInfo[][]> seats = getSectionBlocks(groupName);
        if (seats != null && index < seats.size()) {
            return seats.get(index).length;
        }
        return 0;
    }

    /**
     * 获取某个排位的所有排、座位数组
     *
     * @param section
     * @return
     */
    public List<CkiSeatInfo[][]> getSectionBlocks(String section) {
        if (cabinMap == null || section == null) {
            return null;
        }
        return cabinMap.get(section);
    }

    public boolean isRealSeat(CkiSeatInfo seatInfo) {
        if (seatInfo != null) {
            String seatSymbol = seatInfo.getSeatSymbol();
            String seatType = seatInfo.getSeatType();
            // A seat is real only when its symbol is non-null and not "=", a single space or
            // empty, and its type is non-null and not "Z". "Z" cells are the ones
            // SeatGroupSplitter treats as markers.
            return seatSymbol != null && !"=".equals(seatSymbol) && !" ".equals(seatSymbol)
                    && !"".equals(seatSymbol) && seatType != null && !"Z".equals(seatType);
        } else {
            return false;
        }
    }

    public CkiSeatInfo getSeatInfo(SeatPositionDesc p) {
        CkiSeatInfo seatInfo = null;
        if (cabinMap != null && !cabinMap.isEmpty() && p != null) {
            int index = p.getBlockIndex();
            String section = p.getSection();
            int row = p.getRow();
            int col = p.getColumn();
            // A row or column of -1 means unset; traverseSection passes column -1 for whole-row
            // positions. Such positions find no seat.
            if (section == null || row == -1 || col == -1) return null;
            List<CkiSeatInfo[][]> seats = cabinMap.get(section);
            if (seats != null) {
                CkiSeatInfo[][] seatLine = null;
                // Each index is checked against the end of its own level before reading. An index
                // past the end of the block list, the row array or the row therefore gives null.
                if (index < seats.size()) {
                    seatLine = seats.get(p.getBlockIndex());
                }
                if (seatLine != null && row < seatLine.length) {
                    CkiSeatInfo[] line = seatLine[row];
                    if (line != null && col < line.length)
                        seatInfo = line[col];
                }
            }
        }
        return seatInfo;
    }


    /**
     * With cabinCodes null, every section is visited in HashMap key order. Otherwise sections
     * follow the list's order, unknown codes are skipped and a repeated code is visited again.
     */
    public void traverse(List<String> cabinCodes, SeatTraversalListener listener) {
        if (cabinMap == null || cabinMap.isEmpty() || listener == null) {
            return;
        }
        if (cabinCodes == null) {
            for (String key : cabinMap.keySet()) {
                traverseSection(listener, key);
            }
        } else {
            for (String cabinCode : cabinCodes) {
                traverseSection(listener, cabinCode);
            }
        }
    }

    private void traverseSection(SeatTraversalListener listener, String section) {
        List<CkiSeatInfo[][]> cabinBlocks = cabinMap.get(section);
        if (cabinBlocks != null) {
            for (int i = 0; i < cabinBlocks.size(); i++) {
                CkiSeatInfo[][] block = cabinBlocks.get(i);
                if (block != null) {
                    for (int row = 0; row < block.length; row++) {
                        CkiSeatInfo[] line = block[row];
                        if (line != null) {
                            //traversalALine中添加位置是，代表的座椅是第一个座椅的位置
                            SeatPositionDesc p = new SeatPositionDesc(i, section, row, -1);
                            p.setSeatPart(SeatPositionDesc.PART_BOTH);
                            listener.traversalALine(p, line);
                            // Null cells are skipped but keep their column index, so reported
                            // columns match array positions.
                            for (int col = 0; col < line.length; col++) {
                                CkiSeatInfo seatInfo = line[col];
                                if (seatInfo != null) {
                                    SeatPositionDesc point = new SeatPositionDesc(i, section, row, col);
                                    point.setSeatPart(SeatPositionDesc.PART_BOTH);
                                    listener.traversalASeat(point, seatInfo);
                                }
                            }
                        }
                    }
                }

            }
        }
    }


    /**
     * True as soon as any section holds more than one block. An unset or empty map gives false.
     */
    public boolean hasMultiBlockCabin() {
        if (cabinMap == null) {
            return false;
        }
        if (!cabinMap.isEmpty()) {
            Set<String> codes = cabinMap.keySet();
            for (String key : codes) {
                if (cabinMap.containsKey(key)) {
                    List<CkiSeatInfo[][]> blocks = cabinMap.get(key);
                    if (blocks != null && blocks.size() > 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    public interface SeatTraversalListener {

        /**
         * 每排座椅进入遍历
         * SeatPositionDesc:此每排对应的第一个座位的位置
         *
         * @param p
         * @param line
         */
        void traversalALine(SeatPositionDesc p, CkiSeatInfo[] line);

        /**
         * 每个座椅进入遍历
         *
         * @param point
         * @param seatInfo
         */
        void traversalASeat(SeatPositionDesc point, CkiSeatInfo seatInfo);
    }

    public interface SeatFilter {
        boolean matches(SeatPositionDesc p, CkiSeatInfo seatInfo);
    }

    /**
     * 根据条件查找
     *
     * @param filter
     */
    public SeatPositionDesc findSeat(final SeatFilter filter) {
        if (cabinMap == null || filter == null) {
            return null;
        }
        // The walk does not stop at a match. Each later match overwrites these fields, so the last
        // matching seat in walk order wins, and that order follows HashMap key order. With no
        // match, the returned object keeps the values from its no-arg constructor rather than
        // being null.
        final SeatPositionDesc result = new SeatPositionDesc();
        traverse(null, new SeatTraversalListener() {

            @Override
            public void traversalALine(SeatPositionDesc p, CkiSeatInfo[] line) {

            }

            @Override
            public void traversalASeat(SeatPositionDesc point, CkiSeatInfo seatInfo) {
                if (filter.matches(point, seatInfo)) {
                    result.setSection(point.getSection());
                    result.setBlockIndex(point.getBlockIndex());
                    result.setRow(point.getRow());
                    result.setColumn(point.getColumn());
                    result.setLevel(point.getLevel());
                }

            }
        });
        return result;
    }

    /**
     * 通过编号和该编号所在的排号查找
     *
     * @param line
     * @param seatNum
     * @return
     */
    public SeatPositionDesc findSeatInLine(final int line, final String seatNum) {

        // line is compared with each position's block index, not its row. A seat matches only when
        // its number equals seatNum and it lies in block line.
        if (cabinMap == null) return null;
        if (TextUtils.isEmpty(seatNum)) return null;

        return findSeat(new SeatFilter() {

            @Override
            public boolean matches(SeatPositionDesc p, CkiSeatInfo seatInfo) {
                return !TextUtils.isEmpty(seatNum) && p != null && seatInfo != null && seatNum.equals(seatInfo.getSeatNum())
                        && p.getBlockIndex() == line;
            }
        });
    }

    /**
     * 通过编号查找
     *
     * @param seatNum
     * @return
     */
    public SeatPositionDesc findSeatByNumber(final String seatNum) {

        // Matches on seat number alone across every section and block. If a number appears twice,
        // the one walked last is returned.
        if (cabinMap == null) return null;
        if (TextUtils.isEmpty(seatNum)) return null;

        return findSeat(new SeatFilter() {

            @Override
            public boolean matches(SeatPositionDesc p, CkiSeatInfo seatInfo) {
                return !TextUtils.isEmpty(seatNum) && p != null && seatInfo != null && seatNum.equals(seatInfo.getSeatNum());
            }
        });
    }

}
