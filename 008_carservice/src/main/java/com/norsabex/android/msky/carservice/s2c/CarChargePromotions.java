/*
 * Holds one promotion rule as five values: a float percent, an integer amount, a lower and an
 * upper limit, and an integer type. Nothing here ties them together or checks the limits against
 * each other.
 */
package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class CarChargePromotions implements S2cParamInf{

	private float giftPercent;
	/**
	 * The field and its accessors are spelled gitfAmount, so any code that matches by property
	 * name must use that spelling.
	 */
	private int gitfAmount;
	private int lowerLimit;
	private int type;
	private int upperLimit;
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
