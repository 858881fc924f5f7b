/*
 * Serializable S2cParamInf record of one airline's baggage data. It holds the airline code,
 * commercial names, Chinese and English free-baggage text, an array of special-baggage charges,
 * and a comment for when there are none. Every field starts as an empty string or an empty array,
 * so getters return non-null values until a setter stores null. Setters keep the given values as
 * they are, with no copying or checks.
 */
package com.norsabex.android.msky.airline.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cFlybags implements S2cParamInf, Serializable {

	/**
	 * Stays 1L, so the serialized form is treated as compatible regardless of field changes.
	 */
	private static final long serialVersionUID = 1L;
	private String code = "";//航空公司代码
	private String commercialName = "";//商业名
	private String commercialNameCN = "";//中文商业名
	private String commercialNameEN = "";//英文商业名
	private String freeBagInfoCN = "";//中文免费行李
	private String freeBagInfoEN = "";//英文免费行李
	/**
	 * Starts as an empty array, so the case with no charges still iterates without a null check.
	 */
	private S2cSpecialBagChargeInfo[] specialBagChargeArray = {};//特殊行李收费信息
	private String noSpecialBagComment = "";//无特殊行李信息的说明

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

	public String getFreeBagInfoCN() {
		return freeBagInfoCN;
	}

	public void setFreeBagInfoCN(String freeBagInfoCN) {
		this.freeBagInfoCN = freeBagInfoCN;
	}

	public String getFreeBagInfoEN() {
		return freeBagInfoEN;
	}

	public void setFreeBagInfoEN(String freeBagInfoEN) {
		this.freeBagInfoEN = freeBagInfoEN;
	}


	public S2cSpecialBagChargeInfo[] getSpecialBagChargeArray() {
		return specialBagChargeArray;
	}

	public void setSpecialBagChargeArray(
			S2cSpecialBagChargeInfo[] specialBagChargeArray) {
		// Stores the caller's array reference, so later changes to that array are visible through
		// this object.
		this.specialBagChargeArray = specialBagChargeArray;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getNoSpecialBagComment() {
		return noSpecialBagComment;
	}

	public void setNoSpecialBagComment(String noSpecialBagComment) {
		this.noSpecialBagComment = noSpecialBagComment;
	}
}
