/*
 * Carries one flight offered for delay betting. It holds the activity and issue ids, airport codes
 * and city names, departure date and timestamp, scheduled and take-off times, bonus, delay,
 * participant count and whether the user has bet. It is a plain holder of mutable fields behind
 * paired getters and setters, tagged with the library's S2cParamInf interface. SkypeasDelayPredict
 * keeps a list of these as its recommended flights.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * skypeas航班信息
 */
public class SkypeasFlightInfo implements S2cParamInf {

    /** 活动ID */
    private long activityId;

    /** 彩豆数量 */
    private long bonus;

    /** 延误时间 */
    private long delayTime;

    /** 起飞机场 */
    private String deptAirportCode;

    /** 起飞城市的名称 */
    private String deptCity;

    /** 离港日期 */
    private String deptFlightDate;

    /** 离港时间戳 */
    private long deptTimeStamp;

    /** 目的机场 */
    private String destAirportCode;

    /** 目的城市的名称 */
    private String destCity;

    /** 航班号 */
    private String flightNo;

    /** 是否已投注 */
    private int hasAttend;

    /** 期号 */
    private long issueId;

    /** 参与人数 */
    private int participant;

    /** 计划到达时间 */
    private String sta;

    /** 计划起飞时间 */
    private String std;

    /** 实际起飞时间 */
    private String takeOffTime;

    /**
     * activityId and issueId are longs that read as 0 when never set, so 0 cannot be told apart
     * from a missing id.
     */
    public long getActivityId() {
        return activityId;
    }

    public long getBonus() {
        return bonus;
    }

    /**
     * The delay is returned exactly as stored, with no unit conversion or range check.
     */
    public long getDelayTime() {
        return delayTime;
    }

    public String getDeptAirportCode() {
        return deptAirportCode;
    }

    public String getDeptCity() {
        return deptCity;
    }

    public String getDeptFlightDate() {
        return deptFlightDate;
    }

    /**
     * The departure is held twice, as the deptFlightDate string and as this long, and nothing here
     * keeps the two in step.
     */
    public long getDeptTimeStamp() {
        return deptTimeStamp;
    }

    public String getDestAirportCode() {
        return destAirportCode;
    }

    public String getDestCity() {
        return destCity;
    }

    public String getFlightNo() {
        return flightNo;
    }

    /**
     * hasAttend is an int rather than a boolean, so whatever number is set is passed through
     * unchecked; unset, it reads as 0.
     */
    public int getHasAttend() {
        return hasAttend;
    }

    public long getIssueId() {
        return issueId;
    }

    public int getParticipant() {
        return participant;
    }

    /**
     * sta, std and takeOffTime are plain strings that are stored without any parsing or format
     * check.
     */
    public String getSta() {
        return sta;
    }

    public String getStd() {
        return std;
    }

    public String getTakeOffTime() {
        return takeOffTime;
    }

    public void setActivityId(final long activityId) {
        this.activityId = activityId;
    }

    public void setBonus(final long bonus) {
        this.bonus = bonus;
    }

    public void setDelayTime(final long delayTime) {
        this.delayTime = delayTime;
    }

    public void setDeptAirportCode(final String deptAirportCode) {
        this.deptAirportCode = deptAirportCode;
    }

    public void setDeptCity(final String deptCity) {
        this.deptCity = deptCity;
    }

    public void setDeptFlightDate(final String deptFlightDate) {
        this.deptFlightDate = deptFlightDate;
    }

    public void setDeptTimeStamp(final long deptTimeStamp) {
        this.deptTimeStamp = deptTimeStamp;
    }

    public void setDestAirportCode(final String destAirportCode) {
        this.destAirportCode = destAirportCode;
    }

    public void setDestCity(final String destCity) {
        this.destCity = destCity;
    }

    public void setFlightNo(final String flightNo) {
        this.flightNo = flightNo;
    }

    public void setHasAttend(final int hasAttend) {
        this.hasAttend = hasAttend;
    }

    public void setIssueId(final long issueId) {
        this.issueId = issueId;
    }

    public void setParticipant(final int participant) {
        this.participant = participant;
    }

    public void setSta(final String sta) {
        this.sta = sta;
    }

    public void setStd(final String std) {
        this.std = std;
    }

    public void setTakeOffTime(final String takeOffTime) {
        this.takeOffTime = takeOffTime;
    }

}
