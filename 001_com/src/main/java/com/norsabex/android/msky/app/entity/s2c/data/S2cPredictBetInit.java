/*
 * Holds the starting values for a guess: a time range, a per-guess bean range, the user's bean
 * balance and two display texts. Nothing here checks that each minimum is at most its maximum or
 * that the balance covers minPeas.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cPredictBetInit implements S2cParamInf {

    private int minTime; // 竞猜成功时间范围
    /**
     * The upper bound paired with minTime, and both read 0 until set.
     */
    private int maxTime;

    private long minPeas; // 每次消费喵豆个数
    /**
     * The upper bound paired with minPeas, with no relation between the two enforced.
     */
    private long maxPeas;

    /**
     * A long balance that this class never reduces, so spending is not tracked here.
     */
    private long userPeas; //剩余喵豆
    private String winDesc; // 竞猜成功描述
    private String bonusDesc; // 竞猜成功奖励描述

    public int getMinTime() {
        return minTime;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    public int getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public long getMinPeas() {
        return minPeas;
    }

    public void setMinPeas(long minPeas) {
        this.minPeas = minPeas;
    }

    public long getMaxPeas() {
        return maxPeas;
    }

    public void setMaxPeas(long maxPeas) {
        this.maxPeas = maxPeas;
    }

    public long getUserPeas() {
        return userPeas;
    }

    public void setUserPeas(long userPeas) {
        this.userPeas = userPeas;
    }

    public String getWinDesc() {
        return winDesc;
    }

    public void setWinDesc(String winDesc) {
        this.winDesc = winDesc;
    }

    public String getBonusDesc() {
        return bonusDesc;
    }

    public void setBonusDesc(String bonusDesc) {
        this.bonusDesc = bonusDesc;
    }

}
