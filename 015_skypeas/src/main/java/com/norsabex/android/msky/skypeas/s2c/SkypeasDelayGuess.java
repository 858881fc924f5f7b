/*
 * Carries the server's answer on whether a flight can take a delay guess today: the flag, the bean
 * amounts and limits, and the texts shown either for the bet or for why it is refused. Every
 * member is a plain field with a getter and setter, so values are exactly what the parser or
 * caller set, reading 0 or null until then. No setter checks a range, so guessFlag may hold
 * numbers other than 0 or 1.
 */
package com.norsabex.android.msky.skypeas.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class SkypeasDelayGuess implements S2cParamInf {

	private int guessFlag;// 当日航班是否可以猜延误标识	0：不可猜1:可猜
	private long beanNum;// 投注幸福豆
	private String noGuessReason;// 不满足猜延误的原因
	private String noGuessAdvice;// 不满足猜延误的建议
	private String premiumDesc;// "当日可猜延误"中间显示的描述,  “投资3颗，赢得$premium”
	private long premiumBean;// 当日可猜延误的福豆
	private String betAdviceDesc;// "对航班执行正常进行投资，中奖赚$premium颗幸福豆",
	/**
	 * Nothing in this class compares this cap with beanNum or numPerMin; it is stored and returned
	 * as received.
	 */
	private long limitedNum;// 限制下注的最大幸福豆数
	private int numPerMin; //每分钟该航班允许下注的次数
	private float discount;
	private int refreshTime; // 刷新时间

	public int getGuessFlag() {
		return guessFlag;
	}

	public void setGuessFlag(int guessFlag) {
		this.guessFlag = guessFlag;
	}

	public long getBeanNum() {
		return beanNum;
	}

	public void setBeanNum(long beanNum) {
		this.beanNum = beanNum;
	}

	public String getNoGuessReason() {
		return noGuessReason;
	}

	public void setNoGuessReason(String noGuessReason) {
		this.noGuessReason = noGuessReason;
	}

	public String getNoGuessAdvice() {
		return noGuessAdvice;
	}

	public void setNoGuessAdvice(String noGuessAdvice) {
		this.noGuessAdvice = noGuessAdvice;
	}

	public String getPremiumDesc() {
		return premiumDesc;
	}

	public void setPremiumDesc(String premiumDesc) {
		this.premiumDesc = premiumDesc;
	}

	public String getBetAdviceDesc() {
		return betAdviceDesc;
	}

	public void setBetAdviceDesc(String betAdviceDesc) {
		this.betAdviceDesc = betAdviceDesc;
	}

	public long getPremiumBean() {
		return premiumBean;
	}

	public void setPremiumBean(long premiumBean) {
		this.premiumBean = premiumBean;
	}

	public long getLimitedNum() {
		return limitedNum;
	}

	public void setLimitedNum(long limitedNum) {
		this.limitedNum = limitedNum;
	}

	public int getNumPerMin() {
		return numPerMin;
	}

	public void setNumPerMin(int numPerMin) {
		this.numPerMin = numPerMin;
	}

	public float getDiscount() {
		return discount;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}

	public int getRefreshTime() {
		return refreshTime;
	}

	public void setRefreshTime(int refreshTime) {
		this.refreshTime = refreshTime;
	}
}
