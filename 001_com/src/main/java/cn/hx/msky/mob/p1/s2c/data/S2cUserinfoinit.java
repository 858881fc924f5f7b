/*
 * Holds a user's profile-completion state as fields with plain getters and setters that store
 * values as given, with no range checks. There are int flags for authentication, third-party
 * account binding, Chinese and English names, ffp, head portrait, nickname and two certs.
 * Alongside them sit name strings, notice settings, an info weight, an order number with a URL and
 * two name-validation flags.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cUserinfoinit implements S2cParamInf {
	private static final long serialVersionUID = -5569192943812197004L;
	/**
	 * The *Complete flags are ints, not booleans, so any int can be stored; each defaults to 0
	 * until its setter runs.
	 */
	private int authenComplete;
	private int authenStatus;
	private int bind3rdAccountComplete;
	private String chnName;
	private int chnNameComplete;
	private int engNameComplete;
	private int ffpComplete;
	private String givenName;
	private int headPortraitComplete;
	private int ifSend;
	private int ifSendAtNight;
	/**
	 * infoWeight is held as a String, so any numeric use of it needs parsing by the caller, which
	 * must also handle its null default.
	 */
	private String infoWeight;
	private int nicknameComplete;

	/**
	 * order and order_url are independent fields; setting one leaves the other unchanged.
	 */
	private int order;
	private String order_url;

	private String surName;
	private int twoCertsComplete;

	/**
	 * validateChnName and validateEngName are ints separate from chnNameComplete and
	 * engNameComplete; nothing here keeps the two pairs in agreement.
	 */
	private int validateChnName;
	private int validateEngName;

	/**
	 * Getters return the stored value directly with no fallback, so unset strings come back as
	 * null and unset ints as 0.
	 */
	public int getAuthenComplete() {
		return authenComplete;
	}

	public int getAuthenStatus() {
		return authenStatus;
	}

	public int getBind3rdAccountComplete() {
		return bind3rdAccountComplete;
	}

	public String getChnName() {
		return chnName;
	}

	public int getChnNameComplete() {
		return chnNameComplete;
	}

	public int getEngNameComplete() {
		return engNameComplete;
	}

	public int getFfpComplete() {
		return ffpComplete;
	}

	public String getGivenName() {
		return givenName;
	}

	public int getHeadPortraitComplete() {
		return headPortraitComplete;
	}

	public int getIfSend() {
		return ifSend;
	}

	public int getIfSendAtNight() {
		return ifSendAtNight;
	}

	public String getInfoWeight() {
		return infoWeight;
	}

	public int getNicknameComplete() {
		return nicknameComplete;
	}

	public int getOrder() {
		return order;
	}

	/**
	 * The accessor keeps the underscore, so the bean property is order_url.
	 */
	public String getOrder_url() {
		return order_url;
	}

	public String getSurName() {
		return surName;
	}

	public int getTwoCertsComplete() {
		return twoCertsComplete;
	}

	public int getValidateChnName() {
		return validateChnName;
	}

	public int getValidateEngName() {
		return validateEngName;
	}

	public void setAuthenComplete(int authenComplete) {
		this.authenComplete = authenComplete;
	}

	public void setAuthenStatus(int authenStatus) {
		this.authenStatus = authenStatus;
	}

	public void setBind3rdAccountComplete(int bind3rdAccountComplete) {
		this.bind3rdAccountComplete = bind3rdAccountComplete;
	}

	public void setChnName(String chnName) {
		this.chnName = chnName;
	}

	public void setChnNameComplete(int chnNameComplete) {
		this.chnNameComplete = chnNameComplete;
	}

	public void setEngNameComplete(int engNameComplete) {
		this.engNameComplete = engNameComplete;
	}

	public void setFfpComplete(int ffpComplete) {
		this.ffpComplete = ffpComplete;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public void setHeadPortraitComplete(int headPortraitComplete) {
		this.headPortraitComplete = headPortraitComplete;
	}

	public void setIfSend(int ifSend) {
		this.ifSend = ifSend;
	}

	public void setIfSendAtNight(int ifSendAtNight) {
		this.ifSendAtNight = ifSendAtNight;
	}

	public void setInfoWeight(String infoWeight) {
		this.infoWeight = infoWeight;
	}

	public void setNicknameComplete(int nicknameComplete) {
		this.nicknameComplete = nicknameComplete;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setOrder_url(String order_url) {
		this.order_url = order_url;
	}

	public void setSurName(String surName) {
		this.surName = surName;
	}

	public void setTwoCertsComplete(int twoCertsComplete) {
		this.twoCertsComplete = twoCertsComplete;
	}

	public void setValidateChnName(int validateChnName) {
		this.validateChnName = validateChnName;
	}

	public void setValidateEngName(int validateEngName) {
		this.validateEngName = validateEngName;
	}

}
