/*
 * Wraps the list of entries for a second-level square page, each an S2cSquareInfoSub, behind a
 * plain getter and setter; a list that was never set stays null.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;
import com.norsabex.android.msky.app.social.friend.s2c.S2cSquareInfoSub;

/**
 * 广场首页2级
 */
public class S2cSquareInfo implements S2cParamInf {

	private static final long serialVersionUID = 7937249423209304061L;
	private List<S2cSquareInfoSub> squareInfos;

	public List<S2cSquareInfoSub> getSquareInfos() {
		return squareInfos;
	}

	public void setSquareInfos(List<S2cSquareInfoSub> squareInfos) {
		this.squareInfos = squareInfos;
	}

}
