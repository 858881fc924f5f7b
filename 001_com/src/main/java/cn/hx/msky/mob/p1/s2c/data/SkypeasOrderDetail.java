/*
 * Holds the details of one prediction order: the user's nickname, order id, beans staked and won,
 * bonus, predicted and actual delay, result code and text, and the account balance. It implements
 * java.io.Serializable. Because it declares no serialVersionUID, the JVM derives one from the
 * class shape, so a change to the fields makes older serialized forms fail to load.
 */
package cn.hx.msky.mob.p1.s2c.data;

import java.io.Serializable;

public class SkypeasOrderDetail implements Serializable {

    /** 实际延误时 */
    private String actualTime;

    /** 预测成功后获得天鹅豆 */
    private long bonus;

    /** 用户名称 */
    private String nickname;

    /** 订单 */
    private long orderId;

    /** 消耗的天鹅豆 */
    private long peasbet;

    /** 获得的天鹅豆 */
    private long peasget;

    /** 预测的延误时间 */
    private String predictTime;

    /** 预测结果 */
    private int result;

    /** 预测结果的描述 */
    private String resultDesc;

    /** 预测账户的天鹅豆余额 */
    private String totalPeasGet;

    /**
     * actualTime and predictTime are strings while the bean amounts are longs.
     */
    public String getActualTime() {
        return actualTime;
    }

    public long getBonus() {
        return bonus;
    }

    public String getNickname() {
        return nickname;
    }

    public long getOrderId() {
        return orderId;
    }

    public long getPeasbet() {
        return peasbet;
    }

    public long getPeasget() {
        return peasget;
    }

    public String getPredictTime() {
        return predictTime;
    }

    /**
     * result is an int code and resultDesc holds its text; nothing here keeps the two consistent,
     * and an unset result reads as 0.
     */
    public int getResult() {
        return result;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    /**
     * The balance is text, unlike peasbet and peasget, so adding them to it needs the balance
     * parsed first.
     */
    public String getTotalPeasGet() {
        return totalPeasGet;
    }

    public void setActualTime(final String actualTime) {
        this.actualTime = actualTime;
    }

    public void setBonus(final long bonus) {
        this.bonus = bonus;
    }

    public void setNickname(final String nickname) {
        this.nickname = nickname;
    }

    public void setOrderId(final long orderId) {
        this.orderId = orderId;
    }

    public void setPeasbet(final long peasbet) {
        this.peasbet = peasbet;
    }

    public void setPeasget(final long peasget) {
        this.peasget = peasget;
    }

    public void setPredictTime(final String predictTime) {
        this.predictTime = predictTime;
    }

    public void setResult(final int result) {
        this.result = result;
    }

    public void setResultDesc(final String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public void setTotalPeasGet(final String totalPeasGet) {
        this.totalPeasGet = totalPeasGet;
    }

}
