/*
 * Holds the server's reply to adding fellow passengers: an error code and message, the travel
 * info, the main passenger and a detail list of S2cPeer entries, the seat-selection flags and seat
 * map data, the notice links, and an explanation of why seat choice may be blocked. Fields are
 * private with plain accessors and no logic, so each getter returns null, 0 or false for anything
 * the reply did not fill.
 */
package com.norsabex.android.msky.checkin.virtualcabin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cCheckinTravelInfo;
import com.braranor.android.lib.common.s2c.S2cPassengerInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class S2cAddPeers implements S2cParamInf {

    private static final long serialVersionUID = 1057244028178527448L;
    /**
     * Same long type as the per-peer errCode in S2cPeer; the reply as a whole and each peer carry
     * their own error code and message.
     */
    private long errCode;
    private String errMsg;
    private S2cCheckinTravelInfo checkinTravelInfo;
    /**
     * An int flag that is 0 until set; S2cPeer holds the same name as a nullable Integer, so a
     * per-peer value can be absent while this one cannot.
     */
    private int isAllowedChooseSeatNew;
    /**
     * A String-to-String map returned as stored; no copy is made on get or set.
     */
    private Map<String, String> seatTypeDes;
    private S2cPassengerInfo passengerInfo;
    /**
     * Only read through getPeerDetailList, which hands back the stored list itself, so edits made
     * by a caller change this reply.
     */
    private ArrayList<S2cPeer> peerDetailList;
    private String bigCabin;
    private List<String> wingLine;
    /**
     * Each list element is a two-dimensional CkiSeatInfo array, so reaching a seat takes the list
     * index and then two array indexes; each level can be null if the reply leaves it out.
     */
    private List<CkiSeatInfo[][]> seatMapInfo;
    private String noticelink1;
    private String noticelink2;
    private int isAllowedAddPeer; //是否允许添加同行人
    private String reasonOfNotAllowedChoose;//为什么不允许选座
    /**
     * False by default, so it stays off when the reply omits it.
     */
    private boolean showOverLay;//是否弹出弹框说明为什么不能选座
    private String paUrl;

    public String getBigCabin() {
        return bigCabin;
    }

    public S2cCheckinTravelInfo getCheckinTravelInfo() {
        return checkinTravelInfo;
    }

    public long getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public int getIsAllowedAddPeer() {
        return isAllowedAddPeer;
    }

    public int getIsAllowedChooseSeatNew() {
        return isAllowedChooseSeatNew;
    }

    public String getNoticelink1() {
        return noticelink1;
    }

    public String getNoticelink2() {
        return noticelink2;
    }

    public String getPaUrl() {
        return paUrl;
    }

    public S2cPassengerInfo getPassengerInfo() {
        return passengerInfo;
    }

    public ArrayList<S2cPeer> getPeerDetailList() {
        return peerDetailList;
    }

    public String getReasonOfNotAllowedChoose() {
        return reasonOfNotAllowedChoose;
    }

    public List<CkiSeatInfo[][]> getSeatMapInfo() {
        return seatMapInfo;
    }

    public Map<String, String> getSeatTypeDes() {
        return seatTypeDes;
    }

    public List<String> getWingLine() {
        return wingLine;
    }

    public boolean isShowOverLay() {
        return showOverLay;
    }

    public void setBigCabin(String bigCabin) {
        this.bigCabin = bigCabin;
    }

    public void setCheckinTravelInfo(S2cCheckinTravelInfo checkinTravelInfo) {
        this.checkinTravelInfo = checkinTravelInfo;
    }

    public void setErrCode(long errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setIsAllowedAddPeer(int isAllowedAddPeer) {
        this.isAllowedAddPeer = isAllowedAddPeer;
    }

    public void setIsAllowedChooseSeatNew(int isAllowedChooseSeatNew) {
        this.isAllowedChooseSeatNew = isAllowedChooseSeatNew;
    }

    public void setNoticelink1(String noticelink1) {
        this.noticelink1 = noticelink1;
    }

    public void setNoticelink2(String noticelink2) {
        this.noticelink2 = noticelink2;
    }

    public void setPaUrl(String paUrl) {
        this.paUrl = paUrl;
    }

    public void setPassengerInfo(S2cPassengerInfo passengerInfo) {
        this.passengerInfo = passengerInfo;
    }


    public void setReasonOfNotAllowedChoose(String reasonOfNotAllowedChoose) {
        this.reasonOfNotAllowedChoose = reasonOfNotAllowedChoose;
    }

    public void setSeatMapInfo(List<CkiSeatInfo[][]> seatMapInfo) {
        this.seatMapInfo = seatMapInfo;
    }

    public void setSeatTypeDes(Map<String, String> seatTypeDes) {
        this.seatTypeDes = seatTypeDes;
    }

    public void setShowOverLay(boolean showOverLay) {
        this.showOverLay = showOverLay;
    }

    public void setWingLine(List<String> wingLine) {
        this.wingLine = wingLine;
    }

}
