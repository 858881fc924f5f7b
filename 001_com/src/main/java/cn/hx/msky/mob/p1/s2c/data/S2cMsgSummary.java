/*
 * Carries one message summary: title and content, how it was pushed, read state, ids for the
 * message and its summary row, flight details, coupon and ticket data, and where a tap should
 * jump. Each member is a plain getter or setter that stores values unchecked.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cMsgSummary implements S2cParamInf {

    private static final long serialVersionUID = 4503761860086312791L;

    /** 消息标题部分 */
    private String msgTitle = "";

    /** type为1代表短信推送，2代表APP推送，3代表微信推送*/
    private String type;
    /** 0表示未读，1表示已读,2表示未处理 */
    private int isread;

    /**
     * Message id, kept apart from summaryId; both are longs and neither is checked.
     */
    private long msgId;
    /** summary的数据库自增主键，用于已读,删除等操作的 */
    private long summaryId;

    /**
     * Content and time are both Strings; the time is not parsed here, so its format is whatever
     * was supplied.
     */
    private String msgContent;
    private String msgTimeStr;

    /** 航班信息 */
    private String airline;
    private String flightNo;
    private String flightDate;
    /** 起飞机场 */
    private String startAddr;
    /** 终点机场 */
    private String endAddr;
    /** 优惠券 */
    private int coupon;
    private String pcertid;
    private String ticketNo;

    /**
     * subType is a String kept apart from type; nothing here ties their values together.
     */
    private String subType;

    /**
     * jumpType and jumpValue are set separately, and this class does not check that they match.
     */
    private int jumpType;
    private String jumpValue;
    /**
     * A second read flag, distinct from isread: getIsRead and setIsRead use this field, while
     * getIsread and setIsread use the other. Setting one leaves the other unchanged.
     */
    private int isRead;
    private int tid;
    private int prvtorpubc;

    public String getAirline() {
        return airline;
    }

    public int getCoupon() {
        return coupon;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public String getFlightNo() {
        return flightNo;
    }

    /**
     * Reads isRead, not isread; callers must use the pair that matches the field they filled.
     */
    public int getIsRead() {
        return isRead;
    }

    public int getIsread() {
        return isread;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpValue() {
        return jumpValue;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getMsgTimeStr() {
        return msgTimeStr;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getPcertid() {
        return pcertid;
    }

    public int getPrvtorpubc() {
        return prvtorpubc;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public String getSubType() {
        return subType;
    }

    public long getSummaryId() {
        return summaryId;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public int getTid() {
        return tid;
    }

    /**
     * type is a String, so the codes 1, 2 and 3 from the field note compare as the text "1", "2",
     * "3", not as ints.
     */
    public String getType() {
        return type;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpValue(String jumpValue) {
        this.jumpValue = jumpValue;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setMsgTimeStr(String msgTimeStr) {
        this.msgTimeStr = msgTimeStr;
    }

    /**
     * msgTitle starts as an empty string, but passing null here stores null.
     */
    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setPcertid(String pcertid) {
        this.pcertid = pcertid;
    }

    public void setPrvtorpubc(int prvtorpubc) {
        this.prvtorpubc = prvtorpubc;
    }

    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setSummaryId(long summaryId) {
        this.summaryId = summaryId;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setType(String type) {
        this.type = type;
    }

}
