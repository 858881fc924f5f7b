/*
 * Collects the inputs for initialising an order confirmation: agent, car group, token, settlement
 * type, voucher and activity ids, and two int flags. Setters store values unchanged, with no range
 * checks.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sOrderConfirmInit implements C2sParamInf {
	private int agentId;//"车管家后台的agentId",
	private int carGroupId;//"车组id",
	private String token;
	/**
	 * An int field that is never set stays 0, not the 1 named in the comment beside it.
	 */
	private int settlementType;//"结算方式类型 固定传1 表示报价结算",
	private String voucherId;//"代金券id",
	private String activityId;//"赠车券id",
	/**
	 * When unset it stays 0, which the comment lists as the recommend case.
	 */
	private int notRecommendVoucher;//"不使用推荐代金券表示 0 或者null推荐，1不推荐",
	/**
	 * Also an int; when unset it is 0.
	 */
	private int fromPopUpWindow;
	public int getAgentId() {
		return agentId;
	}
	public void setAgentId(int agentId) {
		this.agentId = agentId;
	}
	public int getCarGroupId() {
		return carGroupId;
	}
	public void setCarGroupId(int carGroupId) {
		this.carGroupId = carGroupId;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public int getSettlementType() {
		return settlementType;
	}
	public void setSettlementType(int settlementType) {
		this.settlementType = settlementType;
	}
	public String getVoucherId() {
		return voucherId;
	}
	public void setVoucherId(String voucherId) {
		this.voucherId = voucherId;
	}
	public String getActivityId() {
		return activityId;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public int getNotRecommendVoucher() {
		return notRecommendVoucher;
	}
	public void setNotRecommendVoucher(int notRecommendVoucher) {
		this.notRecommendVoucher = notRecommendVoucher;
	}
	public int getFromPopUpWindow() {
		return fromPopUpWindow;
	}
	public void setFromPopUpWindow(int fromPopUpWindow) {
		this.fromPopUpWindow = fromPopUpWindow;
	}
	
}
