/*
 * Holds one punctuality-rate result as plain fields: rates, weather, queue, takeoff and landing
 * figures, traffic and visibility for the departure and destination sides, a related flight's
 * number and status, per-side delay data and an update time. Every scalar value is kept as a
 * String exactly as set, so any parsing into numbers or percentages is left to callers. The two
 * delay arrays are stored and returned by reference. The error field starts as an empty string
 * rather than null. There is no logic or call order between members: each getter returns what its
 * setter last stored.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cGetPunctualityRate implements S2cParamInf {
    /**
     * 返程航班预测的返程准点率
     */
    private String  changeRate;
    /**
     * 目的地天气
     */
    private String  destWeather;
    /**
     * 返程航班的实际起飞
     */
    private String  preFlightStatus;
    /**
     * 返程航班预测的准点率
     */
    private String  punctualityRate;
    /**
     * 当前排队数
     */
    private String  deptQueueNumber;
    /**
     * 起飞速度
     */
    private String  deptTakeoffSpeed;
    /**
     * 最新起飞航班
     */
    private String  deptLatestOffFlt;
    /**
     * 起飞地航站楼拥挤指数
     */
    private String  deptTraffic;
    /**
     * 落地速度
     */
    private String  destLandonnSpeed;
    /**
     * 最新落地航班
     */
    private String  destLatestOnnFlt;
    /**
     * 目的地航站楼拥挤指数
     */
    private String  destTraffic;
    /**
     * 起飞地航站楼空域情况
     */
    private String  deptVisibility;
    /**
     * 目的地航站楼空域情况
     */
    private String  destVisibility;
    /**
     * 返程航班的航班号
     */
    private String  preFlightNum;

    /**
     * Paired with arrDelay in the same way deptAverageDelay is paired with deptDelay. It is stored
     * as a String, so no unit or numeric format is enforced here.
     */
    private String  arrAverageDelay;

    /**
     * No length or value range is checked. The array passed to setArrDelay is kept as it is, and
     * null is accepted.
     */
    private int[]   arrDelay;

    private String  deptAverageDelay;

    private int[]   deptDelay;
    /**
     * 起飞地天气
     */
    private String  deptWeather;
    /**
     * 时间标识 准点率的查询时间
     */
    private String  updateTime;

    /**
     * Starts as an empty string, so getError returns "" rather than null on an instance where
     * setError was never called. Calling setError(null) still makes it null.
     */
    private String  error = "";

    /**
     * Returns the stored array itself, not a copy, so writing into the result changes this
     * object's data.
     */
    public int[] getDeptDelay() {
        return deptDelay;
    }

    /**
     * Stores the caller's array reference, so later changes the caller makes to that array show
     * through getDeptDelay.
     */
    public void setDeptDelay(int[] deptDelay) {
        this.deptDelay = deptDelay;
    }

    /**
     * Like getDeptDelay, this returns the stored array by reference, and it is null until
     * setArrDelay runs.
     */
    public int[] getArrDelay() {
        return arrDelay;
    }

    public void setArrDelay(int[] arrDelay) {
        this.arrDelay = arrDelay;
    }

    public String getDeptAverageDelay() {
        return deptAverageDelay;
    }

    public void setDeptAverageDelay(String deptAverageDelay) {
        this.deptAverageDelay = deptAverageDelay;
    }

    public String getArrAverageDelay() {
        return arrAverageDelay;
    }

    public void setArrAverageDelay(String arrAverageDelay) {
        this.arrAverageDelay = arrAverageDelay;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Returned exactly as set. The class does no formatting, so any percent sign or rounding
     * depends on the value the setter received.
     */
    public String getPunctualityRate() {
        return punctualityRate;
    }

    public void setPunctualityRate(String punctualityRate) {
        this.punctualityRate = punctualityRate;
    }

    public String getPreFlightNum() {
        return preFlightNum;
    }

    public void setPreFlightNum(String preFlightNum) {
        this.preFlightNum = preFlightNum;
    }

    public String getPreFlightStatus() {
        return preFlightStatus;
    }

    public void setPreFlightStatus(String preFlightStatus) {
        this.preFlightStatus = preFlightStatus;
    }

    public String getChangeRate() {
        return changeRate;
    }

    public void setChangeRate(String changeRate) {
        this.changeRate = changeRate;
    }

    public String getDeptQueueNumber() {
        return deptQueueNumber;
    }

    public void setDeptQueueNumber(String deptQueueNumber) {
        this.deptQueueNumber = deptQueueNumber;
    }

    public String getDeptTakeoffSpeed() {
        return deptTakeoffSpeed;
    }

    public void setDeptTakeoffSpeed(String deptTakeoffSpeed) {
        this.deptTakeoffSpeed = deptTakeoffSpeed;
    }

    public String getDeptLatestOffFlt() {
        return deptLatestOffFlt;
    }

    public void setDeptLatestOffFlt(String deptLatestOffFlt) {
        this.deptLatestOffFlt = deptLatestOffFlt;
    }

    public String getDeptWeather() {
        return deptWeather;
    }

    public void setDeptWeather(String deptWeather) {
        this.deptWeather = deptWeather;
    }

    public String getDeptTraffic() {
        return deptTraffic;
    }

    public void setDeptTraffic(String deptTraffic) {
        this.deptTraffic = deptTraffic;
    }

    public String getDestLandonnSpeed() {
        return destLandonnSpeed;
    }

    public void setDestLandonnSpeed(String destLandonnSpeed) {
        this.destLandonnSpeed = destLandonnSpeed;
    }

    public String getDestLatestOnnFlt() {
        return destLatestOnnFlt;
    }

    public void setDestLatestOnnFlt(String destLatestOnnFlt) {
        this.destLatestOnnFlt = destLatestOnnFlt;
    }

    public String getDestWeather() {
        return destWeather;
    }

    public void setDestWeather(String destWeather) {
        this.destWeather = destWeather;
    }

    public String getDestTraffic() {
        return destTraffic;
    }

    public void setDestTraffic(String destTraffic) {
        this.destTraffic = destTraffic;
    }

    public String getDestVisibility() {
        return destVisibility;
    }

    public void setDestVisibility(String destVisibility) {
        this.destVisibility = destVisibility;
    }

    public String getDeptVisibility() {
        return deptVisibility;
    }

    public void setDeptVisibility(String deptVisibility) {
        this.deptVisibility = deptVisibility;
    }

}
