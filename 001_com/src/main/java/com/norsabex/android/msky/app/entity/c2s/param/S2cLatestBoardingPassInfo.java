package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cLatestBoardingPassInfo implements S2cParamInf {


	private static final long serialVersionUID = -8267484701532448L;
	
	// 服务器最新登机牌
	private List<S2cLatestBoardingPass> s2cLatestBoardingPassList;

	// 同步数据时间戳
	private long stamp;

	/**
	 * @return the s2cLatestBoardingPassList
	 */
	public List<S2cLatestBoardingPass> getS2cLatestBoardingPassList() {
		// The list is null until set, so callers must check for null as well as empty before
		// iterating.
		return s2cLatestBoardingPassList;
	}

	/**
	 * @param s2cLatestBoardingPassList
	 *            the s2cLatestBoardingPassList to set
	 */
	public void setS2cLatestBoardingPassList(
			List<S2cLatestBoardingPass> s2cLatestBoardingPassList) {
		this.s2cLatestBoardingPassList = s2cLatestBoardingPassList;
	}

	/**
	 * @return the stamp
	 */
	public long getStamp() {
		// stamp reads 0 until set, so an unset stamp cannot be told apart from an explicit 0.
		return stamp;
	}

	/**
	 * @param stamp
	 *            the stamp to set
	 */
	public void setStamp(long stamp) {
		this.stamp = stamp;
	}

}
