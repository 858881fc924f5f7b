/*
 * Describes one past bet the user placed on a flight: the codes of both ends, the flight number
 * and date, a bet flag, the amount staked, the change in beans, and result and status text. It has
 * only paired getters and setters over mutable fields, and it is tagged with S2cParamInf.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class SkypeasGuessRecord implements S2cParamInf {

    /** 预测标识 */
    private int betFlag;

    /** 用户下注结果 */
    private String betResultDesc;

    /** 用户预测成败的描述 */
    private String betStatusDesc;

    /** 起飞城市三字码 */
    private String dept;

    /** 航班离港日期 */
    private String deptFlightDate;

    /** 到达城市三字码 */
    private String dest;

    /** 航班号 */
    private String flightNo;

    /** 本期中投注的金额 */
    private long peasBet;

    /** 本期中天鹅豆的变化 */
    private String peasChange;

    /**
     * betFlag is a plain int with no checks; unset, it reads as 0.
     */
    public int getBetFlag() {
        return betFlag;
    }

    public String getBetResultDesc() {
        return betResultDesc;
    }

    public String getBetStatusDesc() {
        return betStatusDesc;
    }

    public String getDept() {
        return dept;
    }

    public String getDeptFlightDate() {
        return deptFlightDate;
    }

    public String getDest() {
        return dest;
    }

    public String getFlightNo() {
        return flightNo;
    }

    /**
     * The stake is a long but peasChange is text, so comparing or summing the two needs peasChange
     * parsed first.
     */
    public long getPeasBet() {
        return peasBet;
    }

    /**
     * Returned as set; null when never filled in.
     */
    public String getPeasChange() {
        return peasChange;
    }

    public void setBetFlag(final int betFlag) {
        this.betFlag = betFlag;
    }

    public void setBetResultDesc(final String betResultDesc) {
        this.betResultDesc = betResultDesc;
    }

    public void setBetStatusDesc(final String betStatusDesc) {
        this.betStatusDesc = betStatusDesc;
    }

    public void setDept(final String dept) {
        this.dept = dept;
    }

    public void setDeptFlightDate(final String deptFlightDate) {
        this.deptFlightDate = deptFlightDate;
    }

    public void setDest(final String dest) {
        this.dest = dest;
    }

    public void setFlightNo(final String flightNo) {
        this.flightNo = flightNo;
    }

    public void setPeasBet(final long peasBet) {
        this.peasBet = peasBet;
    }

    public void setPeasChange(final String peasChange) {
        this.peasChange = peasChange;
    }

}
