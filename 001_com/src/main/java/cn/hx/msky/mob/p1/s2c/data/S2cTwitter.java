/*
 * Carries a user's travel entries, trip statistics, two user-info objects, a registration flag, an
 * sns flag and a forceAuthen string as plain fields. Each getter and setter returns or stores the
 * reference as given, with no checks or copying. Because the class is Serializable, each non-null
 * field value must also be serializable for an instance to be written out.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.s2c.S2cUserinfo;

import com.braranor.android.lib.common.data.share.data.S2cTripStat;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cTwitter implements S2cParamInf, Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts as an empty array, so getPtraveldata returns a zero-length array rather than null
	 * unless setPtraveldata is passed null; the other object fields start as null.
	 */
	private S2cTravelSub[] ptraveldata = new S2cTravelSub[0];
	private S2cTripStat ptripstat;
	private int regflag;
	private S2cUserinfo s2cUserinfo;
	private S2cUserinfoNew s2cUserinfonew;
	private boolean sns;
	private String forceAuthen;
	
	public String getForceAuthen() {
		return forceAuthen;
	}

	public S2cTravelSub[] getPtraveldata() {
		return ptraveldata;
	}

	public S2cTripStat getPtripstat() {
		return ptripstat;
	}

	public int getRegflag() {
		return regflag;
	}

	public S2cUserinfo getS2cUserinfo() {
		return s2cUserinfo;
	}

	public S2cUserinfoNew getS2cUserinfonew() {
		return s2cUserinfonew;
	}

	public boolean isSns() {
		return sns;
	}

	public void setForceAuthen(String forceAuthen) {
		this.forceAuthen = forceAuthen;
	}

	public void setPtraveldata(S2cTravelSub[] ptraveldata) {
		this.ptraveldata = ptraveldata;
	}

	public void setPtripstat(S2cTripStat ptripstat) {
		this.ptripstat = ptripstat;
	}

	public void setRegflag(int regflag) {
		this.regflag = regflag;
	}

	public void setS2cUserinfo(S2cUserinfo s2cUserinfo) {
		this.s2cUserinfo = s2cUserinfo;
	}

	public void setS2cUserinfonew(S2cUserinfoNew s2cUserinfonew) {
		this.s2cUserinfonew = s2cUserinfonew;
	}

	public void setSns(boolean sns) {
		this.sns = sns;
	}

}
