/*
 * Wraps an estimate reply: an error code and message, agent details, the list of S2cEstimatePrice
 * options with a default car group id, route distance and duration, the user's balance, tip texts,
 * a bind link and a CarTime value. Fields are filled and read through accessors only; nothing here
 * computes or checks one value against another.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.entity.CarTime;

import java.util.List;

public class S2cEstimatePriceList implements S2cParamInf {

	private static final long serialVersionUID = 3217359836832224447L;
	/**
	 * Stays 0 until set. No field in this class has an initializer, so every reference getter,
	 * errmsg included, returns null before its setter runs.
	 */
	private int errno;
	private String errmsg;
	private int agentId;
	private String agentLogoANDUrl; 
	private String agentTitle; 
	private String agentDesc; 
	/**
	 * Just an int; nothing here checks that it equals the carGroupId of some entry in priceList.
	 */
	private int defaultCarGroupId; 
	/**
	 * Held as an int, not a boolean; this class gives no meaning to its values.
	 */
	private int isBindAgent; 
	/**
	 * The getter hands back the stored list itself, so callers see null if it is unset and share
	 * any changes with this object.
	 */
	private List<S2cEstimatePrice> priceList;
	private String detailPageTip;
	private String activityInfo;
	/**
	 * Stored as float, not double like userBalance, so these keep only about seven significant
	 * digits.
	 */
	private float estDistance;
	private float estDuration;
	
	private double userBalance;				// 用户余额(money)
	private String bindUrl;

	private String userAgentPhone;	
	
	private String tip;
	private String insureTip;
	private CarTime carTime;
	
	public float getEstDistance() {
		return estDistance;
	}

	public void setEstDistance(float estDistance) {
		this.estDistance = estDistance;
	}

	public float getEstDuration() {
		return estDuration;
	}

	public void setEstDuration(float estDuration) {
		this.estDuration = estDuration;
	}

	public String getActivityInfo() {
		return activityInfo;
	}

	public void setActivityInfo(String activityInfo) {
		this.activityInfo = activityInfo;
	}

	public int getErrno() {
		return errno;
	}

	public void setErrno(int errno) {
		this.errno = errno;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public int getAgentId() {
		return agentId;
	}

	public void setAgentId(int agentId) {
		this.agentId = agentId;
	}

	public String getAgentLogoANDUrl() {
		return agentLogoANDUrl;
	}

	public void setAgentLogoANDUrl(String agentLogoANDUrl) {
		this.agentLogoANDUrl = agentLogoANDUrl;
	}

	public String getAgentTitle() {
		return agentTitle;
	}

	public void setAgentTitle(String agentTitle) {
		this.agentTitle = agentTitle;
	}

	public String getAgentDesc() {
		return agentDesc;
	}

	public void setAgentDesc(String agentDesc) {
		this.agentDesc = agentDesc;
	}

	public int getDefaultCarGroupId() {
		return defaultCarGroupId;
	}

	public void setDefaultCarGroupId(int defaultCarGroupId) {
		this.defaultCarGroupId = defaultCarGroupId;
	}

	public int getIsBindAgent() {
		return isBindAgent;
	}

	public void setIsBindAgent(int isBindAgent) {
		this.isBindAgent = isBindAgent;
	}

	public List<S2cEstimatePrice> getPriceList() {
		return priceList;
	}

	public void setPriceList(List<S2cEstimatePrice> priceList) {
		this.priceList = priceList;
	}

	public String getDetailPageTip() {
		return detailPageTip;
	}

	public void setDetailPageTip(String detailPageTip) {
		this.detailPageTip = detailPageTip;
	}

	public double getUserBalance() {
		return userBalance;
	}

	public void setUserBalance(double userBalance) {
		this.userBalance = userBalance;
	}	

	public String getBindUrl() {
		return bindUrl;
	}

	public void setBindUrl(String bindUrl) {
		this.bindUrl = bindUrl;
	}	

	public String getUserAgentPhone() {
		return userAgentPhone;
	}

	public void setUserAgentPhone(String userAgentPhone) {
		this.userAgentPhone = userAgentPhone;
	}	

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getInsureTip() {
		return insureTip;
	}

	public void setInsureTip(String insureTip) {
		this.insureTip = insureTip;
	}

	/**
	 * Static, so it can be called without an instance; it returns the serialVersionUID constant
	 * above.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public CarTime getCarTime() {
		return carTime;
	}

	public void setCarTime(CarTime carTime) {
		this.carTime = carTime;
	}
}
