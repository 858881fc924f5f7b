/*
 * Bundles a login result: an int loginStatus, weather entries, travel entries, trip statistics, a
 * user-info object and an sns flag, each stored and returned by reference through plain accessors.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.s2c.S2cWeatherSub;

import com.braranor.android.lib.common.s2c.S2cUserinfo;

import com.braranor.android.lib.common.data.share.data.S2cTripStat;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cUserLgnNew implements S2cParamInf,Serializable {


	private static final long serialVersionUID = 640901919151901889L;
	private int loginStatus;
	/**
	 * Both arrays start empty, so getPweatherarray and getPtraveldata return zero-length arrays
	 * rather than null unless a setter is passed null; ptripstat and puserinfo have no default and
	 * stay null until set.
	 */
	private S2cWeatherSub[] pweatherarray = new S2cWeatherSub[0];
	private S2cTravelSub[] ptraveldata = new S2cTravelSub[0];
	private S2cTripStat ptripstat;

	private S2cUserinfo puserinfo;
	private boolean sns;

	public int getLoginStatus() {
		return loginStatus;
	}

	public S2cTravelSub[] getPtraveldata() {
		return ptraveldata;
	}

	public S2cTripStat getPtripstat() {
		return ptripstat;
	}

	public S2cUserinfo getPuserinfo() {
		return puserinfo;
	}

	public S2cWeatherSub[] getPweatherarray() {
		return pweatherarray;
	}

	public boolean isSns() {
		return sns;
	}

	public void setLoginStatus(int loginStatus) {
		this.loginStatus = loginStatus;
	}

	public void setPtraveldata(S2cTravelSub[] ptraveldata) {
		this.ptraveldata = ptraveldata;
	}

	public void setPtripstat(S2cTripStat ptripstat) {
		this.ptripstat = ptripstat;
	}

	public void setPuserinfo(S2cUserinfo puserinfo) {
		this.puserinfo = puserinfo;
	}

	public void setPweatherarray(S2cWeatherSub[] pweatherarray) {
		this.pweatherarray = pweatherarray;
	}

	public void setSns(boolean sns) {
		this.sns = sns;
	}

}
