/*
 * Carries the values a bet-entry page reads: the user's current points, the minimum points stake,
 * the allowed delay range in minTime and maxTime, and two display texts. Fields are only stored
 * and returned; nothing here checks that minTime is at most maxTime or that userPeas reaches
 * minPeas.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**下注填写天数页
 */
public class S2cPredictBetInit implements S2cParamInf {
	/**狂欢助力文案*/
	private String bonusDesc;
	/**最大延误时间*/
	private int maxTime;
	/**最小投注积分*/
	private long minPeas;
	/**最少延误时间*/
	private int minTime;
	/**用户当前积分*/
	private long userPeas;
	/**赢取积分描述*/
	private String winDesc;
	
	public String getBonusDesc() {
		return bonusDesc;
	}
	public int getMaxTime() {
		return maxTime;
	}
	/**
	 * A long, and it reads 0 if never set, the same as a zero minimum.
	 */
	public long getMinPeas() {
		return minPeas;
	}
	public int getMinTime() {
		return minTime;
	}
	public long getUserPeas() {
		return userPeas;
	}
	public String getWinDesc() {
		return winDesc;
	}
	public void setBonusDesc(String bonusDesc) {
		this.bonusDesc = bonusDesc;
	}
	public void setMaxTime(int maxTime) {
		this.maxTime = maxTime;
	}
	public void setMinPeas(long minPeas) {
		this.minPeas = minPeas;
	}
	public void setMinTime(int minTime) {
		this.minTime = minTime;
	}
	public void setUserPeas(long userPeas) {
		this.userPeas = userPeas;
	}
	public void setWinDesc(String winDesc) {
		this.winDesc = winDesc;
	}
}
