package com.braranor.android.lib.common.s2c;

import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The type S2c add peers.
 */
public class S2cAddPeers implements S2cParamInf {
    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = 1057244028178527448L;
    /**
     * errCode.
     */
    private long errCode;
    /**
     * errMsg.
     */
    private String errMsg;

    /**
     * 是否允许选座
     */
    private int isAllowedChooseSeatNew;
    /**
     * PLUS
     * WP
     * Y
     * F
     */
    private String bigCabin;

    /**
     * 机型
     */
    private String planeType;
    /**
     * 展位数据
     */
    private String paUrl;
    /**
     * 行程cabinType
     */
    private String context;
    /**
     * 是否允许加同行人
     */
    private int isAllowedAddPeer;
    /**
     * 如果不允许选座/加同行人，返回理由；允许选座/加同行人，返回null 加同行人 选座都公用这个
     */
    private String reasonOfNotAllowedChoose;
    /**
     * s2cCheckInTravelInfo.
     */
    private S2cCheckInTravelInfo checkinTravelInfo;

    /**
     * passengerInfo.
     */
    private S2cPassengerInfo passengerInfo;

    /**
     * 站位为空,座位号为不可选的座位
     * 显示seatMap信息 list，每个坐标表示一个座位
     */
    private List<CkiSeatInfo[][]> seatMapInfo;

    /**
     * 座位号 type 映射表
     * key 座位号，字符串型
     * value 座位类型描述：氧气面罩/大腿空间大/窗户/过道等，也对应着座位号所在的b,c,d,e
     */
    private Map<String, String> seatTypeDes;

    /**
     * 飞机wing位置
     * null表示无wing，有wing的就放进去，如10 11
     */
    private List<String> wingLine;


    /**
     * 用于上传到OSS的通知S2cRefreshSelectSeat更新第四步，预定第四步的界面
     * 为了不重复加同行人
     */
    private boolean showOverLay;
    /**
     * 同行人列表
     */
    private ArrayList<S2cPeer> peerDetailList;

//    显示时该座位标签排序
    private List<String> cabinOrder;
    /**
     * 整个机舱的座位数据，可以根据CabinOrder去拿到对应机舱的数据
     */
    private HashMap<String,List<CkiSeatInfo[][]>> wholeSeatMap;
    /**
     * 每个机舱的座位宽度
     */
    private HashMap<String, String> cabinStyleMap;
    /**
     * 整个机舱车上有多少个座位、
     */
    private int wholeCabinSeatCount;

    /**
     * Getters return the stored objects themselves, so changing a returned list, map or grid
     * changes this instance too.
     */
    public String getBigCabin() {
        return bigCabin;
    }

    /**
     * sets big cabin.
     *
     * @param bigCabin the big cabin
     */
    public void setBigCabin(String bigCabin) {
        this.bigCabin = bigCabin;
    }

    /**
     * @return the errCode
     */
    public long getErrCode() {
        // Defaults to 0 when the payload has no errCode.
        return errCode;
    }

    /**
     * @param errCode the errCode to set
     */
    public void setErrCode(long errCode) {
        this.errCode = errCode;
    }

    /**
     * @return the errMsg
     */
    public String getErrMsg() {
        return errMsg;
    }

    /**
     * @param errMsg the errMsg to set
     */
    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    /**
     * @return the checkinTravelInfo
     */
    public S2cCheckInTravelInfo getCheckinTravelInfo() {
        return checkinTravelInfo;
    }

    /**
     * @param checkinTravelInfo the checkinTravelInfo to set
     */
    public void setCheckinTravelInfo(S2cCheckInTravelInfo checkinTravelInfo) {
        this.checkinTravelInfo = checkinTravelInfo;
    }

    /**
     * @return the isAllowedAddPeer
     */
    public int getIsAllowedAddPeer() {
        // Seat choice and adding peers are separate flags but share reasonOfNotAllowedChoose, so
        // when only one is refused the reason alone does not say which.
        return isAllowedAddPeer;
    }

    /**
     * @param isAllowedAddPeer the isAllowedAddPeer to set
     */
    public void setIsAllowedAddPeer(int isAllowedAddPeer) {
        this.isAllowedAddPeer = isAllowedAddPeer;
    }

    /**
     * Is allowed choose seat new int.
     *
     * @return the int
     */
    public int getIsAllowedChooseSeatNew() {
        return isAllowedChooseSeatNew;
    }

    /**
     * Sets is allowed choose seat new.
     *
     * @param isAllowedChooseSeatNew the is allowed choose seat new
     */
    public void setIsAllowedChooseSeatNew(int isAllowedChooseSeatNew) {
        this.isAllowedChooseSeatNew = isAllowedChooseSeatNew;
    }

    /**
     * @return the noticelink1
     */
    public String getNoticelink1() {
        return noticelink1;
    }

    /**
     * @param noticelink1 the noticelink1 to set
     */
    public void setNoticelink1(String noticelink1) {
        this.noticelink1 = noticelink1;
    }

    /**
     * @return the noticelink2
     */
    public String getNoticelink2() {
        return noticelink2;
    }

    /**
     * @param noticelink2 the noticelink2 to set
     */
    public void setNoticelink2(String noticelink2) {
        this.noticelink2 = noticelink2;
    }

    /**
     * 百万保险.
     */
    private String noticelink1;
    /**
     * 电子登机牌.
     */
    private String noticelink2;

    /**
     * @return the passengerInfo
     */
    public S2cPassengerInfo getPassengerInfo() {
        return passengerInfo;
    }

    /**
     * @param passengerInfo the passengerInfo to set
     */
    public void setPassengerInfo(S2cPassengerInfo passengerInfo) {
        this.passengerInfo = passengerInfo;
    }

    /**
     * Gets seat map info.
     *
     * @return the seat map info
     */
    public List<CkiSeatInfo[][]> getSeatMapInfo() {
        // Each element is a two-dimensional CkiSeatInfo grid; Java arrays may be ragged and hold
        // nulls, and nothing here checks the shape, so code walking a grid has to check row
        // lengths and null cells.
        return seatMapInfo;
    }

    /**
     * Sets seat map info.
     *
     * @param seatMapInfo the seat map info
     */
    public void setSeatMapInfo(List<CkiSeatInfo[][]> seatMapInfo) {
        this.seatMapInfo = seatMapInfo;
    }

    /**
     * Gets seat type des.
     *
     * @return the seat type des
     */
    public Map<String, String> getSeatTypeDes() {
        // Keyed by seat number string; a seat missing from the map just has no type text.
        return seatTypeDes;
    }

    /**
     * Sets seat type des.
     *
     * @param seatTypeDes the seat type des
     */
    public void setSeatTypeDes(Map<String, String> seatTypeDes) {
        this.seatTypeDes = seatTypeDes;
    }

    /**
     * Gets wing line.
     *
     * @return the wing line
     */
    public List<String> getWingLine() {
        // Rows are strings such as "10"; compared as text, "9" would sort after "10".
        return wingLine;
    }

    /**
     * Sets wing line.
     *
     * @param wingLine the wing line
     */
    public void setWingLine(List<String> wingLine) {
        this.wingLine = wingLine;
    }

    /**
     * Gets pa url.
     *
     * @return the pa url
     */
    public String getPaUrl() {
        return paUrl;
    }

    /**
     * Sets pa url.
     *
     * @param paUrl the pa url
     */
    public void setPaUrl(String paUrl) {
        this.paUrl = paUrl;
    }

    public String getReasonOfNotAllowedChoose() {
        return reasonOfNotAllowedChoose;
    }

    public void setReasonOfNotAllowedChoose(String reasonOfNotAllowedChoose) {
        this.reasonOfNotAllowedChoose = reasonOfNotAllowedChoose;
    }

    public boolean isShowOverLay() {
        return showOverLay;
    }

    public void setShowOverLay(boolean showOverLay) {
        this.showOverLay = showOverLay;
    }

    /**
     * peerDetailList, cabinOrder, planeType, context, wholeSeatMap, cabinStyleMap and
     * wholeCabinSeatCount have no setters; they are filled only by direct field writes such as
     * field-based JSON parsing.
     */
    public ArrayList<S2cPeer> getPeerDetailList() {
        return peerDetailList;
    }



    /**
     * Gives the display order of the cabin keys used in wholeSeatMap and cabinStyleMap; a name
     * here that is absent from either map yields null from get.
     */
    public List<String> getCabinOrder() {
        return cabinOrder;
    }

    /**
     * Stored as sent, not counted from wholeSeatMap, so the two can disagree.
     */
    public int getWholeCabinSeatCount() {
        return wholeCabinSeatCount;
    }

    public String getPlaneType() {
        return planeType;
    }

    public HashMap<String, List<CkiSeatInfo[][]>> getWholeSeatMap() {
        return wholeSeatMap;
    }

    /**
     * Widths arrive as strings and have to be parsed before use in layout.
     */
    public HashMap<String, String> getCabinStyleMap() {
        return cabinStyleMap;
    }


    public String getContext() {
        return context;
    }
}
