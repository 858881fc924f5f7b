/*
 * Turns a seat position's cabin data and its SeatManager state record into a tip string and a
 * background resource id for drawing that seat. Both queries fetch the seat through the
 * CabinDataTraversal singleton and then branch in the same order. First they check whether the
 * seat is free, meaning it has no record or its record carries flag 1 or 2. Then they check for
 * flags 3 and 4 in the record. SeatManager builds one instance in init, hands it the seat type
 * names and the book flag, and calls it from bindSeatBitmaps whenever a seat is touched.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.render;

import com.braranor.android.lib.common.c2s.CheckInPersonBean;
import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import com.norsabex.android.msky.checkin.virtualcabin.view.constants.SeatStatusRecord;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.CabinDataTraversal;
import com.norsabex.android.msky.checkin.virtualcabin.view.seatlayout.SeatPositionDesc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 座位显示信息辅助类
 * 
 */
public class SeatDisplayHelper {
    /**
     * Source of per-seat records and state checks; the SeatManager that creates this helper passes
     * itself in, so both read the same record map.
     */
    private SeatManager seatManager;
    /**
     *座位类型 名称，用于文字信息展示；
     */
    private Map<String, String> seatTypeNames;
    
    /**
     *所有座位数据
     */
    private HashMap<String, List<CkiSeatInfo[][]>> seatInfoMap;
    
    /**
     * Set from the cabin's isBook() in SeatManager.init; it only chooses the wording of the flag-4
     * tip.
     */
    private boolean book;

    public SeatDisplayHelper(HashMap<String, List<CkiSeatInfo[][]>> seatInfoMap, SeatManager seatManager) {
        this.seatInfoMap = seatInfoMap;
        this.seatManager = seatManager;
    }

    /**
     * 设置座位类型 名称，用于文字信息展示；
     * 
     * @param seatTypeNames  
     */
    public void setSeatTypeNames(Map<String, String> seatTypeNames) {
        this.seatTypeNames = seatTypeNames;
    }

    /**
     * 获取座位说明信息
     * 
     * @param seatPositionDesc
     * @return
     */
    public String getSeatTip(SeatPositionDesc seatPositionDesc) {

    	//返回座位的详细数据
        CkiSeatInfo seatInfo = CabinDataTraversal.getInstance().getSeatInfo(seatPositionDesc);
        // Starts empty, so a seat with no cabin data, a recorded seat whose flag is none of 1 to
        // 4, or a free seat when no type names were set all yield an empty tip.
        String descInfo = "";
        if (seatInfo != null) {
            String seatType = seatInfo.getSeatType();
            SeatStatusRecord seatStatusRecord = seatManager.getSeatRecord(seatPositionDesc);
            // A free seat shows its type name. Flags 3 and 4 never count as free, so the two state
            // branches below replace the text only for seats recorded in those states. Example: a
            // flag-4 seat while book is true gives 这是<name>的预约座位.
            if (isSeatFree(seatPositionDesc)) {
            	//获取座位类型简单描述
                if (seatTypeNames != null) {
                    // Map.get gives null when the type code has no entry, so the tip can be null
                    // here.
                    descInfo = seatTypeNames.get(seatType);
                }
            }
            
            //修改座位说明信息
            if (seatManager.isSeatInState(seatPositionDesc, 3)) {
            	
                descInfo = "这是" + seatStatusRecord.getSelectedPerson().name + "的预留座位";
            }
            
          //修改座位说明信息
            if (seatManager.isSeatInState(seatPositionDesc, 4)) {
            	
                descInfo = "这是" + seatStatusRecord.getSelectedPerson().name;
                if (book){
                    descInfo += "的预约座位";
                } else {
                    descInfo += "的已办理座位";
                }
            }
        }
        return descInfo;
    }

    /**
     * 返回座位的详细数据
     * 
     * @param seatPositionDesc
     * @return
     */
    public CkiSeatInfo getSeatInfo(SeatPositionDesc seatPositionDesc) {
        return CabinDataTraversal.getInstance().getSeatInfo(seatPositionDesc);
    }

    /**
     * 获取座位背景色资源
     * 
     * @param seatBitmapCache
     * @param seatPositionDesc
     * @return
     */
    public int getSeatBackgroundColor(SeatBitmapCache seatBitmapCache, SeatPositionDesc seatPositionDesc) {
    	//返回座位的详细数据
        CkiSeatInfo seatInfo = CabinDataTraversal.getInstance().getSeatInfo(seatPositionDesc);
        // -1 means no background was resolved, and SeatManager.bindSeatBitmaps then marks the tips
        // invalid. Example: a free seat whose type is neither "A" nor one of the blocked codes
        // keeps -1.
        int bitmapId = -1;
        if (seatInfo != null) {
            String seatType = seatInfo.getSeatType();
            SeatStatusRecord seatStatusRecord = seatManager.getSeatRecord(seatPositionDesc);
            if (seatInfo != null) {
                // Free seats are styled by type code alone. Recorded seats are styled by their
                // flag and by whether the seated person is the main passenger (isSelf).
                if (isSeatFree(seatPositionDesc)) {
                    if (isLuxurySeatType(seatType)) {
                    	//默认蓝色背景
                        bitmapId = seatBitmapCache.getBottomResId("seat_bottom_default_blue");
                    }
                    else if (isBlockedSeatType(seatType)) {
                    	//不可选背景
                        bitmapId = seatBitmapCache.getBottomResId("seat_bottom_can_not_select");
                    }
                } else if (seatStatusRecord != null) {
                    // A record without a person leaves the result at -1.
                    CheckInPersonBean person = seatStatusRecord.getSelectedPerson();
                    if (person != null) {
                        //是否为预留座位
                        if (seatManager.isSeatInState(seatPositionDesc, 3)) {
                        	//判断本人、同乘人即可，设置对应背景色
                            bitmapId = person.isSelf
                                       ? seatBitmapCache.getBottomResId("seat_bottom_main_peer_reserved")
                                       : seatBitmapCache.getBottomResId("seat_bottom_sub_peer_reserved");

                        } else if (seatManager.isSeatInState(seatPositionDesc, 4)) {
                        	//判断本人、同乘人即可，设置对应背景色
                            bitmapId =
                                    person.isSelf ? seatBitmapCache.getBottomResId("seat_bottom_main_peer_select")
                                                  : seatBitmapCache.getBottomResId("seat_bottom_sub_peer_select");
                        }
                    }
                }
            }
        }
        return bitmapId;
    }

    
    /**
     * 座位是否自由选择：非己办理座位，预留座位
     * @param seatPositionDesc 座位实例
     * @return 返回true表示可选择，否则不可以选择
     */
    private boolean isSeatFree(SeatPositionDesc seatPositionDesc) {
        // True for seats with no record or with flag 1 or 2, so a seat the current person has just
        // picked still counts as free; flags 3 and 4 do not.
        return !seatManager.isSeatRecorded(seatPositionDesc) || seatManager.isSeatInState(seatPositionDesc, 2) ||
                seatManager.isSeatInState(seatPositionDesc, 1);
    }

    /**
     * 座位类型是否使用不可选背景
     * @param seatType 座位类型
     * @return 返回true表示使用不可选背景
     */
    private boolean isBlockedSeatType(String seatType) {
        // These five codes get the not-selectable background when the seat is free; "A" is tested
        // first in the caller, and none of these codes overlap it.
        return "C".equals(seatType) || "B".equals(seatType)
               || "J".equals(seatType) || "I".equals(seatType)
               || "H".equals(seatType);
    }

    /**
     * 座位类型是否使用默认蓝色背景
     * @param seatType 座位类型
     * @return 座位类型为"A"则返回true，否则false
     */
    private boolean isLuxurySeatType(String seatType) {
        // Only "A" gets the default blue background.
        return "A".equals(seatType);
    }

    /**
     * Called by SeatManager.init before any tip or background is built.
     */
    public void setBook(boolean book) {
        this.book = book;
    }
}
