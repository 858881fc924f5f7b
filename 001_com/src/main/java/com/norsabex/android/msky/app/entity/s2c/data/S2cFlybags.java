/*
 * Carries one airline's baggage-rule reply: the airline code, names in more than one language,
 * free allowance text in Chinese and English, an array of special-baggage charge entries and a
 * note for when no special baggage information exists. Every field starts as "" or a zero-length
 * array, so getters return non-null values until a setter is given null. No getter or setter reads
 * any other field, so call order does not matter.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * @category 查询航司行李规定S2C
 * 
 */
public class S2cFlybags implements S2cParamInf ,Serializable {

	/**
	 * The class is declared Serializable; changing this number makes instances written with the
	 * old value fail to read back.
	 */
	private static final long serialVersionUID = 1L;
	private String code = "";  //航司二字码 如：HU
	private String commercialName = "";  //航司中文名称
	private String commercialNameCN = "";  //航司中文名称
	private String commercialNameEN = "";  //航司英文名称
	private String freeBagInfoCN = "";  //客户免费行李额度信息
	private String freeBagInfoEN = "";  //客户免费行李额度信息
	/**
	 * Starts as a zero-length array so callers can read length without a null check; the setter
	 * replaces it with whatever array is passed, null included, without copying.
	 */
	private S2cSpecialBagChargeInfo[] specialBagChargeArray = new S2cSpecialBagChargeInfo[0];  //特殊行李收费信息
	/**
	 * Starts as "", so a screen showing it before any set shows empty text rather than failing.
	 */
	private String noSpecialBagComment = "";  //没有特殊行李信息时的备注
	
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
	
	/**
	 * Stores the given array itself, so later changes to that array by the caller are visible
	 * through getSpecialBagChargeArray.
	 */
	public void setSpecialBagChargeArray(
			S2cSpecialBagChargeInfo[] specialBagChargeArray) {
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
