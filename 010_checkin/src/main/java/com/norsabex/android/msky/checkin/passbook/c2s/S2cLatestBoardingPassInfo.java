/*
 * Holds a list of boarding-pass keys, each a tkNo and coupon pair, together with a long stamp, and
 * offers plain getters and setters over both with no checks.
 */
package com.norsabex.android.msky.checkin.passbook.c2s;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.checkin.passbook.s2c.S2cLatestBoardingPass;

import java.util.List;

/**
 * 获取登机口证信息-c2s
 */
public class S2cLatestBoardingPassInfo implements S2cParamInf {
	private static final long serialVersionUID = -8267484701532448L;
	
	/**
	 * Null until set; the list reference is stored and returned exactly as given.
	 */
	private List<S2cLatestBoardingPass> s2cLatestBoardingPassList;
	private long stamp;
	   
    public List<S2cLatestBoardingPass> getS2cLatestBoardingPassList() {
		return s2cLatestBoardingPassList;
	}

	public void setS2cLatestBoardingPassList(
			List<S2cLatestBoardingPass> s2cLatestBoardingPassList) {
		this.s2cLatestBoardingPassList = s2cLatestBoardingPassList;
	}

	public long getStamp() {
		return stamp;
	}

	public void setStamp(long stamp) {
		this.stamp = stamp;
	}
   
}
