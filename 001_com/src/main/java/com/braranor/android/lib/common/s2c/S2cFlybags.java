/*
 * Holds a baggage query response as plain fields with getters and setters, and it also works with
 * Java serialization. Every String starts as an empty string and the charge array starts as a
 * zero-length array, so a new object reads as empty rather than null. Setters store whatever they
 * are given, including null.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * 行李查询接口返回消息
 */
public class S2cFlybags implements S2cParamInf ,Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized copies readable after compatible edits, and
	 * changing it makes those copies fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String code = "";
	private String commercialName = "";
	private String commercialNameCN = "";
	private String commercialNameEN = "";
	private String freeBagInfoCN = "";

	private String freeBagInfoEN = "";
	/**
	 * The zero-length default lets callers loop over the array without a null check, until a
	 * setter replaces it with null.
	 */
	private S2cSpecialBagChargeInfo[] specialBagChargeArray = new S2cSpecialBagChargeInfo[0];
	private String noSpecialBagComment = "";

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
		// The caller's array reference is kept as given, so later changes to that array show
		// through the getter.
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
