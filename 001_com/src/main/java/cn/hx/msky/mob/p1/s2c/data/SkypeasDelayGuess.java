/*
 * Holds the parameters for joining a flight-delay guess, each with a plain getter and setter: bean
 * amounts, odds, an eligibility flag, advice and reason texts, a premium, a per-minute number and
 * a refresh interval. Unlike the other types here, it implements neither S2cParamInf nor
 * Serializable.
 */
package cn.hx.msky.mob.p1.s2c.data;

public class SkypeasDelayGuess {
	private long beanNum;// 接口下发参与航班延误竞猜需要的豆数量
	private String betAdviceDesc;// 接口下发，弹出提示语的内容
	/**
	 * discount is a float, so a value such as 1.1 is held only approximately, and any amount
	 * worked out from it is subject to float rounding.
	 */
	private float discount;// 接口下发参与航班延误竞猜赔率
	private int guessFlag;// 接口下发是否可以参与航班延误竞猜
	/**
	 * Nothing here checks that limitedNum stays at or below beanNum; both are stored verbatim as
	 * longs.
	 */
	private long limitedNum;// 接口下发参与航班延误竞猜需要的最小豆数量
	private String noGuessAdvice;// 接口下发，弹出提示语的内容
	private String noGuessReason;// 接口下发，说明为什么不可以参与航班延误竞猜
	private int numPerMin;
	private long premiumBean;// 接口下发溢价豆
	private String premiumDesc;// 接口下发，弹出提示语的内容
	/**
	 * refreshTime and numPerMin are ints with no range check, so a value of 0 or a negative value
	 * is stored as given.
	 */
	private int refreshTime;// 接口下发每次请求时间间隔

	public long getBeanNum() {
		return beanNum;
	}

	public String getBetAdviceDesc() {
		return betAdviceDesc;
	}

	public float getDiscount() {
		return discount;
	}

	public int getGuessFlag() {
		return guessFlag;
	}

	public long getLimitedNum() {
		return limitedNum;
	}

	public String getNoGuessAdvice() {
		return noGuessAdvice;
	}

	public String getNoGuessReason() {
		return noGuessReason;
	}

	public int getNumPerMin() {
		return numPerMin;
	}

	public long getPremiumBean() {
		return premiumBean;
	}

	public String getPremiumDesc() {
		return premiumDesc;
	}

	public int getRefreshTime() {
		return refreshTime;
	}

	public void setBeanNum(long beanNum) {
		this.beanNum = beanNum;
	}

	public void setBetAdviceDesc(String betAdviceDesc) {
		this.betAdviceDesc = betAdviceDesc;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}

	public void setGuessFlag(int guessFlag) {
		this.guessFlag = guessFlag;
	}

	public void setLimitedNum(long limitedNum) {
		this.limitedNum = limitedNum;
	}

	public void setNoGuessAdvice(String noGuessAdvice) {
		this.noGuessAdvice = noGuessAdvice;
	}

	public void setNoGuessReason(String noGuessReason) {
		this.noGuessReason = noGuessReason;
	}

	public void setNumPerMin(int numPerMin) {
		this.numPerMin = numPerMin;
	}

	public void setPremiumBean(long premiumBean) {
		this.premiumBean = premiumBean;
	}

	public void setPremiumDesc(String premiumDesc) {
		this.premiumDesc = premiumDesc;
	}

	public void setRefreshTime(int refreshTime) {
		this.refreshTime = refreshTime;
	}

}
