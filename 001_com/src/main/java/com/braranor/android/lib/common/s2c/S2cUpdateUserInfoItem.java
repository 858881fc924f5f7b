package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Holds a suggested nickname and a status. No status values are defined here. The fields start as
 * null and 0.
 */
public class S2cUpdateUserInfoItem implements S2cParamInf {

	private static final long serialVersionUID = -1453419149640959638L;
	private String recommendedNickname;
	private int status;

	/**
	 * @return the recommendedNickname
	 */
	public String getRecommendedNickname() {
		return this.recommendedNickname;
	}

	/**
	 * @param recommendedNickname
	 *            the recommendedNickname to set
	 */
	public void setRecommendedNickname(String recommendedNickname) {
		this.recommendedNickname = recommendedNickname;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return this.status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

}
