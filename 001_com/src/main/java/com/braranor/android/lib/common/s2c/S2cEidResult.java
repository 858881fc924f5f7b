package com.braranor.android.lib.common.s2c;

/**
 * Plain holder for an EID verification reply: an ID number, a question-page link, a Chinese name,
 * three user-facing descriptions and an integer status, each stored and returned unchanged by its
 * setter and getter.
 */
public class S2cEidResult{

	// 证件号码
	private String idNum;
	// 认证问题页面的Url
	private String questionUrl;

	// 中文姓名
	private String chnName;	
	
	// 面向用户的认证验证描述
	private String authenDesc;	
	// 面向用户的EID卡描述
	private String cardDesc;	
	// 面向用户的开通EID描述
	private String openEidDesc;	
	
	// EID认证状态
	private int eidAuthStatus;
	
	/**
	 * No field has an initializer, so each string getter returns null and getEidAuthStatus returns
	 * 0 until the matching setter runs.
	 */
	public void setIdNum(String idNum) {
		this.idNum = idNum;
	}
	public String getAuthenDesc() {
		return authenDesc;
	}
	public String getCardDesc() {
		return cardDesc;
	}
	public String getChnName() {
		return chnName;
	}
	public int getEidAuthStatus() {
		return eidAuthStatus;
	}
	public String getIdNum() {
		return idNum;
	}
	public String getOpenEidDesc() {
		return openEidDesc;
	}
	public String getQuestionUrl() {
		return questionUrl;
	}
	public void setAuthenDesc(String authenDesc) {
		this.authenDesc = authenDesc;
	}
	public void setCardDesc(String cardDesc) {
		this.cardDesc = cardDesc;
	}
	public void setChnName(String chnName) {
		this.chnName = chnName;
	}
	public void setEidAuthStatus(int eidAuthStatus) {
		this.eidAuthStatus = eidAuthStatus;
	}
	public void setOpenEidDesc(String openEidDesc) {
		this.openEidDesc = openEidDesc;
	}
	public void setQuestionUrl(String questionUrl) {
		this.questionUrl = questionUrl;
	}
}
