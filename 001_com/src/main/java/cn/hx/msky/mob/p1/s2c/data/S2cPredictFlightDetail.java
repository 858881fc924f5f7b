/*
 * Groups what a flight-prediction detail page reads: flight info, the user's own bet, a list of
 * delay tiers, a list of top bettors, two link URLs, two int flags and texts for the no-account
 * and no-bettor cases. The class only stores and returns these. Setters keep the reference they
 * are given, so a list passed to setTopTime or setTopUser is the same object the getter hands
 * back, and later changes to it show through.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.norsabex.android.msky.skypeas.s2c.SkypeasTopTime;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**天天预言航班信息
 */
public class S2cPredictFlightDetail implements S2cParamInf {
	/**未登录文案*/
	private String betNoAccount;
	/**详情投注进度提示标识*/
	private int detailFlag;
	/**投诉反馈url*/
	private String feedBackUrl;
	/**航班信息*/
	private SkypeasFlightInfo flightInfo;
	/**活动介绍url*/
	private String introUrl;
	/**详情跳转标识*/
	private int jumpDetail;
	/**已登录没有账号文案*/
	private String noAccountDesc;
	/**没人投文案*/
	private String nobodyAdvice;
	/**文案-没人投注*/
	private String nobodyDesc;
	/**用户投注信息*/
	private SkypeasOrderDetail orderDetail;
	/**航班延误阶梯信息*/
	private List<SkypeasTopTime> topTime;
	/**投注最高金额人列表*/
	private List<SkypeasOrderDetail> topUser;
	
	public String getBetNoAccount() {
		return betNoAccount;
	}
	/**
	 * Both int flags read 0 when the setter was never called, so 0 is also what a missing value
	 * looks like.
	 */
	public int getDetailFlag() {
		return detailFlag;
	}
	public String getFeedBackUrl() {
		return feedBackUrl;
	}
	public SkypeasFlightInfo getFlightInfo() {
		return flightInfo;
	}
	public String getIntroUrl() {
		return introUrl;
	}
	public int getJumpDetail() {
		return jumpDetail;
	}
	public String getNoAccountDesc() {
		return noAccountDesc;
	}
	public String getNobodyAdvice() {
		return nobodyAdvice;
	}
	public String getNobodyDesc() {
		return nobodyDesc;
	}
	public SkypeasOrderDetail getOrderDetail() {
		return orderDetail;
	}
	/**
	 * Returns the stored list itself, or null when setTopTime was never called, since the field
	 * has no initializer.
	 */
	public List<SkypeasTopTime> getTopTime() {
		return topTime;
	}
	/**
	 * Uses the same element type as orderDetail, so the user's own bet and each top bettor share
	 * one shape.
	 */
	public List<SkypeasOrderDetail> getTopUser() {
		return topUser;
	}
	public void setBetNoAccount(String betNoAccount) {
		this.betNoAccount = betNoAccount;
	}
	public void setDetailFlag(int detailFlag) {
		this.detailFlag = detailFlag;
	}
	public void setFeedBackUrl(String feedBackUrl) {
		this.feedBackUrl = feedBackUrl;
	}
	public void setFlightInfo(SkypeasFlightInfo flightInfo) {
		this.flightInfo = flightInfo;
	}
	public void setIntroUrl(String introUrl) {
		this.introUrl = introUrl;
	}
	public void setJumpDetail(int jumpDetail) {
		this.jumpDetail = jumpDetail;
	}
	public void setNoAccountDesc(String noAccountDesc) {
		this.noAccountDesc = noAccountDesc;
	}
	public void setNobodyAdvice(String nobodyAdvice) {
		this.nobodyAdvice = nobodyAdvice;
	}
	public void setNobodyDesc(String nobodyDesc) {
		this.nobodyDesc = nobodyDesc;
	}
	public void setOrderDetail(SkypeasOrderDetail orderDetail) {
		this.orderDetail = orderDetail;
	}
	public void setTopTime(List<SkypeasTopTime> topTime) {
		this.topTime = topTime;
	}
	public void setTopUser(List<SkypeasOrderDetail> topUser) {
		this.topUser = topUser;
	}
}
