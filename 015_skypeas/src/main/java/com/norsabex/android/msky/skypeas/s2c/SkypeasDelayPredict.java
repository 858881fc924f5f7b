/*
 * Holds the server's answer on whether a flight's arrival time can be predicted: a flag, a bonus,
 * texts for the offer or for the refusal, the prediction and bet, and a list of recommended
 * flights. Unlike the sibling response classes it does not implement S2cParamInf. It has no logic,
 * so fields stay 0 or null until set.
 */
package com.norsabex.android.msky.skypeas.s2c;

import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;

import java.util.List;

/** 
 * 查看航班是否可以进行时间预测
 */
public class SkypeasDelayPredict{
	private int predictFlag;
	private String predictDesc;
	private String bonusDesc;
	private long bonus;
	private String noPredictReason;
	private String noPredictAdvice;
	private String predictTime;//预测测到达时间
	/**
	 * The bet amount is kept as text, unlike the numeric bonus, so it must be parsed before any
	 * arithmetic.
	 */
	private String betPeas;
	private String betStatus;
	/**
	 * The setter stores the caller's list reference and the getter returns that same object, so
	 * changes made through either are shared; a null list is kept as null.
	 */
	private List<SkypeasFlightInfo> recommends; //推荐航班列表
	
	public int getPredictFlag() {
		return predictFlag;
	}
	public void setPredictFlag(int predictFlag) {
		this.predictFlag = predictFlag;
	}
	public String getPredictDesc() {
		return predictDesc;
	}
	public void setPredictDesc(String predictDesc) {
		this.predictDesc = predictDesc;
	}
	public String getBonusDesc() {
		return bonusDesc;
	}
	public void setBonusDesc(String bonusDesc) {
		this.bonusDesc = bonusDesc;
	}
	public long getBonus() {
		return bonus;
	}
	public void setBonus(long bonus) {
		this.bonus = bonus;
	}
	public String getNoPredictReason() {
		return noPredictReason;
	}
	public void setNoPredictReason(String noPredictReason) {
		this.noPredictReason = noPredictReason;
	}
	public String getNoPredictAdvice() {
		return noPredictAdvice;
	}
	public void setNoPredictAdvice(String noPredictAdvice) {
		this.noPredictAdvice = noPredictAdvice;
	}
	public String getPredictTime() {
		return predictTime;
	}
	public void setPredictTime(String predictTime) {
		this.predictTime = predictTime;
	}
	public String getBetPeas() {
		return betPeas;
	}
	public void setBetPeas(String betPeas) {
		this.betPeas = betPeas;
	}
	public String getBetStatus() {
		return betStatus;
	}
	public void setBetStatus(String betStatus) {
		this.betStatus = betStatus;
	}
	public List<SkypeasFlightInfo> getRecommends() {
		return recommends;
	}
	public void setRecommends(List<SkypeasFlightInfo> recommends) {
		this.recommends = recommends;
	}
}
