/*
 * Holds one set of top-up gift settings received from the server. It stores a gift percentage, a
 * fixed gift amount, lower and upper bounds and a type code, with one plain getter and setter per
 * value; the class itself computes nothing from them.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * <pre>
 *  语音打车充值赠送实体类
 * </pre>
 */
public class CarChargePromotions implements S2cParamInf {

	/**
	 * 充值赠送百分比
	 */
	private float giftPercent;
	/**
	 * 充值赠送固定数
	 */
	private int gitfAmount;
	/**
	 * 充值赠送下限金额
	 */
	private int lowerLimit;
	/**
	 * 充值赠送金额类型
	 */
	private int type;
	/**
	 * 充值赠送上限金额
	 */
	private int upperLimit;

	/**
	 * giftPercent is a float while the other four values are ints, so only the percentage can
	 * carry a fraction; nothing here checks that lowerLimit is below upperLimit.
	 */
	public float getGiftPercent() {
		return giftPercent;
	}

	public void setGiftPercent(float giftPercent) {
		this.giftPercent = giftPercent;
	}

	public int getGitfAmount() {
		return gitfAmount;
	}

	public void setGitfAmount(int gitfAmount) {
		this.gitfAmount = gitfAmount;
	}

	public int getLowerLimit() {
		return lowerLimit;
	}

	public void setLowerLimit(int lowerLimit) {
		this.lowerLimit = lowerLimit;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getUpperLimit() {
		return upperLimit;
	}

	public void setUpperLimit(int upperLimit) {
		this.upperLimit = upperLimit;
	}
}
