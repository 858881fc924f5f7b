/*
 * Request parameters for promotion info: an agent id, a car group id and an estimated price.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * @Description: 获取优惠信息
 *
 */
public class C2sGetPromotion implements C2sParamInf{
	
	private static final long serialVersionUID = 7504973083707890526L;
	
	private int agentId;
	private int carGroupId;
	/**
	 * estPrice is a double, so it reads 0.0 when unset and carries binary rounding, for example
	 * 0.1 is not stored exactly.
	 */
	private double estPrice;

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
	public double getEstPrice() {
		return estPrice;
	}
	public void setEstPrice(double estPrice) {
		this.estPrice = estPrice;
	}

}
