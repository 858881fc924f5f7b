/*
 * Details of one guessing order: order id, result code and description, the peasbet, peasget and
 * bonus counts, predicted and actual times, a running total and a nickname. All are set and read
 * through plain accessors. It implements java.io.Serializable directly rather than C2sParamInf.
 */
package com.braranor.android.lib.common.c2s;

import java.io.Serializable;

public class SkypeasOrderDetail implements Serializable{

    /** 竞猜订单ID */
    private long orderId;

    /** 竞猜结果:0-豆为返还,1-豆未返还,2-猜中赠送 */
    private int result;

    /** 竞猜结果 */
    private String resultDesc;

    /** 竞猜豆数 */
    private long peasbet;

    /** 投标豆数 */
    private long peasget;

    /** 送豆数。如果竞猜正确，此数>0；竞猜错误此数=0 */
    private long bonus;

    /** 预计起飞时间，精确到分钟，如果精确不到分钟则精确到天。非必有属性 */
    private String predictTime;

    /** 实际起飞时间,非必有属性 */
    private String actualTime;

    /** 游戏中用户总共获得的呼呼豆数量*/
    private String totalPeasGet;

    /** 昵称*/
    private String nickname;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getResult() {
        return result;
    }

    /**
     * Stored as a raw int without checking it against the documented codes; an unset result reads
     * as 0.
     */
    public void setResult(int result) {
        this.result = result;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public long getPeasbet() {
        return peasbet;
    }

    public void setPeasbet(long peasbet) {
        this.peasbet = peasbet;
    }

    public long getPeasget() {
        return peasget;
    }

    public void setPeasget(long peasget) {
        this.peasget = peasget;
    }

    public long getBonus() {
        return bonus;
    }

    public void setBonus(long bonus) {
        this.bonus = bonus;
    }

    public String getPredictTime() {
        return predictTime;
    }

    /**
     * Both time fields are plain text whose precision varies, as the field comment says. Either
     * may be null when absent, so readers must not assume a fixed format.
     */
    public void setPredictTime(String predictTime) {
        this.predictTime = predictTime;
    }

    public String getActualTime() {
        return actualTime;
    }

    public void setActualTime(String actualTime) {
        this.actualTime = actualTime;
    }

    public String getTotalPeasGet() {
        return totalPeasGet;
    }

    /**
     * Unlike the long counts above, this total is a String, so arithmetic on it needs parsing
     * first.
     */
    public void setTotalPeasGet(String totalPeasGet) {
        this.totalPeasGet = totalPeasGet;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
