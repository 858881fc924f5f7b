/*
 * Holds one entry of the user's prediction history: the issue id, flight number and departure
 * date, a bet flag, the bean change and three description texts. It is made of plain mutable
 * fields with paired getters and setters and no checks, and it is tagged with S2cParamInf.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class SkypeasPredictRecord implements S2cParamInf {

    /** 预测标识 */
    private int betFlag;

    /** 投注结果描述 */
    private String betResultDesc;

    /** 航班离港日期 */
    private String deptFlightDate;

    /** 航班号 */
    private String flightNo;

    /** 期号 */
    private long issueId;

    /** 天鹅豆变动的值 */
    private String peasChange;

    /** 预测的描述 */
    private String predictDesc;

    /** 结果描述 */
    private String resultDesc;

    /**
     * betFlag is an int passed through as set; like issueId, it reads as 0 when never set.
     */
    public int getBetFlag() {
        return betFlag;
    }

    public String getBetResultDesc() {
        return betResultDesc;
    }

    public String getDeptFlightDate() {
        return deptFlightDate;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public long getIssueId() {
        return issueId;
    }

    /**
     * peasChange is text, so arithmetic on it needs parsing first; it is null when never set.
     */
    public String getPeasChange() {
        return peasChange;
    }

    public String getPredictDesc() {
        return predictDesc;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setBetFlag(final int betFlag) {
        this.betFlag = betFlag;
    }

    public void setBetResultDesc(final String betResultDesc) {
        this.betResultDesc = betResultDesc;
    }

    public void setDeptFlightDate(final String deptFlightDate) {
        this.deptFlightDate = deptFlightDate;
    }

    public void setFlightNo(final String flightNo) {
        this.flightNo = flightNo;
    }

    public void setIssueId(final long issueId) {
        this.issueId = issueId;
    }

    public void setPeasChange(final String peasChange) {
        this.peasChange = peasChange;
    }

    public void setPredictDesc(final String predictDesc) {
        this.predictDesc = predictDesc;
    }

    public void setResultDesc(final String resultDesc) {
        this.resultDesc = resultDesc;
    }

}
