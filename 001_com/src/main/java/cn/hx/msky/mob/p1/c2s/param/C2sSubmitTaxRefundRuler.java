/*
 * Gathers a fund claim request: a contact phone, a list of uploaded file keys, and the receiving
 * bank account's bank code, province, city, number and owner. Each value is stored as given, with
 * no checks, and read back through a matching getter.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

import java.util.List;

/**
 * 实体描述：统一领取资金申请参数实体类
 */
public class C2sSubmitTaxRefundRuler implements C2sParamInf {

	private static final long serialVersionUID = 776163911587689667L;

	private String customTel;
	/**
	 * setFileKeyList and getFileKeyList both pass the same List reference through, so changes a
	 * caller makes to the list after setting it show up here too.
	 */
	private List<String> fileKeyList;
	private String transAcctBankCode;
	private String transAcctCity;
	private String transAcctNo;
	private String transAcctOwner;
	private String transAcctProv;

	public String getCustomTel() {
		return customTel;
	}

	public List<String> getFileKeyList() {
		return fileKeyList;
	}

	public String getTransAcctBankCode() {
		return transAcctBankCode;
	}

	public String getTransAcctCity() {
		return transAcctCity;
	}

	public String getTransAcctNo() {
		return transAcctNo;
	}

	public String getTransAcctOwner() {
		return transAcctOwner;
	}
	
	public String getTransAcctProv() {
		return transAcctProv;
	}

	/**
	 * The setters take underscore-style parameter names but store into the camelCase fields, which
	 * are what the getters return.
	 */
	public void setCustomTel(String custom_tel) {
		this.customTel = custom_tel;
	}

	public void setFileKeyList(List<String> fileKeyList) {
		this.fileKeyList = fileKeyList;
	}

	public void setTransAcctBankCode(String trans_acct_bank_code) {
		this.transAcctBankCode = trans_acct_bank_code;
	}

	public void setTransAcctCity(String trans_acct_city) {
		this.transAcctCity = trans_acct_city;
	}

	public void setTransAcctNo(String trans_acct_no) {
		this.transAcctNo = trans_acct_no;
	}

	public void setTransAcctOwner(String trans_acct_owner) {
		this.transAcctOwner = trans_acct_owner;
	}

	public void setTransAcctProv(String trans_acct_prov) {
		this.transAcctProv = trans_acct_prov;
	}

}
