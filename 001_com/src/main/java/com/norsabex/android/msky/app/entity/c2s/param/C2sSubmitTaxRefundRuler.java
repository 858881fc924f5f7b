/*
 * Holds transfer-account details, a contact phone number and a list of file keys, as the field
 * comments describe, with plain accessors. None of the setters validates, trims or sanitizes its
 * argument.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

import java.util.List;

public class C2sSubmitTaxRefundRuler implements C2sParamInf {
private static final long serialVersionUID = 776163911587689667L;
private String transAcctProv; //转账户口所在省
private String transAcctCity; //转账户口所在城市
private String transAcctBankCode; //转账银行代码
/**
 * The account number is a String, so leading zeros and any length are kept exactly as entered.
 */
private String transAcctNo; //转账账号
private String transAcctOwner; //转账账户所有者
private String customTel;
/**
 * The setter keeps the caller's List reference and the getter returns it. Additions or removals
 * made through either reference therefore change this object's list, and a null list is stored as
 * is.
 */
private List<String> fileKeyList;

public String getTransAcctProv() {
	return transAcctProv;
}
public void setTransAcctProv(String transAcctProv) {
	this.transAcctProv = transAcctProv;
}
public String getTransAcctCity() {
	return transAcctCity;
}
public void setTransAcctCity(String transAcctCity) {
	this.transAcctCity = transAcctCity;
}
public String getTransAcctBankCode() {
	return transAcctBankCode;
}
public void setTransAcctBankCode(String transAcctBankCode) {
	this.transAcctBankCode = transAcctBankCode;
}
public String getTransAcctNo() {
	return transAcctNo;
}
public void setTransAcctNo(String transAcctNo) {
	this.transAcctNo = transAcctNo;
}
public String getTransAcctOwner() {
	return transAcctOwner;
}
public void setTransAcctOwner(String transAcctOwner) {
	this.transAcctOwner = transAcctOwner;
}
public String getCustomTel() {
	return customTel;
}
public void setCustomTel(String customTel) {
	this.customTel = customTel;
}
public List<String> getFileKeyList() {
	return fileKeyList;
}
public void setFileKeyList(List<String> fileKeyList) {
	this.fileKeyList = fileKeyList;
}

}
