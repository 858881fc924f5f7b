/*
 * Carries a fare-estimate response: trip distance and duration, a return code and message, and the
 * service provider's id, logo, name and texts. It also holds the binding state with its link and
 * phone, and a list of per-vehicle-class estimates held as S2cEstimatePrice entries. It is a plain
 * bean: nothing here validates or derives values, so callers must handle nulls and zero defaults
 * themselves. defaultCarGroupId is an int kept beside priceList, whose entries each carry their
 * own carGroupId, so matching the two is up to the caller.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * 叫车预估价格列表
 */
public class S2cEstimatePriceList implements S2cParamInf{

	private static final long serialVersionUID = 3217359836832224447L;
	//是否必须，含义，类型，长度，起始版本，备注
	//是，距离
	private float estDistance ;
	//是，驾驶时长
	private float estDuration ;
	//活动内容
	private String activityInfo;
	//是，返回码
	private int errno;
  
	//是，错误描述
	private String errmsg;
	//是，服务商编号
	private int agentId;
	//是，服务商Logo地址
	private String agentLogoANDUrl;
	//是，服务商名称
	private String agentTitle;	
	//是，服务商描述
	private String agentDesc;	
	//是，默认车型编号
    private int defaultCarGroupId;
    //是，用户是否绑定了专车服务商(0未绑定)
    private int isBindAgent;
    //是，车型列表
    private List<S2cEstimatePrice> priceList;
    //否，跳转到服务商信息页面文案
    private String detailPageTip;
    //否，用户账户余额(nouse)
    private double userBalance;
    //跳转商家绑定锁定的URL
    private String bindUrl;
    //用户绑定商家电话
    private String userAgentPhone;
    //顶部文案
    private String tip;
    // 分割线文案,用于展示保险相关信息
    private String insureTip;
    
	/**
	 * Distance and duration are kept as float. Values therefore come back with float precision,
	 * about seven significant digits, and a caller holding a double must narrow it to call the
	 * setter.
	 */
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

	/**
	 * errno defaults to 0 when never set, so this getter alone cannot tell an unset code from a
	 * returned 0.
	 */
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

	/**
	 * Returns the raw int. Per the field comment, 0 means not bound, and any other value is passed
	 * through unchanged.
	 */
	public int getIsBindAgent() {
    	return isBindAgent;
    }

	public void setIsBindAgent(int isBindAgent) {
    	this.isBindAgent = isBindAgent;
    }

	/**
	 * Returns the stored list itself rather than a copy. It is null until setPriceList is called,
	 * and an empty list stays empty.
	 */
	public List<S2cEstimatePrice> getPriceList() {
    	return priceList;
    }

	/**
	 * Stores the given reference directly, so later changes by the caller to that list show
	 * through getPriceList.
	 */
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

}
