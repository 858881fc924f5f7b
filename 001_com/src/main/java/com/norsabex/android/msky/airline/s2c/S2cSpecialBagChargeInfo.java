/*
 * Serializable S2cParamInf record of one special-baggage charge. It holds commercial names in a
 * general form plus Chinese and English, a currency code, a fee amount and the excess count at
 * which charging starts. Every field is a String that starts as empty, so getters never return
 * null unless a setter was given one.
 */
package com.norsabex.android.msky.airline.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cSpecialBagChargeInfo implements S2cParamInf, Serializable {
	private static final long serialVersionUID = 1L;
	private String commercialName = "";//特殊行李商业名说明
	private String commercialNameCN = "";//中文特殊行李商业名说明
	private String commercialNameEN = "";//英文特殊行李商业名说明
	private String currencyCode = "";//收费币种
	/**
	 * Kept as text; to use it as a number a caller has to parse it and pair it with currencyCode,
	 * and an empty value cannot be parsed.
	 */
	private String feeAmount = "";//收费金额
	/**
	 * Also text, so any ordering or comparison by count needs parsing first.
	 */
	private String firstExcessOccurrence = "";//第几次超出免费行李量时开始计费
	
	public String getCommercialName() {
		return commercialName;
	}
	public void setCommercialName(String commercialName) {
		this.commercialName = commercialName;
	}
	public String getCurrencyCode() {
		return currencyCode;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	public String getFeeAmount() {
		return feeAmount;
	}
	public void setFeeAmount(String feeAmount) {
		this.feeAmount = feeAmount;
	}
	public String getFirstExcessOccurrence() {
		return firstExcessOccurrence;
	}
	public void setFirstExcessOccurrence(String firstExcessOccurrence) {
		this.firstExcessOccurrence = firstExcessOccurrence;
	}
	public String getCommercialNameCN() {
		return commercialNameCN;
	}
	public void setCommercialNameCN(String commercialNameCN) {
		this.commercialNameCN = commercialNameCN;
	}
	public String getCommercialNameEN() {
		return commercialNameEN;
	}
	public void setCommercialNameEN(String commercialNameEN) {
		this.commercialNameEN = commercialNameEN;
	}

}
