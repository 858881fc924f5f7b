/*
 * Carries the same-trip reply. It holds a phone number, agent info, a tax-free flag with its link,
 * a travel sub-record and an array of S2cGetSameTripMsgStub entries. The class declares both
 * S2cParamInf and Serializable.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.s2c.S2cAgentInfo;
import com.braranor.android.lib.common.s2c.S2cGetSameTripMsgStub;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cGetSameTripMsg implements S2cParamInf,Serializable{
	
	private static final long serialVersionUID = -8729909768388684564L;
	 
	private String phone;
	
	private S2cAgentInfo s2cAgentInfo;
	
	private boolean hasfreeTax;
	
	private String freeTaxUrl;
	
	private S2cTravelSub s2cTravelSub;
	
	/**
	 * Starting with an empty array means the getter returns a zero-length array, not null, until a
	 * setter stores something else. Passing null to the setter does make it return null.
	 */
	private S2cGetSameTripMsgStub[] s2cGetSameTripMsgStub = new S2cGetSameTripMsgStub[0];

 
	public String getFreeTaxUrl() {
		return freeTaxUrl;
	}


	public String getPhone() {
		return phone;
	}


	public S2cAgentInfo getS2cAgentInfo() {
		return s2cAgentInfo;
	}


	/**
	 * Returns the stored array itself, so replacing elements through it changes this object.
	 */
	public S2cGetSameTripMsgStub[] getS2cGetSameTripMsgStub() {
		return s2cGetSameTripMsgStub;
	}


	public S2cTravelSub getS2cTravelSub() {
		return s2cTravelSub;
	}


	public boolean isHasfreeTax() {
		return hasfreeTax;
	}


	public void setFreeTaxUrl(String freeTaxUrl) {
		this.freeTaxUrl = freeTaxUrl;
	}


	public void setHasfreeTax(boolean hasfreeTax) {
		this.hasfreeTax = hasfreeTax;
	}


	public void setPhone(String phone) {
		this.phone = phone;
	}


	public void setS2cAgentInfo(S2cAgentInfo s2cAgentInfo) {
		this.s2cAgentInfo = s2cAgentInfo;
	}


	public void setS2cGetSameTripMsgStub(
			S2cGetSameTripMsgStub[] s2cGetSameTripMsgStub) {
		this.s2cGetSameTripMsgStub = s2cGetSameTripMsgStub;
	}


	public void setS2cTravelSub(S2cTravelSub s2cTravelSub) {
		this.s2cTravelSub = s2cTravelSub;
	}
	

}
