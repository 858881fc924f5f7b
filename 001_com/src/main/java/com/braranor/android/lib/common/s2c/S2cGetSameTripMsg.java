/*
 * Serializable response that combines an agent info object, a travel object, an array of trip
 * message stubs and a flag paired with a URL, behind plain accessors.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * 查询航段
 */
public class S2cGetSameTripMsg implements S2cParamInf,Serializable{

	private static final long serialVersionUID = -8729909768388684564L;
	/**
	 * s2cAgentInfo and s2cTravelSub stay null until set, while the stub array below starts at zero
	 * length, so only the array is safe to use without a check.
	 */
	private S2cAgentInfo s2cAgentInfo;
	
	private S2cTravelSub s2cTravelSub;
	
	private S2cGetSameTripMsgStub[] s2cGetSameTripMsgStub = new S2cGetSameTripMsgStub[0];

	/**
	 * hasfreeTax defaults to false and freeTaxUrl defaults to null. They are set separately, so
	 * check the URL for null even when the flag is true.
	 */
	private boolean hasfreeTax;
	private String freeTaxUrl;
	public S2cAgentInfo getS2cAgentInfo() {
		return s2cAgentInfo;
	}

	public void setS2cAgentInfo(S2cAgentInfo s2cAgentInfo) {
		this.s2cAgentInfo = s2cAgentInfo;
	}

	public S2cTravelSub getS2cTravelSub() {
		return s2cTravelSub;
	}

	public void setS2cTravelSub(S2cTravelSub s2cTravelSub) {
		this.s2cTravelSub = s2cTravelSub;
	}

	public S2cGetSameTripMsgStub[] getS2cGetSameTripMsgStub() {
		return s2cGetSameTripMsgStub;
	}

	public void setS2cGetSameTripMsgStub(
			S2cGetSameTripMsgStub[] s2cGetSameTripMsgStub) {
		this.s2cGetSameTripMsgStub = s2cGetSameTripMsgStub;
	}

	public boolean isHasfreeTax() {
		return hasfreeTax;
	}

	public void setHasfreeTax(boolean hasfreeTax) {
		this.hasfreeTax = hasfreeTax;
	}

	public String getFreeTaxUrl() {
		return freeTaxUrl;
	}

	public void setFreeTaxUrl(String freeTaxUrl) {
		this.freeTaxUrl = freeTaxUrl;
	}

}
