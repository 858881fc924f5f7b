/*
 * Holds one delay-prediction answer as plain mutable fields behind paired getters and setters,
 * with no logic of its own. The fields cover the beans staked, the bonus, the predicted delay, a
 * flag, the reason and advice given when no prediction can be made, and a list of recommended
 * flights. Values are stored and returned exactly as set, with no checks.
 */
package cn.hx.msky.mob.p1.s2c.data;

import java.util.List;

/**
 * Unset int and long fields read as 0 and unset strings and the list read as null, so a zero bonus
 * or flag cannot be told apart from one never filled in.
 */
public class SkypeasDelayPredict {

    /** 预测成败消耗的天鹅豆 */
    private String betPeas;

    /** 下注状态 */
    private String betStatus;

    /** 预测成功后获得天鹅豆 */
    private long bonus;

    /** 预测成败的描述 */
    private String bonusDesc;

    /** 无法预测时的建议 */
    private String noPredictAdvice;

    /** 无法预测的原因 */
    private String noPredictReason;

    /** 预测航班的描述 */
    private String predictDesc;

    /** 预测的标识 */
    private int predictFlag;

    /** 预测的延误时间 */
    private String predictTime;

    /** 推荐预测的航班 */
    private List<SkypeasFlightInfo> recommends;

    /**
     * The stake is held as text while bonus is a long, so any sum of the two needs the stake
     * parsed first.
     */
    public String getBetPeas() {
        return betPeas;
    }

    public String getBetStatus() {
        return betStatus;
    }

    public long getBonus() {
        return bonus;
    }

    public String getBonusDesc() {
        return bonusDesc;
    }

    public String getNoPredictAdvice() {
        return noPredictAdvice;
    }

    public String getNoPredictReason() {
        return noPredictReason;
    }

    public String getPredictDesc() {
        return predictDesc;
    }

    public int getPredictFlag() {
        return predictFlag;
    }

    public String getPredictTime() {
        return predictTime;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result show up in
     * this object; it is null until set.
     */
    public List<SkypeasFlightInfo> getRecommends() {
        return recommends;
    }

    public void setBetPeas(final String betPeas) {
        this.betPeas = betPeas;
    }

    public void setBetStatus(final String betStatus) {
        this.betStatus = betStatus;
    }

    public void setBonus(final long bonus) {
        this.bonus = bonus;
    }

    public void setBonusDesc(final String bonusDesc) {
        this.bonusDesc = bonusDesc;
    }

    public void setNoPredictAdvice(final String noPredictAdvice) {
        this.noPredictAdvice = noPredictAdvice;
    }

    public void setNoPredictReason(final String noPredictReason) {
        this.noPredictReason = noPredictReason;
    }

    public void setPredictDesc(final String predictDesc) {
        this.predictDesc = predictDesc;
    }

    public void setPredictFlag(final int predictFlag) {
        this.predictFlag = predictFlag;
    }

    public void setPredictTime(final String predictTime) {
        this.predictTime = predictTime;
    }

    public void setRecommends(final List<SkypeasFlightInfo> recommends) {
        this.recommends = recommends;
    }

}
