/*
 * Pairs a trip id and a numeric result code from the server with the flight status details for
 * that trip, held as an S2cSearchFlyStatusSub, behind plain accessors.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.s2c.S2cSearchFlyStatusSub;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cSubFlightstatus implements S2cParamInf {

	private static final long serialVersionUID = 3205066664410732843L;
	private long psubid;//行程ID
	/**
	 * Kept as a long like psubid; the meaning of its values is not defined in this class.
	 */
	private long result;//数据结果
	private S2cSearchFlyStatusSub s2cSearchFlyStatusSub;
	public long getPsubid() {
		return psubid;
	}
	public void setPsubid(long psubid) {
		this.psubid = psubid;
	}
	public long getResult() {
		return result;
	}
	public void setResult(long result) {
		this.result = result;
	}
	public S2cSearchFlyStatusSub getS2cSearchFlyStatusSub() {
		return s2cSearchFlyStatusSub;
	}
	public void setS2cSearchFlyStatusSub(
			S2cSearchFlyStatusSub s2cSearchFlyStatusSub) {
		this.s2cSearchFlyStatusSub = s2cSearchFlyStatusSub;
	}
		
}
