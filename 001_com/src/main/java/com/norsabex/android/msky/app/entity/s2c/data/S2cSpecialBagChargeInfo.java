/*
 * Describes one baggage charge item sent by the server: a commercial name in default, Chinese and
 * English forms, the currency code, the fee amount and the first excess occurrence, all kept as
 * strings. Every field starts as an empty string, so the getters return "" rather than null unless
 * a setter stores null.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cSpecialBagChargeInfo implements S2cParamInf,Serializable{
	/**
	 * A fixed serialVersionUID keeps Java serialization from deriving one from the class shape, so
	 * adding a field does not by itself change the id.
	 */
	private static final long serialVersionUID = 1L;
//	手提行李超重/行李收费标准
	private String commercialName = "";
	private String commercialNameCN = "";
	private String commercialNameEN = "";
	private String currencyCode = "";
	/**
	 * The amount stays as text; callers must parse it, together with currencyCode, before doing
	 * any arithmetic.
	 */
	private String feeAmount ="";
	private String firstExcessOccurrence ="";
	public String getCommercialName() {
		return commercialName;
	}
	public void setCommercialName(String commercialName) {
		this.commercialName = commercialName;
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
}
