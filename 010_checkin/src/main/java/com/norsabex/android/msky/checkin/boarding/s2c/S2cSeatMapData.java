/*
 * Holds the seat map reply used for seat choice: seat grids, emergency-exit rows, permission flags
 * with a refusal reason, tips and notice links, passenger and travel info, tokens and an order id.
 * It also carries per-cabin data such as a keyed map of grids, a cabin order and cabin styles.
 * Nearly every field has a plain getter and setter; values pass through unchanged, and nothing is
 * derived from anything else. Getters hand back the stored collection objects themselves rather
 * than copies. Two tip strings start as empty strings, and all other references start null.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import com.braranor.android.lib.common.s2c.S2cCheckInTravelInfo;
import com.braranor.android.lib.common.s2c.S2cPassengerInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class S2cSeatMapData implements S2cParamInf {

    /**
     * Version id checked by Java serialization; altering it breaks reading instances serialized
     * under the old value.
     */
    private static final long serialVersionUID = 4299937024689529192L;

    private String echoToken;

    private String token;

    private String orderId;

    private S2cActivityInfo activityInfo;

    private int isAllowedChooseSeat; // 1:允许 0:不允许

    private int isAllowedAddPeer; // 1:允许 0:不允许

    private int isAllowedChooseSeatNew; // 跳转的进程，实时获的，必须是1的时候才能进入选择页面

    /**
     * Each list element is one two-dimensional array of seat entries, and the list may hold
     * several such grids; this class does no bounds or null checks on them.
     */
    private List<CkiSeatInfo[][]> seatMapInfo;
    private List<String> wingLine; // 紧急出口的排号
    //无法选座的原因
    private String reasonOfNotAllowedChoose;

    private long errCode;

    private String errMsg;

    private S2cPassengerInfo passengerInfo;

    private S2cCheckInTravelInfo checkinTravelInfo;

    private String noticelink1, noticelink2;

    private String paUrl;
    // 优享座位的提示语
    private String optionalSeatTip = "";

    // 支持分仓，用于wholeSeatMap的key
    private String bigCabin; // E J Y 、C 或 Y

    /**
     * Maps strings to strings and is passed through unchanged; the getter returns the live map.
     */
    @SuppressWarnings("unused")
    private Map<String, String> seatTypeDes;

    @SuppressWarnings("unused")
    private boolean showOverLay;

    @SuppressWarnings("unused")
    private String context;

    @SuppressWarnings("unused")
    private String ffpDesc;
    @SuppressWarnings("unused")
    private boolean ffpDiscount;

    @SuppressWarnings("unused")
    private List<String> cabinOrder;

    /**
     * Maps a string key to a list of seat grids shaped like seatMapInfo; nothing here fills it
     * from seatMapInfo or checks that its keys match bigCabin or cabinOrder.
     */
    @SuppressWarnings("unused")
    private HashMap<String, List<CkiSeatInfo[][]>> wholeSeatMap;

    @SuppressWarnings("unused")
    private String planeType;

    /**
     * Stored as given and not counted from wholeSeatMap, so keeping the two in step is up to
     * whoever sets them.
     */
    @SuppressWarnings("unused")
    private int wholeCabinSeatCount;

    //重要提示
    private String reservedSeatTip = "";
    /**
     * Has a getter but no setter or initializer, so it stays null unless populated reflectively.
     */
    private HashMap<String, String> cabinStyleMap;

    /**
     * Boolean flag, false by default, kept separate from the tip text; this class neither clears
     * nor consults reservedSeatTip based on it.
     */
    private boolean concealReservedSeatTip;

    public String getOptionalSeatTip() {
        return optionalSeatTip;
    }

    public void setOptionalSeatTip(String optionalSeatTip) {
        this.optionalSeatTip = optionalSeatTip;
    }

    public String getNoticelink1() {
        return noticelink1;
    }

    public void setNoticelink1(String noticelink1) {
        this.noticelink1 = noticelink1;
    }

    public String getNoticelink2() {
        return noticelink2;
    }

    public void setNoticelink2(String noticelink2) {
        this.noticelink2 = noticelink2;
    }

    public String getEchoToken() {
        return echoToken;
    }

    public void setEchoToken(String echoToken) {
        this.echoToken = echoToken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public S2cActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(S2cActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

    /**
     * Kept separate from isAllowedChooseSeat; neither is derived from the other, so callers must
     * read the one their check needs.
     */
    public int getIsAllowedChooseSeatNew() {
        return isAllowedChooseSeatNew;
    }

    public void setIsAllowedChooseSeatNew(int isAllowedChooseSeatNew) {
        this.isAllowedChooseSeatNew = isAllowedChooseSeatNew;
    }

    /**
     * Returns the cabin code as given; this class neither checks it against cabinOrder nor uses it
     * to pick from wholeSeatMap.
     */
    public String getBigCabin() {
        return bigCabin;
    }

    public void setBigCabin(String bigCabin) {
        this.bigCabin = bigCabin;
    }

    public List<String> getWingLine() {
        return wingLine;
    }

    public void setWingLine(List<String> wingLine) {
        this.wingLine = wingLine;
    }

    public S2cPassengerInfo getPassengerInfo() {
        return passengerInfo;
    }

    public void setPassengerInfo(S2cPassengerInfo passengerInfo) {
        this.passengerInfo = passengerInfo;
    }

    public S2cCheckInTravelInfo getCheckinTravelInfo() {
        return checkinTravelInfo;
    }

    public void setCheckinTravelInfo(S2cCheckInTravelInfo checkinTravelInfo) {
        this.checkinTravelInfo = checkinTravelInfo;
    }

    public int getIsAllowedChooseSeat() {
        return isAllowedChooseSeat;
    }

    /**
     * Stores any int; values other than the two documented on the field are not rejected.
     */
    public void setIsAllowedChooseSeat(int isAllowedChooseSeat) {
        this.isAllowedChooseSeat = isAllowedChooseSeat;
    }

    public int getIsAllowedAddPeer() {
        return isAllowedAddPeer;
    }

    public void setIsAllowedAddPeer(int isAllowedAddPeer) {
        this.isAllowedAddPeer = isAllowedAddPeer;
    }

    /**
     * Returns the same list object, so adding or replacing grids through it changes this instance.
     */
    public List<CkiSeatInfo[][]> getSeatMapInfo() {
        return seatMapInfo;
    }

    public void setSeatMapInfo(List<CkiSeatInfo[][]> seatMapInfo) {
        this.seatMapInfo = seatMapInfo;
    }

    public String getReasonOfNotAllowedChoose() {
        return reasonOfNotAllowedChoose;
    }

    public void setReasonOfNotAllowedChoose(String reasonOfNotAllowedChoose) {
        this.reasonOfNotAllowedChoose = reasonOfNotAllowedChoose;
    }

    public long getErrCode() {
        return errCode;
    }

    public void setErrCode(long errCode) {
        this.errCode = errCode;
    }

    /**
     * An int argument selects this overload and is widened on assignment, giving the same stored
     * value as the long overload.
     */
    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    /**
     * Declared as Map rather than HashMap, unlike wholeSeatMap and cabinStyleMap, so any Map
     * implementation can be stored here.
     */
    public Map<String, String> getSeatTypeDes() {
        return seatTypeDes;
    }

    public void setSeatTypeDes(Map<String, String> seatTypeDes) {
        this.seatTypeDes = seatTypeDes;
    }

    public String getPaUrl() {
        return paUrl;
    }


    public void setPaUrl(String paUrl) {
        this.paUrl = paUrl;
    }


    public boolean isShowOverLay() {
        return showOverLay;
    }

    public void setShowOverLay(boolean showOverLay) {
        this.showOverLay = showOverLay;
    }

    public String getFfpDesc() {
        return ffpDesc;
    }

    public void setFfpDesc(String ffpDesc) {
        this.ffpDesc = ffpDesc;
    }

    public boolean isFfpDiscount() {
        return ffpDiscount;
    }

    public void setFfpDiscount(boolean ffpDiscount) {
        this.ffpDiscount = ffpDiscount;
    }

    /**
     * Cabin keys in the order given; this class does not sort the list or check it against
     * wholeSeatMap's keys.
     */
    public List<String> getCabinOrder() {
        return cabinOrder;
    }

    public void setCabinOrder(List<String> cabinOrder) {
        this.cabinOrder = cabinOrder;
    }

    /**
     * Returns the map itself, so callers that modify it change this object's state.
     */
    public HashMap<String, List<CkiSeatInfo[][]>> getWholeSeatMap() {
        return wholeSeatMap;
    }

    public void setWholeSeatMap(HashMap<String, List<CkiSeatInfo[][]>> wholeSeatMap) {
        this.wholeSeatMap = wholeSeatMap;
    }

    public String getPlaneType() {
        return planeType;
    }

    public void setPlaneType(String planeType) {
        this.planeType = planeType;
    }

    public int getWholeCabinSeatCount() {
        return wholeCabinSeatCount;
    }

    public void setWholeCabinSeatCount(int wholeCabinSeatCount) {
        this.wholeCabinSeatCount = wholeCabinSeatCount;
    }

    public HashMap<String, String> getCabinStyleMap() {
        return cabinStyleMap;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public boolean isConcealReservedSeatTip() {
        return concealReservedSeatTip;
    }

    public void setConcealReservedSeatTip(boolean concealReservedSeatTip) {
        this.concealReservedSeatTip = concealReservedSeatTip;
    }

    public String getReservedSeatTip() {
        return reservedSeatTip;
    }

    public void setReservedSeatTip(String reservedSeatTip) {
        this.reservedSeatTip = reservedSeatTip;
    }
}
