/*
 * Bundles a status code (regflag), two separate user-info objects, a trip array and a
 * trip-statistics object into one response bean; every member is a plain getter or setter pair.
 * regflag defaults to 0, the success case in its own list, so a fresh instance reads as successful
 * until it is set.
 */
package com.braranor.android.lib.common.s2c;

import cn.hx.msky.mob.p1.s2c.data.S2cUserinfoNew;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.data.share.data.S2cTripStat;

import java.io.Serializable;

public class S2cTwitter implements S2cParamInf, Serializable{
	/**
	 * A UID of 1L still pins the serialized form; objects stored under another value are rejected
	 * on read.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * S2cUserinfo here and S2cUserinfoNew below are held separately; setting one neither fills nor
	 * updates the other.
	 */
	private S2cUserinfo s2cUserinfo;
	private boolean sns;
	/**
	 * 0：	正确<br/>
			1：	没有这个用户	<br/>
			2：	没有行程数据	<br/>
	 */
	private int regflag;
	/**
	 * A String rather than a flag, so compare its text; it is null until set.
	 */
	private String forceAuthen;
	
	/**
	 * Starts as an empty array, so iteration works without a null check unless a setter passes
	 * null.
	 */
	private S2cTravelSub[] ptraveldata=new S2cTravelSub[0];
	
	private S2cTripStat ptripstat;
	
	private S2cUserinfoNew s2cUserinfonew;  
	
	public boolean isSns() {
		return sns;
	}
	public void setSns(boolean sns) {
		this.sns = sns;
	}
	public S2cUserinfo getS2cUserinfo() {
		return s2cUserinfo;
	}
	public void setS2cUserinfo(S2cUserinfo s2cUserinfo) {
		this.s2cUserinfo = s2cUserinfo;
	}
	public S2cTravelSub[] getPtraveldata() {
		return ptraveldata;
	}
	public void setPtraveldata(S2cTravelSub[] ptraveldata) {
		this.ptraveldata = ptraveldata;
	}
	public S2cTripStat getPtripstat() {
		return ptripstat;
	}
	public void setPtripstat(S2cTripStat ptripstat) {
		this.ptripstat = ptripstat;
	}
	public S2cUserinfoNew getS2cUserinfonew() {
		return s2cUserinfonew;
	}
	public void setS2cUserinfonew(S2cUserinfoNew s2cUserinfonew) {
		this.s2cUserinfonew = s2cUserinfonew;
	}
	public int getRegflag() {
		return regflag;
	}
	public void setRegflag(int regflag) {
		this.regflag = regflag;
	}
	public String getForceAuthen() {
		return forceAuthen;
	}
	public void setForceAuthen(String forceAuthen) {
		this.forceAuthen = forceAuthen;
	}
	
	
}
